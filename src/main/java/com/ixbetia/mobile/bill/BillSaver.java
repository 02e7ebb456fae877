/*
 * Validates a bill being created, copied or edited and then writes it through content providers.
 * saveBill copies its arguments into fields, derives the APC visit type code and calls
 * validateBill. validateBill rejects the bill if a required supervising clinician is missing or
 * anesthesia fields are incomplete. Otherwise it writes one bill row per procedure, with that
 * row's ranked diagnoses, modifiers and anesthesia values. It then updates the visit's discharge
 * data and diagnosis list and the encounter record, removes procedures marked deleted, and saves
 * pending documents. Every helper reads the fields set by saveBill, so saveBill must run first;
 * bill and visit IDs are queued with the upload manager for later sync.
 */
package com.ixbetia.mobile.bill;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillAnesthesiaFieldDao;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.BillDiagnosisRecordDao;
import com.im.data.local.dao.BillModDao;
import com.im.data.local.dao.CptModDao;
import com.im.data.local.dao.EncounterMasterCoderDao;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.TimeSpanDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.CodeModifier;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.EncounterForm;
import com.im.data.model.TimeEntry;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.base.BaseModel;
import com.im.data.model.billing.CptCategory2;
import com.im.data.model.billing.Procedure;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.DateTimeUtils;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.EditMode;
import com.ixbetia.mobile.error.ErrorResult;
import com.ixbetia.mobile.patient.document.DocumentSaver;
import com.ixbetia.mobile.physician.PhysicianLookup;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;
import com.ixbetia.mobile.ui.fragment.billdetail.AnesthesiaFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.UUID;

/**
 * Holds the inputs of the latest saveBill call as fields so the private helpers can share them; a
 * second call overwrites most of this state.
 */
public class BillSaver {

    /**
     * Both document lists are replaced by saveBill's arguments, so the initial empty lists only
     * matter if a helper ran before saveBill.
     */
    private ArrayList<PatientDocument> mNewUnsavedClinicalNotes = new ArrayList<PatientDocument>();
    private ArrayList<PatientDocument> mNewUnsavedPatientDocuments = new ArrayList<PatientDocument>();
    EncounterForm encounterMasterCoder;
    String dodDate;
    Context context;
    PatientSettings currentSite;
    EditMode currentMode;
    Bill2 currentBill;
    Bill2 oldBill;

    AnesthesiaFragment anesthesiaFragment;
    boolean disableDischarge;
    /**
     * Set only in saveBill when the co-visit type is non-empty; otherwise it keeps the value from
     * an earlier call, or null.
     */
    String apcVisitType;
    Uri billUri;
    String patientVisitId;
    String encounterId;
    PatientEditor patientEditor;
    String currentUserID;

    public BillSaver(){}
    /**
     * Entry point; returns the ErrorResult from validateBill. saveDischargeInfo reads the
     * disableDischarge field assigned here, not validateBill's parameter of the same name.
     */
    public ErrorResult saveBill(Context context, PatientSettings currentSite, EditMode currentMode, Bill2 currentBill,
                                Bill2 oldBill, AnesthesiaFragment fragment, String patientVisitId,
                                String encounterId, PatientEditor patientEditor, Uri billUri,
                                ArrayList<PatientDocument> mNewUnsavedClinicalNotes,
                                ArrayList<PatientDocument> mNewUnsavedPatientDocuments,
                                boolean disableDischarge, String dodDate, EncounterForm encounterMasterCoder,
                                String currentUserID
    ) {

        this.context = context;
        this.currentSite = currentSite;
        this.currentMode = currentMode;
        this.currentBill = currentBill;
        this.oldBill = oldBill;
        this.anesthesiaFragment = fragment;
        this.patientVisitId = patientVisitId;
        this.encounterId = encounterId;
        this.patientEditor = patientEditor;
        this.billUri = billUri;
        this.mNewUnsavedClinicalNotes = mNewUnsavedClinicalNotes;
        this.mNewUnsavedPatientDocuments = mNewUnsavedPatientDocuments;
        this.disableDischarge = disableDischarge;
        this.dodDate = dodDate;
        this.encounterMasterCoder = encounterMasterCoder;
        this.currentUserID = currentUserID;
        // getCoVisitType must return non-null because isEmpty is called on it. A value that is
        // already an abbreviation is kept as is; a display label is converted to its code through
        // BillDao2.labelToCode.
        if (!currentBill.getCoVisitType().isEmpty()) {
            if (BillDao2.isAbbreviation(currentBill.getCoVisitType())){
                apcVisitType = currentBill.getCoVisitType();
            }else{
                apcVisitType = BillDao2.labelToCode(currentBill.getCoVisitType());
            }

        }
        return validateBill(fragment, false, false, false);

    }


