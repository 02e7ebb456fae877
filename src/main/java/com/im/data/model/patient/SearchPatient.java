/*
 * Holds one patient search result as strings, filled one key at a time through setFieldByKey, and
 * can be passed in a Parcel. The source string decides whether the result comes from an ADT feed,
 * a holding bin or the active patient list. isEditableVisit combines that source with the presence
 * of a visit id.
 */
package com.im.data.model.patient;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

public class SearchPatient implements Parcelable {

    public static final Parcelable.Creator<SearchPatient> CREATOR = new Parcelable.Creator<SearchPatient>() {
        public SearchPatient createFromParcel(Parcel in) {
            return new SearchPatient(in);
        }

        public SearchPatient[] newArray(int size) {
            return new SearchPatient[size];
        }
    };
    /**
     * Field and accessor names keep the spelling "Visti"; this holds the visit id, which is filled
     * from the "PUID" key.
     */
    private String mPatientVistiId = "";
    private String mFeedId = "";
    private String mPatientId = "";
    private String mFirstName = "";
    private String mLastName = "";
    private String mDateOfAdmission = "";
    private String mSource = "";
    private String mFeedName = "";
    private String mSiteName = "";
    private String mSiteId = "";
    private String mPatientClass = "";

    public SearchPatient() {
    }

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them. Adding a field
     * means adding it at the same position in both methods.
     */
    protected SearchPatient(Parcel in) {
        mPatientVistiId = in.readString();
        mFeedId = in.readString();
        mPatientId = in.readString();
        mFirstName = in.readString();
        mLastName = in.readString();
        mDateOfAdmission = in.readString();
        mSource = in.readString();
        mFeedName = in.readString();
        mSiteName = in.readString();
        mSiteId = in.readString();
        mPatientClass = in.readString();
    }

    public String getPatientVistiId() {
        return mPatientVistiId;
    }

    public void setPatientVistiId(String patientVistiId) {
        this.mPatientVistiId = patientVistiId;
    }

    public String getFeedId() {
        return mFeedId;
    }

    public void setFeedId(String feedId) {
        this.mFeedId = feedId;
    }

    public String getFeedName() {
        return mFeedName;
    }

    public void setFeedName(String mFeedName) {
        this.mFeedName = mFeedName;
    }

    public String getPatientId() {
        return mPatientId;
    }

    public void setPatientId(String patientId) {
        this.mPatientId = patientId;
    }

    public String getFirstName() {
        return mFirstName;
    }

    public void setFirstName(String firstName) {
        this.mFirstName = firstName;
    }

    public String getLastName() {
        return mLastName;
    }

    public void setLastName(String lastName) {
        this.mLastName = lastName;
    }

    public String getDateOfAdmission() {
        return mDateOfAdmission;
    }

    public String getSiteName() {
        return this.mSiteName;
    }

    public void setSiteName(String siteName) {
        this.mSiteName = siteName;
    }

    public void setSiteId(String siteId) {
        this.mSiteId = siteId;
    }
    public String getPatientClass() {
        return this.mPatientClass;
    }

    public void setPatientClass(String mPatientClass) {
        this.mPatientClass = mPatientClass;
    }
    public void setDateOfAdmission(String doa) {
        this.mDateOfAdmission = doa;
    }

    public String getSource() {
        return mSource;
    }

    /**
     * Case is ignored and both the spaced and the joined spellings are accepted. For example,
     * "adtfeed" and "ADT FEED" both match, but "ADT-Feed" does not. The holding-bin and
     * active-list checks below follow the same rule.
     */
    public boolean isAdtFeed() {
        return mSource.equalsIgnoreCase("ADT Feed") || mSource.equalsIgnoreCase("AdtFeed");
    }

    public boolean isHoldingBin() {
        return mSource.equalsIgnoreCase("Holding Bin") || mSource.equalsIgnoreCase("HoldingBin");
    }

    public boolean isActivePatientList() {
        return mSource.equalsIgnoreCase("Active Patient List") || mSource.equalsIgnoreCase("ActivePatientList");
    }

    public void setSource(String source) {
        this.mSource = source;
    }


    /**
     * Keys are matched case-sensitively against a fixed set, and a key outside that set is ignored
     * without error. Note that "PID" fills the patient id while "PUID" fills the visit id.
     */
    public void setFieldByKey(String key, String value) {
        if (key.equals("First")) {
            // Removes every asterisk from the first name only; the backslash escapes it for the
            // regex. For example, "*A*" becomes "A".
            value = value.replaceAll("\\*", "");
            setFirstName(value);
        } else if (key.equals("Last")) {
            setLastName(value);
        } else if (key.equals("PID")) {
            setPatientId(value);
        } else if (key.equals("PUID")) {
            setPatientVistiId(value);
        } else if (key.equals("DOA")) {
            setDateOfAdmission(value);
        } else if (key.equals("Source")) {
            setSource(value);
        } else if (key.equals("FeedId")) {
            setFeedId(value);
        } else if (key.equals("FeedName")) {
            setFeedName(value);
        } else if (key.equals("SiteName")) {
            setSiteName(value);
        } else if (key.equals("SiteId")) {
            // The site id has a setter but no getter here, though it is still written to and read
            // from the Parcel.
            setSiteId(value);
        } else if (key.equals("PatientClass")) {
            setPatientClass(value);
        }
    }

    /**
     * Gives last name, comma, first name: last name "B" and first name "A" give "B, A".
     */
    public String getDisplayName() {
        return getLastName() + ", " + getFirstName();
    }

    /**
     * A null or empty visit id gives false. When a visit id is present, only holding-bin and
     * active-list results are editable, so ADT feed results never are.
     */
    public boolean isEditableVisit() {
        if (TextUtils.isEmpty(mPatientVistiId)) {
            return false;
        }

        return isHoldingBin() || isActivePatientList();
    }


    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The write order is the contract that the Parcel constructor relies on.
     */
    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(mPatientVistiId);
        parcel.writeString(mFeedId);
        parcel.writeString(mPatientId);
        parcel.writeString(mFirstName);
        parcel.writeString(mLastName);
        parcel.writeString(mDateOfAdmission);
        parcel.writeString(mSource);
        parcel.writeString(mFeedName);
        parcel.writeString(mSiteName);
        parcel.writeString(mSiteId);
        parcel.writeString(mPatientClass);
    }


}
