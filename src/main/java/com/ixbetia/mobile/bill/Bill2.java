/*
 * Holds one bill being edited: place of service, clinician, supervising MD, diagnoses and an
 * ordered list of procedure lines, plus a second list that collects removed procedures. The date
 * of service is checked against the last bill date so that only bills on or after that date pass.
 * Procedure lines are added, removed and checked through list indexes. Diagnoses count as linked
 * when their rank is above 0, and the linked ones are split into primary and supporting by a limit
 * read from the user configuration. copyFrom fills this bill from another one.
 */
package com.ixbetia.mobile.bill;

import com.im.data.UserSession;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.PatientService;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.model.provider.Clinician;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import org.apache.commons.lang3.SerializationUtils;

public class Bill2 {

    private String location = "";
    private String category = "";
    private String performedById = "";
    private String coVisitType = "";

    private ArrayList<ProcedureBill> procedureStore = new ArrayList<ProcedureBill>();
    /**
     * Procedures taken out by removeProcedure are kept here in removal order, so the caller can
     * still see what was dropped.
     */
    private ArrayList<ProcedureBill> procedureDeleteStore = new ArrayList<ProcedureBill>();

    /**
     * A null value means there is no earlier bill, and isNewerThanLastBill then lets any date of
     * service through.
     */
    private Calendar lastBillDate = null;
    private Calendar dateOfService = Calendar.getInstance(); // initialize date of service to current date
    private PatientService posServiceType = new PatientService();

    private Clinician clinician = new Clinician();

    private Clinician supervisingMD = new Clinician();

    private boolean isDCBill = false;
    private boolean isBillSent = false;

    public Calendar getDateOfService() {
        return dateOfService;
    }

    public void setDateOfService(Calendar dateOfService) {
        this.dateOfService = dateOfService;
    }

    public void setDateOfService(Date date) {
        // This changes the existing Calendar in place, so any other holder of the same Calendar
        // object, such as a bill filled by copyFrom, sees the new date.
        dateOfService.setTime(date);
    }

    public void setLastBillDate(Calendar lastBillDate) {
        this.lastBillDate = lastBillDate;
    }

    /**
     * Only a date of service before the last bill date gives false. For example, with a last bill
     * on the 5th, a service on the 4th is blocked, while one on the 5th at the same instant passes
     * through equals.
     */
    public boolean isNewerThanLastBill() {
        if(Bill2.this.lastBillDate == null) {
            return true;
        } else if(Bill2.this.dateOfService.after(Bill2.this.lastBillDate)) {
            return true;
        } else if(Bill2.this.dateOfService.equals(Bill2.this.lastBillDate)) {//if last bill date is the same as date of service
            return true; //Dont block
        } else {
            return false;
        }
    }

    public String getPosName() { return posServiceType.getServiceDescription(); }
    public int getPosId(){ return posServiceType.getServiceId(); };
    /**
     * A service id of -1 means no place-of-service type has been picked.
     */
    public boolean hasPosServiceType() { return !(getPosId() == -1); }
    public void setPosServiceType(PatientService posServiceType) { this.posServiceType = posServiceType; }

    public Clinician getClinician() {
        // A null clinician is swapped for an empty one, so the name, id and licence getters below
        // always have an object to read from.
        if(clinician == null){
            clinician = new Clinician();
        }
        return clinician;
    }

    public String getClinicianName() {
        return getClinician().getName();
    }

    public String getClinicianId() {
        return getClinician().getId();
    }

    /**
     * The licence value is read from and written to the clinician's role field.
     */
    public String getClinicianLicense() {
        return getClinician().getRole();
    }

    public void setClinicianName( String clinicianName ) {
        clinician.setName(clinicianName);
    }

    public void setClinicianId( String clinicianId ) {
        clinician.setId(clinicianId);
    }

    public void setClinicianLicense( String clinicianLicense ) {
        clinician.setRole(clinicianLicense);
    }

    public void resetClinician() {
        clinician = new Clinician();
    }

    public void resetSupervisingMD(){
        supervisingMD = new Clinician();
    }

    public void clearCoVisitType() {
        this.coVisitType = "";
    }