    /**
     * Returns a failed ErrorResult at the first broken rule, before anything is written; once both
     * checks pass, every write below runs and a saved result is returned.
     */
    private ErrorResult validateBill(AnesthesiaFragment anesthesiaFragment, boolean disableDischarge, boolean suppressUpdateUI, boolean forceRefresh) {

        ErrorResult result;

        String supervisorRole = currentBill.getClinicianLicense();
        // A supervising MD is required only when all five hold: the bill has a clinician license,
        // it is a mid-level role, both the user configuration and the site allow mid-level
        // self-billing, and the site requires a supervising MD. The error text depends on whether
        // APC visit types are in use.
        if (!TextUtils.isEmpty(supervisorRole) && PhysicianLookup.isMidLevelRole(supervisorRole) && UserConfiguration.get().MidLevelCanSelfBill && currentSite.midLevelCanSelfBill && currentSite.isSupervisingMdRequired()) {
            if (currentBill.getSupervisingMD() == null || TextUtils.isEmpty(currentBill.getSupervisingMD().getName())) {
                if (UserConfiguration.get().isUseApcVisitTypes()){
                    result = new ErrorResult(false, context.getString(R.string.dialog_title_bill_validation_error)
                            , context.getString(R.string.validation_req_msg_co_clinician));
                    return result;
                }else{
                    result = new ErrorResult(false, context.getString(R.string.dialog_title_bill_validation_error)
                            , context.getString(R.string.validation_req_msg_supervisingMD));
                    return result;
                }
            }
        }
        // Checked before any write, so a bill rejected here leaves the database unchanged.
        if ((isAnesthesiaIncomplete())) {
            result = new ErrorResult(false, context.getString(R.string.dialog_title_bill_validation_error)
                    , context.getString(R.string.validation_req_msg_anesthesia));
            return result;
        }

        // Empty defaults mean that on non-anesthesia sites saveAnesthesiaFields loops zero times
        // for every procedure.
        ArrayList<AnesthesiaFragment.FieldValue> anesthesiaValues = new ArrayList<>();
        ArrayList<String> emptyFields = new ArrayList<>();
        if (currentSite != null && currentSite.isAnesthesia) {
            // Uses the parameter, not the field; on anesthesia sites it must be non-null here,
            // whereas isAnesthesiaIncomplete tolerates a null fragment.
            anesthesiaValues = anesthesiaFragment.getFieldValues();
            emptyFields = anesthesiaFragment.getEmptyFields();
        }

        final int numberOfProcedures = currentBill.getProcedures().size();
        String bid = "";
        boolean isInsert = false;
        ArrayList<String> listOfBillIds = new ArrayList<>();
        // only execute the code below if there was at least one procedure
        if (numberOfProcedures > 0) {
            // one bill row is saved per procedure
            for (int i = 0; i < numberOfProcedures; i++) {

                // Each procedure carries its own bill ID and insert flag, so one edit can update
                // existing rows and insert new ones together.
                bid = currentBill.getProcedures().get(i).getBillId();
                isInsert = currentBill.getProcedures().get(i).isInsert();
                listOfBillIds.add(bid);
                // The bill row is written first; the diagnosis, modifier and anesthesia rows that
                // follow are all keyed by the same bid.
                saveBillRow(bid, isInsert, i);
                saveRankedCodes(bid, i);
                saveCodeModifiers(bid, isInsert, i);
                // The same anesthesia values are written under every procedure's bill ID.
                saveAnesthesiaFields(bid, isInsert, anesthesiaValues);
                if (i == 0 && currentMode.equals(EditMode.EDIT)) {
                    // Fields the user emptied are deleted only under the first procedure's bill,
                    // and only when editing.
                    BillAnesthesiaFieldDao.deleteFields(bid, emptyFields);
                }
                // Without encounters, each new bill gets its own "Add Bill" entry. With
                // encounters, a single entry after the loop lists them all, e.g. "Encounter ID:
                // E1, Billing IDs: B1,B2".
                if ((currentMode.equals(EditMode.CREATE) || currentMode.equals(EditMode.COPY)) && !UserSession.getUserConfiguration().IsEncounterEnabled) {
                    AuditLog.logEvent("Add Bill", patientVisitId, bid, "");
                }

            }
            if ((currentMode.equals(EditMode.CREATE) || currentMode.equals(EditMode.COPY)) && UserSession.getUserConfiguration().IsEncounterEnabled) {
                AuditLog.logEvent("Add Encounter", patientVisitId, "", String.format("Encounter ID: %s, Billing IDs: %s", encounterId, TextUtils.join(",", listOfBillIds)));
            }
        }
        // Discharge info, encounter codes and the encounter record are saved even when the bill
        // has no procedures.
        saveDischargeInfo();
        saveEncounterCodes();
        if (currentMode.equals(EditMode.EDIT)) {
            // EDIT updates the encounter record; CREATE, COPY and any other mode insert it.
            EncounterMasterCoderDao.updateEncounter(encounterMasterCoder);
        } else {
            EncounterMasterCoderDao.insertEncounter(encounterMasterCoder);
        }

        result = new ErrorResult(true);

        // this code is for saving bill changes
        if (currentMode.equals(EditMode.EDIT)) {
            // delete any procedures that were marked for deletion
            for (final ProcedureBill mProcedureBucket : currentBill.getDeletedProcedures()) {
                // Shadows the billUri field with a URI for the deleted procedure's own bill.
                final ContentResolver contentResolver = App.getAppContext().getContentResolver();
                final Uri billUri = Uri.withAppendedPath(BillDao2.BILL_CONTENT_URI, String.valueOf(mProcedureBucket.getBillId()));

                // Fully qualified because this model class shares its simple name with the Bill2
                // type of currentBill. Its fields are filled before the thread starts, so the
                // dialog below uses this snapshot and does not wait for the delete.
                com.im.data.model.billing.Bill2 billData = new com.im.data.model.billing.Bill2();
                billData.setBillDate(DateTimeUtils.formatCalendar(currentBill.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMATTER));
                billData.setOrderedById(currentBill.getClinicianId());
                billData.setBillId(mProcedureBucket.getBillId());
                billData.setApcVisitType(apcVisitType);

                // Each cascade delete runs on its own background thread and is not joined, so it
                // may still be running when this method returns.
                Thread thread = new Thread(new Runnable() {
                    @Override
                    public void run() {
                        BillDao2.deleteBillCascade(billUri, mProcedureBucket.getBillId(), encounterId, patientVisitId, false, contentResolver, "bill");
                    }
                });
                thread.start();

                BillDialog.showBillDialog(patientVisitId, mProcedureBucket.getBillId(), billData);
            }
        }
        if (result.isSaved()) {
            // The cast requires the context given to saveBill to be an Activity.
            saveNewDocuments((Activity)context);
        }


        return result;
    }

