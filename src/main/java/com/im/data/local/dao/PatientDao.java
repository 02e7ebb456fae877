/*
 * Builds and runs raw SQL against the SQLCipher database for patient visits. It defines one of two
 * alternative inpatient views and saves visits into a BillChatPatient list. It purges visits
 * listed there long enough ago, together with their bills and dependent rows, and it assembles the
 * main patient-list query. Every method is static and gets its database from AppBridge on each
 * call, so no connection or state is kept between calls. Methods that return a Cursor hand it to
 * the caller still open, while view creation, deletes, inserts and the count checks log failures
 * rather than throw.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.Patient;
import com.im.data.remote.soap.UploadManager;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Data access for the PATIENT table, the BillChatPatient table and the inpatient view.
 */
public class PatientDao extends DbTable {

	/**
	 * Table of visit ids written by saveBillChatPatient. purgeExpiredVisits reads it to choose
	 * which visits to remove, and getBinPatients leaves its visits out.
	 */
	public static final String BILL_CHAT_PATIENT_TABLE = "BillChatPatient";
	//columns
	public static final String BillId = "BID";
	/**
	 * Column of BillChatPatient passed to julianday, so it must hold a date/time string SQLite can
	 * parse.
	 */
	public static final String CREATED_ON = "CreatedOn";
	/**
	 * Visit id column name in BillChatPatient and in the CareTeamMember, PatientFlag, PatientForm
	 * and PqrsUserAnswer deletes; PATIENT holds the same value as PUID.
	 */
	public static final String PATIENT_VISIT_ID = "PatientVisitId";
	public static final String PatientVisitID = "PUID";

	private static final String TABLE_PATIENT = "PATIENT";

	private static final String SITE_NAME = "SITE_NAME";
	private static final String SERVICE_TYPE = "SERVICE_TYPE_ID";
	private static final String LOCATION = "LOCATION";

	/**
	 * Quoted LIKE patterns for buildLikeClause. The quotes are part of each string so they reach
	 * the SQL as literals. The doubled percent signs stay doubled because the built clause is a
	 * format argument, and in LIKE they match the same as a single %.
	 */
	private static final String[] SERVICE_TYPES = {	"'%%Admission%%'",
	                                                "'%%Observation%%'",
	                                                "'%%INPATIENT%%'"};
	private static final int[] POSSERVICE_TYPES = {21, 22};

	/**
	 * Both view builders create a view under this one name with IF NOT EXISTS, so whichever runs
	 * first on a database fixes the definition and a later call does nothing.
	 */
	public static final String VIEW_INPATIENT_WITH_SITE_SETTING = "ViewInpatientWithSiteSetting";

