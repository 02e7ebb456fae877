/*
 * Holds the state of one bill under edit and answers the editor's questions about it. Most getters
 * and flags derive from currentBill and currentSite: procedure accessors treat the procedure at
 * position 0 as primary, lock and posting state follow the bill's sent flag, and attestation needs
 * follow whether a supervising physician name is set. init must run first, since it takes the site
 * from the editor, restores the edit mode, stamps the bill with the session clinician and gives
 * the encounter form a fresh id. Subclasses supply the place-of-service options through
 * getOptionLabels.
 */
package com.ixbetia.mobile.bill2;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;

import com.im.data.UserSession;
import com.im.data.local.dao.AttestationMessageDao;
import com.im.data.local.dao.AttestationResponseDao;
import com.im.data.model.CodeModifier;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterForm;
import com.im.data.model.TimeEntry;
import com.im.data.model.billing.Procedure;
import com.im.data.model.patient.PatientServiceTypeHistory;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.model.provider.Clinician;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.data.remote.soap.objects.AttestationMessage;
import com.im.data.remote.soap.objects.PatientDocument;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.DateTimeUtils;
import com.ixbetia.mobile.bill.Bill2;
import com.ixbetia.mobile.ui.SelectionListener;
import com.ixbetia.mobile.ui.SimpleCallback;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;
import com.ixbetia.mobile.ui.fragment.billdetail.AnesthesiaFragment;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.UUID;

/**
 * The bill being edited, as BillEditorPresenter sees it: the bill (procedures, date, clinician),
 * its site, mode and visit, with its diagnoses, modifiers, attributes, documents, attestation and
 * the editor's flags. The place-of-service part (locations and categories, or service types)
 * comes from the subclasses.
 */
public abstract class BillModel {

    protected Context context;
    protected PatientEditor patientEditor;
    protected String patientVisitId;
    /**
     * Starts as an empty PatientSettings so sid and the site flags can be read before init, or
     * when the editor has no site.
     */
    protected PatientSettings currentSite = new PatientSettings();
    /**
     * Stays CREATE unless init finds a mode name under EXTRA_EDIT_MODE in the saved state.
     */
    protected EditMode currentMode = EditMode.CREATE;
    protected Bill2 currentBill = new Bill2();

    /**
     * init gives this form a random encounter id; finishAttestation stores the attestation answer
     * under that id.
     */
    private EncounterForm encounterForm = new EncounterForm();
    private ArrayList<PatientServiceTypeHistory> serviceHistory = new ArrayList<>();
    private ArrayList<DiagnosisCode> modifiers = new ArrayList<>();
    private ArrayList<ProcedureAttribute> attributes = new ArrayList<>();
    private final ArrayList<PatientDocument> documents = new ArrayList<>();
    /**
     * getAddedDocuments and getPendingDocuments both return this one list, so a change made
     * through either shows in both.
     */
    private final ArrayList<PatientDocument> addedDocuments = new ArrayList<>();
    private String notes = "";
    private String remarks = "";
    private String staff = "";
    private String searchText = "";
    private String filter = "";
    /**
     * Null until setAttestationResponse; null is what makes a supervised bill pending and what
     * keeps finishAttestation from writing.
     */
    private String attestationResponse;
    private String flagText = "";
    /**
     * Minutes last given to setDuration; zero counts as no time entered in isTimeRequired.
     */
    private int duration;
    private boolean enabled = true;
    /**
     * Set by setFlagWithText; isSubmitted is also true once the bill is sent, whatever this holds.
     */
    private boolean submitted;
    private boolean selected;
    /**
     * Last value from setModifierFlag; false blocks isRequiredFieldsFilled and so
     * isCompleteAllowed.
     */
    private boolean modifiersValid = true;
    /**
     * Run at the end of each refresh when set.
     */
    private SimpleCallback callback;
    private SelectionListener selectionListener;

