/*
 * Maps patient rows at the ed_patients content path to PatientInfo objects. The static helpers go
 * through the ContentResolver from AppBridge instead of a database handle. getByVisitId and
 * getStatusId look up a patient or its status by visit id, and updateStatus writes a new status
 * for a visit id. getPendingUploads gathers rows whose sync status marks them for upload and
 * returns them as PatientRecord objects. fromCursor and toContentValues share the column
 * constants, so a column change must touch both; getDisplayName only formats fields already
 * loaded.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.SyncStatus;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.PatientRecord;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.PatientInfo;
import com.im.util.CommonFunctions;

import java.util.ArrayList;

import org.apache.commons.lang3.NotImplementedException;

public class EdPatientDao extends DbTable {
    /**
     * Path segment appended to the provider's base URI to form CONTENT_URI, which every static
     * query and update in this class targets.
     */
    public static final String PATH = "ed_patients";
    public static final String PATIENT_PATH = "ed_patients_list";

    /**
     * Uri for this model
     */
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * MIME type for multiple items
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.example.mobile.ed_patient_records";

    /**
     * MIME type for a single item
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.example.mobile.android.ed_patient_record";

    /**
     * db_table fields
     */

    public static final String PATIENT_ID = "PatientID";
    /**
     * PatientVisitId is the key that every static helper selects on. FullName is used by neither
     * fromCursor nor toContentValues.
     */
    public static final String PATIENT_VISIT_ID = "PatientVisitId";
    public static final String ALT_ID = "AltId";
    public static final String ADMITTING_MD = "AdmittingMd";
    public static final String FIRST_NAME = "FirstName";
    public static final String LAST_NAME = "LastName";
    public static final String FULL_NAME = "FullName";
    public static final String SITE_ID = "Site";
    public static final String TEAM = "Team";
    public static final String AGE = "Age";
    public static final String RACE = "Race";
    public static final String GENDER = "Gender";
    public static final String STATUS_ID = "StatusId";
    public static final String ROOM = "Room";
    public static final String DOB = "Dob";
    public static final String MODIFIED_ON = "ModifiedOn";
    public static final String SYNC_STATUS = "SyncStatus";
    public static final String PATIENT_ISSUES = "PatientIssues";


    /**
     * extracts data from cursor
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<PatientInfo> response = new ArrayList<>();
        // An empty cursor yields an empty list. The cursor is not closed here.
        if (cursor.moveToFirst()) {
            do {
                PatientInfo patientInfo = new PatientInfo();

                // Every string column passes through CommonFunctions.nullToEmpty. The id and sync
                // status are read as integers without it.
                patientInfo.id = readInteger(cursor, ID);
                patientInfo.setPatientId(CommonFunctions.nullToEmpty(readString(cursor, PATIENT_ID)));
                patientInfo.setPatientVisitId(CommonFunctions.nullToEmpty(readString(cursor, PATIENT_VISIT_ID)));
                patientInfo.setAltId(CommonFunctions.nullToEmpty(readString(cursor, ALT_ID)));
                patientInfo.setAdmittingMd(CommonFunctions.nullToEmpty(readString(cursor, ADMITTING_MD)));
                patientInfo.setFirst(CommonFunctions.nullToEmpty(readString(cursor, FIRST_NAME)));
                patientInfo.setLast(CommonFunctions.nullToEmpty(readString(cursor, LAST_NAME)));
                patientInfo.setSite(CommonFunctions.nullToEmpty(readString(cursor, SITE_ID)));
                patientInfo.setTeam(CommonFunctions.nullToEmpty(readString(cursor, TEAM)));
                patientInfo.setAge(CommonFunctions.nullToEmpty(readString(cursor, AGE)));
                patientInfo.setRace(CommonFunctions.nullToEmpty(readString(cursor, RACE)));
                patientInfo.setGender(CommonFunctions.nullToEmpty(readString(cursor, GENDER)));
                patientInfo.setStatusId(CommonFunctions.nullToEmpty(readString(cursor, STATUS_ID)));
                patientInfo.setRoom(CommonFunctions.nullToEmpty(readString(cursor, ROOM)));
                patientInfo.setDob(CommonFunctions.nullToEmpty(readString(cursor, DOB)));
                patientInfo.setModifiedOn(CommonFunctions.nullToEmpty(readString(cursor, MODIFIED_ON)));
                patientInfo.setSyncStatus(readInteger(cursor, SYNC_STATUS));
                patientInfo.setIssues(CommonFunctions.nullToEmpty(readString(cursor, PATIENT_ISSUES)));

                response.add(patientInfo);

            } while (cursor.moveToNext());

        }

        return response;
    }

    /**
     * TODO: fromContentValues currently not implemented
     */
    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    /**
     * copies data from BaseModel (cm) to ContentValues (cv)
     */
    @Override
    public ContentValues toContentValues(BaseModel cm) {
        // Any model other than a PatientInfo throws ClassCastException here. The row id is not
        // written.
        PatientInfo patientInfo = (PatientInfo) cm;
        ContentValues cv = new ContentValues();

        putString(cv, PATIENT_ID, patientInfo.getPatientId());
        putString(cv, PATIENT_VISIT_ID, patientInfo.getPatientVisitId());
        putString(cv, ALT_ID, patientInfo.getAltId());
        putString(cv, ADMITTING_MD, patientInfo.getAdmittingMd());
        putString(cv, FIRST_NAME, patientInfo.getFirst());
        putString(cv, LAST_NAME, patientInfo.getLast());
        putString(cv, SITE_ID, patientInfo.getSite());
        putString(cv, TEAM, patientInfo.getTeam());
        putString(cv, AGE, patientInfo.getAge());
        putString(cv, RACE, patientInfo.getRace());
        putString(cv, GENDER, patientInfo.getGender());
        putString(cv, STATUS_ID, patientInfo.getStatusId());
        putString(cv, ROOM, patientInfo.getRoom());
        putString(cv, DOB, patientInfo.getDob());
        putString(cv, MODIFIED_ON, patientInfo.getModifiedOn());
        putInteger(cv, SYNC_STATUS, patientInfo.getSyncStatus());
        putString(cv, PATIENT_ISSUES, patientInfo.getIssues());

        return cv;
    }

    /**
     * Get patient information by patient visit id
     */
    public static PatientInfo getByVisitId(String patientVisitId) {
        // A null projection requests every column. The cursor goes to
        // BaseModel.buildSingleObjectFromCursor with the flag true, and that method produces the
        // returned PatientInfo.
        Cursor cursor = AppBridge.resolveContent().query(
                CONTENT_URI, null, PATIENT_VISIT_ID + " = ?",
                new String[]{patientVisitId}, null);

        return (PatientInfo) BaseModel
                .buildSingleObjectFromCursor(PatientInfo.class, cursor, true);

    }

    /**
     * Get status id for given visit id
     *
     * @param patientVisitId of patient
     * @return statusId
     */
    public static String getStatusId(String patientVisitId) {
        ContentResolver contentResolver = AppBridge.resolveContent();
        String statusId = "";
        // Projects only StatusId. Returns "" when the provider returns null or no row matches, and
        // takes the first row's value when several rows share the visit id.
        Cursor cursor = contentResolver.query(CONTENT_URI, new String[]{STATUS_ID}, PATIENT_VISIT_ID + " = ?", new String[]{patientVisitId}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                statusId = cursor.getString(cursor.getColumnIndexOrThrow(STATUS_ID));
            }
            cursor.close();
        }

        return statusId;
    }

    /**
     * Method Used to update/Set Patient Status
     *
     * @param patientVisitId holds patient's visitId
     * @param statusId       holds patient's Status
     */
    public static void updateStatus(String patientVisitId, String statusId) {
        ContentResolver contentResolver = AppBridge.resolveContent();
        String selection = PATIENT_VISIT_ID + " =  ? ";
        String[] selectionArgs = {patientVisitId};

        ContentValues contentValues = new ContentValues();
        // The visit id is written back unchanged beside the new status, so only these two columns
        // are sent. For example, updateStatus("V1", "3") sets StatusId to 3 on the rows the
        // provider matches for PatientVisitId V1.
        contentValues.put(PATIENT_VISIT_ID, patientVisitId);
        contentValues.put(STATUS_ID, statusId);

        contentResolver.update(CONTENT_URI, contentValues, selection, selectionArgs);
    }

    /**
     * Method retrieves rows from DB which are yet to be uploaded to the Server.
     *
     * @return List of PatientRecord.
     */
    public static ArrayList<PatientRecord> getPendingUploads() {
        ContentResolver contentResolver = AppBridge.resolveContent();
        ArrayList<PatientRecord> listPatients = new ArrayList<>();

        // Get rows pending upload
        String SELECTION = SYNC_STATUS + " = ?";
        // A row matches when its SyncStatus equals the string form of
        // SyncStatus.SYNC_STATUS_NEEDS_UPLOAD.
        String[] selectionArg = {SyncStatus.SYNC_STATUS_NEEDS_UPLOAD.toString()};

        Cursor cursor = contentResolver.query(CONTENT_URI, null, SELECTION, selectionArg, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // Only the id, visit id, status, modified time and issues are copied into each
                    // PatientRecord.
                    PatientRecord pr = new PatientRecord();

                    pr.id = readInteger(cursor, ID);
                    pr.VisitId = readString(cursor, PATIENT_VISIT_ID);
                    pr.StatusId = readString(cursor, STATUS_ID);
                    pr.ModifiedOn = readString(cursor, MODIFIED_ON);
                    pr.issues = readString(cursor, PATIENT_ISSUES);

                    listPatients.add(pr);

                } while (cursor.moveToNext());
            }

            // The cursor is closed here. A null cursor or no matching rows gives an empty list.
            cursor.close();
        }

        return listPatients;
    }

    /**
     * Each part is kept only if it is non-null and not blank after trimming, but both separating
     * spaces are always added. Age "45", race "" and gender "M" give "45  M", and a patient with
     * all three blank gives "  ". The order is age, race, gender.
     */
    public static String getDisplayName(PatientInfo patientInfo) {
        String age = (patientInfo.getAge() != null && !patientInfo.getAge().trim().equals("")) ? patientInfo.getAge() : "";
        String gender = (patientInfo.getGender() != null && !patientInfo.getGender().trim().equals("")) ? patientInfo.getGender() : "";
        String race = (patientInfo.getRace() != null && !patientInfo.getRace().trim().equals("")) ? patientInfo.getRace() : "";
        return (age + " " + race + " " + gender);
    }
}