	/**
	 * Creates the inpatient view from a pipe-separated preference of PosServiceType values, not
	 * from location text. For example, a preference of 21|22 becomes " (21, 22) ", and the view
	 * keeps PATIENT rows whose PosServiceType is 21 or 22. Each entry goes into the SQL as
	 * written, so entries must be valid SQL values.
	 */
	public static void createInpatientRulesView(SQLiteDatabase db){
		StringBuilder posServiceTypes = new StringBuilder("");
		String posTypes = AppPreferences.getUserString("InPatientRulesServiceTypes", "");
		if (posTypes !=  null && posTypes.length() > 0){
			String[] posTypesList = posTypes.split("\\|");
			if (posTypesList.length > 0){
				posServiceTypes.append(" (");
				for (int i = 0; i < posTypesList.length; i++){
					posServiceTypes.append(posTypesList[i]);
					if (i < posTypesList.length -1){
						posServiceTypes.append(", ");
					}
				}
				posServiceTypes.append(") ");
			}
		}
		// An empty or missing preference returns here without creating the view, leaving the name
		// free for createInpatientView.
		if (posServiceTypes.toString().equals("")){
			return;
		}
		StringBuilder sql = new StringBuilder(
				String.format("CREATE VIEW IF NOT EXISTS %s AS ", VIEW_INPATIENT_WITH_SITE_SETTING));

		try
		{
			sql.append(String.format("SELECT %s AS %s, %s, ",
					"PUID",
					"PatientVisitId",
					"FULL_NAME"));

			// A DOD shorter than ten characters, such as an empty string, is exposed as NULL
			// rather than as a partial value.
			sql.append(String.format("%s, CASE WHEN LENGTH(%s) < 10 THEN NULL ",
					"DOA",
					"DOD"));
			sql.append(String.format("ELSE %s END AS %s, %s, ",
					"DOD",
					"DOD",
					SITE_NAME));

			sql.append(String.format("%s, ", LOCATION));
			sql.append(String.format("%s, ", SERVICE_TYPE));
			sql.append(String.format("s.%s, s.%s, ",
					"IsInpatientPotentialMissingBillsEnabled",
					"IsInpatientPotentialMissingBillsInCensusEnabled"));
			sql.append(String.format("s.%s FROM %s AS p ",
					"InpatientPotentialMissingBillsMaxCount",
					TABLE_PATIENT));
			// The INNER JOIN drops patients whose SITE_NAME matches no SITE row, so such visits
			// never appear in the view.
			sql.append(String.format("INNER JOIN %s AS s on p.%s = s.%s ",
					"SITE",
					SITE_NAME,
					"name"));
			// Only visits with a non-empty DOA that sorts before today's date string are kept. DOA
			// is compared as text, so it must use the same year-month-day layout as date('now').
			sql.append(String.format("WHERE p.%s in %s AND %s != '' AND %s < date('now')",
					"PosServiceType",
					posServiceTypes.toString(),
					"DOA",
					"DOA"));
			db.execSQL(sql.toString());
		}
		catch (SQLException e)
		{
			// Failure to create the view is only logged with its SQL, and the caller continues
			// without the view.
			LogUtils.debug("PatientDao.createViewPoSInpatientWithSiteSetting_Error", sql.toString());
		}
	}

	/**
	 * Creates the inpatient view from text rules. A visit qualifies when its LOCATION is empty or
	 * contains INPATIENT, and its SERVICE_TYPE_ID is empty or matches one of SERVICE_TYPES.
	 */
	public static void createInpatientView(SQLiteDatabase db){
		// an empty location or service type counts as inpatient
		StringBuilder sql = new StringBuilder(
				String.format("CREATE VIEW  IF NOT EXISTS %s AS ", VIEW_INPATIENT_WITH_SITE_SETTING));
		try
		{
			sql.append(String.format("SELECT %s AS %s, %s, ",
					"PUID",
					"PatientVisitId",
					"FULL_NAME"));

			sql.append(String.format("%s, CASE WHEN LENGTH(%s) < 10 THEN NULL ",
					"DOA",
					"DOD"));
			sql.append(String.format("ELSE %s END AS %s, %s, ",
					"DOD",
					"DOD",
					SITE_NAME));

			// Empty LOCATION and SERVICE_TYPE_ID are shown as INPATIENT and Admission, matching
			// the WHERE rule below that lets empty values through.
			sql.append(String.format("CASE WHEN LENGTH(%s) < 1 THEN 'INPATIENT' ELSE %s END AS %s, ",
					LOCATION,
					LOCATION,
					LOCATION));
			sql.append(String.format("CASE WHEN LENGTH(%s) < 1 THEN 'Admission' ELSE %s END AS %s, ",
					SERVICE_TYPE,
					SERVICE_TYPE,
					SERVICE_TYPE));
			sql.append(String.format("s.%s, s.%s, ",
					"IsInpatientPotentialMissingBillsEnabled",
					"IsInpatientPotentialMissingBillsInCensusEnabled"));
			sql.append(String.format("s.%s FROM %s AS p ",
					"InpatientPotentialMissingBillsMaxCount",
					TABLE_PATIENT));
			sql.append(String.format("INNER JOIN %s AS s on p.%s = s.%s ",
					"SITE",
					SITE_NAME,
					"name"));
			sql.append(String.format("WHERE (LENGTH(%s) < 1 OR %s LIKE ('%%INPATIENT%%')) ",
					LOCATION,
					LOCATION));
			// Expands to (LENGTH(SERVICE_TYPE_ID) < 1 OR SERVICE_TYPE_ID LIKE '%%Admission%%' OR
			// ...). SQLite LIKE ignores ASCII case, so INPATIENT also matches inpatient.
			sql.append(String.format("AND (LENGTH(%s) < 1 OR %s) ",
					SERVICE_TYPE,
					buildLikeClause(SERVICE_TYPE, SERVICE_TYPES)));
			sql.append(String.format("AND %s != '' AND %s < date('now')",
					"DOA",
					"DOA"));

			db.execSQL(sql.toString());
		}
		catch (SQLException e)
		{
			LogUtils.debug("PatientDao.createViewInpatientWithSiteSetting_Error", sql.toString());
		}
	}
	
