/*
 * A plain mutable holder for one patient stay: a discharged flag, admission and expected-discharge
 * dates both as strings and as Calendar values, length of stay as both an Integer and a string,
 * admission and discharge sites, disposition text with an enabling flag, and a formatted discharge
 * date. Setters only store the value and getters return it unchanged, except the formatted
 * discharge-date getter, which turns null into an empty string. Nothing links the paired fields,
 * so setting doa leaves doaDate untouched and setting los leaves losString untouched; callers must
 * set each form themselves.
 */
package com.ixbetia.mobile.ui.view;

import java.util.Calendar;

public class PatientStay {

    private boolean isDischarged;
    private String edod;
    private String doa;
    /**
     * A boxed Integer rather than int, so getLos returns null until setLos is called, and callers
     * unboxing it must check for that first.
     */
    private Integer los;
    private String losString;
    private String admissionDate;
    private String dischargeDate;
    private String siteOfAdmission;
    private String siteOfDischarge;
    private String searchableDispo;
    private String formattedDateOfDischargeString;
    private boolean isSearchableDispositionEnabled;

    /**
     * Holds the parsed form of the admission date; it is never derived from or checked against the
     * doa string.
     */
    private Calendar doaDate;
    private Calendar edodDate;

    public boolean isDischarged() {
        return isDischarged;
    }

    public void setDischarged(boolean discharged) {
        isDischarged = discharged;
    }

    public String getDoa() {
        return doa;
    }

    public void setDoa(String doa) {
        this.doa = doa;
    }

    public String getEdod() {
        return edod;
    }

    public void setEdod(String edod) {
        this.edod = edod;
    }

    public String getLosString() {
        return losString;
    }

    public void setLosString(String losString) {
        this.losString = losString;
    }

    public Integer getLos() {
        return los;
    }

    public void setLos(Integer los) {
        this.los = los;
    }

    public String getAdmissionDate() {
        return admissionDate;
    }

    public void setAdmissionDate(String admissionDate) {
        this.admissionDate = admissionDate;
    }

    public String getDischargeDate() {
        return dischargeDate;
    }

    public void setDischargeDate(String dischargeDate) {
        this.dischargeDate = dischargeDate;
    }

    public String getSiteOfAdmission() {
        return siteOfAdmission;
    }

    public void setSiteOfAdmission(String siteOfAdmission) {
        this.siteOfAdmission = siteOfAdmission;
    }

    public String getSiteOfDischarge() {
        return siteOfDischarge;
    }

    public void setSiteOfDischarge(String siteOfDischarge) {
        this.siteOfDischarge = siteOfDischarge;
    }

    public String getSearchableDispo() {
        return searchableDispo;
    }

    public void setSearchableDispo(String searchableDispo) {
        this.searchableDispo = searchableDispo;
    }

    public String getFormattedDateOfDischargeString() {
        // Only this getter maps null to an empty string, so its callers always get a non-null
        // value; every other String getter here may return null.
        return formattedDateOfDischargeString == null ? "": formattedDateOfDischargeString;
    }

    public void setFormattedDateOfDischargeString(String formattedDateOfDischargeString) {
        this.formattedDateOfDischargeString = formattedDateOfDischargeString;
    }

    public boolean isSearchableDispositionEnabled() {
        return isSearchableDispositionEnabled;
    }

    public void setSearchableDispositionEnabled(boolean searchableDispositionEnabled) {
        isSearchableDispositionEnabled = searchableDispositionEnabled;
    }

    public Calendar getDoaDate() {
        return doaDate;
    }

    public void setDoaDate(Calendar doaDate) {
        this.doaDate = doaDate;
    }

    public Calendar getEdodDate() {
        return edodDate;
    }

    public void setEdodDate(Calendar edodDate) {
        this.edodDate = edodDate;
    }
}