    /**
     * Each non-empty list goes to a fresh DocumentSaver; both lists must be non-null because their
     * sizes are read.
     */
    private void saveNewDocuments(Activity activity) {
        if (mNewUnsavedClinicalNotes.size() > 0) {
            new DocumentSaver(activity).saveDocuments(mNewUnsavedClinicalNotes);
        }
        if (mNewUnsavedPatientDocuments.size() > 0) {
            new DocumentSaver(activity).saveDocuments(mNewUnsavedPatientDocuments);
        }
    }

    /**
     * Builds one ContentValues for the bill table, then inserts it when isInserting is true or
     * updates the row matching bid otherwise.
     */
    private void saveBillRow(String
                                     bid, boolean isInserting, int i) {
        // local variables to hold our mutable form data
        ContentValues values = new ContentValues();
        values.put("BID", bid);
        values.put("BDATE", DateTimeUtils.formatCalendar(currentBill.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMATTER));
        if (isInserting) {
            Calendar date = Calendar.getInstance();
            // hh is the 1–12 hour field with an aa marker in US locale, so 15:45 is stored as
            // "03:45 PM".
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm aa", Locale.US);
            values.put("BILL_DATE_CREATED", fmt.format(date.getTime()));
            values.put("PERFORMED_BY", resolveBillingUserId(bid));
        } else {
            // On update the created column is rewritten with the service date rather than the
            // original creation time.
            values.put("BILL_DATE_CREATED", DateTimeUtils.formatCalendar(currentBill.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMATTER));
        }
        values.put("ENCOUNTER_ID", encounterId);
        values.put("SERVICE_TYPE_ID", currentBill.getPosId());

        String categoryToSave = currentBill.getCategory();
        // When both category and location are set and a combined alias exists, the alias is saved;
        // otherwise the raw category is kept.
        if (!TextUtils.isEmpty(categoryToSave) && !TextUtils.isEmpty(currentBill.getLocation())) {
            String comboAlias = CptCategory2.getComboAlias(currentBill.getLocation(), currentBill.getCategory());
            categoryToSave = !TextUtils.isEmpty(comboAlias) ? comboAlias : categoryToSave;
        }

        // Writes the APC visit type in three cases: a COPY whose clinician is mid-level, any mode
        // where the clinician is not mid-level but the session user is, or any non-COPY mode. The
        // column is left untouched only for a COPY where neither the clinician nor the session
        // user is mid-level.
        if (UserSession.getUserConfiguration().isUseApcVisitTypes() && !currentBill.getCoVisitType().isEmpty()){
            if (currentMode.equals(EditMode.COPY) && PhysicianLookup.isMidLevelRole(currentBill.getClinicianLicense())) {
                values.put("APC_VISIT_TYPE_ID", apcVisitType);
            } else if (!PhysicianLookup.isMidLevelRole(currentBill.getClinicianLicense()) && PhysicianLookup.isMidLevelRole(UserSession.getUserRole())) {
                values.put("APC_VISIT_TYPE_ID", apcVisitType);
            } else if (!currentMode.equals(EditMode.COPY)) {
                values.put("APC_VISIT_TYPE_ID", apcVisitType);
            }
        }

        values.put("CATEGORY", categoryToSave);
        values.put("SUB_CATEGORY", "");
        values.put("NUMBER_OF_MINUTES_SPENT", currentBill.getProcedures().get(i).getNumberOfMinutesSpent());
        values.put("LOCATION", currentBill.getLocation());
        values.put("SUGGESTED_CPT", "");
        values.put("OTHER", "Procedure");

        // the index may be zero-based, but we want the #Procedures. So, it could be a zero-based size() too.
        if (currentBill.getProcedures().size() <= i) {
            Log.e("BillDetails", "mProcedureBuckets list is out of bounds (index: " + i + " size: " + currentBill.getProcedures().size() + ")");
            return;
        }
        final ProcedureBill procedureBucket = currentBill.getProcedures().get(i);
        final Procedure procedure = procedureBucket.getProcedure();

        // Given how much strange mapping is going on here, it's no wonder we see a
        // difference between the procedureCount variable name and the bill quantity column name.
        int procedureCount = procedure.count;
        // cptCode must be non-null because it is trimmed. LEVEL stores the E&M level when one is
        // set, and the CPT description otherwise.
        String cpt = procedure.cptCode.trim();
        String desc = procedure.cptDescription;
        String level = procedure.EAndMProcedureLevel;
        values.put("quantity", procedureCount);
        values.put("CPT", cpt);
        values.put("HPDC", procedure.hpdc);
        values.put("LEVEL"
                , TextUtils.isEmpty(level) ? desc : level);
        // Procedure details XML is added only when the attribute object exists and reports data.
        if (procedureBucket.getProcedureAttribute() != null && procedureBucket.getProcedureAttribute().hasAttributeData()) {
            values.put("ProcedureDetails"
                    , procedureBucket.getProcedureAttribute().getXml());
        }
        if (isInserting) {
            // The time span detail row is inserted only for new bills, and before the bill row
            // itself.
            saveBillDetail(bid, i);
        }

        values.put("FIRST", patientEditor.getPatient().First);
        values.put("LAST", patientEditor.getPatient().Last);
        values.put("MD", currentBill.getClinicianName());
        values.put("ORDERED_BY_ID", currentBill.getClinicianId());
        values.put("NOTES", currentBill.getProcedures().get(i).getNote());
        values.put("PID", patientEditor.getPatient().PID);
        values.put("PUID", patientEditor.getPatient().patientVisitId);
        values.put("SITE", currentSite.name);

        if (isInserting) {
            values.put("HAS_SENT_TO_BILLING", "N");
        }
        // SUPERVISING_ID is reset to empty first. It is set only when a supervising MD name is
        // present and the clinician is mid-level, so switching to a non-mid-level clinician clears
        // it on update.
        values.put("SUPERVISING_ID", "");
        if (currentBill.getSupervisingMDName() != null && !currentBill.getSupervisingMDName().isEmpty()) {
            if (PhysicianLookup.isMidLevelRole(currentBill.getClinicianLicense())) {
                values.put("SUPERVISING_ID", currentBill.getSupervisingMD().getId());
            }
        }
        // Records the connectivity at save time: 1 when connected, 0 otherwise.
        if (NetworkUtils.isConnected()) {
            values.put("CONNECTIVITY_STATUS", 1);
        } else {
            values.put("CONNECTIVITY_STATUS", 0);
        }

        values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        if (isInserting) {
            // New rows also register the bid with the download manager and refresh the visit's
            // bill count.
            App.getAppContext().getContentResolver().insert(BillDao2.BILL_CONTENT_URI, values);
            DownloadManager.getInstance().addBid(bid);
            IxbeTiaProvider.updateBillCount(patientVisitId);
        } else {
            // The overwrite warning runs on a background thread that is not joined, so it has no
            // fixed order relative to the update below.
            Thread warpThread = new Thread(new Runnable() {
                @Override
                public void run() {
                    BillDao2.warnOverwritePatientVisitId(bid, patientEditor.getPatient().patientVisitId);
                }
            });
            warpThread.start();

            int rowsAffected = App.getAppContext().getContentResolver().update(BillDao2.BILL_CONTENT_URI, values, "BID = ? ", new String[]{bid});
            // The "updated" toast appears only when at least one row matched the bid.
            if (rowsAffected > 0) {
                UiHelper.showToast(App.getAppContext(), App.getAppContext().getString(R.string.dialog_text_bill_updated), Toast.LENGTH_LONG);
            }

            // Ownership change is detected by comparing clinician names. In this update path
            // oldBill and its clinician name must be non-null.
            if (!oldBill.getClinicianName().equals(currentBill.getClinicianName())) {
                IxbeTiaProvider.updateBillOwner(bid, currentBill.getClinicianId());
            }
        }

        String newBillDateString = DateTimeUtils.formatCalendar(currentBill.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMATTER);
        com.im.data.model.billing.Bill2 billData = new com.im.data.model.billing.Bill2();
        billData.setBillDate(newBillDateString);
        billData.setOrderedById(currentBill.getClinicianId());
        billData.setBillId(bid);

        // The bill dialog is shown only for rows that isBillable accepts; every saved row is still
        // queued for upload below.
        if (isBillable(cpt, desc)) {
            BillDialog.showBillDialog(patientEditor.getPatient().patientVisitId, bid, billData);
        }

        UploadManager.getInstance().addBIDToBeUploaded(bid);


        if (currentMode == EditMode.EDIT) {
            String userName = currentBill.getClinicianName();
            // Edits are audited once per bill row, with the clinician's name as the user.
            logEncounterEdit(patientVisitId, bid, encounterId, currentBill.getDateOfService(), userName);
        }

    }


