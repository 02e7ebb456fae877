package com.im.data.remote.soap.xmlhandlers;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.local.dao.PatientCrossCoverTable;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientCrossCover;
import com.im.data.model.patient.PatientFormRecords;
import com.im.data.model.billing.CptBundleContract;
import com.im.data.model.billing.CptBundleDetail;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.data.remote.soap.objects.BundleDetail;
import com.im.data.remote.soap.objects.CptBundle;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import org.xml.sax.helpers.DefaultHandler;

/**
 * SAX handler for downloaded records. Collects patients and CPT bundles into pending
 * lists and writes them to the database in bulk.
 */
public class DownloadRecordsHandler extends DefaultHandler {

    /**
     * Running totals reported in progress messages. They are never reset inside this class.
     */
    private int patientRecordNumber = 0, cptBundleRecordNumber = 0;

    public Patient patient = null;
    public ArrayList<ContentValues> cptBundleValues;
    public ArrayList<ContentValues> bundleDetailValues;
    public CptBundle cptBundle = null;
    public String title;
    public boolean isPatientSearch, isBillChat;
    public boolean downloadAll;
    private ArrayList<ContentValues> patientValues;
    private ArrayList<ContentValues> patientDXValues;
    private ArrayList<ContentValues> patientFormValues;
    private ArrayList<ContentValues> patientCrossCoverValues;
    private ArrayList<ContentValues> patientUpdateValues;
    private ArrayList<ContentValues> patientUpdateDXValues;
    private ArrayList<ContentValues> patientUpdateFormValues;

    /**
     * Turns the current `patient` into a row plus its diagnoses, forms and cross covers, then
     * queues them for insert or update.
     */
    public void savePatientToList() {
        // Create a new ContentValues object and add the patient attributes to it.
        ContentValues patientValue = new ContentValues();
        patientValue.put("AGE", patient.Age);
        patientValue.put("BILL_COUNT", patient.BillCount);
        patientValue.put("CODE_STATUS", patient.CodeStatus);
        patientValue.put("DISCHARGE", patient.Discharge);
        patientValue.put("DOB", patient.getDob());
        patientValue.put("DOD", patient.DOD);
        patientValue.put("FIRST_NAME", patient.First);
        // FULL_NAME is always stored as "Last, First"; the temp table copy below uses the same
        // format.
        patientValue.put("FULL_NAME", patient.Last + ", " + patient.First);
        patientValue.put("GENDER", patient.Gender);
        patientValue.put("INSURANCE", patient.Insurance);
        patientValue.put("INSURANCE_COMPANY_ID", patient.InsuranceCompanyId);
        patientValue.put("LAST_NAME", patient.Last);
        patientValue.put("LOCATION", patient.Location);
        patientValue.put("HOSPITAL_PATIENT_TYPE", patient.HospitalPatientType);
        patientValue.put("MOVE_TO_BIN", patient.MoveToBin);
        patientValue.put("BIN_DATE", patient.BinDate);
        patientValue.put("PID", patient.PID);
        patientValue.put("ALTERNATE_ID", patient.alternateId);
        patientValue.put("PQRS_STATUS", patient.PQRSStatus);
        patientValue.put("PRIMARY_PHYSICIAN", patient.PrimaryMD);
        patientValue.put("PUID", patient.patientVisitId);
        patientValue.put("RACE", patient.Race);
        patientValue.put("REF_PHYSICIAN", patient.RefMD);
        // Room must be non-null here, and it is stored trimmed.
        patientValue.put("ROOM", patient.Room.trim());
        patientValue.put("SERVICE_TYPE_ID", patient.ServiceType);
        patientValue.put("SITE_NAME", patient.SiteName);
        patientValue.put("SITE_ID", patient.SiteId);
        patientValue.put("SOURCE", patient.Source);
        patientValue.put("SSN", patient.SSN);
        patientValue.put("TEAM", patient.Team);
        patientValue.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_OK);
        patientValue.put("ATTENDING_MD", patient.AttendingMD);
        patientValue.put("DOA", patient.getAdmitDate());
        patientValue.put("TYPICAL_LOS", patient.getLengthOfStay());
        patientValue.put("EDOD", patient.getDischargeDate());
        patientValue.put("ORIGIN", patient.Origin);
        patientValue.put("DISPOSITION", patient.Disposition);
        patientValue.put("DISPOSITION_TYPE_ID", patient.DispositionTypeId);
        patientValue.put("DISPOSITION_FACILITY_ID", patient.DispositionFacilityId);
        patientValue.put("DISPOSITION_FACILITY_NAME", patient.DispositionFacilityName);
        patientValue.put("WEIGHT", patient.weight);
        patientValue.put("FeedID", patient.FeedID);
        patientValue.put("PosServiceType", patient.PosServiceType);
        // The boolean is stored as 1 or 0.
        patientValue.put("HAS_OTHER_VISITS_IN_FACILITY", patient.hasOtherVisitsInFacility ? 1 : 0);
        patientValue.put("LmpOptionId", patient.getLmpOptionId());
        patientValue.put("LmpBeginDate", patient.getLmpBeginDate());
        patientValue.put("CalculatedLOS", DateUtils2.daysUntilDate("EDOD", patient.Discharge));
        patientValue.put("PosServiceType", patient.PosServiceType);
        patientValue.put("ReasonForAdmission", patient.getReasonForAdmission());
        patientValue.put("IsNewPatientVisit", patient.isNewPatientVisit());
        patientValue.put("IsMissingDocument", patient.isMissingDocument());
        patientValue.put("IsMissingBill", patient.isMissingBill());

