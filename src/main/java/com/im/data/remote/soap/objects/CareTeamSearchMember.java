/*
 * A user found by a care team search: role, specialty, id, source, names, facility, phone and a
 * physician flag, plus a patient count. The XML_KEY constants spell the same names as the
 * @SerializedName annotations, so Gson reading and tag-by-tag filling through setProperty use one
 * vocabulary. CareTeamMemberDao is its table class.
 */
package com.im.data.remote.soap.objects;

import com.google.gson.annotations.SerializedName;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class CareTeamSearchMember extends BaseModel {

    public static final String XML_KEY_APPLICATION_ROLE = "ApplicationRole";
    public static final String XML_KEY_SPECIALTY = "Specialty";
    public static final String XML_KEY_USER_ID = "UserId";
    public static final String XML_KEY_SOURCE = "Source";
    public static final String XML_KEY_NAME = "Name";
    public static final String XML_KEY_FACILITY_NAME = "FacilityName";
    public static final String XML_KEY_PHONE_NUMBER = "PhoneNumber";
    public static final String XML_KEY_FIRST_NAME = "FirstName";
    public static final String XML_KEY_LAST_NAME = "LastName";
    public static final String XML_KEY_MIDDLE_INITIAL = "MiddleInitial";
    public static final String XML_KEY_SUFFIX = "Suffix";
    public static final String XML_KEY_IS_PHYSICIAN = "IsPhysician";

    @SerializedName("ApplicationRole")
    public String applicationRole;
    @SerializedName("Specialty")
    public String specialty;
    @SerializedName("UserId")
    public String userId;
    @SerializedName("Source")
    public String source;
    @SerializedName("Name")
    public String name;
    @SerializedName("FacilityName")
    public String facilityName;
    @SerializedName("PhoneNumber")
    public String phoneNumber;
    @SerializedName("FirstName")
    public String firstName;
    @SerializedName("LastName")
    public String lastName;
    @SerializedName("MiddleInitial")
    public String middleInitial;
    @SerializedName("Suffix")
    public String suffix;
    @SerializedName("IsPhysician")
    public boolean isPhysician;
    private int mPatientCount;

    public CareTeamSearchMember() {
        this.userId = "";
        this.applicationRole = "";
        this.specialty = "";
        this.source = "";
        this.name = "";
        this.facilityName = "";
        this.phoneNumber = "";
        this.firstName = "";
        this.lastName = "";
        this.middleInitial = "";
        this.suffix = "";
        this.isPhysician = false;
        this.mPatientCount = 0;
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return CareTeamMemberDao.class;
    }

    public void setProperty(String name, String value) {

        // The first two keys match case-sensitively and all later ones ignore case, so a
        // lower-case "specialty" is dropped while "name" still sets name.
        if (name.equals(XML_KEY_APPLICATION_ROLE)) {

            this.applicationRole = value;
        } else if (name.equals(XML_KEY_SPECIALTY)) {

            this.specialty = value;
        } else if (name.equalsIgnoreCase(XML_KEY_USER_ID)) {

            this.userId = value;
        } else if (name.equalsIgnoreCase(XML_KEY_SOURCE)) {
            this.source = value;
        } else if (name.equalsIgnoreCase(XML_KEY_NAME)) {
            this.name = value;
        } else if (name.equalsIgnoreCase(XML_KEY_FACILITY_NAME)) {
            this.facilityName = value;
        } else if (name.equalsIgnoreCase(XML_KEY_PHONE_NUMBER)) {
            this.phoneNumber = value;
        } else if (name.equalsIgnoreCase(XML_KEY_FIRST_NAME)) {
            this.firstName = value;
        } else if (name.equalsIgnoreCase(XML_KEY_FIRST_NAME)) {

            this.firstName = value;
        } else if (name.equalsIgnoreCase(XML_KEY_LAST_NAME)) {
            this.lastName = value;
        } else if (name.equalsIgnoreCase(XML_KEY_MIDDLE_INITIAL)) {
            this.middleInitial = value;
        } else if (name.equalsIgnoreCase(XML_KEY_SUFFIX)) {
            this.suffix = value;
        } else if (name.equalsIgnoreCase(XML_KEY_IS_PHYSICIAN)) {
            // Only the text "true", in any letter case, sets the flag; "1", "yes" or "" clear it,
            // and a null value throws NullPointerException.
            this.isPhysician = value.equalsIgnoreCase("true") ? true : false;
        }
    }

    /**
     * Wraps the count in parentheses, so 12 becomes "(12)".
     */
    public String getFormattedPatientCount() {
        return "(" + mPatientCount + ")";
    }

    public int getPatientCount() {
        return mPatientCount;
    }

    public void setPatientCount(int patientCount) {
        this.mPatientCount = patientCount;
    }
}
