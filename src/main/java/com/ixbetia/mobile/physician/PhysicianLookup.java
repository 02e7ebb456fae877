/*
 * Reads the Doctor2 table through the app content resolver, either to build cursors of selectable
 * physicians or to look up one physician's name, id, role or permission. Which rows a list offers
 * depends on the current user's role (UserConfiguration, UserSession) and on PatientSettings
 * flags. Those flags control whether mid-levels may self-bill, whether nurse, student and resident
 * roles are excluded, and whether the list is limited by site or by the IsPermittedMd flag. The
 * single-value lookups return "" or false when nothing matches and close their own cursors. List
 * cursors are handed to the caller.
 */
package com.ixbetia.mobile.physician;

import android.database.Cursor;
import android.database.MatrixCursor;
import android.database.MergeCursor;
import android.text.TextUtils;

import com.im.data.UserSession;
import com.im.data.local.dao.DoctorDbObject;
import com.im.data.model.billing.Doctor2;
import com.im.data.model.patient.PatientSettings;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.CommonFunctions;
import com.ixbetia.mobile.App;

import java.util.ArrayList;

public class PhysicianLookup {

	/**
	 * Throws IllegalArgumentException for null settings. The mode string is compared
	 * case-insensitively, and "LimitBySitePermissions" delegates to DoctorDbObject by site id.
	 * Every other mode queries Doctor2 without nurse, student and resident roles.
	 * "LimitByMidlevelPermissions" also requires IsPermittedMd = 1, giving a where clause of "ROLE
	 * NOT IN <NURSE_STUDENT_RESIDENT>  AND IsPermittedMd = 1 ".
	 */
	public Cursor getSupervisingMdCursor(PatientSettings patientSettingsObject,
			String employer) {
		if (patientSettingsObject == null) {
			throw new IllegalArgumentException();
		}
		Cursor mdCursor = null;
		String where = "ROLE NOT IN " + UserSession.NURSE_STUDENT_RESIDENT + " ";
		// populate supervising MDs by site permissions
		if (patientSettingsObject.supervisingMdsPopulationMode
				.equalsIgnoreCase("LimitBySitePermissions")) {
			// query for site selection
			mdCursor = DoctorDbObject
					.getDoctorsBySite(patientSettingsObject.sid);
		} else {
			// populate supervising MDs by MidLevel permissions
			if (patientSettingsObject.supervisingMdsPopulationMode
					.equalsIgnoreCase("LimitByMidlevelPermissions")) {
				where += " AND IsPermittedMd = 1 ";
			}
			mdCursor = App.getAppContentResolver().query(
					Doctor2.CONTENT_URI,
					new String[] { "_id", "NAME", "DID", "ROLE",
							"IsPermittedMd", "IMUserId" },
					where,
					null,
					"NAME ASC");
		}

		// The employer row is added only when a cursor exists, a supervising MD is not required
		// and the employer is non-empty. Because it is the first cursor in the MergeCursor, it
		// sits at position 0, ahead of the name-sorted doctors, with _id and DID "0".
		if (mdCursor != null && !patientSettingsObject.supervisingMdRequired
				&& !TextUtils.isEmpty(employer)) {
			// prepend the employer as an extra choice
			MatrixCursor cursor2 = new MatrixCursor(mdCursor.getColumnNames());
			// Values are set by column name (_id, NAME, DID, ROLE, IsPermittedMd, IMUserId);
			// names that mdCursor lacks are skipped and its other columns stay null.
			cursor2.newRow().add("_id", "0").add("NAME", employer).add("DID", "0")
					.add("ROLE", "0").add("IsPermittedMd", "0").add("IMUserId", "");
			Cursor[] c = { cursor2, mdCursor };
			Cursor mcr = new MergeCursor(c);
			mdCursor = mcr;
			cursor2.close();
		}
		return mdCursor;
	}

