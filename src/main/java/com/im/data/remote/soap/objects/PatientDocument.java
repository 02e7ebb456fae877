/*
 * Holds one patient document or completed form as received from the remote service, and
 * getDbObjectClass ties it to PatientDocumentDao for storage. A parser feeds name/value pairs into
 * setProperty, which sends each non-empty value to a setter. Along the way it normalizes dates to
 * the pattern "yyyy-MM-dd HH:mm:ss.SSS", shortens the editor's name and collects bill ids without
 * duplicates. Display code then reads derived values: the formatted modified date, the name with
 * specialty, the name with date of service, and the read-only and deletable flags, which combine
 * the shared flag, the document source and the fax status.
 */
package com.im.data.remote.soap.objects;

import android.text.TextUtils;

import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.DateTimeUtils;
import com.im.text.TagValueParser;

import java.io.Serializable;
import java.util.ArrayList;

public class PatientDocument extends BaseModel implements Serializable {

    /**
     * getDocumentNameWithDateOfService compares mDocumentCategoryId against these; category 1 gets
     * a " - DOS: " suffix there.
     */
    public static final int CLINICAL_NOTE_CATEGORY_ID = 1;
    public static final int PATIENT_DOCUMENT_CATEGORY_ID = 2;
    /**
     * isReadOnly lets only COMPLETED_FORM through as editable, and IM_DOCUMENT makes isDeletable
     * return true for any unshared document.
     */
    public static final String COMPLETED_FORM = "CompletedForm";
    public static final String IM_DOCUMENT = "IM";
    /**
     * These fax statuses block deletion; isDeletable compares them case-insensitively with the
     * part before the first colon that setProperty keeps.
     */
    public static final String FAX_STARTED = "Started";
    public static final String FAX_PROCESSING = "Processing";
    public static final String FAX_SUCCESS = "Success";

    private String mDocumentId = "";
    private String mPatientVisitId = "";
    private int mDocumentTypeId;
    /**
     * setProperty stores this in "yyyy-MM-dd HH:mm:ss.SSS", which is the input pattern
     * getFormattedModifiedDate expects.
     */
    private String mModifiedDate = "";
    private String mModifiedDateSort = "";
    private String mModifiedBy = "";
    private String mDocumentName = "";
    private String mFileName = "";
    private String mFormStatus = "";
    private boolean mIsFaxable = false;
    private int mIsActive = 1;
    private String mPrimaryMD = "";
    private String mFaxNumber = "";
    /**
     * setProperty's "IsShared" sets this to 0 or 1; isReadOnly and isDeletable treat only 1 as
     * shared.
     */
    private int mIsShared = 0;
    private String mDocumentSource = "";
    private String mGroupName = "";
    private String mIMUserId = "";
    private String mUserSpecialty = "";
    /**
     * setDateOfService stores this in "yyyy-MM-dd HH:mm:ss.SSS"; it stays "" until a non-empty
     * value arrives.
     */
    private String mDateOfService = "";
    private int mSourceTypeId;
    private int mContextTypeId;
    private int mSyncStatus = IntentConstants.SYNC_STATUS_OK;
    private String mClinicianId = "";
    /**
     * This is separate from mDocumentCategoryId. It comes from the "FormCategory" property, and
     * getDocumentNameWithDateOfService reads it only when mDocumentCategoryId is 0.
     */
    private int mFormCategory = 0;
    private int mDocumentCategoryId;
    /**
     * When set through setProperty, only the part before the first colon is kept.
     */
    private String mFaxStatus = "";
    /**
     * Starts empty. setBillIds may replace it, even with null, and setBillId then swaps in a new
     * list.
     */
    private ArrayList<String> mBillIds = new ArrayList<>();

    /**
     * Returns the live list, so changes the caller makes show up in this object.
     */
    public ArrayList<String> getBillIds() {
        return mBillIds;
    }

    public void setBillIds(ArrayList<String> billIds) {
        this.mBillIds = billIds;
    }

    public int getDocumentCategoryId() {
        return mDocumentCategoryId;
    }

