/*
 * Holds one admitter's identity and contact details as strings, filled one named field at a time
 * through applyField. Applying a "UserName" field also derives a short display name. A direct
 * setAdmitterName call leaves that short name unchanged until computeAbbreviatedName runs.
 */
package com.im.data.model.admitter;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.CommonFunctions;

import java.util.Locale;

public class Admitter extends BaseModel {
	/**
	 * Every field starts as an empty string rather than null, so each getter returns "" until a
	 * value is applied.
	 */
	private String mAdmitterId = "";
	private String mAdmitterName = "";
	private String mAbbreviatedName = "";
    private String mRole = "";
    private String mEmail = "";
    private String mPhone = "";
    private String mSpecialty = "";

	public String getAdmitterId() {
		return mAdmitterId;
	}

    public void setAdmitterId(String admitterId) {
        mAdmitterId = admitterId;
    }

	public String getAdmitterName() {
		return mAdmitterName;
	}
	
	public String getAbbreviatedName() {
		return mAbbreviatedName;
	}

	public void setAdmitterName(String admitterName) {
		mAdmitterName = admitterName;
	}
	
	/**
	 * Splits at the first comma, so "Smith, John" gives last name "Smith", first name "John", and
	 * the result "J. Smith". The last-name part is not trimmed. At least one character must follow
	 * the comma and any spaces, because charAt(0) reads it. A null name, or one with no comma, is
	 * copied unchanged.
	 */
	public void computeAbbreviatedName() {
		if (mAdmitterName != null && mAdmitterName.contains(",")) {
			String lastName = mAdmitterName.substring(0, mAdmitterName.indexOf(","));
			String firstName = mAdmitterName.substring(mAdmitterName.indexOf(",") + 1, mAdmitterName.length()).trim();
			
			mAbbreviatedName = String.format("%s. %s", firstName.charAt(0), lastName);
		} else {
			mAbbreviatedName = mAdmitterName;
		}
	}

	public String getEmail() {
		return mEmail;
	}

	public void setEmail(String email) {
		this.mEmail = email;
	}

    public String getRole() {
        return mRole;
    }

    public void setRole(String role) {
        this.mRole = role;
    }

    public String getPhone() {
        return mPhone;
    }

    public void setPhone(String phone) {
        this.mPhone = phone;
    }

    public String getSpecialty() {
        return mSpecialty;
    }

    public void setSpecialty(String mSpecialty) {
        this.mSpecialty = mSpecialty;
    }
	@Override
	public Class<? extends DbTable> getDbObjectClass() {
		return null;
	}

	/**
	 * Keys are matched exactly and case-sensitively, and key must be non-null. A key that matches
	 * no branch is ignored without error.
	 */
	public void applyField(String key, String value) {
		if (key.equals("UserId")) {
			// Admitter IDs are stored lowercase
			setAdmitterId(CommonFunctions.prefixEnterpriseName(value).toLowerCase(Locale.US));
		} else if (key.equals("UserName")) {
			setAdmitterName(value);
			computeAbbreviatedName();
		} else if (key.equals("UserRole")) {
			setRole(value);
		} else if (key.equals("Phone")) {
			setPhone(value);
		}else if (key.equals("Email")) {
			setEmail(value);
		}
        else if (key.equals("Specialty")) {
            setSpecialty(value);
        }
	}
}
