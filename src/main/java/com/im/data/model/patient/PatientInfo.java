/*
 * Patient record mapped to and from JSON by Gson, where each SerializedName gives the JSON key and
 * several keys differ from the field names. getDbObjectClass names EdPatientDao as its table
 * class. Most string fields start as empty strings, and the sync status starts as the OK value.
 */
package com.im.data.model.patient;

import com.google.gson.annotations.SerializedName;
import com.im.data.IntentConstants;
import com.im.data.local.dao.EdPatientDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public final class PatientInfo extends BaseModel {
    @SerializedName("AdmittingMd")
    private String AdmittingMd;

    @SerializedName("Age")
    private String Age = "";

    @SerializedName("AltId")
    private String AltId = "";

    @SerializedName("First")
    private String First = "";

    @SerializedName("Last")
    private String Last = "";

    @SerializedName("Issues")
    private String Issues = "";


    /**
     * JSON key "Id" fills PatientId, and is separate from "VisitId" below.
     */
    @SerializedName("Id")
    private String PatientId = "";

    @SerializedName("Race")
    private String Race = "";

    /**
     * JSON key "Sex" maps to Gender.
     */
    @SerializedName("Sex")
    private String Gender = "";

    @SerializedName("Site")
    private String Site = "";

    @SerializedName("StatusId")
    private String StatusId = "";

    @SerializedName("Team")
    private String Team = "";
    @SerializedName("VisitId")
    private String PatientVisitId = "";
    @SerializedName("Room")
    private String Room = "";
    /**
     * Gson matches keys case-sensitively, so only a lower-case "dob" key fills this field.
     */
    @SerializedName("dob")
    private String Dob = "";
    @SerializedName("ModifiedOn")
    private String ModifiedOn = "";
    /**
     * Has no SerializedName, so Gson uses the field name itself, "SyncStaus", as its key. The
     * getter and setter below are spelled SyncStatus.
     */
    private Integer SyncStaus = IntentConstants.SYNC_STATUS_OK;

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return EdPatientDao.class;
    }

    public String getAdmittingMd() {
        return AdmittingMd;
    }

    public void setAdmittingMd(String admittingMd) {
        AdmittingMd = admittingMd;
    }

    public String getAge() {
        return Age;
    }

    public void setAge(String age) {
        Age = age;
    }

    public String getAltId() {
        return AltId;
    }

    public void setAltId(String altId) {
        AltId = altId;
    }

    public String getFirst() {
        return First;
    }

    public void setFirst(String first) {
        First = first;
    }

    public String getLast() {
        return Last;
    }

    public void setLast(String last) {
        Last = last;
    }

    public String getPatientId() {
        return PatientId;
    }

    public void setPatientId(String patientId) {
        PatientId = patientId;
    }

    public String getRace() {
        return Race;
    }

    public void setRace(String race) {
        Race = race;
    }

    public String getGender() {
        return Gender;
    }

    public void setGender(String gender) {
        Gender = gender;
    }

    public String getSite() {
        return Site;
    }

    public void setSite(String site) {
        Site = site;
    }

    public String getStatusId() {
        return StatusId;
    }

    public void setStatusId(String statusId) {
        StatusId = statusId;
    }

    public String getTeam() {
        return Team;
    }

    public void setTeam(String team) {
        Team = team;
    }

    public String getPatientVisitId() {
        return PatientVisitId;
    }

    /**
     * Despite its parameter name, this sets the visit id, not the patient id.
     */
    public void setPatientVisitId(String patientId) {
        PatientVisitId = patientId;
    }

    public String getRoom() {
        return Room;
    }

    public void setRoom(String room) {
        Room = room;
    }

    public String getDob() {
        return Dob;
    }

    public void setDob(String dob) {
        Dob = dob;
    }

    public String getModifiedOn() {
        return ModifiedOn;
    }

    public void setModifiedOn(String modifiedOn) {
        ModifiedOn = modifiedOn;
    }


    public Integer getSyncStatus() {
        return SyncStaus;
    }

    public void setSyncStatus(Integer syncStatus) {
        SyncStaus = syncStatus;
    }

    public String getIssues() {
        return Issues;
    }

    public void setIssues(String issues) {
        Issues = issues;
    }
}