    /**
     * Writes an "Edit Encounter" audit entry whose detail reads "EncounterId: <id>, Clinician:
     * <name>, <timestamp>".
     */
    private static void logEncounterEdit(String patientVisitId, String bid, String encounterId, Calendar date, String clinician) {
        String datetime = formatTimestamp(date);
        AuditLog.logEvent("Edit Encounter", patientVisitId, bid, "EncounterId: " + encounterId + ", Clinician: " + clinician + ", " + datetime);
    }

    /**
     * Returns an empty string for a null date. This formatter uses the default locale, unlike the
     * US-locale one in saveBillRow, so the AM/PM text follows the device.
     */
    private static String formatTimestamp(Calendar date) {
        String str = "";
        if (date != null) {
            SimpleDateFormat fmt = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss aa");
            str = fmt.format(date.getTime());
        }
        return str;
    }

    private String resolveBillingUserId(String bid) {
        String billedByUserId;
        String errorMessage = "";
        if (!TextUtils.isEmpty(currentBill.getUserId())) {
            billedByUserId = currentBill.getUserId();
        }
        // Scribes, admins and medical directors bill under the selected clinician. Anyone else
        // bills under the session user ID, then the cached currentUserID, then the clinician ID.
        // Only the last two fallbacks set a message, which is logged as a "Bill Error".
        if (UserSession.isScribe() || UserSession.isAdmin() || UserSession.isMedicalDirector()) {
            billedByUserId = currentBill.getClinicianId();
        } else if (!TextUtils.isEmpty(UserSession.getUserId())) {
            billedByUserId = UserSession.getUserId();
        } else if (!TextUtils.isEmpty(currentUserID)) {
            errorMessage = "CurrentUser UserID was empty - using cached version";
            billedByUserId = currentUserID;
        } else {
            errorMessage = "CurrentUser UserID and cached version were empty - using orderedById";
            billedByUserId = currentBill.getClinicianId();
        }
        if (!TextUtils.isEmpty(errorMessage)) {
            // The audit entry uses the visit ID from the patient editor, not the patientVisitId
            // field.
            AuditLog.logEvent("Bill Error", getPatientVisitId(), bid, errorMessage);
        }
        return billedByUserId;
    }

