/*
 * Holds one visit's Patient and hosts a single tab fragment chosen from the suffix of the starting
 * action. onCreate loads the visit by id, or makes a new patient with a random UUID visit id;
 * after a recreation it restores a new patient and the edited flag, and on a fresh start only it
 * adds the tab. Tabs read and change the shared Patient through the getters, setPatientInfo and
 * setEdited. saveChanges and saveNewPatient validate, build fullName and rewrite the diagnoses,
 * then call finishEditing, which updates the row, flags it for upload, starts the sync service and
 * finishes. Back presses are gated by mEdited and mPendingSave.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.PatientDiagnosisDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.Insurance;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.PatientTeam;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.remote.soap.UploadManager;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;
import java.util.UUID;

/**
 * The patient editor: one patient visit, shown in the tab that the starting action names
 * (com.ixbetia.mobile.PatientEditor.EDIT / .CREATE: patient details, .CARETEAM: care team,
 * .CROSSCOVER: cross-cover details, .Bill: a bill, .Bills: the visit's bills). The tabs read
 * and change the patient through this activity; saving writes the visit and queues it for upload.
 */
public class PatientEditor extends BaseActivity {

    private static final String KEY_EDITED = "PatientEditor.edited";
    private static final String KEY_NEW_PATIENT = "PatientEditor.newPatient";

    private Patient mPatient;
    private ArrayList<Insurance> mOrders = new ArrayList<>();
    private ArrayList<Bill> mPatientBills = new ArrayList<>();
    private ArrayList<Bill> mBillHistory = new ArrayList<>();
    private boolean mEditMode;
    private boolean mEdited;
    /**
     * Set by a first back press while there are edits; cleared when the edits are reset, so the
     * next back press warns again.
     */
    private boolean mPendingSave;
    /**
     * This flag and mDischargeDateChanged are set by tabs, read only by isSaveRequired and reset
     * by finishEditing.
     */
    private boolean mDispositionChanged;
    private boolean mDischargeDateChanged;
    private String mActiveFragment;
    private boolean mRecovered;
    /**
     * Makes onStart fill the tab only once per activity instance; a recreated activity starts with
     * it false again.
     */
    private boolean mTabFilled;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // A null action becomes "", so no suffix matches and the details tab opens.
        String action = getIntent().getAction() != null ? getIntent().getAction() : "";
        String visitId = getIntent().getStringExtra("EXTRA_PATIENT_VISIT_ID");
        // Example: action ".EDIT" with id "v1" gives edit mode, while ".CREATE" with the same id,
        // or any action with an empty id, does not.
        mEditMode = !action.endsWith(".CREATE") && !TextUtils.isEmpty(visitId);
        mPatient = mEditMode ? PatientDao2.getPatientByVisitId(visitId) : null;
        // An id with no stored visit also falls back to a new patient, so edit mode is never on
        // without a loaded Patient.
        if (mPatient == null) {
            mEditMode = false;
            mPatient = new Patient();
            mPatient.patientVisitId = UUID.randomUUID().toString();
        }
        // Only a new patient is saved (see onSaveInstanceState), so it replaces the fresh one, and
        // the UUID just generated is dropped in favour of the saved visit id.
        if (savedInstanceState != null && savedInstanceState.containsKey(KEY_NEW_PATIENT)) {
            mPatient = (Patient) savedInstanceState.getSerializable(KEY_NEW_PATIENT); // a new patient as entered, kept through a turn
        }
        if (mEditMode) {
            // Diagnoses are read from storage only in edit mode; a new patient keeps the list its
            // Patient object already holds.
            mPatient.DXs = PatientDiagnosisDao.findPatientDiagnoses(visitId);
        }
        super.onCreate(savedInstanceState); // after the patient: a turn's restored tab reads it here
        setContentView(R.layout.activity_patient_editor);
        mRecovered = savedInstanceState != null;
        if (savedInstanceState != null) {
            // The fragment manager restores the tab after a recreation, so returning here keeps a
            // second tab from being added.
            mEdited = savedInstanceState.getBoolean(KEY_EDITED);
            return;
        }

