/*
 * Holds one cross-cover note section for a patient visit, stored through PatientCrossCoverTable.
 * setCrossCoverProperty fills its fields from key/value pairs.
 */
package com.im.data.model.patient;

import com.im.data.local.dao.PatientCrossCoverTable;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

public class PatientCrossCover extends BaseModel {

	public int crossCoverSectionID;
	public String imUserId;
	public String siteSpecialty;
	public String userSpecialty;
	public String sectionAbbreviation = "";
	public String noteText;
	public String updatedDate;
	public String patientVisitId;
	public String updatedBy;
	public int syncStatus;
	/* Field keys */
	public static String CROSSCOVER_SECTION_ID = "CrossCoverSectionId";
	public static String IMUSER_ID = "IMUserId";
	public static String SITE_SPECIALITY = "SiteSpecialty";
	public static String USER_SPECIALITY = "UserSpecialty";
	public static String PATIENT_VISIT_ID = "PUID";
	public static String NOTE_TEXT = "NoteText";
	public static String UPDATED_DATE = "UpdatedDate";
	public static String UPDATED_BY = "UpdatedBy";
	public static String SYNC_STATUS = "";

	@Override
	public Class<? extends DbTable> getDbObjectClass() {
		return PatientCrossCoverTable.class;
	}

	/**
	 * Handles six keys matched exactly; section id, PUID, sync status and any other key are
	 * ignored.
	 */
	public void setCrossCoverProperty(String db, String value) {
		if (db.equals(IMUSER_ID)) {
			imUserId = value;
		} else if (db.equals(SITE_SPECIALITY)) {
			siteSpecialty = value;
		} else if (db.equals(USER_SPECIALITY)) {
			userSpecialty = value;
		} else if (db.equals(NOTE_TEXT)) {
			noteText = value;
		} else if (db.equals(UPDATED_DATE)) {
			updatedDate = value;
		} else if (db.equals(UPDATED_BY)) {
			updatedBy = value;
		}
	}

	@Override
	public String toString() {
		// Returns the section id followed by a space, so section 12 gives "12 ".
		return crossCoverSectionID + " ";
	}
}