    /**
     * True when the description is non-empty and either the CPT starts with "99" or the
     * description contains "patient not seen" in any case. "99213" with any description passes,
     * "12001" with "Patient not seen today" passes, and "99213" with an empty description fails.
     */
    private boolean isBillable(String cpt, String desc) {
        boolean result = false;
        if (!TextUtils.isEmpty(desc)
                && (cpt.startsWith("99") ||
                desc.toLowerCase().contains("Patient Not Seen".toLowerCase()))) {
            result = true;
        }
        return result;
    }


    /**
     * Stamps the bill ID onto the procedure's TimeEntry, changing that model object, before
     * inserting it; procedures without a time span write nothing.
     */
    private void saveBillDetail(String bid, int index) {
        TimeEntry timeEntry = currentBill.getProcedures().get(index).getTimeSpan();
        if (timeEntry != null) {
            timeEntry.billId = bid;
            ContentValues values = BaseModel.toContentValues(TimeEntry.class, timeEntry);
            App.getAppContentResolver().insert(TimeSpanDao.CONTENT_URI, values);
        }
    }

    /**
     * Delete-then-insert for both new and existing bills, so the stored diagnoses always mirror
     * the procedure's list. Diagnoses with rank 0 or below are not stored.
     */
    private void saveRankedCodes(String bid, int index) {

        ContentResolver contentResolver = AppBridge.resolveContent();
        String selection = "BID = ? ";
        contentResolver.delete(BillDiagnosisRecordDao.CONTENT_URI, selection, new String[]{bid});
        if (currentBill.getProcedures().get(index).getDiagnoses() != null) {
            for (DiagnosisCode dcb : currentBill.getProcedures().get(index).getDiagnoses()){
                if (dcb.rank > 0) {
                    EncounterDiagnosis ed = dcb.toEncounterDiagnosisFor(bid, encounterId);
                    ContentValues values = BaseModel.toContentValues(EncounterDiagnosis.class, ed);
                    contentResolver.insert(BillDiagnosisRecordDao.CONTENT_URI, values);
                }
            }
        }
    }

