/*
 * Records one flag assignment on a patient visit. The public constants name the tags a parser
 * reports, and setProperty uses them to route each value into the matching private field. The
 * setters and getters expose those same fields to the rest of the program. String fields start
 * empty and the active flag starts at -1, so an unset flag can be told apart from a received
 * value.
 */
package com.im.data.remote.soap.objects;

import com.im.text.TagValueParser;

/**
 * A flag assigned to a patient to indicate status or risk.
 *
 */
public class HighRiskFlagAssignedToPatient {

	/**
	 * These are the tag names that setProperty matches exactly, so changing one changes which tag
	 * fills the field.
	 */
	public static String PATIENT_VISIT_ID = "VisitId";
	public static String FLAG_ID = "Id";
	public static String IS_ACTIVE = "IsActive";
	public static String NOTES = "Notes";
	public static String UPDATED_DATE = "UpdatedDate";
	public static String UPDATED_BY = "UpdatedBy";
	public static String IMUSER_ID = "IMUserId";
	public static String USER_SPECIALITY = "UserSpecialty";

	private String mFlagId = "";
	private String mPatientVisitId = "";
	private int mIsActive = -1;
	private String mNotes = "";
	private String mUpdatedDate = "";
	private String mUpdatedBy = "";
	private String mIMUserId = "";
	private String mUserSpecialty = "";

	public void setFlagId(String flagId) {
		mFlagId = flagId;
	}

	public void setPatientVisitId(String visitId) {
		mPatientVisitId = visitId;
	}

	public void setIsActive(int active) {
		mIsActive = active;
	}

	public void setNotes(String notes) {
		mNotes = notes;
	}

	public void setUpdatedDate(String updated) {
		mUpdatedDate = updated;
	}

	public void setUpdatedBy(String updatedBy) {
		mUpdatedBy = updatedBy;
	}

	public void setIMUserId(String userId) {
		mIMUserId = userId;
	}

	public void setUserSpecialty(String specialty) {
		mUserSpecialty = specialty;
	}

	public String getFlagId() {
		return mFlagId;
	}

	public String getPatientVisitId() {
		return mPatientVisitId;
	}

	/**
	 * Widens the stored int to an Integer by autoboxing, so the result is never null.
	 */
	public Integer getIsActive() {
		return mIsActive;
	}

	public String getNotes() {
		return mNotes;
	}

	public String getUpdatedDate() {
		return mUpdatedDate;
	}

	public String getUpdatedBy() {
		return mUpdatedBy;
	}

	public String getIMUserId() {
		return mIMUserId;
	}

	public String getUserSpecialty() {
		return mUserSpecialty;
	}

	/**
	 * IsActive is the only value converted, through TagValueParser.parseIntOrZero; unknown names
	 * leave every field unchanged.
	 */
	public void setProperty(String name, String value) {
		if (name.equals(PATIENT_VISIT_ID))
			mPatientVisitId = value;
		else if (name.equals(FLAG_ID))
			mFlagId = value;
		else if (name.equals(NOTES))
			mNotes = value;
		else if (name.equals(IS_ACTIVE))
			mIsActive = TagValueParser.parseIntOrZero(value);
		else if (name.equals(UPDATED_BY))
			mUpdatedBy = value;
		else if (name.equals(UPDATED_DATE))
			mUpdatedDate = value;
		else if (name.equals(IMUSER_ID))
			mIMUserId = value;
		else if (name.equals(USER_SPECIALITY))
			mUserSpecialty = value;
	}

}
