/*
 * Abstract base for the patient editor's tab fragments; it hands data access and saving to the
 * hosting PatientEditor activity. It launches the ICD diagnosis search, applies the returned codes
 * to the editor's diagnosis list through DiagnosisListUtils, then stores them, marks the visit
 * edited and refreshes the form. It also shows the disposition type and facility fields, fills
 * combo-box suggestions from the provider, and wires the shared Save and Cancel buttons. rootView
 * is set in onViewCreated, so the view helpers work only after that.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.Insurance;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.PatientTeam;
import com.im.data.remote.json.request.DiagnosisSearchRequest;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.diagnosis.DiagnosisListUtils;
import com.ixbetia.mobile.ui.activity.diagnosis.IcdDiagnosisListSearchActivity;
import com.ixbetia.mobile.ui.activity.diagnosis.IcdDiagnosisSearchActivity;
import com.ixbetia.mobile.ui.activity.superclass.IMFormFragment;
import com.ixbetia.mobile.ui.view.ComboBox;

import java.util.ArrayList;

import org.apache.commons.lang3.mutable.MutableBoolean;

public abstract class IMPatientEditorFragment extends IMFormFragment implements View.OnClickListener {
    ImageButton mClearDispoFacilityBtn;
    ImageButton mClearDispoTypeBtn;
    TextView mSearchableDispositionFacility;
    TextView mSearchableDispositionType;
    TextView mSelectFacility;
    private TextView mTabTitle;
    private View rootView;
    final int MAX_LENGTH_FOR_COMBO_BOX = 50;
    /**
     * if the function of the button was to modify a specific diagnosis, this member will be set to it
     * before opening the search menu. The value gets reset to null once a diagnosis has been applied.
     */
    private DiagnosisCode mFocusedDiagnosis;

    /**
     * Returns true if all required fields have been validated
     */
    protected boolean isValid() {
        // Validation lives in the activity, so every tab reports the same result.
        PatientEditor activity = getPatientEditor();
        return activity.areFieldsValid();
    }

    /**
     * Opens the ICD10 Search. Normal and Superbill have differently activity
     * instances. Normal uses IcdDiagnosisSearchActivity.class Superbill uses IcdDiagnosisListSearchActivity.class
     */
    void openDiagnosisSearch() {

        // The superbill flag chooses both the search activity and the request code, so the result
        // reaches the matching branch of onActivityResult.
        boolean isSuperbillEnabled = UserConfiguration.get().IsSuperbillEnabled;

        // HCC is reported as enabled only when the editor has settings for the patient's site;
        // with none, the extra is false.
        PatientSettings selectedPatientHcc = findHccForSite(getPatientInfo().SiteId);
        boolean hccEnabed;

        Intent intent;
        if (isSuperbillEnabled) {
            intent = new Intent(getActivity(), IcdDiagnosisListSearchActivity.class);
        } else {
            intent = new Intent(getActivity(), IcdDiagnosisSearchActivity.class);
        }
        intent.putExtra("patient_full_name", getPatientEditor().getPatientInfo().fullName);

        if (selectedPatientHcc == null) {
            intent.putExtra("EXTRA_IS_HCC_ENABLED", false);
        } else {
            hccEnabed = selectedPatientHcc.isHcc();
            intent.putExtra("EXTRA_IS_HCC_ENABLED", hccEnabed);
        }

        DiagnosisSearchRequest searchRequest = new DiagnosisSearchRequest("", "", getPatientInfo(), 1);

        // if there's a focused diagnosis (if a particular diagnosis was pressed to get the edit pop-up)
        // pass it along to the DiagnosisSearch model.
        intent.putExtra("EXTRA_DIAGNOSIS_SEARCH", searchRequest);
        intent.putExtra("EXTRA_DIAGNOSES_ALL", getDiagnoses());
        intent.putExtra("EXTRA_DX_TYPE", "DIAGNOSIS_TYPE_PATIENT");
        // This may be null when the search adds rather than edits; addOrReplaceDiagnosis clears it
        // after a successful apply.
        intent.putExtra("EXTRA_FOCUSED_DIAGNOSIS", mFocusedDiagnosis);
        intent.putExtra("EXTRA_PATIENT_DIAGNOSIS_SEARCH", true);

        if (isSuperbillEnabled) {
            startActivityForResult(intent, IcdDiagnosisListSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS);
        } else {
            startActivityForResult(intent, IcdDiagnosisSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS);
        }
    }

    void updateDispositionFields() {
        String dispositionType = getPatientInfo().getDispositionTypeName();
        String dispositionFacility = getPatientInfo().DispositionFacilityName;
        // The type is looked up by its id. Its isSearchable flag is read only when a type name is
        // present, because the && test stops first on an empty name.
        PatientDispositionType patientDispositionType = PatientDispositionTypeDao.findById(String.valueOf(getPatientInfo().DispositionTypeId));

        // Each field shows its value and its clear button, or is emptied with the button hidden;
        // an empty facility row is hidden as well.
        if (!TextUtils.isEmpty(dispositionType)) {
            mSearchableDispositionType.setText(dispositionType);
            mClearDispoTypeBtn.setVisibility(View.VISIBLE);
        } else {
            mSearchableDispositionType.setText("");
            mClearDispoTypeBtn.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dispositionFacility)) {
            mSearchableDispositionFacility.setText(dispositionFacility);
            mSearchableDispositionFacility.setVisibility(View.VISIBLE);
            mClearDispoFacilityBtn.setVisibility(View.VISIBLE);
        } else {
            mSearchableDispositionFacility.setText("");
            mClearDispoFacilityBtn.setVisibility(View.GONE);
            mSearchableDispositionFacility.setVisibility(View.GONE);
        }
        // if the disposition and the facility are cleared the layout becomes as default
        if (TextUtils.isEmpty(dispositionType) && TextUtils.isEmpty(dispositionFacility)) {
            mSearchableDispositionType.setText(getResources().getString(R.string.SelectDischargeDisposition));
            mSelectFacility.setVisibility(View.GONE);
        }
        // The select-facility link appears only for a named, searchable type with no facility
        // chosen. For example, a searchable type that already has a facility hides the link.
        if (!TextUtils.isEmpty(dispositionType) && patientDispositionType.isSearchable && TextUtils.isEmpty(dispositionFacility)) {
            mSelectFacility.setVisibility(View.VISIBLE);
        } else {
            mSelectFacility.setVisibility(View.GONE);

        }
    }

    /**
     * provides the auto complete components with a suggested source to help fill already typed values
     *
     * @param suggestions   : list that receives the suggestions
     * @param choiceType    : kind of stored items to suggest
     * @param autoCompleter : the auto complete component that will receive the suggestion
     * @param currentValue  : the most current value to be added to suggestions
     */
    void populateSuggestions(final ArrayList<String> suggestions, final int choiceType, final ComboBox autoCompleter, String currentValue) {

        // Any null argument leaves both the list and the combo box unchanged.
        if ((autoCompleter == null) || currentValue == null || suggestions == null) return;

        String item = "";
        final Cursor cursor = IxbeTiaProvider.getSuggestionCursor(choiceType);
        suggestions.clear();

        // The current value goes first so it leads the list, and cursor rows already present are
        // skipped. Example: current "Smith" with rows "Jones" and "Smith" gives ["Smith",
        // "Jones"].
        if (!currentValue.isEmpty()) {
            suggestions.add(currentValue);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    item = cursor.getString(cursor.getColumnIndexOrThrow("ITEM"));
                    if (!suggestions.contains(item)) {
                        suggestions.add(item);
                    }
                } while (cursor.moveToNext());
            }
            // Whenever the provider returned a cursor, it is closed after reading.
            cursor.close();
        }

        String[] stringarray = new String[suggestions.size()];

        // With no current value and no rows, the combo box keeps the suggestion source it had
        // before.
        if (suggestions.size() > 0) {
            autoCompleter.setSuggestionSource(suggestions.toArray(stringarray));
        }
    }

    void setTabTitle(String myTabTitle) {

        // rootView is assigned in onViewCreated, so a call before that fails on the lookup; the
        // title view is looked up again on every call.
        if (mTabTitle != null) {
            mTabTitle = rootView.findViewById(R.id.patientTitle);
            mTabTitle.setText(myTabTitle);
        } else {
            mTabTitle = rootView.findViewById(R.id.patientTitle);
            mTabTitle.setText(myTabTitle);
        }
    }

    /**
     * Common buttons for Demographics and Administrative Tab
     */
    public void setupButtonListeners() {
        // Both buttons route to onClick below, which calls onCancel or onSave.
        rootView.findViewById(R.id.btnCancel).setOnClickListener(this);
        rootView.findViewById(R.id.btnSave).setOnClickListener(this);
    }

    /**
     * We are looking for diagnoses here.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // There are two groups of request codes. The single-diagnosis search returns one code
        // under EXTRA_ICDTEN_ITEM, and the superbill list search returns the whole list under
        // EXTRA_DIAGNOSES_ALL; a cancelled result returns without changing anything.
        switch (requestCode) {
            case IntentConstants.REQUEST_CODE_EDIT_ICD_DIAGNOSIS_SEARCH: // 790 For use with regular IcdDiagnosisSearch instance
            case IcdDiagnosisSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS:

                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }
                DiagnosisCode dc = (DiagnosisCode) data.getSerializableExtra("EXTRA_ICDTEN_ITEM");
                addOrReplaceDiagnosis(dc);

                break;

            case IcdDiagnosisListSearchActivity.REQUEST_CODE_ADD_DIAGNOSIS: // 3962 For use with responses from IcdListDiagnosisSearch ( SUPERBILL )
            case IcdDiagnosisListSearchActivity.REQUEST_CODE_EDIT_DIAGNOSIS:
                if (resultCode == Activity.RESULT_CANCELED) {
                    return;
                }

                ArrayList<DiagnosisCode> diagnosisCodes = (ArrayList<DiagnosisCode>) data.getSerializableExtra("EXTRA_DIAGNOSES_ALL");

                // A missing list leaves the diagnoses untouched and skips the save.
                if (diagnosisCodes != null) {

                    // One flag is shared across the loop so each code sees whether an earlier code
                    // already found an existing paired code. The last argument is true only when a
                    // single code came back.
                    MutableBoolean foundExistingPairedCode = new MutableBoolean(false);
                    for (DiagnosisCode dcde : diagnosisCodes) {
                        DiagnosisListUtils.applyDiagnosisWithSettings(getContext(), getPatientEditor().getDiagnoses(), null, dcde, getPatientEditor().getPatientHcc(), null, "DIAGNOSIS_TYPE_PATIENT", foundExistingPairedCode, diagnosisCodes.size() == 1);

                    }

                    // The save runs once, after all codes are applied, not once per code.
                    saveSelection();

                }

                break;
        }
    }

    private void addOrReplaceDiagnosis(DiagnosisCode dc) {

        try {
            MutableBoolean foundExistingPairedCode = new MutableBoolean(false);
            // Only a true result from addPatientDiagnosis clears the focused diagnosis and saves;
            // false leaves both as they are.
            if (DiagnosisListUtils.addPatientDiagnosis(getActivity(), getDiagnoses(), // allDiagnoses
                    dc, // icd10obj
                    getPatientHcc(), // patientHcc
                    mFocusedDiagnosis, // focusedDiagnosis
                    foundExistingPairedCode)) {

                if (mFocusedDiagnosis != null) {
                    mFocusedDiagnosis = null;
                }
                saveSelection();
            }
        } catch (Exception ex) {
            // Any exception is logged with the code and description when a diagnosis is present,
            // so a failed apply does not propagate out of onActivityResult.
            ex.printStackTrace();
            String errString;
            if (dc != null) {
                errString = "Exception in addReplaceDiagnoses() - ICD10 Code: " + (TextUtils.isEmpty(dc.icd10Code) ? "(empty) " : dc.icd10Code) + " Description: " + dc.description;
            } else {
                errString = "Exception in addReplaceDiagnoses - diagnosis object is null";
            }

            AppAnalytics.logCrashMessage("IMPatientEditorFragment" + errString);

        }

    }

    /**
     * Cancel and this back path both end in the activity's onBackPressed, so they behave alike.
     */
    void goBack() {
        getPatientEditor().onBackPressed();
    }

    /**
     * Defines the actions for each of the Buttons
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnCancel:
                onCancel();
                break;
            case R.id.btnSave:
                onSave();
                break;
        }
    }

    void onCancel() {
        goBack();
    }

    void onSave() {
        // In edit mode the changes go to the existing patient; otherwise the patient is saved as a
        // new one.
        if (getPatientEditor().isEditMode()) {
            getPatientEditor().saveChanges();
        } else {
            getPatientEditor().saveNewPatient();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        rootView = view;
    }

    /**
     * Each accessor below forwards to the editor returned by getPatientEditor.
     */
    ArrayList<DiagnosisCode> getDiagnoses() {
        return getPatientEditor().getDiagnoses();

    }

    ArrayList<Insurance> getOrders() {
        return getPatientEditor().getOrders();
    }

    ArrayList<PatientSettings> getPatientHccs() {
        return getPatientEditor().getPatientHccs();
    }

    ArrayList<PatientTeam> getPatientProblems() {
        return getPatientEditor().getPatientProblems();
    }

    ArrayList<PatientTeam> getProblemsByCode(String icd10Code){
        return getPatientEditor().getProblemsByCode(icd10Code);
    }

    ArrayList<Bill> getPatientBills() {
        return getPatientEditor().getPatientBills();
    }

    ArrayList<Bill> getBillHistory() {
        return getPatientEditor().getBillHistory();
    }

    Patient getPatientInfo() {
        return getPatientEditor().getPatientInfo();
    }

    PatientEditor getPatientEditor() {

        PatientEditor activity;
        // When the host is not a PatientEditor, or getActivity is null, a newly constructed
        // PatientEditor is returned, so calls reach an instance other than the displayed activity.
        if (getActivity() instanceof PatientEditor) {
            activity = (PatientEditor) getActivity();
            return activity;
        }
        return new PatientEditor();
    }

    PatientSettings getPatientHcc() {
        return getPatientEditor().getPatientHcc();
    }

    PatientSettings findHccByCode(String hccCode) {
        return getPatientEditor().findHccByCode(hccCode);
    }

    PatientSettings findHccForSite(String siteId) {
        return getPatientEditor().findHccForSite(siteId);
    }

    String getFacilityName(String siteId) {
        return getPatientEditor().getFacilityName(siteId);
    }

    PatientTeam findProblem(String probId) {
        return getPatientEditor().findProblem(probId);
    }

    void setPatientInfo(Patient patient) {
        getPatientEditor().setPatientInfo(patient);
    }

    PatientEditor getEditor() {
        return getPatientEditor();
    }

    /** Hands the applied diagnoses on to the editor and shows them. */
    void saveSelection() {
        // The list passed back comes from the editor itself, so edits made through
        // DiagnosisListUtils are assigned back before the visit is marked edited and the save
        // button is enabled.
        getPatientEditor().setDiagnoses(getDiagnoses());
        getPatientEditor().markEdited(true, 0);
        getPatientEditor().updateSaveButton(true);
        refreshFields();
    }

    void refreshDispositionViews() {
        updateDispositionFields();
    }

    /** The discharge date changed (by the picker, or with the disposition): the visit needs a save; shown again. */
    void updateDischargeDate(boolean dispositionChanged) {
        getPatientEditor().setDischargeDateChanged(true);
        refreshFields();
    }

    private void refreshFields() {
        // refreshUi runs between the two setRefreshing calls, so the flag is false during the
        // redraw and true once it finishes.
        setRefreshing(false);
        refreshUi();
        setRefreshing(true);
    }
}