    /**
     * Loads the visit's site and sets up the bill for a new one (or for the mode the saved state
     * names), then lets the subclass set up its place-of-service options.
     */
    public void init(Context context, String patientVisitId, Bundle savedInstanceState, PatientEditor activity) {
        this.context = context;
        this.patientVisitId = patientVisitId;
        this.patientEditor = activity;
        // The editor's site replaces the default only when both the editor and its site are
        // present, so a null editor keeps the empty settings.
        if (activity != null && activity.getSite() != null) {
            currentSite = activity.getSite();
        }
        if (savedInstanceState != null && savedInstanceState.getString("EXTRA_EDIT_MODE") != null) {
            // EditMode.valueOf throws IllegalArgumentException when the saved string is not the
            // exact name of an EditMode constant.
            currentMode = EditMode.valueOf(savedInstanceState.getString("EXTRA_EDIT_MODE"));
        }
        // These run on every init, so a second init sets the session user as clinician again, over
        // any clinician chosen before.
        currentBill.sid = currentSite.sid;
        currentBill.setClinicianId(UserSession.getUserId());
        currentBill.setClinicianName(UserSession.getUserName());
        // Each init stamps a new random id; setEncounterForm called afterwards replaces the form
        // and this id with it.
        encounterForm.setEncounterId(UUID.randomUUID().toString());
    }

    // ---- date and bill ---------------------------------------------------------------------

    public Calendar getVisitDate() { return currentBill.getDateOfService(); }
    public void setVisitDate(Calendar date) { currentBill.setDateOfService(date); }
    public void setVisitDate(Date date) { currentBill.setDateOfService(date); }
    public Bill2 getEncounterType() { return currentBill; }
    public boolean isEditMode() { return currentMode == EditMode.EDIT; }
    public String getMode() { return currentMode.name(); }

    public void refresh() {
        // The procedures are updated before the callback runs, so the callback sees the new state.
        currentBill.updateProcedures();
        if (callback != null) {
            callback.run();
        }
    }

    // ---- procedures ------------------------------------------------------------------------

    private ProcedureBill getPrimary() { return currentBill.getProcedure(0); }

    /**
     * The primary procedure is the one at position 0; each of these accessors returns an empty
     * string when the bill gives null for that position.
     */
    public String getProcedureCode() { return getPrimary() != null ? getPrimary().getProcedure().cptCode : ""; }
    public String getProcedureDescription() { return getPrimary() != null ? getPrimary().getProcedure().cptDescription : ""; }
    public String getProcedureName() { return getPrimary() != null ? getPrimary().getProcedure().EAndMProcedureLevel : ""; }
    public String getProcedureGroup() { return currentBill.getCategory(); }
    /**
     * Joins code and description with " | ": code 100 and description Visit give "100 | Visit";
     * with no primary the result is just " | ".
     */
    public String getProcedureLabel() { return getProcedureCode() + " | " + getProcedureDescription(); }
    public String getPrimaryCode() { return getProcedureCode(); }
    public boolean isPrimaryProcedure() { return getPrimary() != null; }
    public ArrayList<String> getAllCodes() { return currentBill.getProcedureCodes(); }
    /**
     * Compares each procedure's code with equals, so the match is exact and case-sensitive; true
     * on the first hit.
     */
    public boolean hasCode(String code) {
        for (ProcedureBill procedure : currentBill.getProcedures()) {
            if (procedure.getProcedure().cptCode.equals(code)) { return true; }
        }
        return false;
    }

    /**
     * Each procedure counts at least 1, even with a count of 0 or below: counts 0, 3 and 2 give 1
     * + 3 + 2 = 6.
     */
    public int getProcedureTotal() {
        int total = 0;
        for (ProcedureBill procedure : currentBill.getProcedures()) {
            total += Math.max(procedure.getProcedure().count, 1);
        }
        return total;
    }

    /**
     * Only the primary procedure's count changes; with no primary the call does nothing.
     */
    public void setQuantity(int quantity) {
        if (getPrimary() != null) { getPrimary().getProcedure().count = quantity; }
    }

    /**
     * The minutes are kept even with no primary procedure, so isTimeRequired sees them; the
     * primary procedure receives them as text.
     */
    public void setDuration(int minutes) {
        duration = minutes;
        if (getPrimary() != null) { getPrimary().setNumberOfMinutesSpent(String.valueOf(minutes)); }
    }

