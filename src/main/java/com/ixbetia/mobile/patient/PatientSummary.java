/*
 * Serializable holder for a patient visit's id, name, primary MD and site settings, filled either
 * from a Patient or through setters. The string fields start empty rather than null, but the
 * Patient constructor copies whatever the patient holds, null included.
 */
package com.ixbetia.mobile.patient;

import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;

import java.io.Serializable;

public class PatientSummary implements Serializable {
    private String mPatientVisitId = "";
    private String mPatientName = "";
    private String mPrimaryMd = "";
    /**
     * Serialization also writes this object, so PatientSettings must be Serializable or writing
     * fails with NotSerializableException.
     */
    private PatientSettings mSite;

    public PatientSummary() {
    }

    public PatientSummary(Patient patient) {
        setPatientVisitId(patient.patientVisitId);
        setPatientName(patient.fullName);
        setPrimaryMd(patient.PrimaryMD);
        // The site comes from patient.getSite() rather than a direct field read.
        setSite(patient.getSite());
    }

    public String getPatientVisitId() {
        return mPatientVisitId;
    }

    public void setPatientVisitId(String patientVisitId) {
        this.mPatientVisitId = patientVisitId;
    }

    public String getPatientName() {
        return mPatientName;
    }

    public void setPatientName(String patientName) {
        this.mPatientName = patientName;
    }

    public String getPrimaryMd() {
        return mPrimaryMd;
    }

    public void setPrimaryMd(String primaryMd) {
        this.mPrimaryMd = primaryMd;
    }

    public PatientSettings getSite() {
        return mSite;
    }

    public void setSite(PatientSettings site) {
        this.mSite = site;
    }
}