    /**
     * Existing modifiers are deleted only when updating, because a new bill has none yet.
     */
    private void saveCodeModifiers(String bid, boolean isInserting, int i) {
        if (!isInserting) {
            App.getAppContext().getContentResolver().delete(BillModDao.CONTENT_URI, "BID = ? ", new String[]{bid});
        }
        ArrayList<CodeModifier> mods = currentBill.getProcedures().get(i).getModifierList();

        final int modCount = mods.size();
        if (modCount > 0) {

            // One ContentValues is reused across iterations; every key is rewritten each pass, so
            // no value carries over from the previous modifier.
            ContentValues values = new ContentValues();
            for (int cM = 0; cM < modCount; cM++) {
                values.put("BID", bid);
                values.put("CODE", mods.get(cM).code);
                String foundMod = mods.get(cM).mod;
                // A missing modifier is looked up from its code. RANK is the zero-based list
                // position, e.g. the first modifier gets 0.
                if (foundMod == null || foundMod.equals("")) {
                    foundMod = CptModDao.getModForCode(mods.get(cM).code);
                }
                values.put("MOD", foundMod);
                values.put("RANK", cM);
                App.getAppContext().getContentResolver().insert(BillModDao.CONTENT_URI, values);
            }
        }
    }

    /**
     * Insert path: each field gets a new RowId GUID and keeps the DataId from the fragment. Update
     * path: the bill's existing FieldIds are read first, then each field is updated in place or
     * inserted with new RowId and DataId GUIDs.
     */
    private void saveAnesthesiaFields(String bid, boolean isInserting, ArrayList<AnesthesiaFragment.FieldValue> fieldValues) {
        int collector = fieldValues.size();
        if (isInserting) {
            for (int i = 0; i < collector; i++) {
                String rowGuid = UUID.randomUUID().toString();

                ContentValues values = new ContentValues();
                values.put("BID", bid);
                values.put("RowId", rowGuid);
                values.put("DataId", fieldValues.get(i).dataId);
                values.put("FieldId", fieldValues.get(i).fieldId);
                values.put("Value", fieldValues.get(i).value);

                patientEditor.getContentResolver().insert(BillAnesthesiaFieldDao.CONTENT_URI, values);
            }
        } else {
            ArrayList<String> existingFieldIds = new ArrayList<>();
            String where = "BID = ? ";
            Cursor data = App.getAppContext().getContentResolver().query(BillAnesthesiaFieldDao.CONTENT_URI, null, where, new String[]{bid}, null);
            if (data != null) {
                if (data.moveToFirst()) {
                    do {
                        // getColumnIndexOrThrow throws if the query result has no FieldId column.
                        String fieldId = data.getString(data.getColumnIndexOrThrow("FieldId"));
                        existingFieldIds.add(fieldId);
                    } while (data.moveToNext());
                }
                data.close();
            }

            for (int i = 0; i < collector; i++) {
                ContentValues values = new ContentValues();
                String fieldId = fieldValues.get(i).fieldId;
                values.put("BID", bid);
                values.put("FieldId", fieldId);
                values.put("Value", fieldValues.get(i).value);

                if (existingFieldIds.contains(fieldId)) {
                    String selection = "BID = ? AND FieldId = ? ";
                    int updateResult = App.getAppContext().getContentResolver().update(BillAnesthesiaFieldDao.CONTENT_URI, values, selection, new String[]{bid, fieldId});
                    // A failed update is only logged; the loop continues with the remaining
                    // fields.
                    if (updateResult <= 0) {
                        LogUtils.error("Bill", "Anesthesia field update failed for BillId " + bid);
                    }
                } else {
                    String rowGuid = UUID.randomUUID().toString();
                    String dataId = UUID.randomUUID().toString();

                    values.put("RowId", rowGuid);
                    values.put("DataId", dataId);
                    App.getAppContext().getContentResolver().insert(BillAnesthesiaFieldDao.CONTENT_URI, values);
                }
            }
        }
    }