    /**
     * Builds at most one modifier from mod, none when mod is empty, and adds a quantity-1
     * procedure at position rowsCount, with name as both description and label.
     */
    public void addProcedure(String code, String name, String mod, ProcedureAttribute attribute, int rowsCount) {
        ArrayList<CodeModifier> mods = new ArrayList<>();
        if (!TextUtils.isEmpty(mod)) {
            CodeModifier modifier = new CodeModifier();
            modifier.code = mod;
            mods.add(modifier);
        }
        addProcedure(rowsCount, code, name, name, "", 1, mods, null, null, null, attribute, 0);
    }

    /**
     * Wraps a new Procedure in a ProcedureBill with its own random bill id and the bill's current
     * diagnosis list.
     */
    public void addProcedure(int seqNo, String code, String desc, String label, String group, int qty, ArrayList<CodeModifier> mods,
                             String requiredDiag, String requiredProvider, TimeEntry timeEntry, ProcedureAttribute attribute, int rule) {
        Procedure procedure = new Procedure();
        procedure.cptCode = code;
        procedure.cptDescription = desc;
        procedure.EAndMProcedureLevel = label;
        procedure.count = qty;
        ProcedureBill bucket = new ProcedureBill();
        bucket.setProcedure(procedure);
        bucket.setBillId(UUID.randomUUID().toString());
        bucket.setTimeSpan(timeEntry);
        bucket.setProcedureAttribute(attribute);
        bucket.setDiagnoses(currentBill.getDiagnoses());
        if (mods != null) {
            for (CodeModifier modifier : mods) { bucket.addModifier(modifier); }
        }
        // A seqNo from 0 to the current size is passed as the insert position, any other value as
        // -1: with 3 procedures, seqNo 3 passes 3 and seqNo 4 passes -1.
        currentBill.addProcedure(bucket, seqNo >= 0 && seqNo <= currentBill.getProcedures().size() ? seqNo : -1);
    }

    /**
     * Only the code at that position changes; description, label and modifiers stay, and a null
     * procedure there is skipped.
     */
    public void updateProcedure(int position, String code) {
        ProcedureBill procedure = currentBill.getProcedure(position);
        if (procedure != null) { procedure.getProcedure().cptCode = code; }
    }

    public void updateProcedure(String code, ProcedureAttribute attribute, Activity parent, int rowsCount) {
        updateProcedure(code, null, attribute, parent, rowsCount);
    }

    public void updateProcedure(String code, String mod, ProcedureAttribute attribute, Activity parent, int rowsCount) {
        // Every procedure whose code equals code gets the attribute, and a non-empty mod is added
        // to each of them unless it already carries that modifier.
        for (ProcedureBill procedure : currentBill.getProcedures()) {
            if (procedure.getProcedure().cptCode.equals(code)) {
                procedure.setProcedureAttribute(attribute);
                if (!TextUtils.isEmpty(mod)) {
                    CodeModifier modifier = new CodeModifier();
                    modifier.code = mod;
                    if (!procedure.containsModifier(modifier)) { procedure.addModifier(modifier); }
                }
            }
        }
    }

    public void removeEntry(int position) { currentBill.removeProcedure(position); }
    public void clearProcedures() {
        // Removes from the front until hasProcedures reports none.
        while (currentBill.hasProcedures()) { currentBill.removeProcedure(0); }
    }
    public void reloadProcedures() { currentBill.updateProcedures(); }

    // ---- diagnoses, modifiers, attributes --------------------------------------------------

    public ArrayList<ProcedureBill> getDiagnoses() { return currentBill.getProcedures(); }
    public void setDiagnosisList(ArrayList<DiagnosisCode> linked) { currentBill.setDiagnoses(linked); }
    public void addDiagnosis(DiagnosisCode diagnosis) {
        // Adds the diagnosis only when no equal one is in the list, so repeated calls leave one
        // entry.
        if (!currentBill.getDiagnoses().contains(diagnosis)) { currentBill.getDiagnoses().add(diagnosis); }
    }
    /**
     * A diagnosis is asked for as soon as the bill has any procedure.
     */
    public boolean isDiagnosisRequired() { return currentBill.hasProcedures(); }
    public ArrayList<DiagnosisCode> getModifiers() { return modifiers; }
    public void setModifiers(ArrayList<DiagnosisCode> modifiers) { this.modifiers = modifiers; }
    public void setModifierFlag(boolean validated, int rowsCount) { modifiersValid = validated; }