	/**
	 * Returns true only when PATIENT has at least one row; an empty table, a null cursor or an
	 * SQLException all give false.
	 */
	public static boolean hasPatientRows(){
		SQLiteDatabase db = AppBridge.openWritableDb();
		boolean result = false;
		Cursor cursor = null;
		try{
			final String sql = "SELECT COUNT(*) FROM " +  TABLE_PATIENT ;
			cursor = db.rawQuery(sql, null);
			if (cursor != null){
				if (cursor.moveToFirst() && cursor.getInt(0) > 0){
					result = true;
				}
				else{
					result = false;
				}
				cursor.close();
			}
		} catch (SQLException e){
			LogUtils.error("PatientDao", "couldn't determine if the view had data", e);
		}
		return result;
	}


	/**
	 * Same count check run against the inpatient view. A failure reported as SQLException is
	 * logged and gives false.
	 */
	public static boolean hasInpatientViewRows(){
		SQLiteDatabase db = AppBridge.openWritableDb();
		boolean result = false;
		Cursor cursor = null;
		try{

			final String sql = "SELECT COUNT(*) FROM " +  VIEW_INPATIENT_WITH_SITE_SETTING ;
			cursor = db.rawQuery(sql, null);
			if (cursor != null){
				if (cursor.moveToFirst() && cursor.getInt(0) > 0){
					result = true;
				}
				else{
					result = false;
				}
				cursor.close();
			}
		} catch (SQLException e){
			LogUtils.error("PatientDao", "couldn't determine if the view had data", e);
		}
		return result;
	}
	
	/**
	 * Joins one LIKE test per pattern with OR, for example ("X", {"'a'", "'b'"}) gives "X LIKE 'a'
	 * OR X LIKE 'b' ". types must be non-empty, or the caller's parenthesised condition would end
	 * in a bare OR.
	 */
	private static String buildLikeClause(String column, String[] types){
		StringBuilder result = new StringBuilder();
		for(int i = 0; i < types.length; i++){
			String type = types[i];
			result.append(column).append(" LIKE ").append(type).append(" ");
			if (i != types.length - 1){
				result.append("OR ");
			}
		}
		return result.toString();
	}
	
	/**
	 * Adds the visit to BillChatPatient inside a transaction and ignores a null patient. Being
	 * synchronized, concurrent saves run one at a time.
	 */
	public static synchronized void saveBillChatPatient(Patient patient) {

		if (patient == null){
			return;
		}
		SQLiteDatabase db = AppBridge.openWritableDb();
		db.beginTransaction();
		try {
			//save data
			insertBillChatPatient(db, patient);
			// insertBillChatPatient catches and logs its own errors, so they never reach this
			// catch and the transaction is still marked successful.
			db.setTransactionSuccessful();
			LogUtils.info("PatientDao.saveBillChatPatient", "Completed updating patient records...");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("PatientDao.saveBillChatPatient", e.getStackTrace().toString());
		} finally {
			// endTransaction commits only if setTransactionSuccessful ran; otherwise the work is
			// rolled back.
			db.endTransaction();
		}
	}

