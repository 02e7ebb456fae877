/*
 * Maps patient visit rows between the Patient model and ContentValues, and offers static lookups
 * and updates over the PATIENT table, some joined with BILLS. Single-table reads and writes go
 * through the app's ContentResolver on CONTENT_URI with bound arguments, while joins and bulk
 * updates run raw SQL through helpers inherited from DbTable. fromCursor and toContentValues share
 * the column-name constants declared at the top, so a column must be handled in both to survive a
 * read-write round trip. The census filter path runs buildFilterQuery, which reads user
 * preferences and the selected site, team and user filters and returns a WHERE clause, its bound
 * values and an ORDER BY clause. That clause refers to table aliases pt, tmp_pt, pf and tmpCare
 * that the calling query must define.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientSettings;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.data.ResourceIds.Strings;
import com.im.util.DateUtils2;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.NotImplementedException;

import static com.im.util.CommonFunctions.joinQuotedValues;
import static com.im.util.CommonFunctions.joinQuotedValues;
import static com.im.util.CommonFunctions.nullToEmpty;
import static com.im.util.CommonFunctions.truncateWithTimestamp;

public class PatientDao2 extends DbTable {

    public static final String PID = "PID";
    public static final String ALTERNATE_ID= "ALTERNATE_ID";
    /**
     * The Java name and the stored column differ: visit ids live in the PUID column, and
     * getVisitIdBySiteAndPid also names PUID literally in its SQL.
     */
    public static final String PATIENT_VISIT_ID = "PUID";
    public static final String SERVICE_TYPE = "SERVICE_TYPE_ID";
    public static final String POS_SERVICE_TYPE = "PosServiceType";
    public static final String SITE_ID = "SITE_ID";
    public static final String GENDER = "GENDER";
    public static final String DOB = "DOB";
    public static final String SOURCE = "SOURCE";
    public static final String FEED_ID = "FeedID";
    public static final String AGE = "AGE";
    public static final String INSURANCE = "INSURANCE";
    public static final String INSURANCE_COMPANY_ID = "INSURANCE_COMPANY_ID";
    public static final String PQRS_STATUS = "PQRS_STATUS";
    public static final String BILL_COUNT = "BILL_COUNT";
    public static final String IS_BILLED = "IS_BILLED";
    public static final String CODE_STATUS = "CODE_STATUS";
    public static final String SSN = "SSN";
    public static final String ATTENDING_MD = "ATTENDING_MD";
    public static final String REF_PHYSICIAN = "REF_PHYSICIAN";
    public static final String PRIMARY_PHYSICIAN = "PRIMARY_PHYSICIAN";
    public static final String TEAM = "TEAM";
    public static final String RACE = "RACE";
    public static final String SYNC_STATUS = "SYNC_STATUS";
    public static final String DISCHARGE = "DISCHARGE";
    public static final String DOA = "DOA";
    /**
     * ELOS is stored as TYPICAL_LOS. Sorting by it switches to the CALCULATED_LOS and ACTUAL_LOS
     * columns instead (see buildSortExpression).
     */
    public static final String ELOS = "TYPICAL_LOS";
    public static final String EDOD = "EDOD";
    public static final String ROOM = "ROOM";
    public static final String ORIGIN = "ORIGIN";
    public static final String LOCATION = "LOCATION";
    public static final String HOSPITAL_PATIENT_TYPE = "HOSPITAL_PATIENT_TYPE";
    public static final String FULL_NAME = "FULL_NAME";
    public static final String FIRST_NAME = "FIRST_NAME";
    public static final String LAST_NAME = "LAST_NAME";
    public static final String DISPOSITION = "DISPOSITION";
    public static final String WEIGHT = "WEIGHT";
    public static final String DOD = "DOD";
    public static final String MOVE_TO_BIN = "MOVE_TO_BIN";
    public static final String BIN_DATE = "BIN_DATE";
    /**
     * SITE_NAME and FLAG_ID are neither read nor written by fromCursor or toContentValues. In this
     * class they appear only as sort and label keys, which resolve to tmp_pt.SITE_NAME and
     * pf.Priority.
     */
    public static final String SITE_NAME = "SITE_NAME";
    public static final String FLAG_ID = "FLAG_ID";

    public static final String DISPOSITION_TYPE_ID = "DISPOSITION_TYPE_ID";
    public static final String DISPOSITION_FACILITY_NAME = "DISPOSITION_FACILITY_NAME";
    public static final String DISPOSITION_FACILITY_ID = "DISPOSITION_FACILITY_ID";
    public static final String HAS_OTHER_VISITS_IN_FACILITY = "HAS_OTHER_VISITS_IN_FACILITY";
    /**
     * toContentValues writes CALCULATED_LOS as a day count, but fromCursor never reads it back. In
     * this class ACTUAL_LOS appears only inside the LOS sort expression.
     */
    public static final String CALCULATED_LOS = "CalculatedLOS";
    public static final String ACTUAL_LOS = "ActualLos";

    public static final String Dx1 = "dx1";
    public static final String Dx2 = "dx2";
    public static final String Dx3 = "dx3";
    public static final String Dx4 = "dx4";
    public static final String Dx5 = "dx5";
    public static final String Dx6 = "dx6";

    public static final String IS_NEW_PATIENT_VISIT = "IsNewPatientVisit";
    public static final String IS_MISSING_DOCUMENT = "IsMissingDocument";
    public static final String IS_MISSING_BILL = "IsMissingBill";

    /**
     * PATH is appended to the provider's base URI to form CONTENT_URI, which every ContentResolver
     * call in this class targets.
     */
    public static final String PATH = "patients";
    public static final String PATIENT_PATH = "patients_list";
    public static final String PqrsPatientPATH = "patients_pqrs";
    public static final String XCoverPATH = "patients_xcover";
    public static final Uri    CONTENT_URI                 = IxbeTiaProvider.CONTENT_URI.buildUpon()
                                                                                           .appendPath(PATH).build();



    public static final String REASON_FOR_ADMISSION = "ReasonForAdmission";
    public static final String LMP_OPTION_ID = "LmpOptionId";
    public static final String LMP_BEGIN_DATE = "LmpBeginDate";

    /**
     * These are the standard Android cursor MIME forms: the item type describes a single patient
     * row and the dir type describes a list of rows.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com"
                                                    + ".ixbetia.mobile.android.patient_record";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile"
                                               + ".patient_records";

    /**
     * Updates every row whose PUID equals visitId through the ContentResolver. The id is bound as
     * a selection argument rather than placed in the SQL text.
     */
    public static void updateSyncStatus(String visitId, int syncStatus){

        ContentResolver cr = AppBridge.resolveContent();
        ContentValues values = new ContentValues();
        values.put(SYNC_STATUS, syncStatus);
        cr.update(CONTENT_URI, values, PATIENT_VISIT_ID + " = ?", new String[] {visitId});
    }

    /**
     * Always starts from the first row, whatever the cursor's current position, and returns an
     * empty list when the cursor has no rows. The cursor is left open for the caller. Text columns
     * pass through nullToEmpty, except REASON_FOR_ADMISSION, whose value is passed on exactly as
     * read.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<Patient> list = new ArrayList<Patient>();

        if (cursor.moveToFirst()) {
            do {
                Patient patient = new Patient();
                patient.id = readInteger(cursor, ID);
                patient.IsBilled = readBoolean(cursor, IS_BILLED);
                patient.MoveToBin = readBoolean(cursor, MOVE_TO_BIN);
                patient.BinDate = nullToEmpty(readString(cursor, BIN_DATE));
                patient.BillCount = readInteger(cursor, BILL_COUNT);
                patient.PQRSStatus = readInteger(cursor, PQRS_STATUS);
                patient.SyncStatus = readInteger(cursor, SYNC_STATUS);

                patient.Age = nullToEmpty(readString(cursor, AGE));
                patient.CodeStatus = nullToEmpty(readString(cursor, CODE_STATUS));
                patient.Discharge = nullToEmpty(readString(cursor, DISCHARGE));
                patient.Disposition = nullToEmpty(readString(cursor, DISPOSITION));
                patient.setAdmitDate(nullToEmpty(readString(cursor, DOA)));
                patient.setDob(nullToEmpty(readString(cursor, DOB)));
                patient.DOD = nullToEmpty(readString(cursor, DOD));
                patient.First = nullToEmpty(readString(cursor, FIRST_NAME));
                patient.Gender = nullToEmpty(readString(cursor, GENDER));
                patient.Insurance = nullToEmpty(readString(cursor, INSURANCE));
                patient.InsuranceCompanyId = nullToEmpty(readString(cursor, INSURANCE_COMPANY_ID));
                patient.alternateId = nullToEmpty(readString(cursor,ALTERNATE_ID));
                patient.Last = nullToEmpty(readString(cursor, LAST_NAME));
                patient.Location = nullToEmpty(readString(cursor, LOCATION));
                patient.HospitalPatientType = nullToEmpty(readString(cursor, HOSPITAL_PATIENT_TYPE));

                patient.fullName = nullToEmpty(readString(cursor, FULL_NAME));
                patient.Origin = nullToEmpty(readString(cursor, ORIGIN));
                patient.FeedName = nullToEmpty(readString(cursor, SOURCE));
                patient.FeedID = nullToEmpty(readString(cursor, FEED_ID));
                patient.PID = nullToEmpty(readString(cursor, PID));
                patient.PrimaryMD = nullToEmpty(readString(cursor, PRIMARY_PHYSICIAN));
                patient.AttendingMD = nullToEmpty(readString(cursor, ATTENDING_MD));
                patient.patientVisitId = nullToEmpty(readString(cursor, PATIENT_VISIT_ID));
                patient.PosServiceType = readInteger(cursor, POS_SERVICE_TYPE);
                patient.Race = nullToEmpty(readString(cursor, RACE));
                patient.RefMD = nullToEmpty(readString(cursor, REF_PHYSICIAN));
                patient.Room = nullToEmpty(readString(cursor, ROOM));
                patient.ServiceType = nullToEmpty(readString(cursor, SERVICE_TYPE));
                patient.Source = nullToEmpty(readString(cursor, SOURCE));
                patient.SiteId = nullToEmpty(readString(cursor, SITE_ID));
                patient.SSN = nullToEmpty(readString(cursor, SSN));
                patient.Team = nullToEmpty(readString(cursor, TEAM));

                // The expected length of stay comes from TYPICAL_LOS and the discharge date from
                // EDOD. This is not the DISCHARGE column, which goes to patient.Discharge.
                patient.setLengthOfStay(nullToEmpty(readString(cursor, ELOS)));
                patient.setDischargeDate(nullToEmpty(readString(cursor, EDOD)));
                patient.DispositionTypeId = readInteger(cursor, DISPOSITION_TYPE_ID);
                patient.DispositionFacilityName = nullToEmpty(readString(cursor, DISPOSITION_FACILITY_NAME));
                patient.DispositionFacilityId = readInteger(cursor, DISPOSITION_FACILITY_ID);
                patient.weight = nullToEmpty(readString(cursor, WEIGHT));
                patient.hasOtherVisitsInFacility = readBoolean(cursor, HAS_OTHER_VISITS_IN_FACILITY);

                patient.setLmpOptionId(readInteger(cursor, LMP_OPTION_ID));
                patient.setLmpBeginDate(nullToEmpty(readString(cursor, LMP_BEGIN_DATE)));
                patient.setReasonForAdmission(readString(cursor, REASON_FOR_ADMISSION));
                patient.setNewPatientVisit(readBoolean(cursor, IS_NEW_PATIENT_VISIT));
                patient.setMissingDocument(readBoolean(cursor, IS_MISSING_DOCUMENT));
                patient.isMissingBill = readBoolean(cursor, PatientDao2.IS_MISSING_BILL);

                list.add(patient);
            }
            while (cursor.moveToNext());
        }
        return list;
    }

    @Override
    public BaseModel fromContentValues(ContentValues contentValues) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    /**
     * Casts without checking, so any BaseModel that is not a Patient throws ClassCastException.
     * The ID column is not put, so these values never change a row's id.
     */
    @Override
    public ContentValues toContentValues(BaseModel baseModel) {
        Patient patient = (Patient) baseModel;
        ContentValues cv = new ContentValues();

        putString(cv, AGE, patient.Age);
        putInteger(cv, BILL_COUNT, patient.BillCount);
        putString(cv, CODE_STATUS, patient.CodeStatus);
        putString(cv, DISCHARGE, patient.Discharge);
        putString(cv, DOB, patient.getDob());
        putString(cv, DOD, patient.DOD);
        putString(cv, GENDER, patient.Gender);
        putString(cv, INSURANCE, patient.Insurance);
        putString(cv, INSURANCE_COMPANY_ID, patient.InsuranceCompanyId);
        putString(cv, GENDER, patient.Gender);
        putBoolean(cv, IS_BILLED, patient.IsBilled);
        putString(cv, LOCATION, patient.Location);
        putString(cv, HOSPITAL_PATIENT_TYPE, patient.HospitalPatientType);
        putString(cv, EDOD, patient.getDischargeDate());
        // MoveToBin is stored as an int through booleanToInt, while the other flags in this method
        // go through putBoolean.
        putInteger(cv, MOVE_TO_BIN, booleanToInt(patient.MoveToBin));
        putString(cv, PID, patient.PID);
        putString(cv, ALTERNATE_ID, patient.alternateId);

        putInteger(cv, PQRS_STATUS, patient.PQRSStatus);
        putString(cv, PATIENT_VISIT_ID, patient.patientVisitId);
        putString(cv, RACE, patient.Race);
        putString(cv, ROOM, patient.Room);
        putString(cv, SERVICE_TYPE, patient.ServiceType);
        putString(cv, SITE_ID, patient.SiteId);
        putString(cv, SOURCE, patient.Source);
        putString(cv, SSN, patient.SSN);
        putString(cv, TEAM, patient.Team);
        putInteger(cv, SYNC_STATUS, patient.SyncStatus);

        putString(cv, DOA, patient.getAdmitDate());
        putString(cv, ELOS, patient.getLengthOfStay());
        putString(cv, ORIGIN, patient.Origin);
        putString(cv, DISPOSITION, patient.Disposition);
        putString(cv, PRIMARY_PHYSICIAN, patient.PrimaryMD);
        putString(cv, ATTENDING_MD, patient.AttendingMD);
        putString(cv, REF_PHYSICIAN, patient.RefMD);
        putString(cv, FULL_NAME, patient.fullName);
        putString(cv, FIRST_NAME, patient.First);
        putString(cv, LAST_NAME, patient.Last);
        putString(cv, BIN_DATE, patient.BinDate);
        putInteger(cv, DISPOSITION_TYPE_ID, patient.DispositionTypeId);
        putString(cv, DISPOSITION_FACILITY_NAME, patient.DispositionFacilityName);
        putInteger(cv, DISPOSITION_FACILITY_ID, patient.DispositionFacilityId);
        putString(cv, WEIGHT, patient.weight);
        putBoolean(cv, HAS_OTHER_VISITS_IN_FACILITY, patient.hasOtherVisitsInFacility);

        putInteger(cv, LMP_OPTION_ID, patient.getLmpOptionId());
        putString(cv, LMP_BEGIN_DATE, patient.getLmpBeginDate());

        // CALCULATED_LOS is derived here from the expected discharge date (EDOD) and the Discharge
        // string using DateUtils2.daysUntilDate. It is stored only so the census list can sort on
        // it; fromCursor never reads it back.
        putLong(cv, CALCULATED_LOS, DateUtils2.daysUntilDate(patient.getDischargeDate(), patient.Discharge));

        putString(cv, FEED_ID, patient.FeedID);
        putInteger(cv, POS_SERVICE_TYPE, patient.PosServiceType);
        putString(cv, REASON_FOR_ADMISSION, patient.getReasonForAdmission());
        putBoolean(cv, IS_NEW_PATIENT_VISIT, patient.isNewPatientVisit());
        putBoolean(cv, IS_MISSING_DOCUMENT, patient.isMissingDocument());
        putBoolean(cv, IS_MISSING_BILL, patient.isMissingBill());

        return cv;
    }
    /**
     * Gets a patient record from the db by patient visit id (puid)
     *
     * @param visitId {@link String} the patient visit id
     * @return {@link Patient}
     */
    public static Patient getPatientByVisitId(String visitId) {
        // The visit id is bound as a selection argument. BaseModel.buildSingleObjectFromCursor
        // then turns the resulting cursor into a single Patient.
        ContentResolver cr = AppBridge.resolveContent();
        Cursor data = cr.query(CONTENT_URI,
                null,
                PATIENT_VISIT_ID + " = ?",
                new String[]{visitId},
                null);

        return (Patient) BaseModel.buildSingleObjectFromCursor(Patient.class, data, true);
    }

    /**
     * Joins PATIENT to BILLS on PUID to find the patient name for a bill. sqlEscapeString wraps
     * BID in single quotes and doubles any embedded quote, so BID 12 becomes WHERE b.BID == '12'.
     * Returns "" when the cursor is null or nothing matches, and the first row's name when several
     * rows match.
     */
    public static String getFullNameByBillId(String BID ){
        String query =
                String.format("SELECT %s from %s AS p ", FULL_NAME, "PATIENT") +
                        String.format(" INNER JOIN %s AS b ON p.%s = b.%s ", "BILLS",
                                PATIENT_VISIT_ID, PATIENT_VISIT_ID) +
                        String.format(" WHERE b.BID == %s", DatabaseUtils.sqlEscapeString(BID));

        Cursor cursor = rawQuery(query);
        String result = "";
        if(cursor != null) {
            int counter = cursor.getCount();
            if (counter > 0) {
                cursor.moveToFirst();
                // Column 0 is the only selected column, FULL_NAME, so its reported name is used to
                // read the value.
                String columnName = cursor.getColumnName(0);
                result = readString(cursor, columnName);
            }
            cursor.close();
        }
        return result;
    }


    /**
     * Returns the PUID of the first PATIENT row matching both PID and SITE_ID, or "" when there is
     * no match or the cursor is null. Both values are escaped with sqlEscapeString.
     */
    public static String getVisitIdBySiteAndPid(String pid, String siteId) {
        String query = "SELECT PUID from PATIENT AS p " +
                String.format(" WHERE p.PID == %s AND p.SITE_ID == %s", DatabaseUtils.sqlEscapeString(pid),
                        DatabaseUtils.sqlEscapeString(siteId));

        Cursor cursor = rawQuery(query);
        String result = "";

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // getColumnIndexOrThrow(PATIENT_VISIT_ID) finds the column because that constant's
                // value is "PUID", the same literal selected above.
                result = cursor.getString(cursor.getColumnIndexOrThrow(PATIENT_VISIT_ID));
            }

            cursor.close();
        }

        return result;
    }

    /**
     * Both PID and SITE_ID are bound as selection arguments, and
     * BaseModel.buildSingleObjectFromCursor builds the Patient from the resulting cursor.
     */
    public static Patient getPatientBySiteAndPid(String pid, String siteId) {
        ContentResolver cr = AppBridge.resolveContent();
        Cursor data = cr.query(CONTENT_URI,
                null,
                PID + " = ? AND " + SITE_ID + " = ?",
                new String[]{pid, siteId},
                null);

        return (Patient) BaseModel.buildSingleObjectFromCursor(Patient.class, data, true);
    }
    /**
     *  Set IS_BILLED flag to 0 for all patients.
     *  Then set it to 1 for patients that have bills dated today or later.
     */
    public static void refreshBilledStatus() {

        // Writes directly through the database returned by getOtherDatabase rather than through
        // the ContentResolver used elsewhere in this class.
        SQLiteDatabase db = PatientDao2.getOtherDatabase();

        ContentValues cv = new ContentValues();
        cv.put(IS_BILLED, 0);

        // The reset must come first: a patient whose last bill is now dated before today is
        // cleared here and never set again below.
        db.update("PATIENT", cv, null, null);

        Date today = new Date();
        // Locale.US keeps the formatted digits ASCII. BDATE is compared as text, so the result
        // matches calendar order only for BDATE values that begin with a yyyy-MM-dd date.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String date = sdf.format(today);

        String query = String.format("select DISTINCT %s from %s ", PATIENT_VISIT_ID, "BILLS")
                + String.format("where %s >= ?", "BDATE");
        Cursor cursor;

        cursor = db.rawQuery(query, new String[]{date});

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // DISTINCT means each billed visit id is updated once. That still costs one
                    // UPDATE statement per billed visit.
                    String visitId = cursor.getString(0);
                    ContentValues values = new ContentValues();
                    values.put(IS_BILLED, 1);

                    db.update("PATIENT", values, PATIENT_VISIT_ID + " =? ",
                                new String[]{visitId});

                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Inserts a patient from an appointment schedule
     *
     * @param as      {@link AppointmentSchedule} from soap
     * @param content {@link ContentResolver}
     * @return the visit id of the inserted patient
     */
    public static String insertFromSchedule(AppointmentSchedule as, ContentResolver content) {
        String truncatedVisitId = truncateWithTimestamp(as.PatientId);
        String first = as.FirstName;
        String last = as.LastName;

        String startDate = as.StartDateTime;

        ContentValues cv = new ContentValues();

        cv.put(DOA, startDate);
        cv.put(FIRST_NAME, first);
        cv.put(LAST_NAME, last);
        // The full name is built as last name, comma, first name; for example, Roe and Ann become
        // "Roe, Ann".
        cv.put(FULL_NAME, last + ", " + first);
        cv.put(PID, as.PatientId);
        cv.put(PATIENT_VISIT_ID, truncatedVisitId);
        cv.put(ROOM, as.Room);
        cv.put(SITE_ID, as.SiteId);
        cv.put(ATTENDING_MD, as.MdName);
        cv.put(SERVICE_TYPE, SiteDao.getDefaultLocationBySid(as.SiteId));
        PatientSettings patientServiceSite = SiteDao.findBySid(as.SiteId);
        // POS_SERVICE_TYPE is filled only when the site exists and has exactly one service type.
        // An unknown site, or a site with zero or several types, gets "".
        if(patientServiceSite == null){
            cv.put(POS_SERVICE_TYPE, "");
        } else {
            ArrayList<PatientService> serviceTypeList = PatientServiceTypeDao.listBySite(patientServiceSite.sid);
            if(serviceTypeList.size() == 1) {
                cv.put(POS_SERVICE_TYPE, serviceTypeList.get(0).getServiceId());
            } else {
                cv.put(POS_SERVICE_TYPE, "");
            }
        }
        // Demographic fields are set to empty strings so the new row holds "" rather than missing
        // values in these columns.
        cv.put(AGE, "");
        cv.put(RACE, "");
        cv.put(DOB, "");
        cv.put(CODE_STATUS, "");
        cv.put(GENDER, "");
        cv.put(INSURANCE, "");
        cv.put(PRIMARY_PHYSICIAN, "");
        cv.put(REF_PHYSICIAN, "");
        cv.put(TEAM, "");
        cv.put(SSN, "");
        // A scheduled insert always counts as a new visit with no missing document and no missing
        // bill.
        cv.put(IS_NEW_PATIENT_VISIT, 1);
        cv.put(IS_MISSING_DOCUMENT, 0);
        cv.put(PatientDao2.IS_MISSING_BILL, 0);


        // New rows are marked with the needs-upload status from IntentConstants, matching the
        // SYNC_STATUS values set by updateSyncStatus.
        cv.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        // The patient row is inserted before its notes, and the insert's returned Uri is not used.
        // The notes below are keyed by the same truncated visit id.
        content.insert(PatientDao2.CONTENT_URI, cv);

        // Insert cross cover notes of each type for the new visit.
        PatientCrossCoverTable.insertEmptyNote("CM", truncatedVisitId, content);
        PatientCrossCoverTable.insertEmptyNote("ISS", truncatedVisitId, content);
        PatientCrossCoverTable.insertEmptyNote("TEST", truncatedVisitId, content);
        PatientCrossCoverTable.insertEmptyNote("TODO", truncatedVisitId, content);
        PatientCrossCoverTable.insertEmptyNote("CONS", truncatedVisitId, content);

        // Returns the generated visit id, the only key callers have to find the row, since it was
        // built here and not taken from the schedule.
        return truncatedVisitId;
    }

    /**
     * Finds patients (by PID) who appear more than once among the given visits and returns their
     * names. For example, if visits v1 and v2 share PID P7 and v3 does not, the subquery keeps
     * only P7 (count 2), and P7's name comes back once because of DISTINCT. If P7's rows hold two
     * different names, both are returned.
     */
    public static ArrayList<String> getDuplicatePatientNames(ArrayList<String> visitIds) {
        ArrayList<String> patientNames = new ArrayList<>();
        String ids = joinQuotedValues(visitIds);
        String query =
                String.format("SELECT DISTINCT p.%s, p.%s from %s AS p ", FULL_NAME, PID, "PATIENT") +
                        String.format(" WHERE %s IN (%s) ", PATIENT_VISIT_ID, ids) +
                        String.format(" AND p.%s IN (SELECT %s from %s WHERE %s IN (%s) ", PID, PID,
                                "PATIENT", PATIENT_VISIT_ID, ids) +
                        String.format("GROUP BY %s HAVING COUNT(%s) > 1)", PID, PID);

        Cursor cursor = rawQuery(query);

        if (cursor != null) {
            // Only FULL_NAME and PID are selected, so only those fields of each built Patient
            // carry query data.
            ArrayList<Patient> patientList = (ArrayList<Patient>) BaseModel.buildFromCursor(Patient.class, cursor, true);
            if (!patientList.isEmpty()) {
                for (Patient p : patientList) {
                    patientNames.add(p.fullName);
                }
            }
        }
        return patientNames;
    }

    /**
     * The self-join keeps each listed visit row a whose patient, matched by PID, has any row b at
     * site sid. A name repeats when several b rows match the same a.
     */
    public static ArrayList<String> getPatientNamesBySiteAndTeam(ArrayList<String> visitIds, String sid, String teamId) {

        String ids = joinQuotedValues(visitIds);

        StringBuilder sb;
        sb = new StringBuilder(String.format("SELECT a.%s, a.%s, a.%s from %s AS a ", FULL_NAME, SITE_ID, TEAM, "PATIENT"))
                .append(String.format(" INNER JOIN %s AS b ON a.%s = b.%s ", "PATIENT", PID, PID))
                .append(String.format(" WHERE b.%s == %s", SITE_ID, DatabaseUtils.sqlEscapeString(sid)))
                .append(String.format(" AND a.%s IN (%s)", PATIENT_VISIT_ID, ids));

        ArrayList<String> patientNames = new ArrayList<>();
        Cursor cursor = rawQuery(sb.toString());

        if (cursor != null) {
            ArrayList<Patient> patientList = (ArrayList<Patient>) BaseModel.buildFromCursor(Patient.class, cursor, true);

            if (!patientList.isEmpty()) {
                for (Patient p : patientList) {
                    // Keeps a row when its own site differs from sid, or when its team equals
                    // teamId. For example, with sid S1 and teamId T1, a row at S2 is kept, a row
                    // at S1 on team T1 is kept, and a row at S1 on team T2 is dropped.
                    if (!p.SiteId.equals(sid) || p.Team.equals(teamId)) {
                        patientNames.add(p.fullName);
                    }
                }
            }

            cursor.close();
        }

        return patientNames;
    }

    //patients found outside of 'sid'
    public static ArrayList<String> getVisitIdsOutsideSite(ArrayList<String> visitIds, String sid) {
        String ids = joinQuotedValues(visitIds);
        StringBuilder sb = new StringBuilder(String.format("SELECT p.%s, p.%s from %s AS p ", PATIENT_VISIT_ID, SITE_ID, "PATIENT"))
                .append(String.format(" WHERE p.%s IN (%s)", PATIENT_VISIT_ID, ids));

        ArrayList<String> patientVisitIds = new ArrayList<>();
        Cursor cursor = rawQuery(sb.toString());

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String visitId = cursor.getString(cursor.getColumnIndexOrThrow(PATIENT_VISIT_ID));
                    String siteId = cursor.getString(cursor.getColumnIndexOrThrow(SITE_ID));

                    if (!siteId.equalsIgnoreCase(sid)) {
                        patientVisitIds.add(visitId);
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return patientVisitIds;
    }

    /**
     * Returns three values: the WHERE text (starting with a space, or null), its String[]
     * arguments, and the ORDER BY text. Exactly one placeholder clause is ever put in the map, so
     * the arguments array has one element. Site, team and user filters are inlined as quoted lists
     * rather than bound.
     */
    public static Object[] buildFilterQuery(boolean showBinned) {
        String filterBin = AppPreferences.getUserString("filterBin", "0");
        String filterUnsynced = AppPreferences.getUserString("filterUnsynced", "0");

        HashMap<String, String> clauses = new HashMap<>();

        StringBuilder builder = new StringBuilder();
        // Precedence is fixed: showBinned wins, then the filterBin preference, then
        // filterUnsynced; otherwise binned rows are excluded. For example, with filterBin "0" and
        // filterUnsynced "1", the result is " pt.SYNC_STATUS = ?" with the argument "1".
        if (showBinned) {
            clauses.put("pt.MOVE_TO_BIN = ?", "1");
        } else {
            if (filterBin.equalsIgnoreCase("1")) {
                clauses.put("pt.MOVE_TO_BIN = ?", filterBin);
            } else if (filterUnsynced.equalsIgnoreCase("1")) {
                clauses.put("pt.SYNC_STATUS = ?", filterUnsynced);
            } else {
                clauses.put("pt.MOVE_TO_BIN != ?", "1");
            }
        }

        String sidClause = "";
        ArrayList<String> sids = SelectedFiltersDao.getCensusSiteIds();

        // The site filter is skipped when no sites are stored or when the all-sites preference is
        // set. The team and user filters below follow the same rule.
        if (sids.size() > 0 && !AppPreferences.isAllSiteSelected()) {

            sidClause = "pt." + PatientDao2.SITE_ID + buildSiteInClause(sids);
        }

        String teamClause = "";
        ArrayList<String> teamIds = SelectedFiltersDao.getCensusTeamNames();
        if (teamIds.size() > 0 && !AppPreferences.isAllTeamSelected()) {
            teamClause = " pt." + TEAM + buildTeamInClause(teamIds);
        }

        String tmpCareClause = "";
        ArrayList<String> tmpCareUserIds = SelectedFiltersDao.getCensusUserIds();
        if (tmpCareUserIds.size() > 0 && !AppPreferences.isAllUserSelected()) {
            tmpCareClause = " tmpCare.UserId"
                    + " IN (" + joinQuotedValues(tmpCareUserIds) + ")";
        }


        String[] filterValues = null;
        if (clauses.size() < 1) {
            builder = null;
        } else {

            filterValues = new String[clauses.size()];
            int idx = 0;
            // The loop joins entries with AND only between items, so no trailing AND is left after
            // the last one.
            for (Map.Entry<String, String> item : clauses.entrySet()) {
                String key = item.getKey();
                String val = item.getValue();
                builder.append(" ").append(key);
                filterValues[idx++] = val;

                if (idx < clauses.size()) {
                    builder.append(" AND ");
                }
            }


            if (!sidClause.isEmpty()) {
                builder.append(" AND ").append(sidClause);
            }

            if (!teamClause.isEmpty()) {
                // Choosing the not-assigned team option also matches rows with an empty TEAM. The
                // parentheses keep that OR from escaping the surrounding AND chain.
                if (teamIds.contains("NotAssigned") || teamIds.contains("Not Assigned to Team")) {
                    builder.append(" AND (").append(teamClause);
                    builder.append(" OR pt.TEAM ='')");
                } else {
                    builder.append(" AND ").append(teamClause);
                }
            }

            if(!tmpCareClause.isEmpty()) {
                // Unassigned patients have no care row, so include rows with a null visit id.
                if(tmpCareUserIds.contains("NotAssigned") || tmpCareUserIds.contains("Not Assigned to User")) {
                    builder.append(" AND (").append(tmpCareClause);
                    builder.append(" OR tmpCare.PatientVisitId IS NULL) ");
                } else {
                    builder.append(" AND ").append(tmpCareClause);
                }
            }
        }

        // The caller must supply tables aliased pt and tmpCare for this clause, and tmp_pt and pf
        // for the order clause.
        String whereClause = builder != null ? builder.toString() : null;
        String orderClause = buildOrderByClause();

        return new Object[]{whereClause, filterValues, orderClause};
    }

    /**
     * Builds the ORDER BY text from up to four parts: the group key, the primary sort, an optional
     * secondary sort, and a full-name tiebreaker. For example, groupBy TEAM ASC, sort ROOM ASC and
     * then-sort None give "tmp_pt.TEAM COLLATE NOCASE ASC, pt.ROOM COLLATE NOCASE ASC,
     * tmp_pt.FULL_NAME ASC ".
     */
    private static String buildOrderByClause() {
        String groupBy = AppPreferences.getUserString("groupBy", "None");
        String groupByOrder = AppPreferences.getUserString("groupOrder", "ASC");

        String sortByInitial = AppPreferences.getUserString("filterSortBy", PatientDao2.FULL_NAME);
        String sortOrderInitial = AppPreferences.getUserString("sortOrder", "ASC");

        String sortByThen = AppPreferences.getUserString("filterSortByThen", "None");
        String sortOrderThen = AppPreferences.getUserString("sortOrderThen", "ASC");

        String initSort = "";
        if (!groupBy.equals("None") && !groupBy.equals("")) {
            String sortClause = buildSortClause(groupBy, groupByOrder);
            initSort = buildSortExpression(groupBy, sortClause);
        }

        String initSort2 = buildSortExpression(sortByInitial, buildSortClause(sortByInitial, sortOrderInitial));
        String thenSort = "";
        if (!sortByThen.equals("None") && !sortByThen.equals("")) {
            String sortClause = buildSortClause(sortByThen, sortOrderThen);
            thenSort = buildSortExpression(sortByThen, sortClause);
        }

        // A comma follows initSort2 only when a then-sort exists, so the clause never ends in a
        // dangling comma before the tiebreaker is added.
        String orderClause =
                (!initSort.equals("") ? initSort + ", " : initSort) +
                        (!thenSort.equals("") ? initSort2 + ", " : initSort2) +
                        thenSort;

        // Whenever no level sorts by name, FULL_NAME ascending is appended so rows with equal keys
        // still come out in a stable order.
        if (!groupBy.equals(PatientDao2.FULL_NAME) &&
                !sortByInitial.equals(PatientDao2.FULL_NAME) &&
                !sortByThen.equals(PatientDao2.FULL_NAME)) {
            orderClause += ", tmp_pt.FULL_NAME ASC ";
        }
        return orderClause;
    }

    /**
     * For the flag, discharge, LOS and missing-item keys, the requested direction is inverted and
     * no collation is added. For example, IS_BILLED with "ASC" gives "DESC", and any order other
     * than exactly "ASC" gives "ASC". All other keys get "COLLATE NOCASE" followed by the order as
     * given.
     */
    private static String buildSortClause(String sortBy, String sortOrder) {
        String sortClause;

        switch (sortBy) {
            case PatientDao2.IS_BILLED:
            case PatientDao2.DISCHARGE:
            case PatientDao2.IS_MISSING_BILL:
            case PatientDao2.FLAG_ID:
            case PatientDao2.ELOS:
            case PatientDao2.IS_MISSING_DOCUMENT:
                sortClause = sortOrder.equals("ASC") ? "DESC" : "ASC";
                break;
            default:
                sortClause = "COLLATE NOCASE " + sortOrder;
        }

        return sortClause;
    }


    /**
     * Qualifies the sort key with the alias that holds it: name, site and team come from tmp_pt,
     * missing documents from the IsMissingDocumentForSite column, flags from pf.Priority, and
     * everything else from pt. For example, ELOS with "DESC" expands to "tmp_pt.CalculatedLOS
     * DESC, tmp_pt.ActualLos DESC".
     */
    private static String buildSortExpression(String sortBy, String sort) {
        String sortExpression;

        if (sortBy.equals(PatientDao2.FULL_NAME) || sortBy.equals(PatientDao2.SITE_NAME)
            || sortBy.equals(PatientDao2.TEAM)) {
            sortExpression = "tmp_pt." + sortBy + " " + sort;
        } else if (sortBy.equals(PatientDao2.IS_MISSING_DOCUMENT)) {
            sortExpression = "IsMissingDocumentForSite " + sort;
        } else if(sortBy.equals(PatientDao2.ELOS)) {
            sortExpression = "tmp_pt." + CALCULATED_LOS + " " + sort + ", tmp_pt." + ACTUAL_LOS+ " " +sort;
        } else if (sortBy.equals(FLAG_ID)) {
            sortExpression = "pf.Priority " + sort;
        }
        else {
            sortExpression = "pt." + sortBy + " " + sort;
        }

        return sortExpression;
    }

    /**
     * Returns " IN(...)" with a leading space, ready to follow a column name. buildTeamInClause
     * builds the same text.
     */
    private static String buildSiteInClause(ArrayList<String> items) {
        return  " IN(" + joinQuotedValues(items) + ")";
    }

    private static String buildTeamInClause(ArrayList<String> items) {
        return  " IN(" + joinQuotedValues(items) + ")";
    }

    /**
     * Maps a column key to its display label from app resources. A key with no case, such as AGE,
     * is returned unchanged.
     */
    public static String getLocalizedFilterLabel(String val) {
        switch (val) {
            case PatientDao2.TEAM:
                val = AppBridge.getAppContext().getResources().getString(Strings.filter_team);
                break;
            case PatientDao2.ROOM:
                val = AppBridge.getAppContext().getResources().getString(Strings.room);
                break;
            case PatientDao2.SITE_NAME:
                val = AppBridge.getAppContext().getResources().getString(Strings.filter_site);
                break;
            case PatientDao2.FULL_NAME:
                val = AppBridge.getAppContext().getResources().getString(Strings.name);
                break;
            case PatientDao2.IS_BILLED:
                val = AppBridge.getAppContext().getResources().getString(Strings
                        .billed_patients);
                break;
            case PatientDao2.DISCHARGE:
                val = AppBridge.getAppContext().getResources().getString(Strings
                        .discharged_patients);
                break;
            case PatientDao2.IS_MISSING_BILL:
                val = AppBridge.getAppContext().getResources().getString(Strings
                        .missing_bills);
                break;
            case PatientDao2.IS_MISSING_DOCUMENT:
                val = AppBridge.getAppContext().getResources().getString(Strings
                        .missing_documentation);
                break;
            case PatientDao2.ELOS:
                val = AppBridge.getAppContext().getResources().getString(Strings
                        .los);
                break;
            case PatientDao2.FLAG_ID:
                val = AppBridge.getAppContext().getResources().getString(Strings.label_high_risk_flags);
                break;
        }
        return val;
    }

    /**
     * Reverses getLocalizedFilterLabel by comparing against each resource string in turn. If two
     * resources ever share the same text, the first check wins. Unrecognized text is returned
     * unchanged.
     */
    public static String getColumnForLocalizedLabel(String key ) {
        if (key.equals(AppBridge.getAppContext().getResources().getString(Strings.name))) {
            key = PatientDao2.FULL_NAME;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(
                Strings.filter_site))) {
            key = PatientDao2.SITE_NAME;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(
                Strings.filter_team))) {
            key = PatientDao2.TEAM;
        } else if( key.equals(AppBridge.getAppContext().getResources().getString(Strings.room))) {
            key = PatientDao2.ROOM;
        }else if (key.equals(AppBridge.getAppContext().getResources().getString(Strings
                .billed_patients))) {
            key = PatientDao2.IS_BILLED;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(Strings
                .discharged_patients))) {
            key = PatientDao2.DISCHARGE;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(Strings.missing_bills))) {
            key = PatientDao2.IS_MISSING_BILL;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(Strings
                .los))) {
            key = PatientDao2.ELOS;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(Strings
                .label_high_risk_flags))) {
            key = FLAG_ID;
        } else if (key.equals(AppBridge.getAppContext().getResources().getString(Strings.missing_documentation))) {
            key = PatientDao2.IS_MISSING_DOCUMENT;
        }
        return key;
    }
}
