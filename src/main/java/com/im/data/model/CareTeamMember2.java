/*
 * Holds one care team member as a serializable model: role, user, name, contact, visit and site
 * fields kept as strings or ints with non-null defaults, plus a patient count. Values go in and
 * out through plain accessor pairs, and getDbObjectClass ties the model to CareTeamMemberDao for
 * storage. Two accessors add logic of their own: the member id is generated on first read when it
 * is empty, and isPhysicianRole derives a physician test from the role abbreviation, separate from
 * the stored physician flag.
 */
package com.im.data.model;

import android.text.TextUtils;

import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.CommonFunctions;

import java.io.Serializable;

@SuppressWarnings("unused")
public class CareTeamMember2 extends BaseModel implements Serializable {
    /**
     * Starts empty so that the first getCareTeamMemberId call assigns a generated id.
     */
    private String mCareTeamMemberId = "";
    private String mRoleId = "";
    private String mRoleName = "";
    private int mStandard = 0;
    private String mUserId = "";
    /**
     * Defaults to User until setSource replaces it.
     */
    private String mSource = "User";
    private String mFirstName = "";
    private String mLastName = "";
    /**
     * Defaults to true, so a new member counts as a physician through isPhysician until
     * setPhysician(false) is called; isPhysicianRole does not read this flag.
     */
    private boolean mIsPhysician = true;
    private String mName = "";
    private String mSpecialty = "";
    private String mPhone = "";
    private String mFax = "";
    private String mNpi = "";
    private String mPatientVisitId = "";
    private String mPatientName = "";
    private String mRoleAbbreviation = "";
    private String mSite = "";
    private int mPatientCount = 0;

    public final static String XML_KEY_ID = "Id";
    public final static String XML_KEY_ROLE_ID = "RoleId";
    public final static String XML_KEY_STANDARD = "Standard";
    public final static String XML_KEY_USER_ID = "UserId";
    public final static String XML_KEY_NAME = "Name";
    public final static String XML_KEY_SOURCE = "Source";
    public final static String XML_KEY_FIRST_NAME = "FirstName";
    public final static String XML_KEY_LAST_NAME = "LastName";
    public final static String XML_KEY_IS_PHYSICIAN = "IsPhysician";
    public final static String XML_KEY_PATIENTVISIT_ID = "PatientVisitId";
    public final static String XML_KEY_PHONE = "Phone";
    public final static String XML_KEY_SPECIALTY = "Specialty";

    public CareTeamMember2() {

    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        // Overrides the BaseModel hook to name CareTeamMemberDao as the table class for this
        // model.
        return CareTeamMemberDao.class;
    }

    public String getCareTeamMemberId() {
        // TextUtils.isEmpty is true for null and for a zero-length string, so a member built with
        // the default constructor, or after setCareTeamMemberId(null), gets its id from
        // CommonFunctions.generateUuid here; the id is stored, so later calls return the same
        // value until the setter changes it.
        if (TextUtils.isEmpty(mCareTeamMemberId)) {
            mCareTeamMemberId = CommonFunctions.generateUuid();
        }
        return mCareTeamMemberId;
    }

    public void setCareTeamMemberId(String careTeamMemberId) {
        this.mCareTeamMemberId = careTeamMemberId;
    }

    public String getRoleId() {
        return mRoleId;
    }

    public void setRoleId(String roleId) {
        this.mRoleId = roleId;
    }

    public int getStandard() {
        return mStandard;
    }

    public void setStandard(int standard) {
        this.mStandard = standard;
    }

    public String getRoleName() {
        return mRoleName;
    }

    public void setRoleName(String roleName) {
        this.mRoleName = roleName;
    }

    public String getUserId() {
        return mUserId;
    }

    public void setUserId(String userId) {
        this.mUserId = userId;
    }

    public String getSource() {
        return mSource;
    }

    public void setSource(String source) {
        this.mSource = source;
    }

    public String getName() {
        return mName;
    }

    public void setName(String value) {
        this.mName = value;
    }

    /**
     * getFirstName
     *
     * @return
     */
    public String getFirstName() {
        return mFirstName;
    }

    /**
     * setFirstName
     *
     * @param value
     */
    public void setFirstName(String value) {
        this.mFirstName = value;
    }

    /**
     * getLastName
     *
     * @return
     */
    public String getLastName() {
        return mLastName;
    }

    /**
     * setLastName
     *
     * @param value
     */
    public void setLastName(String value) {
        this.mLastName = value;
    }

    public String getSpecialty() {
        // setSpecialty accepts null, and this guard turns that into an empty string for callers,
        // while the other getters return whatever was set, null included.
        if (mSpecialty == null) {
            return "";
        }
        return mSpecialty;
    }

    public void setSpecialty(String value) {
        this.mSpecialty = value;
    }

    /**
     * getPhone
     *
     * @return
     */
    public String getPhone() {
        return mPhone;
    }

    /**
     * setPhone
     *
     * @param value
     */
    public void setPhone(String value) {
        this.mPhone = value;
    }

    /**
     * getFax
     *
     * @return
     */
    public String getFax() {
        return mFax;
    }

    /**
     * setFax
     *
     * @param value
     */
    public void setFax(String value) {
        this.mFax = value;
    }

    /**
     * getNpi
     *
     * @return
     */
    public String getNpi() {
        return mNpi;
    }

    /**
     * setNpi
     *
     * @param value
     */
    public void setNpi(String value) {
        this.mNpi = value;
    }

    /**
     * getPatientVisitId
     *
     * @return
     */
    public String getPatientVisitId() {
        return mPatientVisitId;
    }

    /**
     * setPatientVisitId
     *
     * @param value
     */
    public void setPatientVisitId(String value) {
        this.mPatientVisitId = value;
    }

    /**
     * getPatientName
     *
     * @return
     */
    public String getPatientName() {
        return mPatientName;
    }

    /**
     * setPatientName
     *
     * @param value
     */
    public void setPatientName(String value) {
        this.mPatientName = value;
    }

    public void setRoleAbbreviation(String roleAbbreviation) {
        this.mRoleAbbreviation = roleAbbreviation;
    }

    public String getRoleAbbreviation() {
        return mRoleAbbreviation;
    }

    public boolean isPhysician() {
        return mIsPhysician;
    }

    public void setPhysician(boolean isPhysician) {
        this.mIsPhysician = isPhysician;
    }

    /**
     * The parameter has the field's name, so this.mSite is needed to assign the field instead of
     * the parameter itself.
     */
    public void setSite(String mSite) {
        this.mSite = mSite;
    }

    public String getSite() {
        return mSite;
    }


    /**
     * Matches the role abbreviation against DOC, PCP and REF ignoring case, so pcp or Ref also
     * give true, and the default empty abbreviation gives false; the result is computed on each
     * call and does not change mIsPhysician.
     */
    public boolean isPhysicianRole() {
        return mRoleAbbreviation.equalsIgnoreCase("DOC") ||
                mRoleAbbreviation.equalsIgnoreCase("PCP") ||
                mRoleAbbreviation.equalsIgnoreCase("REF");

    }

    public int getPatientCount() {
        return mPatientCount;
    }

    public void setPatientCount(int patientCount) {
        this.mPatientCount = patientCount;
    }
}