    public void setDocumentCategoryId(int documentCategoryId) {
        this.mDocumentCategoryId = documentCategoryId;
    }

    public void setClinicianId(String clinicianId) {
        this.mClinicianId = clinicianId;
    }

    public String getClinicianId() {
        return mClinicianId;
    }

    public int getDocumentCategory() {
        return mFormCategory;
    }

    public void setDocumentCategory(int category) {
        this.mFormCategory = category;
    }

    public String getDocumentId() {
        return mDocumentId;
    }

    public void setDocumentId(String mDocumentId) {
        this.mDocumentId = mDocumentId;
    }

    public String getPatientVisitId() {
        return mPatientVisitId;
    }

    public void setPatientVisitId(String mPatientVisitId) {
        this.mPatientVisitId = mPatientVisitId;
    }

    public int getDocumentTypeId() {
        return mDocumentTypeId;
    }

    public void setDocumentTypeId(int mDocumentTypeId) {
        this.mDocumentTypeId = mDocumentTypeId;
    }

    public String getModifiedDate() {
        return mModifiedDate;
    }

    public String getFormattedModifiedDate() {
        // Converts the stored canonical pattern to a short display form shaped like "M/d at h:mm
        // a".
        String formattedModifiedDate = DateTimeUtils.reformatDate(mModifiedDate, "yyyy-MM-dd HH:mm:ss.SSS", "M/d 'at' h:mm a");
        return formattedModifiedDate;
    }

    public void setModifiedDate(String mModifiedDate) {
        this.mModifiedDate = mModifiedDate;
    }

    public String getModifiedDateSort() {
        return mModifiedDateSort;
    }

    public void setModifiedDateSort(String mModifiedDateSort) {
        this.mModifiedDateSort = mModifiedDateSort;
    }

    public String getModifiedBy() {
        return mModifiedBy;
    }

    // Turns "Last, First" into "F. Last"
    public void setModifiedBy(String mModifiedBy) {
        // A null argument throws here, outside the try; setProperty only calls this with non-empty
        // values.
        if (mModifiedBy.contains(",")) {
            try {
                int index = mModifiedBy.indexOf(",");
                // Assumes exactly one character between the comma and the first name. For "Ab, Cd"
                // the comma is at index 2, substring(4, 5) gives "C" and the result is "C. Ab". If
                // the text ends too soon after the comma, substring throws, the catch swallows it
                // and the unchanged input is stored.
                mModifiedBy = String.format("%s. %s", mModifiedBy.substring(index + 2, index + 3), mModifiedBy.substring(0, index));
            } catch (Exception ex) {
                ex.printStackTrace();
            }
        }
        this.mModifiedBy = mModifiedBy;
    }

    public String getModifiedByWithSpecialty() {
        // Appends the specialty after a comma only when one is set; otherwise the shortened name
        // alone is returned.
        if (mUserSpecialty != null && !mUserSpecialty.isEmpty()) {
            return mModifiedBy + ", " + mUserSpecialty;
        }
        return mModifiedBy;
    }

    public String getDocumentName() {
        return mDocumentName;
    }

    public String getDocumentNameWithDateOfService() {
        String documentName = mDocumentName;

        // Clinical notes get " - DOS: " and the M/d/yy form of the date of service appended after
        // the name.
        if (mDocumentCategoryId == CLINICAL_NOTE_CATEGORY_ID) {
            documentName = String.format("%s - DOS: %s", mDocumentName, DateTimeUtils.reformatDate(mDateOfService, "yyyy-MM-dd HH:mm:ss.SSS", "M/d/yy"));
        } else if (mDocumentCategoryId == 0 && mFormCategory == 1) {
            String dateValue = "";
            if (mDateOfService != null && !mDateOfService.equalsIgnoreCase("")) {
                dateValue = String.format("%s - ", DateTimeUtils.reformatDate(mDateOfService, "yyyy-MM-dd HH:mm:ss.SSS", "MM/dd"));
            }
            documentName = String.format("%s%s", dateValue, mDocumentName);
        }
        return documentName;
    }