    public String getPerformedById() {
        return performedById;
    }

    public void setPerformedById( String performedById ) {
        this.performedById = performedById;
    }

    public String getSupervisingMDName(){
        return getSupervisingMD().getName();
    }

    public Clinician getSupervisingMD(){
        if(supervisingMD == null){
            supervisingMD = new Clinician();
        }
        return supervisingMD;
    }

    public void setSupervisingMD( Clinician supervisingMD ) {
        this.supervisingMD = supervisingMD;
    }

    public void addProcedure(ProcedureBill procedure, int index) {
        // An index of -1 appends the procedure. Any other index inserts it there and shifts later
        // lines back, and ArrayList throws if the index is negative or past the size.
        if(index == -1) {
            procedureStore.add(procedure);
        } else {
            procedureStore.add(index,procedure);
        }
    }

    public void copyFrom (Bill2 bill){

        this.location = bill.location;
        this.category = bill.category;
        this.coVisitType = bill.coVisitType;

        // SerializationUtils.clone serializes and then deserializes the list, so the procedure
        // lists become independent deep copies; their elements must be Serializable. Dates, place
        // of service and clinicians below are assigned by reference rather than copied.
        this.procedureStore = SerializationUtils.clone(bill.procedureStore);
        this.procedureDeleteStore = SerializationUtils.clone(bill.procedureDeleteStore);

        this.lastBillDate = bill.lastBillDate;
        this.dateOfService = bill.dateOfService;
        this.posServiceType = bill.posServiceType;

        this.clinician = bill.getClinician();
        this.supervisingMD = bill.getSupervisingMD();

        this.isDCBill = bill.isDCBill;
        this.isBillSent = bill.isBillSent;

        this.sid = bill.sid;
        this.userId = bill.userId;
        // The diagnosis list is new, but it holds the same DiagnosisCode objects as the source
        // bill.
        this.diagnoses = new ArrayList<DiagnosisCode>(bill.diagnoses);

        this.coVisitType = bill.coVisitType;

    }

    public boolean hasProcedures() {
        return !procedureStore.isEmpty();
    }

    public ArrayList<ProcedureBill> getProcedures() {
        return procedureStore;
    }

    public ArrayList<String> getProcedureCodes() {
        ArrayList<String> codes = new ArrayList<String>();
        for (ProcedureBill procedure: procedureStore) {
            codes.add(procedure.getBillId());
        }
        return codes;
    }

    public boolean hasDCProcedure(){
        for(ProcedureBill procedure: procedureStore){
            String hpdc = procedure.getProcedure().hpdc;
            // A procedure counts as DC when its hpdc text contains "DC" anywhere in it; a null or
            // empty hpdc is skipped.
            if(hpdc != null && !hpdc.isEmpty() && hpdc.contains("DC")){
                return true;
            }
        }
        return false;
    }

    public ArrayList<ProcedureBill> getDeletedProcedures() {
        return procedureDeleteStore;
    }

    public void removeProcedure(int procIndex) {
        try {
            // get runs before add, so an index out of range throws before either list changes, and
            // the exception is swallowed with both lists left as they were.
            this.procedureDeleteStore.add(procedureStore.get(procIndex));
            procedureStore.remove(procIndex);
        } catch (IndexOutOfBoundsException e) {
            // suppress this exception
        }
    }

    public ProcedureBill getProcedure(int procIndex) {
        // An index at or past the end of the list returns null instead of throwing.
        if (procedureStore.size() > procIndex) {
            return procedureStore.get(procIndex);
        } else {
            return null;
        }
    }

    public void updateProcedures(){
        for(ProcedureBill procedure: this.procedureStore){
            procedure.clearDiagnosisRanks();
        }
    }

    public boolean allProceduresValid(){
        for(ProcedureBill procedure: this.procedureStore){
            // An empty procedure list counts as valid.
            if(procedure.hasRankedDiagnoses() == false){
                return false;
            }
        }
        return true;
    }