    /**
     * Reads the field set by saveBill; a missing fragment counts as complete, so validation does
     * not block.
     */
    private boolean isAnesthesiaIncomplete() {
        if (currentSite != null && currentSite.isAnesthesia) {
            if (anesthesiaFragment != null) {
                return anesthesiaFragment.isAnyRequiredFieldEmpty();
            }
        }
        return false;
    }

    /**
     * Collects up to three independent changes into one visit update. A discharge procedure sets
     * DISCHARGE "Y" with DOD taken from dodDate, or from the service date when dodDate is empty.
     * PosServiceType is set only for a bill newer than the last one on a patient with no FeedID.
     * Nothing is written when none apply.
     */
    private void saveDischargeInfo() {
        ContentValues values;
        ContentResolver contentResolver = App.getAppContext().getContentResolver();
        values = new ContentValues();
        boolean needsUpdate = false;
        String billDateString = DateTimeUtils.formatCalendar(currentBill.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMATTER);
        if (currentBill.hasDCProcedure()) {
            needsUpdate = true;
            values.put("DISCHARGE", "Y");
            if (!TextUtils.isEmpty(dodDate)) {
                values.put("DOD", dodDate);
            } else {
                values.put("DOD", billDateString);
            }
            values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        }
        // Runs after the discharge block, so when both apply the later puts replace the keys and
        // the visit ends with DISCHARGE "N" and an empty DOD.
        if (disableDischarge) {
            needsUpdate = true;
            values.put("DISCHARGE", "N");
            values.put("DOD", "");
            values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        }
        if (currentBill.isNewerThanLastBill() && TextUtils.isEmpty(patientEditor.getPatient().FeedID)) {
            needsUpdate = true;
            values.put("PosServiceType", currentBill.getPosId());
        }
        if (needsUpdate) {
            String selection = "PUID = ? ";
            // Matches the visit by the PUID column against the patientVisitId field, then queues
            // that visit for upload.
            contentResolver.update(PatientDao2.CONTENT_URI, values, selection, new String[]{patientVisitId});
            UploadManager.getInstance().addPatientVisitIdToBeUploaded(patientVisitId);
        }
    }