    public void setDocumentName(String mDocumentName) {
        this.mDocumentName = mDocumentName;
    }

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String mFileName) {
        this.mFileName = mFileName;
    }

    public String getFormStatus() {
        return mFormStatus;
    }

    public void setFormStatus(String mFormStatus) {
        this.mFormStatus = mFormStatus;
    }

    public boolean isFaxable() {
        return mIsFaxable;
    }

    public void setIsFaxable(boolean mIsFaxable) {
        this.mIsFaxable = mIsFaxable;
    }

    public int IsActive() {
        return mIsActive;
    }

    public void setIsActive(int mIsActive) {
        this.mIsActive = mIsActive;
    }

    public String getPrimaryMD() {
        return mPrimaryMD;
    }

    public void setPrimaryMD(String mPrimaryMD) {
        this.mPrimaryMD = mPrimaryMD;
    }

    public String getFaxNumber() {
        return mFaxNumber;
    }

    public void setFaxNumber(String mFaxNumber) {
        this.mFaxNumber = mFaxNumber;
    }

    public int getIsShared() {
        return mIsShared;
    }

    public boolean isReadOnly() {
        // Shared documents are always read-only. Unshared ones are editable only when their source
        // equals COMPLETED_FORM exactly, case included.
        if (mIsShared == 1) {
            return true;
        } else if (!mDocumentSource.equals(PatientDocument.COMPLETED_FORM)) {
            return true;
        }

        return false;
    }

    public void setIsShared(int mIsShared) {
        this.mIsShared = mIsShared;
    }

    public String getDocumentSource() {
        return mDocumentSource;
    }

    public void setDocumentSource(String mDocumentSource) {
        this.mDocumentSource = mDocumentSource;
    }

    public String getGroupName() {
        return mGroupName;
    }

    public void setGroupName(String mGroupName) {
        this.mGroupName = mGroupName;
    }

    public String getIMUserId() {
        return mIMUserId;
    }

    public void setIMUserId(String mIMUserId) {
        this.mIMUserId = mIMUserId;
    }

    public String getUserSpecialty() {
        return mUserSpecialty;
    }

    public void setUserSpecialty(String mUserSpecialty) {
        this.mUserSpecialty = mUserSpecialty;
    }

    public String getDateOfService() {
        return mDateOfService;
    }

    public void setDateOfService(String dosValue, String inputFormat) {
        // An empty or null value leaves the previous date unchanged; inputFormat is only read when
        // dosValue is non-empty.
        if (!TextUtils.isEmpty(dosValue)) {
            // A value already in the canonical pattern is stored as given, with no round trip
            // through DateTimeUtils.
            if (inputFormat.equalsIgnoreCase("yyyy-MM-dd HH:mm:ss.SSS")) {
                this.mDateOfService = dosValue;
            } else {
                this.mDateOfService = DateTimeUtils.reformatDate(dosValue, inputFormat, "yyyy-MM-dd HH:mm:ss.SSS");
            }
        }
    }

    public int getContextTypeId() {
        return mContextTypeId;
    }

    public void setContextTypeId(int mContextTypeId) {
        this.mContextTypeId = mContextTypeId;
    }

    public int getSourceTypeId() {
        return mSourceTypeId;
    }

    public void setSourceTypeId(int mOriginId) {
        this.mSourceTypeId = mOriginId;
    }

    public int getSyncStatus() {
        return mSyncStatus;
    }

    public void setSyncStatus(int status) {
        this.mSyncStatus = status;
    }

    public String getFaxStatus() {
        return mFaxStatus;
    }

    public void setFaxStatus(String laxStatus) {

        // A null status is ignored, so the previous status is kept.
        if (laxStatus != null) {
            this.mFaxStatus = laxStatus;
        }
    }

    public boolean isDeletable() {

        // Checks run in order: being shared beats everything, and IM documents are then deletable
        // whatever their fax status. After that, a started, processing or successful fax blocks
        // deletion. Otherwise the document is deletable only if it is not read-only, which for an
        // unshared document means its source is COMPLETED_FORM. For example, unshared with source
        // "CompletedForm" and fax status "" gives true, while the same document with fax status
        // "success" gives false.
        if (mIsShared == 1) {
            return false;
        } else if (mDocumentSource.equals(PatientDocument.IM_DOCUMENT)) {
            return true;
        } else if (!mFaxStatus.equalsIgnoreCase(FAX_STARTED) && !mFaxStatus.equalsIgnoreCase(FAX_PROCESSING) && !mFaxStatus.equalsIgnoreCase(FAX_SUCCESS)) {
            return !isReadOnly();
        } else {
            return false;
        }
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return PatientDocumentDao.class;
    }

    public void setBillId(String billIds) {
        // Ignores null or empty ids and ids already in the list, so repeated "BillingId"
        // properties add each id only once.
        if (!TextUtils.isEmpty(billIds)) {
            if (mBillIds == null) {
                mBillIds = new ArrayList<>();
            }
            if (!mBillIds.contains(billIds)) {
                mBillIds.add(billIds);
            }
        }
    }

    public void setProperty(String propName, String propValue) {
        // Empty or null values are dropped before any name is checked, so a blank property never
        // clears a field that is already set; unknown names are ignored too.
        if (!TextUtils.isEmpty(propValue)) {
            if (propName.equals("FormId")) {
                this.setDocumentId(propValue);
            } else if (propName.equals("FormName")) {
                this.setDocumentName(propValue);
            } else if (propName.equals("FormTemplateId")) {
                // template id is ignored
            } else if (propName.equals("FormCategory")) {
                mFormCategory = TagValueParser.parseIntOrZero(propValue);
            } else if (propName.equals("UpdatedDate")) {
                // Incoming dates use the 12-hour pattern "yyyy-MM-dd hh:mm aa" and are converted
                // to the canonical pattern that getFormattedModifiedDate reads back.
                String formattedDate = DateTimeUtils.reformatDate(propValue, "yyyy-MM-dd hh:mm aa", "yyyy-MM-dd HH:mm:ss.SSS");
                this.setModifiedDate(formattedDate);
            } else if (propName.equals("UpdatedBy")) {
                this.setModifiedBy(propValue);
            } else if (propName.equals("FormSource")) {
                this.setDocumentSource(propValue);
            } else if (propName.equals("GroupName")) {
                this.setGroupName(propValue);
            } else if (propName.equals("IMUserId")) {
                this.setIMUserId(propValue);
            } else if (propName.equals("UserSpecialty")) {
                this.setUserSpecialty(propValue);
            } else if (propName.equals("IsShared")) {
                // Only the text "false", in any case, marks the document unshared; any other
                // non-empty value, such as "0", marks it shared.
                if (propValue.equalsIgnoreCase("false"))
                    this.setIsShared(0);
                else
                    this.setIsShared(1);
            } else if (propName.equals("PatientVisitId")) {
                this.setPatientVisitId(propValue);
            } else if (propName.equals("DateOfService")) {
                if (!TextUtils.isEmpty(propValue)) {
                    // The date passes through the date-only pattern "MM/dd/yyyy" before
                    // setDateOfService converts it to the canonical pattern, so the input's time
                    // of day is not kept.
                    String formattedDate = DateTimeUtils.reformatDate(propValue, "yyyy-MM-dd hh:mm aa", "MM/dd/yyyy");
                    setDateOfService(formattedDate, "MM/dd/yyyy");
                }
            } else if (propName.equals("BillingId")) {
                setBillId(propValue);
            } else if (propName.equals("FaxStatus") && propValue.length() > 0) {
                // "Success:details" keeps "Success", and a value without a colon is kept whole. A
                // value made only of colons splits to an empty array and leaves the status
                // unchanged.
                String[] temp = propValue.split(":");
                if (temp.length > 0) {
                    this.mFaxStatus = temp[0];
                }
            }
        }
    }

}