    public boolean hasDifferentModifiers() {
        // With no procedures, or only one, there is nothing to compare, so the result is false.
        if (procedureStore.isEmpty() || procedureStore.size() == 1) {
            return false;
        }

        ProcedureBill initialProcedure = procedureStore.get(0);

        // Each procedure, the first included, is compared with the first one: its diagnosis list
        // must be equal by List.equals and must carry the same ranks in the same positions.
        for (ProcedureBill procedure : procedureStore) {
            ArrayList<DiagnosisCode> diagnoses = procedure.getDiagnoses();

            if (!diagnoses.equals(initialProcedure.getDiagnoses())) {
                return true;
            }

            if (!sameModifierRanks(diagnoses, initialProcedure.getDiagnoses())) {
                return true;
            }
        }

        return false;
    }

    private boolean sameModifierRanks(ArrayList<DiagnosisCode> newSet, ArrayList<DiagnosisCode> oldSet) {
        // Lists of different length never match. Otherwise ranks are compared position by
        // position: ranks [1,2] against [2,1] give false.
        if (newSet.size() != oldSet.size()) {
            return false;
        }

        for (int i = 0; i < newSet.size(); ++i) {
            if (newSet.get(i).rank != oldSet.get(i).rank) {
                return false;
            }
        }

        return true;
    }

    public void setDCBill(Boolean isDCBill) {
        this.isDCBill = isDCBill;
    }

    public void setLocation(String location) { this.location = location; }

    public void setCategory(String category) {
        this.category = category;
    }

    public String getLocation() {
        return location;
    }

    public String getCategory() {
        return category;
    }

    public boolean isBillSent(){ return isBillSent; }
    public void setBillSent(boolean isBillSent){
        this.isBillSent = isBillSent;
    }

    public String getCoVisitType() {
        return coVisitType;
    }
    public void setCoVisitType(String coVisitType) {
        this.coVisitType = coVisitType;
    }

    /** Site of the bill (sid) and the user who bills it; set by the bill editor. */
    public String sid = "";
    private String userId = "";

    /** The bill's diagnoses; a rank above 0 links one, in list order. */
    private ArrayList<DiagnosisCode> diagnoses = new ArrayList<DiagnosisCode>();

    public String getUserId() { return userId; }
    public void setUserId(String userId) { this.userId = userId; }

    public ArrayList<DiagnosisCode> getDiagnoses() { return diagnoses; }
    public void setDiagnoses(ArrayList<DiagnosisCode> diagnoses) { this.diagnoses = diagnoses; }
    public int getDiagnosisCount() { return diagnoses.size(); }
    public DiagnosisCode getDiagnosis(int index) { return diagnoses.get(index); }

    /** The first linked diagnoses, up to the configured primary maximum. */
    public ArrayList<DiagnosisCode> getPrimaryLinkedDiagnoses() {
        ArrayList<DiagnosisCode> linked = getLinkedDiagnoses();
        // For example, with 5 linked diagnoses and a limit of 3, this keeps the first 3. A
        // negative limit is raised to 0 and gives an empty list.
        int max = Math.min(linked.size(), UserSession.getUserConfiguration().MaximumLinkedPrimaryDiagnosesOnBill);
        // The subList is copied into a new list, so changing the result does not touch the list it
        // was taken from.
        return new ArrayList<DiagnosisCode>(linked.subList(0, Math.max(max, 0)));
    }

    /** The linked diagnoses after the primary ones. */
    public ArrayList<DiagnosisCode> getSupportingLinkedDiagnoses() {
        ArrayList<DiagnosisCode> linked = getLinkedDiagnoses();
        // Items are removed by equals, so with 5 linked and a limit of 3 the last 2 are left. A
        // later diagnosis that equals a primary one is removed as well.
        linked.removeAll(getPrimaryLinkedDiagnoses());
        return linked;
    }

    private ArrayList<DiagnosisCode> getLinkedDiagnoses() {
        ArrayList<DiagnosisCode> linked = new ArrayList<DiagnosisCode>();
        for (DiagnosisCode diagnosis : diagnoses) {
            // Diagnoses with a rank of 0 or below are left out, and the rest keep their list
            // order.
            if (diagnosis.rank > 0) {
                linked.add(diagnosis);
            }
        }
        return linked;
    }
}