    public void setAttribute(ProcedureAttribute attribute, int ruleId) {
        // Removing before adding keeps one entry per equal attribute and moves it to the end; a
        // new attribute is simply appended.
        attributes.remove(attribute);
        attributes.add(attribute);
    }
    public void setAttributes(ArrayList<ProcedureAttribute> values) { attributes = values; }
    public void updateAttributes(ArrayList<ProcedureAttribute> values) {
        // Applies setAttribute to each value in turn, so values equal to each other collapse into
        // one entry placed where the last of them falls.
        for (ProcedureAttribute value : values) { setAttribute(value, 0); }
    }

    /** Fields are the bill's location and category and its notes, by name. */
    public void setField(String name, String value) {
        // The constant is the receiver, so a null name matches nothing and is ignored like any
        // other unknown name.
        if ("Location".equalsIgnoreCase(name)) { currentBill.setLocation(value); }
        else if ("Category".equalsIgnoreCase(name)) { currentBill.setCategory(value); }
        else if ("Notes".equalsIgnoreCase(name)) { notes = value; }
    }
    public void setFields(String[] names, String[] values) {
        // Pairs names and values by index and stops at the shorter array: 3 names and 2 values set
        // only the first two fields.
        for (int i = 0; i < names.length && i < values.length; i++) { setField(names[i], values[i]); }
    }
    public void updateField(String name, Boolean isEditable, Boolean noEditClear) {
        // The field is cleared only when it is neither editable nor marked noEditClear.
        if (!isEditable && !noEditClear) { setField(name, ""); }
    }
    /**
     * Attribute values go through setField, so only Location, Category and Notes have any effect.
     */
    public void setAttributeValue(String name, String value) { setField(name, value); }

    // ---- documents -------------------------------------------------------------------------

    public ArrayList<PatientDocument> getDocuments() { return documents; }
    public ArrayList<PatientDocument> getAddedDocuments() { return addedDocuments; }
    public ArrayList<PatientDocument> getPendingDocuments() { return addedDocuments; }
    public EncounterForm getEncounterForm() { return encounterForm; }
    public void setEncounterForm(EncounterForm form) { encounterForm = form; }

    // ---- provider and attestation ----------------------------------------------------------

    public Clinician getSite() { return currentBill.getClinician(); }
    public void clearSite() { currentBill.resetClinician(); }
    public String getBillingProvider() { return currentBill.getClinicianId(); }
    public Clinician getAttestingClinician() { return currentBill.getSupervisingMD(); }
    public CharSequence[] getProviderOptions() { return new CharSequence[]{currentBill.getClinicianName()}; }
    /**
     * Falls back to the session user only when the clinician id is empty or null, leaving a chosen
     * clinician in place.
     */
    public void checkProvider() {
        if (TextUtils.isEmpty(currentBill.getClinicianId())) {
            currentBill.setClinicianId(UserSession.getUserId());
            currentBill.setClinicianName(UserSession.getUserName());
        }
    }
    /**
     * Supervision, required attestation and shared encounter all reduce to whether a supervising
     * physician name is set.
     */
    public boolean isSupervised() { return !TextUtils.isEmpty(currentBill.getSupervisingMDName()); }
    public boolean isPhysicianRequired() { return currentSite.isSupervisingMdRequired(); }
    public boolean isAttestationRequired() { return isSupervised(); }
    /**
     * Pending until a response is stored; a bill without a supervising physician name is never
     * pending.
     */
    public boolean isAttestationPending() { return isAttestationRequired() && attestationResponse == null; }
    public boolean isSharedEncounter() { return isSupervised(); }
    public String getSignature() { return currentBill.getClinicianName(); }

    public AttestationMessage getAttestationMessage() {
        // Looks up by the bill's POS id and its date of service as a SQLite date string; with no
        // match a blank AttestationMessage comes back, so callers never get null.
        AttestationMessage message = AttestationMessageDao.findByPosAndDate(String.valueOf(currentBill.getPosId()),
                DateTimeUtils.formatCalendar(currentBill.getDateOfService(), DateTimeUtils.SQL_LITE_DATE_FORMATTER));
        return message != null ? message : new AttestationMessage();
    }

