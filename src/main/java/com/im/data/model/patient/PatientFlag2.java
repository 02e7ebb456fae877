/*
 * Models one flag attached to a patient visit, built either empty for field-by-field loading
 * through the null-ignoring setters, or copied from a PatientFlag. markNeedsUpload changes the
 * sync status and then saves this object through PatientHighRiskFlagDao, which is also the class
 * returned by getDbObjectClass. Strings start as empty rather than null, so getters return ""
 * until a setter stores a non-null value.
 */
package com.im.data.model.patient;

import android.graphics.Color;

import java.io.Serializable;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class PatientFlag2 extends BaseModel implements Serializable
{
    private String mPatientVisitId = "";
    private String mFlagId = "";
    private String mAbbrev = "";
    private int mColor = Color.BLACK;
    private String mDescription = "";
    private int mPriority = 100;
    private Boolean mIsActive = true;
    private String mNotes = "";

    private int mSyncStatus = IntentConstants.SYNC_STATUS_OK;
    private String mUpdatedDate = "";
    private String mUpdatedBy = "";
    private String mIMUserId = "";
    private String mUserSpecialty = "";

    /**
     * Starts true for both constructors; it changes only through setNewFlag.
     */
    private boolean mIsNewFlag = true;

    public PatientFlag2()
    {
    }

    /**
     * Copies the catalogue flag's identity and display fields, then stamps the session user as
     * updater; notes, active state and sync status keep their defaults.
     */
    public PatientFlag2(PatientFlag flag, String patientVisitId)
    {
        mPatientVisitId = patientVisitId;
        mFlagId = flag.getFlagId();
        mAbbrev = flag.getAbbrev();
        mColor = flag.getColor();
        mDescription = flag.getDescription();
        mPriority = flag.getPriority();
        mUpdatedBy = UserSession.getUserName();
        // Stays empty here; setUpdatedDate is the only way to give it a value.
        mUpdatedDate = "";
    }

    // models //
    @Override
    public Class<? extends DbTable> getDbObjectClass()
    {
        return PatientHighRiskFlagDao.class;
    }

    // getters/setters //
    public String getPatientVisitId() { return mPatientVisitId; }
    public void setPatientVisitId(String id)
    {
        if (id != null) mPatientVisitId = id;
    }
    public String getFlagId() { return mFlagId;  }
    public void setFlagId(String id)
    {
        if (id != null) mFlagId = id;
    }
    public String getAbbrev() { return mAbbrev; }
    public void setAbbrev(String abbrev) { if (abbrev != null) mAbbrev = abbrev; }
    public int getColor() { return mColor;  }
    /**
     * Takes the colour as a decimal string; a value that does not parse is printed to the stack
     * trace and leaves the previous colour, which starts as black.
     */
    public void setColor(String color)
    {
        if (color != null)
        {
            try
            {
                mColor = Integer.parseInt(color);
            }
            catch (NumberFormatException e)
            {
                e.printStackTrace();
            }
        }
    }
    public String getDescription() { return mDescription; }
    public void setDescription(String desc) { if (desc != null) mDescription = desc; }
    public int getPriority() { return mPriority; }
    /**
     * Unlike setColor, a non-numeric string here throws NumberFormatException to the caller, and
     * the priority stays at its previous value, which starts at 100.
     */
    public void setPriority(String priority) { if (priority != null) mPriority = Integer.parseInt(priority); }
    public Boolean getIsActive() { return mIsActive; }
    public void setIsActive(Boolean isActive) { if (isActive != null) mIsActive = isActive; }
    public String getNotes() { return mNotes; }
    public void setNotes(String notes) { if (notes != null) mNotes = notes; }

    public int getSyncStatus() { return mSyncStatus; }

    public String getUpdatedDate() { return mUpdatedDate;  }
    public void setUpdatedDate(String date) { if (date != null) mUpdatedDate = date; }
    public String getUpdatedBy() { return mUpdatedBy; }
    public void setUpdatedBy(String s) { if (s != null) mUpdatedBy = s; }
    public String getIMUserId() { return mIMUserId; }
    public void setIMUserId(String s) { if (s != null) mIMUserId = s; }
    public String getUserSpecialty() { return mUserSpecialty; }
    /**
     * This setter, unlike the others, stores null when given null.
     */
    public void setUserSpecialty(String s) { mUserSpecialty = s; }
    /**
     * Checks for null as well as length, because setUserSpecialty is not the only path here and
     * the field type allows null.
     */
    public boolean hasNotes() { return (this.mNotes != null && this.mNotes.length() > 0); }
    public boolean isNewFlag() { return mIsNewFlag; }
    public void setNewFlag(boolean isNewFlag) { mIsNewFlag = isNewFlag; }

    /**
     * Flags the record for upload and saves it right away. The status must be set before the save
     * so that the stored row carries the new status.
     */
    public void markNeedsUpload()
    {
        mSyncStatus = IntentConstants.SYNC_STATUS_NEEDS_UPLOAD;
        PatientHighRiskFlagDao.saveHighRiskFlag(this);
    }
}