        // Known visits are queued for update, new ones for bulk insert
        if (!downloadAll && DownloadManager.getInstance().doesPatientVisitIdExist(patient.patientVisitId)) {
            if (patient.HospitalPatientType != null && !patient.HospitalPatientType.equals("")) {
            } else {
                // A null or empty type is dropped from the update so the stored
                // HOSPITAL_PATIENT_TYPE is kept.
                patientValue.remove("HOSPITAL_PATIENT_TYPE");
            }
            patientUpdateValues.add(patientValue);
            addPatientDXs(patientUpdateDXValues);
            addPatientForms();
            int count = patient.PatientCrossCovers.size();
            for (int k = 0; k < count; k++) {
                PatientCrossCover pcc = patient.PatientCrossCovers.get(k);
                // Cross covers with section id 0 are never stored.
                if (patient.PatientCrossCovers.get(k).crossCoverSectionID != 0) {
                    ContentValues pccValue = new ContentValues();
                    pccValue.put("CrossCoverSectionID", pcc.crossCoverSectionID);
                    pccValue.put("IMUserId", pcc.imUserId);
                    pccValue.put("SiteSpeciality", pcc.siteSpecialty);
                    pccValue.put("UserSpeciality", pcc.userSpecialty);
                    pccValue.put("NoteText", pcc.noteText);
                    pccValue.put("UpdatedDate", pcc.updatedDate);
                    pccValue.put("UpdatedBy", pcc.updatedBy);
                    pccValue.put("PUID", pcc.patientVisitId);
                    pccValue.put("syncStatus", pcc.syncStatus);
                    patientCrossCoverValues.add(pccValue);
                }
            }
        } else {
            patientValues.add(patientValue);
            addPatientDXs(patientDXValues);
            addPatientForms();
            int count = patient.PatientCrossCovers.size();
            for (int k = 0; k < count; k++) {
                PatientCrossCover pcc = patient.PatientCrossCovers.get(k);
                if (patient.PatientCrossCovers.get(k).crossCoverSectionID != 0) {
                    ContentValues pccValue = new ContentValues();
                    pccValue.put("CrossCoverSectionID", pcc.crossCoverSectionID);
                    pccValue.put("IMUserId", pcc.imUserId);
                    pccValue.put("SiteSpeciality", pcc.siteSpecialty);
                    pccValue.put("UserSpeciality", pcc.userSpecialty);
                    pccValue.put("NoteText", pcc.noteText);
                    pccValue.put("UpdatedDate", pcc.updatedDate);
                    pccValue.put("UpdatedBy", pcc.updatedBy);
                    pccValue.put("PUID", pcc.patientVisitId);
                    pccValue.put("syncStatus", pcc.syncStatus);
                    patientCrossCoverValues.add(pccValue);
                }
            }
        }