    public void setAttestationResponse(String response) { attestationResponse = response; }
    /**
     * An empty string while no response has been given.
     */
    public String getAttestationSummary() { return attestationResponse != null ? attestationResponse : ""; }

    /** Stores the answer to the attestation for the encounter. */
    public void finishAttestation(AnesthesiaFragment anesthesiaFragment, boolean inBackground, String anesthesiaAttestation) {
        // Writes only a given response, keyed by the encounter form's id and this visit; without
        // one nothing is stored.
        if (attestationResponse != null) {
            AttestationResponseDao.insert(encounterForm.getEncounterId(), patientVisitId, attestationResponse);
        }
    }

    public void setStaff(String staff) { this.staff = staff; }
    public void setNotes(String notes) { this.notes = notes; }
    public void setRemarks(String remarks) { this.remarks = remarks; }
    public String getNotes() { return notes; }
    public CharSequence[] getReasonCodes() { return new CharSequence[0]; }

    // ---- state flags -----------------------------------------------------------------------

    public boolean isSelected() { return selected; }
    public void resetSelection() { selected = false; }
    /**
     * Locked, posted and read-only all follow the bill's sent flag; isSubmitted also accepts the
     * flag from setFlagWithText.
     */
    public boolean isLocked() { return currentBill.isBillSent(); }
    public boolean isSubmitted() { return submitted || currentBill.isBillSent(); }
    public boolean isPosted() { return currentBill.isBillSent(); }
    public boolean isEditable() { return !isLocked(); }
    public boolean isReadOnly() { return isLocked(); }
    public boolean isVisible() { return true; }
    public boolean isEnabled() { return enabled; }
    public void setEnabled(boolean enabled) { this.enabled = enabled; }
    /**
     * Confirmed and certified both mean no attestation is outstanding.
     */
    public boolean isConfirmed() { return !isAttestationPending(); }
    /**
     * A bill without procedures counts as a draft.
     */
    public boolean isDraft() { return !currentBill.hasProcedures(); }
    public boolean isAuthorized() { return !TextUtils.isEmpty(currentBill.getClinicianId()); }
    public boolean isCertified() { return isConfirmed(); }
    public boolean isCoverageRequired() { return false; }
    public boolean isCovered() { return true; }
    /**
     * Time is asked for only when the bill has procedures, no minutes were set and the user
     * configuration turns on time entry for bills.
     */
    public boolean isTimeRequired() { return currentBill.getProcedures().size() > 0 && duration == 0 && UserConfiguration.get().EnterTimeOnBill; }
    public boolean isTimeLocked() { return isLocked(); }
    public boolean isAnesthesiaEnabled() { return currentSite.isAnesthesia; }
    public boolean isAnesthesiaRequired() { return currentSite.isAnesthesia; }
    /**
     * A patient is asked for when the model runs without an editor.
     */
    public boolean isPatientRequired() { return patientEditor == null; }
    /**
     * Completion needs procedures, valid modifiers, all procedures valid and no pending
     * attestation.
     */
    public boolean isCompleteAllowed() { return isRequiredFieldsFilled() && isConfirmed(); }
    public boolean isRequiredFieldsFilled() {
        return currentBill.hasProcedures() && modifiersValid && currentBill.allProceduresValid();
    }

    public void setFlagWithText(boolean submitted, String message) {
        this.submitted = submitted;
        this.flagText = message;
    }

    public void setServiceHistory(ArrayList<PatientServiceTypeHistory> history) { serviceHistory = history; }
    public ArrayList<PatientServiceTypeHistory> getServiceHistory() { return serviceHistory; }

    public void setCallback(SimpleCallback callback) { this.callback = callback; }
    public void setSelectionListener(SelectionListener listener) { selectionListener = listener; }
    public void setSearchText(String text) { searchText = text; }
    public void setFilter(String filter) { this.filter = filter; }

    // ---- place of service (subclasses) ------------------------------------------------------

    public CharSequence[] getOptionLabels() { return new CharSequence[0]; }
    /**
     * Values default to the labels, so a subclass that overrides getOptionLabels changes both.
     */
    public CharSequence[] getOptionValues() { return getOptionLabels(); }
}