	private static void insertBillChatPatient(SQLiteDatabase db, Patient patient) {

		if (patient == null){
			return;
		}

		// Builds REPLACE INTO BillChatPatient (PatientVisitId) VALUES(?). Only the visit id is
		// written, so other columns take their column defaults.
		StringBuilder sql = new StringBuilder(String.format("REPLACE INTO %s (", BILL_CHAT_PATIENT_TABLE));
		sql.append(String.format("%s) VALUES(?)",
				PATIENT_VISIT_ID));

		SQLiteStatement statement = null;
		try {
			statement = db.compileStatement(sql.toString());
			statement.bindString(1, patient.patientVisitId);
			statement.execute();

			LogUtils.info("PatientDao.saveBillChatPatient", "Completed updating bill chat patient records...");
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("PatientDao.saveBillChatPatient", e.getStackTrace().toString());
		} finally {
			// The compiled statement is closed in finally, so it is released even when binding or
			// executing fails.
			if (statement != null) {
				statement.close();
			}
		}
	}	
	
	/**
	 * Reopens a visit for syncing. It clears DISCHARGE and DOD and marks the row as needing upload
	 * through the content provider, then queues the visit id with UploadManager and starts the
	 * sync service.
	 */
	public static void markVisitForUpload(String visitId) {
		
		ContentValues values = new ContentValues();
		ContentResolver cr = AppBridge.resolveContent();

		values.put("DISCHARGE", "N");

		values.put("DOD", "");

		values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

		// Rows are matched by PUID, so visitId must be the visit id, not the PID.
		cr.update(PatientDao2.CONTENT_URI, values, "PUID = ? ", new String[] { visitId });

		UploadManager.getInstance().addPatientVisitIdToBeUploaded(visitId);

		AppBridge.startBillsService("com.ixbetia.mobile.sync");
	}	

