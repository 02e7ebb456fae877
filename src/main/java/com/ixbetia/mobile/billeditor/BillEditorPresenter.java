/*
 * Connects a bill-editing screen to a billing model. The constructor picks one of two model
 * implementations from the configured POS mode, and most public methods pass straight through to
 * that model. Adding or updating procedures, setModifierFlag, setDiagnosisList and
 * updateAttributes then call notifyObservers, so each registered Task gets onProceduresChanged
 * after the model has changed. Other mutators, such as removeEntry, clearProcedures and
 * setModifiers, do not notify. The attestation flow is decided here: showAttestationIfNeeded
 * either asks the view for a prompt or lets the model finish at once, and saveAttestation records
 * the user's answer before finishing.
 */
package com.ixbetia.mobile.billeditor;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.CodeModifier;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterForm;
import com.im.data.model.TimeEntry;
import com.im.data.model.patient.PatientServiceTypeHistory;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.model.provider.Clinician;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.data.remote.soap.objects.AttestationMessage;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill.Bill2;
import com.ixbetia.mobile.bill2.BillModel;
import com.ixbetia.mobile.bill2.LocationCategoryHandler;
import com.ixbetia.mobile.bill2.ProviderType;
import com.ixbetia.mobile.bill2.ServiceTypeSelector;
import com.ixbetia.mobile.physician.PhysicianLookup;
import com.ixbetia.mobile.task.Task;
import com.ixbetia.mobile.ui.SelectionListener;
import com.ixbetia.mobile.ui.SimpleCallback;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;
import com.ixbetia.mobile.ui.fragment.billdetail.AnesthesiaFragment;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BillEditorPresenter {

    /**
     * Used only to resolve the localized "you" string in showProviderAttestation.
     */
    private Context context;
    /**
     * Assigned last in the constructor. Only the attestation methods and refreshView call it.
     */
    private BillEditorView view;

    /**
     * Chosen once in the constructor and never replaced, so every getter and setter here works on
     * the same instance.
     */
    private BillModel model;
    /**
     * Tasks registered through addProcedureObserver. Nothing removes them, and a Task added twice
     * is notified twice.
     */
    private ArrayList<Task> procedureObservers = new ArrayList<>();

    /**
     * Copy of the last response given to saveAttestation, which also hands it to the model.
     */
    private String attestationResponse = null;

    /**
     * UserConfiguration must already be loaded, because isPosMode1 reads it before the model
     * exists. Location-category mode gets LocationCategoryHandler, and every other mode,
     * service-type included, gets ServiceTypeSelector. The model is initialised with the saved
     * instance state and the activity before the view is stored.
     */
    public BillEditorPresenter(Context context, BillEditorView view, String patientVisitId, Bundle savedInstanceState, PatientEditor activity) {
        this.context = context;

        // model
        if (isPosMode1()) {
            this.model = new LocationCategoryHandler();
        } else {
            this.model = new ServiceTypeSelector();
        }
        this.model.init(context, patientVisitId, savedInstanceState, activity);

        this.view = view;
    }

    /**
     * Callbacks the presenter invokes on the screen. The two attestation methods receive text in
     * which the <custom> placeholder has already been replaced.
     */
    public interface BillEditorView {
        void showProviderAttestation(ProviderType providerType, String attestation, String helpText, String userName);
        void showAttestationPrompt(String attestation, String helpText, AnesthesiaFragment anesthesiaFragment, boolean initAttestationInBackground, String anesthesiaAttestion);
        void showPendingDocuments(boolean isEdit, String mode);
    }

    public Calendar getVisitDate() {
        return model.getVisitDate();
    }

    public String getFormattedDate() {
        // Creates a new formatter on each call. It formats the Calendar's instant in the device's
        // default time zone, not in the Calendar's own zone.
        SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
        return sdf.format(model.getVisitDate().getTime());
    }

    public String getIsoDate() {
        // Same conversion as getFormattedDate, but in year-month-day order.
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
        return sdf.format(model.getVisitDate().getTime());
    }

    public Bill2 getEncounterType() {
        return model.getEncounterType();
    }

    public void setVisitDate(Calendar selectedDate) {
        model.setVisitDate(selectedDate);
    }

    public void setVisitDate(Date date) {
        model.setVisitDate(date);
    }

    public void refreshModel() {
        model.refresh();
    }

    public void setQuantity(int quantity) {
        model.setQuantity(quantity);
    }

    public void setDuration(int duration) {
        model.setDuration(duration);
    }

    public void setServiceHistory(ArrayList<PatientServiceTypeHistory> serviceHistoryList) {
        model.setServiceHistory(serviceHistoryList);
    }

    public ArrayList<PatientServiceTypeHistory> getServiceHistory() {
        return model.getServiceHistory();
    }

    public String getProcedureCode() {
        return model.getProcedureCode();
    }

    public String getProcedureDescription() {
        return model.getProcedureDescription();
    }

    public String getProcedureName() {
        return model.getProcedureName();
    }

    public String getProcedureGroup() {
        return model.getProcedureGroup();
    }

    public String getProcedureLabel() {
        return model.getProcedureLabel();
    }

    public int getProcedureTotal() {
        return model.getProcedureTotal();
    }

    public boolean isSelected() {
        return model.isSelected();
    }

    public boolean isLocked() {
        return model.isLocked();
    }

    public boolean isEditable() {
        return model.isEditable();
    }

    public boolean isReadOnly() {
        return model.isReadOnly();
    }

    public boolean isVisible() {
        return model.isVisible();
    }

    public boolean isEnabled() {
        return model.isEnabled();
    }

    public CharSequence[] getOptionLabels() {
        return model.getOptionLabels();
    }

    public CharSequence[] getOptionValues() {
        return model.getOptionValues();
    }

    public String getNotes() {
        return model.getNotes();
    }

    public boolean isConfirmed() {
        return model.isConfirmed();
    }

    public String getSignature() {
        return model.getSignature();
    }

    public Clinician getSite() {
        return model.getSite();
    }

    public void clearSite() {
        model.clearSite();
    }

    public void clearProcedures() {
        model.clearProcedures();
    }

    public void resetSelection() {
        model.resetSelection();
    }

    public void setNotes(String note) {
        // Empty notes are ignored, so this method cannot replace existing notes with an empty
        // string.
        if (!note.isEmpty()) {
            model.setNotes(note);
        }
    }

    public void setRemarks(String remarks) {
        model.setRemarks(remarks);
    }

    public boolean isSubmitted() {
        return model.isSubmitted();
    }

    public CharSequence[] getProvider() {
        return model.getProviderOptions();
    }

    // Attestations/Providers
    public void hasProvider() {
        model.checkProvider();
    }

    public String getBillingProvider() {
        return model.getBillingProvider();
    }

    public boolean isAttestationRequired() {
        return model.isAttestationRequired();
    }

    public Clinician getAttestationText() {
        // Returns the model's attesting Clinician object, not a string.
        return model.getAttestingClinician();
    }

    public CharSequence[] getReasonCodes() {
        return model.getReasonCodes();
    }

    public void updateField(String attributeName, Boolean isEditable, Boolean noEditClear) {
        model.updateField(attributeName, isEditable, noEditClear);
    }

    public void clearField(String attributeName) {
        // Same as updateField with isEditable and noEditClear both false.
        model.updateField(attributeName, false, false);
    }

    public boolean isDiagnosisRequired() {
        return model.isDiagnosisRequired();
    }

    public void checkAttestation(AnesthesiaFragment anesthesiaFragment, boolean bool) {
        // Passes valuesSetFromService as true, so both prompt branches in showAttestationIfNeeded
        // are skipped and this overload always goes straight to model.finishAttestation.
        checkAttestation(anesthesiaFragment, false, bool, true);
    }

    public void checkAttestation(AnesthesiaFragment anesthesiaFragment, boolean initAttestationInBackground, boolean bool, boolean valuesSetFromService) {
        // Passes a null anesthesia attestation through to the model or the prompt.
        showAttestationIfNeeded(anesthesiaFragment, initAttestationInBackground, null, bool, valuesSetFromService);
    }

    public void checkAttestation(AnesthesiaFragment anesthesiaFragment, boolean initAttestationInBackground, String anesthesiaAttestion, boolean bool, boolean valuesSetFromService) {
        showAttestationIfNeeded(anesthesiaFragment, initAttestationInBackground, anesthesiaAttestion, bool, valuesSetFromService);
    }

    public void showAttestationIfNeeded(AnesthesiaFragment anesthesiaFragment, boolean initAttestationInBackground, String anesthesiaAttestation, boolean bool, boolean valuesSetFromService) {
        // Both prompt branches need the shared-encounter prompt enabled and valuesSetFromService
        // false. This one also needs a pending attestation and bool true. Example: prompt enabled,
        // pending true, bool true and service flag false gives a prompt here. With bool false it
        // falls to the next test instead.
        if (UserSession.getUserConfiguration().isSharedEncounterPromptEnabled() && isAttestationPending() && bool && !valuesSetFromService) {
            AttestationMessage attestMsg = model.getAttestationMessage();
            // String.replace substitutes every <custom> occurrence with the model's signature.
            String tmp = attestMsg.Attestation.replace("<custom>", model.getSignature());
            view.showAttestationPrompt(tmp, attestMsg.HelpText, anesthesiaFragment, initAttestationInBackground, anesthesiaAttestation);
        } else if (UserSession.getUserConfiguration().isSharedEncounterPromptEnabled() && PhysicianLookup.requiresAttestation(UserSession.getUserType()) && !valuesSetFromService){
            AttestationMessage attestMsg = model.getAttestationMessage();
            String tmp = attestMsg.Attestation.replace("<custom>", model.getSignature());
            view.showAttestationPrompt(tmp, attestMsg.HelpText, anesthesiaFragment, initAttestationInBackground, anesthesiaAttestation);
        } else {
            // No prompt is needed, so the model completes attestation immediately with the given
            // arguments.
            model.finishAttestation(anesthesiaFragment, initAttestationInBackground, anesthesiaAttestation);
        }
    }

    public void setAttribute(ProcedureAttribute attribute, int ruleId) {
        model.setAttribute(attribute, ruleId);
    }

    public ArrayList<ProcedureBill> getDiagnoses() {
        return model.getDiagnoses();
    }

    public void setField(String attributeName, String typedValue) {
        model.setField(attributeName, typedValue);
    }

    public void setFields(String[] attributeNames, String[] typedValues) {
        model.setFields(attributeNames, typedValues);
    }

    public boolean isAnesthesiaRequired() {
        return model.isAnesthesiaRequired();
    }

    public ArrayList<DiagnosisCode> getModifiers() {
        return model.getModifiers();
    }

    public boolean isTimeRequired() {
        return model.isTimeRequired();
    }

    public void reloadProcedures() {
        model.reloadProcedures();
    }

    public void setFlagWithText(boolean submitted, String message) {
        model.setFlagWithText(submitted, message);
    }

    public boolean isPrimaryProcedure() {
        return model.isPrimaryProcedure();
    }

    public String getPrimaryCode() {
        return model.getPrimaryCode();
    }

    public ArrayList<String> getAllCodes() {
        return model.getAllCodes();
    }

    public void setEnabled(boolean isEnabled) {
        model.setEnabled(isEnabled);
    }

    public boolean isCoverageRequired() {
        return model.isCoverageRequired();
    }

    public boolean isCovered() {
        return model.isCovered();
    }

    public boolean isPosted() {
        return model.isPosted();
    }

    public void setModifiers(ArrayList<DiagnosisCode> modifiers) {
        model.setModifiers(modifiers);
    }

    public void updateProcedure(int position, String code) {
        // The model is updated first, so observers read the new procedure state in
        // onProceduresChanged.
        model.updateProcedure(position, code);
        notifyObservers();
    }

    public void removeEntry(int position) {
        // Unlike the add and update methods, this does not notify observers.
        model.removeEntry(position);
    }

    public void addProcedure(String code, String name, String mod, ProcedureAttribute attr, int rowsCount) {
        model.addProcedure(code, name, mod, attr, rowsCount);
        notifyObservers();
    }

    public void addProcedure(int seqNo, String code, String desc, String label, String group, int qty, ArrayList<CodeModifier> modifiers, String requiredDiag, String requiredProvider, TimeEntry timeEntry, ProcedureAttribute attribute, int rule) {
        model.addProcedure(seqNo, code, desc, label, group, qty, modifiers, requiredDiag, requiredProvider, timeEntry, attribute, rule);
        notifyObservers();
    }

    public void updateProcedure(String code, ProcedureAttribute attribute, Activity parent, int rowsCount) {
        model.updateProcedure(code, attribute, parent, rowsCount);
        notifyObservers();
    }

    public void updateProcedure(String code, String mod, ProcedureAttribute attribute, Activity parent, int rowsCount) {
        model.updateProcedure(code, mod, attribute, parent, rowsCount);
        notifyObservers();
    }

    public void addProcedureObserver(Task task) {
        // Observers are held for the presenter's lifetime. Registration order is the order in
        // which they are called.
        procedureObservers.add(task);
    }

    public void setModifierFlag(boolean validated, int rowsCount) {
        model.setModifierFlag(validated, rowsCount);
        notifyObservers();
    }

    public void notifyObservers() {
        // Iterates the live list, so an observer must not register another observer from inside
        // onProceduresChanged. Doing so would throw ConcurrentModificationException.
        for(Task task : procedureObservers) {
            task.onProceduresChanged();
        }
    }

    public void setEncounterForm(EncounterForm encounterForm) {
        model.setEncounterForm(encounterForm);
    }

    public EncounterForm getEncounterForm() {
        return model.getEncounterForm();
    }

    public boolean isCompleteAllowed() {
        return model.isCompleteAllowed();
    }

    public boolean isDraft() {
        return model.isDraft();
    }

    public boolean isBillDiagnosisLinkingRequired2() {
        // Reads the global UserConfiguration rather than the model.
        return UserConfiguration.get().isBillDiagnosisLinkingRequired();
    }

    public void setDiagnosisList(ArrayList<DiagnosisCode> linkedDiagnosis) {
        model.setDiagnosisList(linkedDiagnosis);
        notifyObservers();
    }

    public void addDiagnosis(DiagnosisCode diagnosis) {
        model.addDiagnosis(diagnosis);
    }

    public boolean isRequiredFieldsFilled() {
        return model.isRequiredFieldsFilled();
    }

    public boolean canUserBill() {
        // True when any one of these holds: the user type is "USER" (case-insensitive), the
        // configuration allows billing for others and the session has that access, or the session
        // has billing or admin access. No model state is consulted.
        return UserSession.getUserType().equalsIgnoreCase("USER") || (UserSession.getUserConfiguration().CanBillForOthers && UserSession.hasOthersBillingAccess()) || UserSession.hasBillingAccess() || UserSession.hasAdminAccess();
    }

    public boolean isAuthorized() {
        return model.isAuthorized();
    }

    public boolean isCertified() { return model.isCertified(); }

    public ArrayList<PatientDocument> getDocuments() {
        return model.getDocuments();
    }

    public ArrayList<PatientDocument> getPendingDocuments() {
        return model.getPendingDocuments();
    }

    public void addDocument(PatientDocument document) {
        // Appends to the list returned by getAddedDocuments, so that getter must return a
        // non-null, mutable list.
        model.getAddedDocuments().add(document);
    }

    public void setCallback(SimpleCallback callback) {
        model.setCallback(callback);
    }

    public boolean isPosMode2() {
        // Compares the configured PosMode with the service-type constant. Both mode checks can be
        // false at once, and the constructor consults only isPosMode1.
        return UserConfiguration.get().PosMode == IntentConstants.POS_MODE_SERVICE_TYPE;
    }

    public boolean isPosMode1() {
        return UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY;
    }

    public void setSearchText(String searchText) {
        model.setSearchText(searchText);
    }

    public void setFilter(String filter) {
        model.setFilter(filter);
    }

    public void refreshView() {
        // Edit flag and mode are read from the model at call time and passed to the view
        // unchanged.
        boolean isEdit = model.isEditMode();
        String mode = model.getMode();
        view.showPendingDocuments(isEdit, mode);
    }

    public void setSelectionListener(SelectionListener listener) {
        model.setSelectionListener(listener);
    }

    public boolean isAnesthesiaEnabled() {
        return model.isAnesthesiaEnabled();
    }

    public boolean isPatientRequired() {
        return model.isPatientRequired();
    }

    public boolean isSharedEncounter() {
        return model.isSharedEncounter();
    }

    public boolean isTimeLocked() {
        return model.isTimeLocked();
    }

    public void setAttributes(ArrayList<ProcedureAttribute> customValues) {
        model.setAttributes(customValues);
    }

    public void updateAttributes(ArrayList<ProcedureAttribute> customValues) {
        model.updateAttributes(customValues);
        notifyObservers();
    }

    public boolean isSupervised() { return model.isSupervised(); }

    public boolean isAttestationPending() { return model.isAttestationPending(); }

    public boolean isPhysicianRequired() { return model.isPhysicianRequired(); }

    public boolean hasCode(String procedureCode) {
        return model.hasCode(procedureCode);
    }

    public void showProviderAttestation(ProviderType providerType, String name) {
        AttestationMessage attestMsg = model.getAttestationMessage();
        String tmp;

        // The placeholder becomes the localized "you" when the provider is SupervisingMD or the
        // logged-in user id equals the model's billing provider. Otherwise it becomes the given
        // name. Either way, the view still receives the original name as its last argument.
        if (providerType == ProviderType.SupervisingMD || UserSession.getUserId().equals(model.getBillingProvider())) {
            tmp = attestMsg.Attestation.replace("<custom>", context.getString(R.string.you));
        } else {
            tmp = attestMsg.Attestation.replace("<custom>", name);
        }
        view.showProviderAttestation(providerType, tmp, attestMsg.HelpText, name);
    }

    public void setAttributeValue(String attributeName, String attributeValue) {
        model.setAttributeValue(attributeName, attributeValue);
    }

    public void saveAttestation(String attestationResponse, AnesthesiaFragment anesthesiaFragment, boolean initAttestationInBackground, String anesthesiaAttestion, String staff) {
        // The response goes to the model before finishAttestation runs.
        model.setAttestationResponse(attestationResponse);
        this.attestationResponse = attestationResponse;

        // A null staff value leaves the model's staff untouched.
        if (staff != null) {
            model.setStaff(staff);
        }
        model.finishAttestation(anesthesiaFragment, initAttestationInBackground, anesthesiaAttestion);
    }

    public String getAttestationMessage() {
        // Returns the model's summary string, not the AttestationMessage object used by the prompt
        // methods.
        return model.getAttestationSummary();
    }
}