    /**
     * Reads the ID from the editor's current patient rather than from the patientVisitId field.
     */
    private String getPatientVisitId() {
        return patientEditor.getPatient().patientVisitId;
    }

    /**
     * Deep-copies the first procedure's diagnoses by serialization and sorts the copy by rank. The
     * renumbering in saveEncounterCodes therefore leaves the procedure's own list unchanged.
     * Returns an empty list when there are no procedures or no diagnoses.
     */
    private java.util.ArrayList<com.im.data.model.DiagnosisCode> copyRankedList() {
        java.util.ArrayList<com.im.data.model.DiagnosisCode> copyOfBillDiagCodes = new java.util.ArrayList<>();
        if (currentBill.getProcedures().size() > 0) {
            java.util.ArrayList<com.im.data.model.DiagnosisCode> createBillDiagnosisCodes = currentBill.getProcedures().get(0).getDiagnoses();

            if (createBillDiagnosisCodes != null) {
                copyOfBillDiagCodes = org.apache.commons.lang3.SerializationUtils.clone(createBillDiagnosisCodes);
                com.im.data.model.DiagnosisCode.sortByRank(copyOfBillDiagCodes);
            }
        }
        return copyOfBillDiagCodes;
    }

    /**
     * Runs only for a bill newer than the visit's last bill. It replaces the visit-level diagnosis
     * list, both in the editor and in the provider, with the first procedure's codes.
     */
    private void saveEncounterCodes() {


        if (currentBill.isNewerThanLastBill()) {

            ArrayList<com.im.data.model.DiagnosisCode> codes = copyRankedList();
            if (patientEditor != null) {
                patientEditor.setDiagnoses(codes);
            }

            ContentValues values;
            ContentResolver contentResolver = App.getAppContext().getContentResolver();
            String selection;

            // delete the visit's old diagnosis codes before writing the current ones
            selection = "PUID = ?";
            contentResolver.delete(PatientDiagnosisDao.CONTENT_URI, selection, new String[]{patientVisitId});

            DiagnosisCode diagnosisCode;
            // Sorted ranks such as 2, 5, 9 are stored as 1, 2, 3. Codes with rank 0 are stored
            // here too, unlike saveRankedCodes, which skips them.
            for (int i = 0; i < codes.size(); i++) {
                diagnosisCode = codes.get(i);
                // Force the rank to be in order.
                diagnosisCode.rank = i + 1;
                VisitDiagnosis visitDiagnosis = diagnosisCode.toVisitDiagnosisForVisit(patientVisitId);
                values = BaseModel.toContentValues(VisitDiagnosis.class, visitDiagnosis);
                contentResolver.insert(PatientDiagnosisDao.CONTENT_URI, values);
            }
            // Marks the visit as needing upload and queues it, so the new diagnosis list is
            // synced.
            PatientDao2.updateSyncStatus(patientVisitId, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD.intValue());
            UploadManager.getInstance().addPatientVisitIdToBeUploaded(patientVisitId);
        }
    }


}