        Fragment fragment;
        String tag;
        // The checks match on the action's suffix; EDIT, CREATE and any other action all fall to
        // the details tab.
        if (action.endsWith(".CROSSCOVER")) {
            fragment = new CrossCoverDetailFragment();
            tag = CrossCoverDetailFragment.TAG;
        } else if (action.endsWith(".CARETEAM")) {
            fragment = new CareTeamFragment();
            tag = CareTeamFragment.TAG;
        } else if (action.endsWith(".Bills")) {
            fragment = new PatientBillsFragment();
            tag = PatientBillsFragment.TAG;
        } else if (action.endsWith(".Bill")) {
            // The POS modes get the POS fragment under the literal tag that onActivityResult looks
            // up.
            if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY || UserConfiguration.get().PosMode == IntentConstants.POS_MODE_SERVICE_TYPE) {
                fragment = new PosBillDetailsFragment();
                tag = "PosBillDetailsFragment";
            } else {
                fragment = new BillDetailsFragment();
                tag = "BillDetailsFragment";
            }
        } else {
            fragment = new PatientDetailFragment();
            tag = PatientDetailFragment.TAG;
        }
        // The extras are copied, and the visit id is overwritten with mPatient's, so a create tab
        // receives the generated UUID rather than the intent's id.
        Bundle args = getIntent().getExtras() != null ? new Bundle(getIntent().getExtras()) : new Bundle();
        args.putString("EXTRA_PATIENT_VISIT_ID", mPatient.patientVisitId);
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(R.id.patient_editor_container, fragment, tag).commit();
    }

    /** ProcedureAdapter starts the procedure details (804) from this activity: the bill fragment that lists the procedures takes the result. */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The result is forwarded only when the POS bill fragment is present; with any other tab
        // nothing is passed on here.
        Fragment bill = getSupportFragmentManager().findFragmentByTag("PosBillDetailsFragment");
        if (requestCode == IntentConstants.REQUEST_CODE_PROCEDURE_DETAILS && bill != null) {
            bill.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // The tab is shown as it is added: once it has started, it is filled as a tab that is
        // shown again (onHiddenChanged) is.
        Fragment tab = getSupportFragmentManager().findFragmentById(R.id.patient_editor_container);
        // The tab is filled only if it is an IMPatientEditorFragment that already has a view.
        if (!mTabFilled && tab instanceof IMPatientEditorFragment && tab.getView() != null) {
            mTabFilled = true;
            ((IMPatientEditorFragment) tab).setRefreshing(false);
            ((IMPatientEditorFragment) tab).refreshUi();
            ((IMPatientEditorFragment) tab).setRefreshing(true);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean(KEY_EDITED, mEdited);
        // An edit-mode patient is not saved here, because onCreate reloads it from PatientDao2 by
        // the intent's visit id.
        if (!mEditMode) {
            outState.putSerializable(KEY_NEW_PATIENT, mPatient);
        }
    }

    @Override
    protected String getScreenTitle() {
        return "Patient Editor";
    }

    @Override
    public void onBackPressed() {
        // Example: with edits, the first back press sets mPendingSave, shows the toast and stays;
        // the second press skips this block and leaves. setEdited(false) re-arms the warning.
        if (mEdited && !mPendingSave) {
            // A first back with unsaved changes warns; the second one leaves.
            mPendingSave = true;
            UiHelper.showToastRes(this, R.string.dialog_text_unsaved_changes, Toast.LENGTH_LONG);
            return;
        }
        super.onBackPressed();
    }

    // ---- state -----------------------------------------------------------------------------

    public boolean isEditMode() { return mEditMode; }

    /** True when the editor was recreated from saved state. */
    public boolean isRecovered() { return mRecovered; }

    public boolean hasChanges() { return mEdited; }

    public boolean isPendingSave() { return mPendingSave; }

    /**
     * True while either tab-reported flag is set, whatever mEdited is.
     */
    public boolean isSaveRequired() { return mDischargeDateChanged || mDispositionChanged; }

    public void markEdited(boolean edited, int field) {
        // markEdited changes only the flags; setEdited below also updates the Save button.
        mEdited = edited;
        if (!edited) {
            mPendingSave = false;
        }
    }

    public void setEdited(boolean edited, int field) {
        markEdited(edited, field);
        updateSaveButton(edited);
    }

    public void setDispositionChanged(boolean changed) { mDispositionChanged = changed; }

    public void setDischargeDateChanged(boolean changed) { mDischargeDateChanged = changed; }

    public void trackFragment(String tag) { mActiveFragment = tag; }

    public void setActiveFragment(String tag) { mActiveFragment = tag; }

    public void updateSaveButton() {
        updateSaveButton(mEdited);
    }

    public void updateSaveButton(boolean enabled) {
        // Not every layout has btnSave, so a missing button is skipped.
        View save = findViewById(R.id.btnSave);
        if (save != null) {
            save.setEnabled(enabled);
        }
    }

    // ---- data ------------------------------------------------------------------------------

    public Patient getPatient() { return mPatient; }

    public Patient getPatientInfo() { return mPatient; }

    /**
     * The whole object is swapped, so a tab still holding the old Patient reference keeps reading
     * the old one.
     */
    public void setPatientInfo(Patient patient) { mPatient = patient; }

    public ArrayList<DiagnosisCode> getDiagnoses() { return mPatient.DXs; }

    public void setDiagnoses(ArrayList<DiagnosisCode> diagnoses) { mPatient.DXs = diagnoses; }

    public ArrayList<Insurance> getOrders() { return mOrders; }

    public ArrayList<Bill> getPatientBills() { return mPatientBills; }

    public ArrayList<Bill> getBillHistory() { return mBillHistory; }

    public PatientSettings getSite() { return mPatient.getSite(); }

    /** The site settings (HCC flag among them) of the patient's site. */
    public PatientSettings getPatientHcc() { return findHccForSite(mPatient.SiteId); }

    public ArrayList<PatientSettings> getPatientHccs() {
        ArrayList<PatientSettings> sites = new ArrayList<>();
        // The result holds zero or one site: the patient's own site, if found.
        PatientSettings site = getPatientHcc();
        if (site != null) {
            sites.add(site);
        }
        return sites;
    }

    public PatientSettings findHccForSite(String siteId) {
        // A null or empty site id returns null without a query.
        return TextUtils.isEmpty(siteId) ? null : SiteDao.findBySid(siteId);
    }

    public PatientSettings findHccByCode(String hccCode) {
        return SiteDao.findByName(hccCode);
    }

    public String getFacilityName(String siteId) {
        PatientSettings site = findHccForSite(siteId);
        // "" when no site matches the id.
        return site != null ? site.name : "";
    }

    /** The teams of the patient's site. */
    public ArrayList<PatientTeam> getPatientProblems() { return getProblemsByCode(mPatient.SiteId); }

    public ArrayList<PatientTeam> getProblemsByCode(String siteId) {
        ArrayList<PatientTeam> teams = new ArrayList<>();
        // A null cursor gives an empty list; otherwise every row becomes a team and the cursor is
        // closed.
        android.database.Cursor cursor = com.im.data.local.dao.TeamDao.queryTeamsBySid(getContentResolver(), siteId);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                PatientTeam team = new PatientTeam();
                team.tid = cursor.getString(cursor.getColumnIndexOrThrow(com.im.data.local.dao.TeamDao.TID));
                team.sid = cursor.getString(cursor.getColumnIndexOrThrow(com.im.data.local.dao.TeamDao.SID));
                team.name = cursor.getString(cursor.getColumnIndexOrThrow(com.im.data.local.dao.TeamDao.NAME));
                teams.add(team);
            }
            cursor.close();
        }
        return teams;
    }

    public PatientTeam findProblem(String teamId) {
        // The teams are queried again on each call, then searched linearly by tid.
        for (PatientTeam team : getPatientProblems()) {
            if (TextUtils.equals(team.tid, teamId)) {
                return team;
            }
        }
        return null;
    }

    // ---- validation and saving -------------------------------------------------------------

    /** A patient needs a first and last name and a site. */
    public boolean areFieldsValid() {
        // TextUtils.isEmpty treats null and "" alike, so either one fails validation.
        return !TextUtils.isEmpty(mPatient.First) && !TextUtils.isEmpty(mPatient.Last)
                && !TextUtils.isEmpty(mPatient.SiteId);
    }

    public boolean isValid() { return areFieldsValid(); }

    public void showValidationErrors() {
        UiHelper.showToastRes(this, R.string.dialog_text_required_fields, Toast.LENGTH_LONG);
    }

    public void saveChanges() {
        if (!isValid()) {
            showValidationErrors();
            return;
        }
        // Example: First "Ann" and Last "Lee" give "Lee, Ann".
        mPatient.fullName = mPatient.Last + ", " + mPatient.First;
        saveDiagnoses();
        finishEditing(true);
    }

    public void saveNewPatient() {
        if (!isValid()) {
            showValidationErrors();
            return;
        }
        mPatient.fullName = mPatient.Last + ", " + mPatient.First;
        // The id is cleared before insertRow, so the new row does not reuse an id carried on the
        // object.
        mPatient.id = null;
        DbTable.insertRow(PatientDao2.CONTENT_URI, mPatient);
        saveDiagnoses();
        // After the insert the editor counts as edit mode, and finishEditing updates that same row
        // by its visit id.
        mEditMode = true;
        finishEditing(true);
    }

    /** Writes the visit's diagnoses in their order (rank 1, 2, ...). */
    private void saveDiagnoses() {
        // Every stored diagnosis for the visit is deleted and the list re-inserted; an empty list
        // leaves none.
        getContentResolver().delete(PatientDiagnosisDao.CONTENT_URI, PatientDiagnosisDao.PATIENT_VISIT_ID + " = ?",
                new String[]{mPatient.patientVisitId});
        for (int i = 0; i < mPatient.DXs.size(); i++) {
            // Example: three diagnoses get ranks 1, 2 and 3; after one is removed, saving
            // renumbers the rest to 1 and 2.
            mPatient.DXs.get(i).rank = i + 1;
            getContentResolver().insert(PatientDiagnosisDao.CONTENT_URI, BaseModel.toContentValues(VisitDiagnosis.class,
                    mPatient.DXs.get(i).toVisitDiagnosisForVisit(mPatient.patientVisitId)));
        }
    }

    /** Writes the visit (as every tab changed it), queues it for upload and leaves the editor. */
    public void finishEditing(boolean saved) {
        if (saved) {
            // The row is matched by visit id, and every field of mPatient is written over it.
            getContentResolver().update(PatientDao2.CONTENT_URI, BaseModel.toContentValues(Patient.class, mPatient),
                    PatientDao2.PATIENT_VISIT_ID + " = ?", new String[]{mPatient.patientVisitId});
            // The visit is marked as needing upload and queued before the sync service starts, so
            // that run can find it.
            PatientDao2.updateSyncStatus(mPatient.patientVisitId, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
            UploadManager.getInstance().addPatientVisitIdToBeUploaded(mPatient.patientVisitId);
            App.startServiceAction("com.ixbetia.mobile.sync");
            UiHelper.showToastRes(this, R.string.dialog_text_patient_updated, Toast.LENGTH_LONG);
            // The caller receives the visit id with RESULT_OK.
            setResult(RESULT_OK, new Intent().putExtra("EXTRA_PATIENT_VISIT_ID", mPatient.patientVisitId));
        }
        // The flags are cleared on both paths, including finishEditing(false), which leaves
        // without writing anything.
        mEdited = false;
        mPendingSave = false;
        mDispositionChanged = false;
        mDischargeDateChanged = false;
        finish();
    }
}