	/**
	 * Returns null when no branch fits the user. For example, a USER whose attending is not
	 * mid-level and who lacks EditBills gets null. Null attendingMdId or settings throw
	 * IllegalArgumentException. The new-transaction or silent path first reads the attending's
	 * NAME and ROLE by DID.
	 */
	public Cursor getPhysicianCursor(boolean isNewTxInit, boolean isSilent, String attendingMdId,
			PatientSettings patientSettings) {
		if (attendingMdId == null || patientSettings == null) {
			throw new IllegalArgumentException();
		}
		Cursor cursor = null;
		if (isNewTxInit || isSilent) {
			Cursor attendingCursor = App.getAppContentResolver().query(
					Doctor2.CONTENT_URI,
					null,
					"DID == ?",
					new String[] { attendingMdId }, null);
			String name = "";
			// If the attending is not found, name stays "" and role stays "USER", which
			// isMidLevelRole rejects, so only EditBills can open the USER branch.
			String role = "USER";
			if (attendingCursor != null && attendingCursor.moveToFirst()) {
				name = attendingCursor.getString(attendingCursor
						.getColumnIndexOrThrow("NAME"));
				role = attendingCursor.getString(attendingCursor
						.getColumnIndexOrThrow("ROLE"));
			}
			if (attendingCursor != null) {
				attendingCursor.close();
			}

			// The order of checks matters: the USER role is tested first, then clinical staff,
			// then MedicalDirector or admin. A user matching none of them gets null.
			if (UserConfiguration.get().UserRole
					.equalsIgnoreCase("USER")) {
				// offer the current user and the attending MD
				if (isMidLevelRole(role)
						|| UserSession.getUserConfiguration().EditBills) {
					// Offers only the current user's name and the attending's name, sorted by
					// NAME. With no attending found, the second argument is "", so only the user's
					// own row can match.
					cursor = App.getAppContentResolver().query(
							Doctor2.CONTENT_URI,
							null,
							"NAME == ? OR NAME == ?",
							new String[] { UserConfiguration.get().UserName,
									name },
							"NAME ASC");
				}
			} else if (UserSession.isClinicalStaff()) {
				// if user is clinical, present mid Levels that are permitted
				Cursor permittedMdCursor = (UserConfiguration.get().MidLevelCanSelfBill && patientSettings.midLevelCanSelfBill ?
                        App.getAppContentResolver().query(
                                Doctor2.CONTENT_URI,
                                null,
                                "NAME != ? AND IsPermittedMd = ?",
                                new String[] { "None", "1" },
                                "NAME ASC") :
                        App.getAppContentResolver().query(
                                Doctor2.CONTENT_URI,
                                null,
                                "NAME != ? AND ROLE NOT IN "
                                        + UserSession.NURSE_STUDENT_RESIDENT
                                        + " AND IsPermittedMd = ? ",
                                new String[] { "None", "1" },
                                "NAME ASC"));

				// When both the user configuration and the patient settings allow mid-level
				// self-billing, every permitted row except "None" is listed. Otherwise nurse,
				// student and resident roles are dropped too.
				cursor = permittedMdCursor;
			} else if (UserConfiguration.get().UserRole
					.equalsIgnoreCase("MedicalDirector")
					|| UserSession.isAdmin()) {
				// query Doctor table for all md names
				cursor = getAllPhysiciansCursor();
			}
		} else {

			// Outside new-transaction or silent mode there is no USER branch, so a plain USER gets
			// null. Clinical staff and MedicalDirector or admin get the same lists as above.
			if (UserSession.isClinicalStaff()) {
				// if user is clinical, present mid Levels that are permitted
				Cursor permittedMdCursor = (UserConfiguration.get().MidLevelCanSelfBill && patientSettings.midLevelCanSelfBill ?
                        App.getAppContentResolver().query(
                                Doctor2.CONTENT_URI,
                                null,
                                "NAME != ? AND IsPermittedMd = ?",
                                new String[] { "None", "1" },
                                "NAME ASC") :
                        App.getAppContentResolver().query(
                                Doctor2.CONTENT_URI,
                                null,
                                "NAME != ? AND ROLE NOT IN "
                                        + UserSession.NURSE_STUDENT_RESIDENT
                                        + " AND IsPermittedMd = ? ",
                                new String[]{"None", "1"},
                                "NAME ASC"));

				cursor = permittedMdCursor;
			} else if (UserConfiguration.get().UserRole
					.equalsIgnoreCase("MedicalDirector")
					|| UserSession.isAdmin()) {
				// query Doctor table for all md names
				cursor = getAllPhysiciansCursor();
			}
		}
		return cursor;
	}

