/*
 * Carries one patient document's display and billing details as a serializable bean: file name and
 * page count, visit and service date, document type, context, clinician, bill and patient name,
 * plus flags for view-only, capture bypass and a new bill. Every string field except the bill date
 * starts as an empty string, so its getter returns "" rather than null until set. The service date
 * is stored as given and only reformatted when read through the formatted getter.
 */
package com.im.data.model.patient.document;

import com.im.util.DateTimeUtils;

import java.io.Serializable;

public class PatientDocument2 implements Serializable {

    /**
     * Values for contextTypeId; the class only stores the number and does not check that a set
     * value is one of these three.
     */
    public static final int PATIENT_DOCUMENT_CONTEXT = 1;
    public static final int CLINICAL_NOTE_CONTEXT = 2;
    public static final int CLINICAL_NOTE_MD_AND_DOS_CONTEXT = 3;
    private String fileName = "";
    private int totalPages = 0;
    private String documentId = "";
    private String patientVisitId = "";
    private String dateOfService = "";
    private PatientDocumentType patientDocumentType;
    /**
     * A new document starts in the patient document context until setContextTypeId changes it.
     */
    private int contextTypeId = PATIENT_DOCUMENT_CONTEXT;
    private boolean isViewOnly;
    private String clinicianName = "";
    private String clinicianId = "";
    private String billId = "";
    private String patientName = "";
    /**
     * Unlike the other string fields this has no empty default, so it stays null until setBillDate
     * is called.
     */
    private String billDate;
    private boolean isByPassCapture = false;
    private boolean isNewBill = false;

    public int getTotalPages() {
        return totalPages;
    }

    public void setTotalPages(int totalPages) {
        this.totalPages = totalPages;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getPatientVisitId() {
        return patientVisitId;
    }

    public void setPatientVisitId(String patientVisitId) {
        this.patientVisitId = patientVisitId;
    }


    public PatientDocumentType getPatientDocumentType() {
        return patientDocumentType;
    }

    public void setPatientDocumentType(PatientDocumentType patientDocumentType) {
        this.patientDocumentType = patientDocumentType;
    }

    public String getDateOfService() {
        return dateOfService;
    }

    /**
     * Reads the stored date with the pattern yyyy-MM-dd HH:mm:ss.SSS and writes it as M/d/yy, so
     * the time of day is dropped, month and day lose leading zeros and the year keeps only two
     * digits; the raw value in dateOfService is left unchanged.
     */
    public String getFormattedDateOfService() {
        return DateTimeUtils.reformatDate(dateOfService, "yyyy-MM-dd HH:mm:ss.SSS", "M/d/yy");
    }

    public void setDateOfService(String dateOfService) {
        this.dateOfService = dateOfService;
    }

    public int getContextTypeId() {
        return contextTypeId;
    }

    public void setContextTypeId(int contextTypeId) {
        this.contextTypeId = contextTypeId;
    }

    public boolean isViewOnly() {
        return isViewOnly;
    }

    /**
     * Stores the flag that isViewOnly returns; the class itself does nothing else with it.
     */
    public void setViewOnly(boolean isViewOnly) {
        this.isViewOnly = isViewOnly;
    }

    public String getClinicianName() {
        return clinicianName;
    }

    public void setClinicianName(String clinicianName) {
        this.clinicianName = clinicianName;
    }

    public String getClinicianId() {
        return clinicianId;
    }

    public void setClinicianId(String clinicianId) {
        this.clinicianId = clinicianId;
    }

    public String getBillId() {
        return billId;
    }

    public void setBillId(String billId) {
        this.billId = billId;
    }

    public String getPatientName() {
        return patientName;
    }

    public void setPatientName(String patientName) {
        this.patientName = patientName;
    }

    public boolean isByPassCapture() {
        return isByPassCapture;
    }

    public void setByPassCapture(boolean byPassCapture) {
        isByPassCapture = byPassCapture;
    }

    public boolean isNewBill() {
        return isNewBill;
    }

    public void setNewBill(boolean newBill) {
        isNewBill = newBill;
    }

    /**
     * Only a setter exists here, so the value can be stored but is not read back through this
     * class.
     */
    public void setBillDate(String billDate) {
        this.billDate = billDate;
    }

}
