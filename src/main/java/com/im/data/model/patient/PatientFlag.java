/*
 * Holds one patient flag: its id, abbreviation, display colour, description, priority and active
 * state, with getDbObjectClass naming PatientHighRiskFlagDao as its table class. Colour and
 * priority arrive as strings and are parsed into ints.
 */
package com.im.data.model.patient;

import android.graphics.Color;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.io.Serializable;

public class PatientFlag extends BaseModel implements Serializable {
    public Integer _id;
    private String mFlagId = "";
    private String mAbbrev = "";
    /**
     * Black is used until setColor succeeds.
     */
    private int mColor = Color.BLACK;
    private String mDescription = "";
    private int mPriority;
    private boolean mIsActive = false;

    public PatientFlag() {
    }

    public String getFlagId() {
        return mFlagId;
    }

    public void setFlagId(String mFlagId) {
        this.mFlagId = mFlagId;
    }

    public String getAbbrev() {
        return mAbbrev;
    }

    public void setAbbrev(String mAbbrev) {
        this.mAbbrev = mAbbrev;
    }

    public int getColor() {
        return mColor;
    }

    /**
     * Parses a signed decimal int, so a colour such as "-65536" gives the same value as Color.RED.
     * Input that is not a number prints a stack trace and keeps the previous colour.
     */
    public void setColor(String color) {
        try {
            this.mColor = Integer.parseInt(color);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }
    }

    public String getDescription() {
        return mDescription;
    }

    public void setDescription(String mDescription) {
        this.mDescription = mDescription;
    }

    public int getPriority() {
        return mPriority;
    }

    /**
     * Input that is not a number, such as "high" or "", prints a stack trace and leaves the
     * priority unchanged. The priority stays 0 if it was never set.
     */
    public void setPriority(String priority) {
        try {
            this.mPriority = Integer.parseInt(priority);
        } catch (NumberFormatException ex) {
            ex.printStackTrace();
        }

    }

    public void setIsActive(boolean isActive) {
        this.mIsActive = isActive;
    }

    @Override
    public Class<? extends DbTable> getDbObjectClass() {
        return PatientHighRiskFlagDao.class;
    }
}