	/**
	 * Every row except "None", sorted by NAME. For an admin the arguments become ["None", own user
	 * id], hiding the admin's own DID.
	 */
	private Cursor getAllPhysiciansCursor() {
		String where = "NAME != ?";
		ArrayList<String> whereClause = new ArrayList<String>();
		whereClause.add("None");
		// an admin does not see himself
		if (UserSession.isAdmin()) {
			where += " AND DID != ?";
			whereClause.add(UserSession.getUserId());
		}
		return App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				null,
				where,
				CommonFunctions.toStringArray(whereClause),
				"NAME ASC");
	}

	/**
	 * Reads the first row with this DID. Returns "" when the cursor is null, no row matches or
	 * NAME is null.
	 */
	public static String getNameById(String docId) {
		Cursor mdCursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				new String[] { "NAME" },
				"DID = ? ",
				new String[] { docId }, null);
		String doctorName = "";
		if (mdCursor != null) {
			if (mdCursor.moveToFirst()) {
				String tempStr = mdCursor.getString(mdCursor.getColumnIndexOrThrow("NAME"));
				if (tempStr != null) {
					doctorName = tempStr;
				}
			}
			mdCursor.close();
		}
		return doctorName;
	}

	/**
	 * Returns the DID of the first row with this exact NAME, or "" when none matches.
	 */
	public static String getIdByName(String name) {
		Cursor mdCursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				new String[] { "DID" },
				"NAME =? ", new String[] { name },
				null);
		String id = "";
		if (mdCursor != null && mdCursor.moveToFirst()) {
			id = mdCursor.getString(mdCursor
					.getColumnIndexOrThrow("DID"));
		}
		mdCursor.close();
		return id;
	}

	/**
	 * Same pattern as getNameById, but keyed on NAME and returning ROLE, with "" for no match or a
	 * null role.
	 */
	public static String getRoleByName(String name) {
		Cursor mdCursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				new String[] { "ROLE" },
				"NAME =? ", new String[] { name },
				null);

		String role = "";
		if (mdCursor != null) {
			if (mdCursor.moveToFirst()) {
				String roleString = mdCursor.getString(mdCursor
						.getColumnIndexOrThrow("ROLE"));
				if (roleString != null) {
					role = roleString;
				}
			}
			mdCursor.close();
		}
		return role;
	}

	/**
	 * Keyed on DID; returns ROLE, or "" when no row matches or the role is null.
	 */
	public static String getRoleById(String id) {
		Cursor mdCursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				new String[] { "ROLE" },
				"DID =? ", new String[] { id },
				null);

		String role = "";
		if (mdCursor != null) {
			if (mdCursor.moveToFirst()) {
				String roleString = mdCursor.getString(mdCursor
						.getColumnIndexOrThrow("ROLE"));
				if (roleString != null) {
					role = roleString;
				}
			}
			mdCursor.close();
		}
		return role;
	}

	/**
	 * Only the row count matters: true when at least one row has this name and IsPermittedMd "1".
	 */
	public static boolean isPermittedMdByName(String name) {
		Cursor cursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				null,
				"NAME = ? AND IsPermittedMd = ?", new String[] { name, "1" },
				"NAME ASC");
		boolean isPermitted = false;

		if (cursor != null) {
			if (cursor.getCount() > 0)
				isPermitted = true;
			cursor.close();
		}
		return isPermitted;
	}

	/**
	 * True when a row with this name has a role in the NURSE_STUDENT_RESIDENT set.
	 */
	public static boolean isNurseStudentByName(String name) {
		Cursor cursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				null,
				"ROLE IN "
						+ UserSession.NURSE_STUDENT_RESIDENT
						+ " AND NAME = ?",
				new String[] { name },
				"NAME ASC");
		boolean isNurse = false;

		if (cursor != null) {
			if (cursor.getCount() > 0)
				isNurse = true;
			cursor.close();
		}
		return isNurse;
	}

	/**
	 * Same test as isNurseStudentByName, keyed on DID.
	 */
	public static boolean isNurseStudentById(String id) {
		Cursor cursor = App.getAppContentResolver().query(
				Doctor2.CONTENT_URI,
				null,
				"ROLE IN "
						+ UserSession.NURSE_STUDENT_RESIDENT
						+ " AND DID = ?",
				new String[] { id },
				"NAME ASC");
		boolean isNurse = false;

		if (cursor != null) {
			if (cursor.getCount() > 0)
				isNurse = true;
			cursor.close();
		}
		return isNurse;
	}

	/**
	 * Uses the same two filters as the clinical-staff list in getPhysicianCursor, narrowed to one
	 * name. patientSettingsObject is read only when the user configuration allows self-billing,
	 * because of the short-circuit &&.
	 */
	public static boolean isBillablePermittedMd(
			PatientSettings patientSettingsObject, String name) {
		Cursor cursor = null;
		if (UserConfiguration.get().MidLevelCanSelfBill
				&& patientSettingsObject.midLevelCanSelfBill) {
			cursor = App.getAppContentResolver().query(
					Doctor2.CONTENT_URI,
					null,
					"NAME = ? AND IsPermittedMd = ?", new String[] { name, "1" },
					"NAME ASC");
		} else {
			cursor = App.getAppContentResolver().query(
					Doctor2.CONTENT_URI,
					null,
					"NAME = ? AND ROLE NOT IN "
							+ UserSession.NURSE_STUDENT_RESIDENT
							+ " AND IsPermittedMd = ? ",
					new String[] { name, "1" },
					"NAME ASC");
		}

		boolean isPermitted = false;
		if (cursor != null) {
			if (cursor.getCount() > 0)
				isPermitted = true;
			cursor.close();
		}
		return isPermitted;

	}

	/**
	 * Case-insensitive match against four role strings: "resident" gives true and "USER" gives
	 * false. A null role throws NullPointerException.
	 */
	public static boolean isMidLevelRole(String role) {
		return role.equalsIgnoreCase("NP/PA/NURSE")
				|| role.equalsIgnoreCase("Student")
				|| role.equalsIgnoreCase("Resident")
				|| role.equalsIgnoreCase("Scribe");
	}

	/**
	 * Bills of mid-level users (see isMidLevelRole) need an attestation of shared encounter.
	 */
	public static boolean requiresAttestation(String userType) {
		// The null check lets a missing user type yield false instead of reaching equalsIgnoreCase
		// on null.
		return userType != null && isMidLevelRole(userType);
	}
}