	/**
	 * Deletes every visit whose BillChatPatient entry is more than two rounded days old, along
	 * with its bills and dependent rows. The id queries are embedded as subqueries, so each DELETE
	 * re-evaluates them when it runs. BillChatPatient itself is not deleted, so the visit-id
	 * subquery yields the same ids at every step. Each delete is its own statement with no
	 * enclosing transaction, and a failing one is logged while the rest still run.
	 */
	public static void purgeExpiredVisits() {
		final String patientVisitIdSql = buildExpiredVisitsQuery();
		final String billIdSql = buildBillIdQuery(patientVisitIdSql);

		StringBuilder delete;

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"BillAnesthesiaField"));
		delete.append(String.format("WHERE %s IN (%s)",
				"BID",
				billIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"TimeSpans"));
		delete.append(String.format("WHERE %s IN (%s)",
				"BID",
				billIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"TABLE_BILL_MOD"));
		delete.append(String.format("WHERE %s IN (%s)",
				"BID",
				billIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"TABLE_BILL_DIAGNOSIS"));
		delete.append(String.format("WHERE %s IN (%s)",
				"BID",
				billIdSql));
		executeDelete(delete);

		// BILLS is deleted only after the four bill-child tables, because billIdSql selects from
		// BILLS. Deleting it earlier would empty those subqueries and leave the child rows behind.
		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"BILLS"));
		delete.append(String.format("WHERE %s IN (%s)",
				"BID",
				billIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"CareTeamMember"));
		delete.append(String.format("WHERE %s IN (%s)",
				PATIENT_VISIT_ID,
				patientVisitIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"PatientFlag"));
		delete.append(String.format("WHERE %s IN (%s)",
				PATIENT_VISIT_ID,
				patientVisitIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"PatientForm"));
		delete.append(String.format("WHERE %s IN (%s)",
				PATIENT_VISIT_ID,
				patientVisitIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"PqrsUserAnswer"));
		delete.append(String.format("WHERE %s IN (%s)",
				PATIENT_VISIT_ID,
				patientVisitIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"PatientCrossCover"));
		delete.append(String.format("WHERE %s IN (%s)",
				"PUID",
				patientVisitIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"TABLE_PATIENT_DIAGNOSIS"));
		delete.append(String.format("WHERE %s IN (%s)",
				"PUID",
				patientVisitIdSql));
		executeDelete(delete);

		delete = new StringBuilder(String.format("DELETE FROM %s ",
				"TABLE_TMP_PATIENT"));
		delete.append(String.format("WHERE %s IN (%s)",
				"PUID",
				patientVisitIdSql));
		executeDelete(delete);

		// PATIENT goes last, after every table keyed by its visit id.
		delete = new StringBuilder(String.format("DELETE FROM %s ",
				TABLE_PATIENT));
		delete.append(String.format("WHERE %s IN (%s)",
				"PUID",
				patientVisitIdSql));
		executeDelete(delete);
	}
	
	/**
	 * Wraps the expired-visit query as SELECT BID FROM BILLS WHERE PUID IN (...), giving the bills
	 * of those visits.
	 */
	private static String buildBillIdQuery(String patientVisitIdSql){
		final StringBuilder sql = new StringBuilder(String.format("SELECT %s FROM %s ",
				"BID",
				"BILLS"));

		sql.append(String.format("WHERE %s IN (%s)",
				"PUID",
				patientVisitIdSql));
		
		return sql.toString();
	}
	
	/**
	 * Collects the PIDs of patients the user is linked to, either as a care-team member matched by
	 * name or through a bill naming them as MD, ORDERED_BY_ID or PERFORMED_BY.
	 */
	public static ArrayList<String> findPatientIdsForUser(String userName, String fullName){

		ArrayList<String> result = new ArrayList<>();
		StringBuilder sql = new StringBuilder(String.format("SELECT %s ",
				"PID"));
		sql.append(String.format("FROM %s WHERE %s in ",
				TABLE_PATIENT,
				"PUID"));
		sql.append(String.format("(SELECT %s from %s ",
				"PatientVisitId",
				"CareTeamMember"));
		sql.append(String.format("WHERE %s = ?) ",
				"Name"));
		// UNION removes duplicate PIDs, so a patient matched by both branches appears once.
		sql.append(String.format("UNION SELECT p.%s from %s AS p ", "PID", TABLE_PATIENT));
		sql.append(String.format("INNER JOIN %s as b ", "BILLS"));
		sql.append(String.format("WHERE p.%s = b.%s ", "PUID", "PUID"));
		sql.append(String.format("AND (b.%s = ? OR b.%s = ? OR b.%s = ?) ",
				"MD",
				"ORDERED_BY_ID",
				"PERFORMED_BY"));

		SQLiteDatabase db = AppBridge.openReadableDb();
		Cursor cursor = null;
		// Arguments follow placeholder order: fullName for CareTeamMember.Name, fullName for MD,
		// then userName for ORDERED_BY_ID and for PERFORMED_BY.
		String[] selectionArgs = {fullName, fullName, userName, userName};
		cursor = db.rawQuery(sql.toString(), selectionArgs);
		if (cursor != null){
			if (cursor.moveToFirst()){
				do {
					int index = cursor.getColumnIndex("PID");
					if (index >= 0 ){
						result.add(cursor.getString(index));
					}
				} while (cursor.moveToNext());
			}
			cursor.close();
		}

		return result;
	}
	
	/**
	 * The age is rounded before comparing. An entry created 2.6 days ago rounds to 3 and is
	 * selected, while one created 2.4 days ago rounds to 2 and is kept.
	 */
	private static String buildExpiredVisitsQuery(){
		StringBuilder sql = new StringBuilder(String.format("SELECT %s ",
				PATIENT_VISIT_ID));
		sql.append(String.format("FROM %s ",
				BILL_CHAT_PATIENT_TABLE));
		sql.append(String.format("WHERE round(julianday('now') - julianday(%s)) > 2",
				CREATED_ON));
		
		return sql.toString();
	}
	
	/**
	 * Compiles and runs one delete on a writable database obtained per call; errors are logged
	 * with the SQL text and not rethrown.
	 */
	private static void executeDelete(StringBuilder sql){
		SQLiteDatabase db = AppBridge.openWritableDb();
		SQLiteStatement statement;
		try {
			statement = db.compileStatement(sql.toString());
			statement.execute();
			statement.close();
		} catch (Exception e) {
			e.printStackTrace();
			LogUtils.error("PatientDao.executeDeleteStatement() : ", sql.toString() + "\n\n" + e.getStackTrace().toString());
		}
	}	
	
	/**
	 * Counts PATIENT rows and asks MessageDispatcher to show the download page when the count is
	 * zero or the cursor has no row.
	 */
	public static void reloadIfEmpty(){
		
		int recordCount = 0;
		
		final StringBuilder sql = new StringBuilder(
				String.format("SELECT COUNT(*) FROM %s ",
						TABLE_PATIENT));
		
		SQLiteDatabase db = AppBridge.openReadableDb();
		Cursor cursor = null ;
		cursor = db.rawQuery(sql.toString(), null);
		if (cursor != null){
			if (cursor.moveToFirst()){
				recordCount = cursor.getInt(0);
			}
			cursor.close();
		}
		
		if (recordCount == 0){
			MessageDispatcher.getInstance().postShowDownloadPage();
		}
	}

	// patients moved to the bin, excluding bill chat patients
	public static Cursor getBinPatients() {
		// Returns rows with MOVE_TO_BIN = 1, minus visits listed in BillChatPatient. The cursor is
		// left open for the caller to close.
		String fields = String.format("%s, %s, %s ",
				"PUID",
				"BIN_DATE",
				"MOVE_TO_BIN");
		String from = String.format(" FROM %s AS p",
				TABLE_PATIENT);
		String where = String.format(" WHERE %s = 1 ",
				"MOVE_TO_BIN");
		String excludeDeactivated = String.format(" AND %s NOT IN (SELECT %s FROM %s)",
				"PUID",
				PATIENT_VISIT_ID,
				BILL_CHAT_PATIENT_TABLE);

		String sql = "SELECT " + fields + from + where + excludeDeactivated;

		SQLiteDatabase db = AppBridge.openReadableDb();
		Cursor cursor = null;
		cursor = db.rawQuery(sql, null);

		return cursor;
	}


	/**
	 * Builds the patient list with one row per patient: site, service type, flags, main diagnosis,
	 * care-team membership and computed lengths of stay. w is a raw SQL condition and sortBy a raw
	 * ORDER BY expression. sa supplies the values for placeholders in w, and searchText adds a
	 * name or id filter. The returned cursor is open and owned by the caller.
	 */
	public static Cursor queryPatientList(String w, String[] sa, String sortBy, String searchText){
		
		// DISTINCT collapses the repeated rows produced by joining ctm, which has one row per
		// care-team user of a visit.
		StringBuilder sql = new StringBuilder("SELECT DISTINCT ");

		sql.append(String.format("pt._id, %s, %s, %s, ",
				"PUID",
				"PID",
				"FULL_NAME"));

		sql.append(String.format("%s, %s, %s, %s, %s, ",
				"ROOM",
				"AGE",
				"RACE",
				"SITE_NAME",
				"SITE_ID"));

		sql.append(String.format("%s, %s, %s, %s, %s, ",
				"GENDER",
				"DOB",
				"IS_BILLED",
					"IsMissingBill",
					"IsMissingBill"));

		sql.append(String.format("%s, %s, %s, %s, pst.%s, ",
				"DOA",
				"EDOD",
				"DOD",
				"PosServiceType",
				"description"));

		sql.append(String.format("%s, %s, %s, %s, ",
				"SERVICE_TYPE_ID",
				"CODE_STATUS",
				"MOVE_TO_BIN",
				"TEAM"));

		sql.append(String.format("CASE WHEN site.%s = 1 THEN %s ELSE 0 END AS IsMissingDocumentForSite, ",
				"IsDocumentationFeedEnabled", "IsMissingDocument"));

		// ActualLos counts days from DOA to now for a visit without a full DOD, otherwise from DOA
		// to DOD. For example, an open visit admitted 3.4 days ago gives 3.
		sql.append(String.format("CASE WHEN %s IS NULL OR LENGTH(%s) < 10 THEN ",
				"DOD",
				"DOD"));
		sql.append(String.format("ROUND(julianday('now') - julianday(%s), 0) ",
				"DOA"));
		sql.append(String.format("ELSE ROUND(julianday(%s) - julianday(%s), 0) ",
				"DOD",
				"DOA"));
		sql.append(String.format("END AS %s, ",
				"ActualLos"));

		// For an open visit, CalculatedLOS is days from EDOD to now, so a past EDOD gives a
		// positive number and a future one a negative number. -9999 marks a missing or unparseable
		// EDOD, for which julianday yields NULL. -10000 marks a visit with a full DOD.
		sql.append(String.format("CASE WHEN %s IS NULL OR LENGTH(%s) < 10 THEN ",
				"DOD",
				"DOD"));
		sql.append(String.format("IFNULL(ROUND(julianday('now') - julianday(%s), 0), %d) ELSE %d ",
				"EDOD",
				-9999,
				-10000));
		sql.append(String.format("END AS %s, ",
				"CalculatedLOS"));

		sql.append(String.format("%s, %s, %s, site.%s, %s, ",
				"DISCHARGE",
				"PQRS_STATUS",
				"BILL_COUNT",
				"IsReasonForAdmissionEnabled",
				"ReasonForAdmission"));

		sql.append(String.format(" pf.%s, pf.%s, pf.numFlags, ",
				"Color",
				"Abbrev"));

		// True when the signed-in user appears in CareTeamMember for this visit; the user id is
		// written into the SQL as a quoted literal.
		sql.append(String.format("(SELECT COUNT(%s) > 0 FROM %s WHERE ",
				"PatientVisitId",
				"CareTeamMember"));
		sql.append(String.format("%s = %s ",
				"PatientVisitId",
				"PUID"));
		sql.append(String.format("AND %s = '%s') ",
				"UserId",
				UserSession.getImUserId()));
		sql.append(String.format("AS %s, ",
				"IsCareTeamMember"));

		// Description of the rank-1 diagnosis for the patient; with several rank-1 rows, the
		// scalar subquery takes the first one SQLite returns.
		sql.append(String.format("(SELECT %s FROM %s ",
				"Description",
				"TABLE_PATIENT_DIAGNOSIS"));
		sql.append(String.format("WHERE %s = pt.%s ",
				"PUID",
				"PUID"));
		sql.append(String.format("AND %s = 1) AS %s ",
				"Rank",
				"dx1"));

		sql.append(String.format("FROM %s AS pt ",
				TABLE_PATIENT));

		sql.append(String.format("LEFT OUTER JOIN %s as pst ON pst.%s = pt.%s ",
				"PATIENT_SERVICE_TYPE",
				"uuid",
				"PosServiceType"));

		sql.append(String.format("LEFT OUTER JOIN (SELECT DISTINCT %s, %s FROM %s) ",
				"PatientVisitId",
				"UserId",
				"CareTeamMember"));
		sql.append(String.format("AS ctm ON ctm.%s = pt.%s ",
				"PatientVisitId",
				"PUID"));

		sql.append(String.format("LEFT OUTER JOIN %s as site ON pt.%s = site.%s ",
				"SITE",
				SITE_NAME,
				"name"));

		// Per visit, counts active flags. Because SQLite takes bare columns from the row holding
		// MAX(priority), it reports the Color and Abbrev of the highest-priority flag.
		sql.append(String.format("LEFT OUTER JOIN (SELECT patientvisitid, MAX(priority) AS priority, COUNT(pf.flagid) AS numFlags, f.%s, ",
				"Color"));
		sql.append(String.format("f.%s FROM %s pf ",
				"Abbrev",
				"PatientFlag"));
		sql.append(String.format("INNER JOIN %s f ON pf.flagid = f.flagid ",
				"Flag"));
		sql.append("WHERE pf.IsActive = 1 GROUP BY patientvisitid) AS pf ON PUID = pf.PatientVisitId ");

		// A null condition is treated as empty.
		w = (w == null) ? "": w;
		String orderBy = "ORDER BY " +  sortBy;

		String[] args = new String[]{};
		// Caller arguments and the search filter are used only when w is not blank. With a blank w
		// the query runs with no WHERE and no bound values, so sa and searchText are not applied.
		if (!w.trim().equals("")){
			sql.append(" WHERE ").append(w).append(" ");
			// the search text is bound as parameters after the caller's arguments
			boolean hasSearch = !TextUtils.isEmpty(searchText);
			if (hasSearch){
				sql.append(String.format(" AND ( %s  LIKE ?", "FULL_NAME"));
				sql.append(String.format(" OR %s  LIKE ?", "PID"));
				sql.append(String.format(" OR %s  LIKE ?) ", "ALTERNATE_ID"));
			}
			// args holds sa first, then three copies of the search pattern, matching placeholder
			// order. For example, one value in sa and a search of ann gives [value, %ann%, %ann%,
			// %ann%].
			args = new String[sa.length + (hasSearch ? 3 : 0)];
			int k=0;
			for(String s : sa){
				args[k++] = s;	
			}
			if (hasSearch){
				String pattern = "%" + searchText + "%";
				args[k++] = pattern;
				args[k++] = pattern;
				args[k++] = pattern;
			}
		}
		sql.append(orderBy).append(";");

		// Rewrites the names tmp_pt., CALCULATED_LOS and tmpCare, which w or sortBy may use, to
		// the aliases this query defines. The replacement runs over the whole SQL text.
		final String sql2 = sql.toString()
				.replace("tmp_pt.", "pt.")
				.replace("CALCULATED_LOS", "CalculatedLOS")
				.replace("tmpCare", "ctm");

		SQLiteDatabase db = AppBridge.openReadableDb();
		
		Cursor cursor=null;
			cursor = db.rawQuery(sql2, args);
				

		return cursor;
	}
	
	/**
	 * Sets DOA and marks the visit as needing upload, matching by PUID. The sync status is
	 * formatted with %d, so the constant must be an integer, and any exception is logged and
	 * swallowed.
	 */
	public static void updateAdmissionDate(String patientId, String updatedDate) {
		
		try {
			SQLiteDatabase db = AppBridge.openWritableDb();
			final String sql = String.format("UPDATE %s SET %s = ?, %s = '%d' WHERE %s = ?",
					TABLE_PATIENT,
					"DOA",
					"SYNC_STATUS" ,
					IntentConstants.SYNC_STATUS_NEEDS_UPLOAD,
					"PUID");
			final Object[] bindArgs = new Object[]{updatedDate, patientId};
			db.execSQL(sql, bindArgs);
		} catch (Exception e) {
			LogUtils.debug("updateDaoForPatient", e.toString());
			e.printStackTrace();
		}
	}

	/**
	 * The DbTable conversion hooks return null, so this class offers no model conversion through
	 * DbTable.
	 */
	@Override
	public ContentValues toContentValues(final BaseModel baseModel) {
		return null;
	}

	@Override
	public BaseModel fromContentValues(final ContentValues contentValues) {
		return null;
	}

	@Override
	public ArrayList<? extends BaseModel> fromCursor(final Cursor cursor) {
		return null;
	}
}