        // New and updated patients count together toward the flush, so 200 new plus 50 updated
        // triggers it. Anything below 250 stays queued until the two bulk methods are called
        // again.
        if ((patientValues.size() + patientUpdateValues.size()) >= 250) {
            // patientRecordNumber is cumulative across flushes, so the status and progress
            // messages show the running total, not the batch size.
            patientRecordNumber += (patientValues.size() + patientUpdateValues.size());
            MessageDispatcher.getInstance().onStatusUpdate(title, patientRecordNumber + " Patient(s)");
            // Both branches add to the same patientCrossCoverValues list. When new patients are
            // queued, bulkAddPatients writes and clears every queued cross cover, including those
            // of updated visits. The update pass only handles cross covers when no new patients
            // were queued.
            bulkAddPatients();
            bulkInsertOrUpdatePatients();
        }
    }

    /**
     * Bulk add patients in batches of 250 records from {@link #savePatientToList()}. This
     * method also inserts this batch of patients into the {@link com.im.data.local.dao.PatientDao2#CONTENT_URI}
     */
    public void bulkAddPatients() {
        // The array is sized before the empty check, so an empty queue returns without touching
        // any table.
        ContentResolver mContentResolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] patientValueArray = new ContentValues[patientValues.size()];

        int size = patientValues.size();
        if (size <= 0)
            return;

        SyncTimeCalculator.getInstance().newPatients += size;
        LogUtils.verbose("DownloadRecords", "Adding " + size + " patients in bulk");
        for (int i = 0; i < size; i++) {
            patientValueArray[i] = patientValues.get(i);
            // Registering each inserted visit id makes later batches in this download take the
            // update path for the same visit.
            DownloadManager.getInstance().addPatientVisitId(patientValueArray[i].getAsString("PUID"));
        }
        mContentResolver.bulkInsert(PatientDao2.CONTENT_URI, patientValueArray);
        patientValues = new ArrayList<ContentValues>();

        size = patientDXValues.size();
        ContentValues[] diagnosisValueArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            diagnosisValueArray[i] = patientDXValues.get(i);
        }
        mContentResolver.bulkInsert(PatientDiagnosisDao.CONTENT_URI, diagnosisValueArray);
        patientDXValues = new ArrayList<ContentValues>();

        size = patientFormValues.size();
        ContentValues[] patientFormValueArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            patientFormValueArray[i] = patientFormValues.get(i);
        }
        mContentResolver.bulkInsert(PatientFormRecords.CONTENT_URI, patientFormValueArray);
        patientFormValues = new ArrayList<ContentValues>();

        size = patientCrossCoverValues.size();
        ContentValues[] patientCrossCoverValueArray = new ContentValues[size];
        for (int i = 0; i < size; i++) {
            patientCrossCoverValueArray[i] = patientCrossCoverValues.get(i);
        }
        mContentResolver.bulkInsert(PatientCrossCoverTable.CONTENT_URI, patientCrossCoverValueArray);
        patientCrossCoverValues = new ArrayList<ContentValues>();

        // Only the patient currently held in `patient`, the last one parsed, is checked here, not
        // each patient of the batch.
        if ((isBillChat || isPatientSearch) && patient.MoveToBin) {
            PatientDao.saveBillChatPatient(patient);
        }

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", patientRecordNumber + "");
    }

    /**
     * Incrementally add, update patients in batches of 250 records. This method
     * writes this batch of patients into the PATIENT table.
     */
    public void bulkInsertOrUpdatePatients() {
        int size = patientUpdateValues.size();
        if (size <= 0)
            return;

        // This posts the size of the update batch, while bulkAddPatients posts the cumulative
        // count.
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", size + "");

        SyncTimeCalculator.getInstance().editedPatients += size;
        LogUtils.verbose("DownloadRecords", "Adding " + size + " patient(s) incrementally");
        SQLiteDatabase db = AppBridge.openWritableDb();
        // Every update, diagnosis, form and cross cover write below commits together at
        // setTransactionSuccessful.
        db.beginTransaction();

        ContentValues values;
        for (int i = 0; i < size; i++) {
            values = patientUpdateValues.get(i);
            String firstName = values.getAsString("FIRST_NAME");
            String lastName = values.getAsString("LAST_NAME");
            String puid = values.getAsString("PUID");
            int rowUpdated = db.update("PATIENT", values,
                    "PUID = ?", new String[]{puid});

            // When no PATIENT row matches, the visit's diagnoses are still deleted and cleared
            // below.
            if (rowUpdated <= 0) {
                LogUtils.error("DownloadRecords", "Error updating patient: " + values.getAsString("PUID"));
            } else {
                // Only the name fields are copied to TABLE_TMP_PATIENT.
                values = new ContentValues();
                values.put("FIRST_NAME", firstName);
                values.put("LAST_NAME", lastName);
                values.put("FULL_NAME", lastName + ", " + firstName);
                rowUpdated = db.update("TABLE_TMP_PATIENT", values,
                        "PUID = ?", new String[]{puid});

                if (rowUpdated <= 0) {
                    LogUtils.error("DownloadRecords", "Error updating patient in temp table : " + puid);
                }
            }

            // Delete the diagnoses that are downloaded again
            db.delete("TABLE_PATIENT_DIAGNOSIS", "PUID =?",
                    new String[]{puid});

            // Clear the diagnoses in TABLE_TMP_PATIENT
            values = new ContentValues();
            values.put("dx1", "");
            values.put("dx2", "");
            values.put("dx3", "");
            values.put("dx4", "");
            values.put("dx5", "");
            values.put("dx6", "");
            db.update("TABLE_TMP_PATIENT", values,
                    "PUID = ?", new String[]{puid});
        }
        patientUpdateValues.clear();

        // This runs after every updated visit's old diagnoses were deleted above. The inserts
        // therefore replace them instead of adding duplicates.
        size = patientUpdateDXValues.size();
        for (int i = 0; i < size; i++) {
            values = patientUpdateDXValues.get(i);
            db.insert("TABLE_PATIENT_DIAGNOSIS", null, values);

            String puid = values.getAsString("PUID");
            ContentValues tmpPatient = getTmpPatientDXValuesFromDXValues(values);

            // Ranks outside 1 to 6 go only into TABLE_PATIENT_DIAGNOSIS and leave the dx columns
            // empty.
            if (null != tmpPatient) {
                db.update("TABLE_TMP_PATIENT", tmpPatient, "PUID =? ", new String[]{puid});
            }
        }
        patientUpdateDXValues.clear();

        // Perform patient form updates, inserting forms that do not exist yet
        for (ContentValues cv : patientUpdateFormValues) {
            String puid = cv.getAsString("PatientVisitId");
            String formId = cv.getAsString("CompletedFormId");
            // A form is matched on visit id and completed form id. When no row matches, it is
            // inserted instead.
            int count = db.update("PatientForm", cv, "PatientVisitId = ? AND CompletedFormId = ? ",
                    new String[]{puid, formId});
            if (count <= 0) {
                db.insert("PatientForm", null, cv);
            }
        }
        patientUpdateFormValues.clear();

        size = patientCrossCoverValues.size();
        String lastPUID = "";
        for (int i = 0; i < size; i++) {
            values = patientCrossCoverValues.get(i);
            // Replace the cross covers of each visit once before inserting its new ones
            if (!lastPUID.equalsIgnoreCase(values.getAsString("PUID"))) {
                lastPUID = values.getAsString("PUID");
                db.delete("PatientCrossCover",
                        "PUID = ?", new String[]{lastPUID});
            }

            // A failed insert of one cross cover does not stop the rest of the batch or the
            // commit.
            try {
                db.insert("PatientCrossCover", null, values);
            } catch (Exception e) {
            }
        }
        patientCrossCoverValues.clear();

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    private void updateIsBilledTodayField() {
        // yyyy-MM-dd text sorts in date order, so ">= today" on BDATE selects bills dated today or
        // later when BDATE uses that format.
        String today = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date());
        SQLiteDatabase db = AppBridge.openWritableDb();
        // patientValues is reused as scratch space here, so any patients still queued for insert
        // are dropped.
        patientValues.clear();

        String query = String.format("SELECT %s FROM %s WHERE %s >= ? ORDER BY %s ASC", "PUID", "BILLS", "BDATE", "BDATE");
        Cursor cursor = db.rawQuery(query, new String[]{today});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                ContentValues values;
                do {
                    values = new ContentValues();
                    values.put("PUID", cursor.getString(cursor.getColumnIndexOrThrow("PUID")));
                    values.put("IS_BILLED", 1);
                    patientValues.add(values);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        int size = patientValues.size();
        if (size > 0) {
            db.beginTransaction();
            for (int i = 0; i < size; i++) {
                ContentValues values = patientValues.get(i);
                db.update("PATIENT", values,
                        "PUID = ?", new String[]{values.getAsString("PUID")});
            }
            db.setTransactionSuccessful();
            db.endTransaction();
            patientValues.clear();
        }
    }

    /**
     * Copies only the name and PUID keys that are present, giving the subset kept in
     * TABLE_TMP_PATIENT.
     */
    public ContentValues getTmpPatientValuesFromPatientValues(ContentValues patientValues) {
        ContentValues values = new ContentValues();
        if (patientValues.containsKey("FIRST_NAME")) {
            values.put("FIRST_NAME", patientValues.getAsString("FIRST_NAME"));
        }

        if (patientValues.containsKey("LAST_NAME")) {
            values.put("LAST_NAME", patientValues.getAsString("LAST_NAME"));
        }

        if (patientValues.containsKey("FULL_NAME")) {
            values.put("FULL_NAME", patientValues.getAsString("FULL_NAME"));
        }
        if (patientValues.containsKey("PUID")) {
            values.put("PUID", patientValues.getAsString("PUID"));
        }

        return values;
    }

    public ContentValues getTmpPatientDXValuesFromDXValues(ContentValues dxValues) {
        ContentValues values = new ContentValues();
        // A missing Rank counts as 0 and yields null.
        Integer rank = 0;
        if (dxValues.containsKey("Rank")) {
            rank = dxValues.getAsInteger("Rank");
        }
        if (rank < 1 || rank > 6) {
            return null;
        }

        // Without a Description key the returned set is empty rather than null. A null description
        // becomes "".
        if (dxValues.containsKey("Description")) {
            String des = dxValues.getAsString("Description");
            if (des == null) des = "";
            // SQLite column names are case-insensitive, so DX1 here and dx1 in the clearing step
            // name the same column.
            switch (rank) {
                case 1:
                    values.put("DX1", des);
                    break;
                case 2:
                    values.put("DX2", des);
                    break;
                case 3:
                    values.put("DX3", des);
                    break;
                case 4:
                    values.put("DX4", des);
                    break;
                case 5:
                    values.put("DX5", des);
                    break;
                case 6:
                    values.put("DX6", des);
            }
        }
        return values;
    }

    public void deletePatients(String deletedPuids) {
        // A full download never deletes, and an empty or null id list does nothing.
        if (TextUtils.isEmpty(deletedPuids) || downloadAll)
            return;
        StringBuffer puids = new StringBuffer();
        // Ids arrive pipe-separated, so "A|B" becomes 'A', 'B'.
        String[] arr = deletedPuids.split("\\|");
        int count = 0;

        for (String puid : arr) {
            if (count != 0)
                puids.append(", ");

            count++;

            // Quotes inside an id are doubled so the quoted list stays valid SQL
            puids.append("'" + puid.replace("'", "''") + "'");

            // Forgetting the id makes a later record for the same visit be inserted, not updated.
            DownloadManager.getInstance().removePatientVisitId(puid);
        }

        // Input such as "|" splits into no elements, which leaves the list empty.
        if (!puids.toString().isEmpty()) {
            IxbeTiaProvider.deletePatient(puids.toString());
        }
    }

    /**
     * Queues the current cptBundle and its details. There is no batch threshold, so nothing is
     * written until bulkAddCptBundles runs.
     */
    public void saveBundleToList() {
        // Create a new ContentValues object and add the bundle attributes to it.
        ContentValues cptBundleValue = new ContentValues();
        cptBundleValue.put("BUNDLEID", cptBundle.BundleId);
        cptBundleValue.put("NAME", cptBundle.Name);
        cptBundleValue.put("CATEGORY", cptBundle.Category);
        cptBundleValues.add(cptBundleValue);

        int count = cptBundle.Cpts.size();
        for (int i = 0; i < count; i++) {
            BundleDetail bundleDetail = cptBundle.Cpts.get(i);
            ContentValues bundleDetailValue = new ContentValues();
            // Each detail carries its parent's BUNDLEID, which links it to the bundle row.
            bundleDetailValue.put("BUNDLEID", cptBundle.BundleId);
            bundleDetailValue.put("CATEGORY", bundleDetail.Category);
            bundleDetailValue.put("CODE", bundleDetail.Code);
            bundleDetailValue.put("DESCRIPTION", bundleDetail.Description);
            bundleDetailValue.put("MOD1", bundleDetail.Mod1);
            bundleDetailValue.put("MOD2", bundleDetail.Mod2);
            bundleDetailValue.put("MOD3", bundleDetail.Mod3);
            bundleDetailValue.put("MOD4", bundleDetail.Mod4);
            bundleDetailValue.put("HPDC", bundleDetail.Hpdc);
            bundleDetailValues.add(bundleDetailValue);
        }
    }

    /**
     * Bulk adds the CPT bundles and bundle details collected by {@link #saveBundleToList()}.
     */
    public void bulkAddCptBundles() {
        ContentResolver mContentResolver = AppBridge.getAppContext().getContentResolver();

        int size = cptBundleValues.size();
        ContentValues[] cptBundleValueArray = new ContentValues[cptBundleValues.size()];
        for (int i = 0; i < size; i++) {
            cptBundleValueArray[i] = cptBundleValues.get(i);
        }
        cptBundleValues = null;
        cptBundleValues = new ArrayList<ContentValues>();
        mContentResolver.bulkInsert(CptBundleContract.CONTENT_URI, cptBundleValueArray);

        ContentValues[] bundleDetailValuesArray = new ContentValues[bundleDetailValues.size()];
        for (int i = 0; i < bundleDetailValues.size(); i++)
            bundleDetailValuesArray[i] = bundleDetailValues.get(i);
        bundleDetailValues = null;
        bundleDetailValues = new ArrayList<ContentValues>();
        mContentResolver.bulkInsert(CptBundleDetail.CONTENT_URI, bundleDetailValuesArray);

        MessageDispatcher.getInstance().postPairAlt("PROGRESS", cptBundleRecordNumber + "");
    }
}
