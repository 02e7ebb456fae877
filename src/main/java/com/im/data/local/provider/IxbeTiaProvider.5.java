package com.im.data.local.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.text.TextUtils;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.model.base.BaseModel;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.data.model.patient.Patient;
import com.im.data.remote.signalr.enumeration.MessageState;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class IxbeTiaProvider extends ContentProvider {

	private static final String TAG;

	private void logQueryTiming(String methodName, long startTime, long endTime) {
		// Both times are in milliseconds, e.g. start 1000 and end 1250 log 250.
		long totalTime = endTime - startTime;
		LogUtils.debug(methodName, String.format("Query started at %s and ended at %s and took %s miliseconds", startTime, endTime, totalTime));
	}

	/**
	 * The selection goes straight into WHERE and its placeholders are filled from selectionArgs.
	 * The value passed as unsentOnly becomes the ORDER BY clause. The left join keeps messages
	 * whose sender has no chat user row. SenderFullName is NULL for those, since || with NULL
	 * yields NULL.
	 */
	private Cursor queryChatMessages(SQLiteDatabase db, String selection, String[] selectionArgs, String unsentOnly) {
		StringBuilder query = new StringBuilder(String.format("SELECT cu.%s || ' ' || cu.%s AS SenderFullName, cm.* FROM ", "FirstName", "LastName"));
		query.append(String.format(" %s AS cm LEFT OUTER JOIN ", "TABLE_CHAT_MESSAGES"));
		query.append(String.format(" %s AS cu ON cm.%s = cu.%s ", "TABLE_CHAT_USERS", "USERNAME_FROM", "UserId"));

		if(!TextUtils.isEmpty(selection)) {
			query.append(String.format(" WHERE %s ", selection));
		}

		if(!TextUtils.isEmpty(unsentOnly)) {
			query.append(String.format(" ORDER BY %s ", unsentOnly));
		}

		String queryString = query.toString();
		return db.rawQuery(queryString, selectionArgs);
	}

	private Cursor queryUnsentMessages(SQLiteDatabase db) {
		// The statuses are inlined into the IN list rather than bound. The %S below upper-cases
		// its argument, which leaves these digits unchanged.
		String statusInQuery = CommonFunctions.joinIntArray(new int[] {MessageState.UNSENT.asInt(), MessageState.NEWCONVERSATION.asInt() });

		StringBuilder query = new StringBuilder(String.format("SELECT %s,  %s, %s, ", "USERNAME_TO", "CALLBACK_REQUESTED", "MESSAGE_TYPE"));
		query.append(String.format(" %s, %s, %s, %s, ", "MESSAGE_BODY", "READ_ON", "HBR_ERROR_INFO", "XML_DATA_ATTACHMENT"));
		query.append(String.format("%s, %s, %s, %s, %s, ", "MESSAGE_ID", "MESSAGE_STATUS", "USERNAME_FROM", "SYNC_STATUS", "CONVERSATION_ID"));
		query.append(String.format("%s, %s, %s, cm.%s, %s, ", "PATIENT_NAME", "PUID", "RECEIVED_ON", "_id", "CONTEXT_TYPE"));
		// The correlated subquery gives each message row a comma-separated list of its
		// conversation's participant ids.
		query.append(String.format("(SELECT group_concat(%s) AS participants FROM %s WHERE ", "userId", "TABLE_CONVERSATION_USERS"));
		query.append(String.format("%s = %s) AS PARTICIPANTS ", "conversationId", "CONVERSATION_ID"));
		query.append(String.format(" , c.%s, c.%s, c.%s   ", "IsGroupChat", "IsNewConversation", "IsNewCareTeamConversation"));
		query.append(String.format(" FROM %S AS cm INNER JOIN %s AS c" , "TABLE_CHAT_MESSAGES", "Conversation"));
		query.append(String.format(" ON cm.%s = c.%s", "CONVERSATION_ID", "conversationId"));
		// Ordering by conversation, then receipt time, keeps each conversation's unsent messages
		// together and in sequence.
		query.append(String.format(" WHERE %s IN (%S) ORDER BY %s, %s", "MESSAGE_STATUS", statusInQuery, "CONVERSATION_ID", "RECEIVED_ON"));

		String queryString = query.toString();

		return db.rawQuery(queryString, null);

	}

	/**
	 * The selection is bound as a PatientVisitId. Forms whose name has no active FormType row are
	 * dropped. IsActive is compared with the text '1'. Newest forms come first.
	 */
	private Cursor queryPatientForms(SQLiteDatabase db, String selection){
		StringBuilder query = new StringBuilder(String.format("SELECT a.%s, b.%s, b.%s, a.%s, ", "_id",
				"IsFaxable",
				"IsActive",
				"PatientVisitId"));
		query.append(String.format("a.%s, a.%s, a.%s, ", "CompletedFormId", "FormName", "FormTypeId"));
		query.append(String.format("a.%s, a.%s, a.%s, a.%s, a.%s,", "FileName", "ModifiedDate", "ModifiedDateSort", "ModifiedBy", "FormStatus"));
		query.append(String.format(" a.%s FROM %s b, %s a WHERE", "FaxStatus", "FormType", "PatientForm"));
		query.append(String.format(" b.%s = a.%s AND b.%s = '1' AND a", "FormName", "FormName", "IsActive"));
		query.append(String.format(".%s = ? ORDER BY a.%s DESC", "PatientVisitId", "ModifiedDateSort"));

		String query_s = query.toString();

		return db.rawQuery(query_s, new String[] { selection });
	}

	private Cursor getBillsForPatient(SQLiteDatabase db, String puid) {
		StringBuilder query = new StringBuilder(String.format("SELECT %s, %s, %s, %s  FROM %s WHERE %s = ?",
				"BDATE",
				"LOCATION",
				"CATEGORY",
				"HAS_SENT_TO_BILLING",
				"BILLS",
				"PUID"));
		// The UNION adds a fallback row carrying the site's defaultLocation only when the count
		// subquery finds no bills for the patient. The row has an empty BDATE and empty CATEGORY
		// and HAS_SENT_TO_BILLING. If the patient has bills, only those rows are returned.
		query.append(String.format(" UNION SELECT '' AS %s, %s AS LOCATION, '' AS CATEGORY, '' AS HAS_SENT_TO_BILLING ", "BDATE", "defaultLocation"));
		query.append(String.format(" FROM %s AS p INNER JOIN %s AS s ON P.%s = S.%s WHERE %s = ", "PATIENT", "SITE", "SITE_NAME", "name", "PUID"));
		query.append(String.format("? AND (SELECT COUNT(%s) FROM %s WHERE %s = ?) < 1", "BID", "BILLS", "PUID"));
		query.append(String.format(" ORDER BY %s DESC", "BDATE"));
		String query_s = query.toString();

		// The three placeholders are bound in order: the bills filter, the patient/site join
		// filter and the bill-count subquery. All three take the same puid.
		return db.rawQuery(query_s, new String[] { puid, puid, puid });
	}

	private void deletePqrsAnswers(SQLiteDatabase db, String patientVisitId, String billId) {
		// This SELECT feeds an INSERT that runs without bind arguments, so both values are escaped
		// inline. It yields five columns in the target order. ITEM_ID joins the key parts with
		// commas, e.g. visit "V1", bill "B2", measure "M3", question "Q4" gives "V1,B2,M3,Q4".
		// ITEM_FK_ID is empty, then type 'pqrs', action 'delete' and the needs-upload sync status.
		String qry1 = String.format(" SELECT %s || ',' || %s || ',' || %s || ',' || %s AS ITEM_ID " , "PatientVisitId", "BillId", "MeasureId", "QuestionId") +
				String.format(" , '', '%s', '%s', '", "pqrs", "delete") +
				String.format("%s' FROM %s", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD, "PqrsUserAnswer") +
				String.format(" WHERE %s = %s AND %s = %s", "PatientVisitId", DatabaseUtils.sqlEscapeString(patientVisitId), "BillId", DatabaseUtils.sqlEscapeString(billId));

		// insert modified items
		insertDeletedPqrsModifiedItems(db, qry1);

		// This delete runs after the modified-items insert because that insert reads the very rows
		// removed here. Reversing the order would record no deletions.
		String query = "" +
				String.format("DELETE FROM %s WHERE %s = ? AND %s = ?", "PqrsUserAnswer", "PatientVisitId", "BillId");

		db.execSQL(query, new Object[] { patientVisitId, billId });
	}

	/**
	 * This is serialized on the class lock. It returns null when the query throws, and otherwise
	 * the caller must close the cursor.
	 */
	public static synchronized Cursor queryBillsNotSent() {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();

		// This counts distinct patients with at least one bill still marked 'N' for
		// HAS_SENT_TO_BILLING that also has PQRS answers. The cursor holds a single row.
		query.append("select count(*) from (select distinct pt.puid,  (SELECT COUNT(*) from BILLS where bills.HAS_SENT_TO_BILLING = 'N' AND BILLS.PUID = pt.PUID AND bills.bid in (select PqrsUserAnswer.BillID from PqrsUserAnswer WHERE ");

		// The role decides whose orders count: a user's own ID, any doctor in TABLE_DOCTORS for
		// clinical staff, or any non-empty orderer for everyone else.
		if(UserSession.isUserRole())
			query.append(	"BillOrderedById = '"+UserSession.getUserConfiguration().UserID+"' ");

		else if(UserSession.isClinicalStaff())
			query.append(	"BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS) ");
		else
			query.append(	"BillOrderedById != ''");

		query.append( " )) AS BillNotSent from PATIENT pt " +
				"left outer join PqrsUserAnswer as ua on pt.puid = ua.PatientVisitId  left outer join PqrsQuestionChoice as qc " +
				"on  qc.QuestionId = ua.QuestionId  left outer join BILLS as bills " +
				"on pt.PUID = bills.PUID where ");

		// Each branch leaves the WHERE clause open and ends without a connector. The closing "AND
		// BillNotSent != 0" is appended after whichever branch ran.
		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")){
			query.append( "((ua.BillOrderedById = '"+ UserSession.getUserConfiguration().UserID +
					"' and qc.Status=2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer) " +
					"or (bills.ordered_by_id ='"+ UserSession.getUserConfiguration().UserID+"'" +
					" AND pt.DOB='')) ");
		}
		else if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("MedicalDirector") ||
				UserSession.isAdmin()){
			query.append(" qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
		}
		else if(UserSession.isClinicalStaff()){
			query.append("((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
			query.append(" AND ua.BillOrderedById IN (SELECT DID FROM TABLE_DOCTORS)) ");
			query.append("OR (pt.bill_count != 0 AND pt.DOB='')) ");
			query.append(" AND (bills.PERFORMED_BY ='"+ UserSession.getUserConfiguration().UserID+"' " +
					" AND ua.billid=bills.bid " +
					" AND pt.PQRS_STATUS = '2') OR (bills.PERFORMED_BY ='" + UserSession.getUserConfiguration().UserID + "' AND pt.DOB='') ");
			query.append("  ");
		}
		else{
			query.append( "(((qc.Status = 2 AND ua.DisplayPqrs = 1 AND ua.answer = qc.answer ");
			query.append(" AND ua.BillOrderedById != '') ");
			query.append("OR (pt.bill_count != 0 AND pt.DOB=''))) ");
		}

		// This closes the derived table. BillNotSent is the alias of the correlated count above.
		query.append( "AND BillNotSent != 0 )");
		String query_s = null;
		try {
			query_s = query.toString();
			return db.rawQuery(query_s, null);

		} catch(Exception ex) {
			// a failed query yields no cursor
			return null;
		}
	}

	/**
	 * This returns true only when exactly one row matches. No match, a duplicate puid or any
	 * exception gives false.
	 */
	public static boolean patientExists(String puid) {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(*) FROM Patient WHERE puid = ?");
		boolean success = false;

		try{
			String query_s = query.toString();
			String[] selectionArgs = {puid};
			Cursor c = db.rawQuery(query_s, selectionArgs);

			if(c != null) {
				if(c.moveToFirst() && c.getInt(0) == 1){
					success = true;
				}
				closeCursor(c);
			}
		} catch(Exception ex) {
		}
		return success;
	}

	/**
	 * This returns 0 both for a patient without bills and when the query fails. Only the failure
	 * is logged.
	 */
	public static int getBillsCountForPatient(String puid) {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();
		query.append("SELECT COUNT(*) FROM BILLS WHERE puid = ?");
		int count = 0;

		try{
			String query_s = query.toString();
			String[] selectionArgs = {puid};
			Cursor cursor = db.rawQuery(query_s, selectionArgs);

			if(cursor != null) {
				if(cursor.moveToFirst()){
					count = cursor.getInt(0);
				}
				closeCursor(cursor);
			}
		} catch(Exception ex) {
			Log.e(TAG, "Error in getBillsCountForPatient " + ex.getMessage());
		}
		return count;
	}

	/**
	 * The rows are built before the cursor is closed. It returns the first matching patient, or
	 * null when nothing matches or the query throws.
	 */
	public static Patient getPatient(String puid) {
		SQLiteDatabase db = AppBridge.openWritableDb();
		StringBuilder query = new StringBuilder();
		query.append("SELECT * FROM Patient WHERE puid = ?");
		List<Patient> patients = null;

		try{
			String query_s = query.toString();
			String[] selectionArgs = {puid};
			Cursor c = db.rawQuery(query_s, selectionArgs);

			if(c != null) {
				if(c.moveToFirst()){
					patients = BaseModel.buildFromCursor(Patient.class, c);
				}
				closeCursor(c);
			}
		} catch(Exception ex) {
		}
		if(patients != null && patients.size() > 0) {
			return patients.get(0);
		} else {
			return null;
		}
	}

	/**
	 * The selectQuery must return exactly five columns in the listed order. It is run without bind
	 * arguments, so any values in it must already be literal SQL.
	 */
	private void insertDeletedPqrsModifiedItems(SQLiteDatabase db, String selectQuery) {
		LogUtils.debug("INSERT_ModifiedItems_DeletePqrs", "Started Inserting DeletedPqrs into ModifiedItems");

		String qry2 = String.format("INSERT INTO %s (%s, %s, %s, %s, %s) %s",
				"TABLE_MODIFIED_ITEMS",
				"ITEM_ID",
				"ITEM_FK_ID",
				"ITEM_TYPE",
				"ACTION",
				"SYNC_STATUS",
				selectQuery);

		db.execSQL(qry2);

		LogUtils.debug("INSERT_ModifiedItems_DeletePqrs", "Ended Inserting DeletedPqrs into ModifiedItems");

	}

	private Cursor queryReviewedPqrsAnswers(SQLiteDatabase db, String selection) {
		StringBuilder query = new StringBuilder();
		query.append(String.format("SELECT DISTINCT pua.%s, pua.%s, pua.%s, pua.%s, pm.%s, pua.%s ", "PatientVisitId", "BillId", "BillDate", "MeasureId", "MeasureDescription", "AnsweredBy"));
		query.append(String.format(", pua.%s, pq.%s, pua.%s, pua.%s, pua.%s FROM %s AS pua ", "QuestionId", "Question", "Answer", "Status", "DisplayPqrs", "PqrsUserAnswer"));
		query.append(String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ", "PqrsMeasure", "MeasureId", "MeasureId"));
		query.append(String.format(" INNER JOIN %s AS pq ON pua.%s = pq.%s ", "PqrsQuestion", "QuestionId", "QuestionId"));
		query.append(String.format(" WHERE pua.%s = ? ", "PatientVisitId"));
		query.append(String.format(" AND pua.%s = %s AND pua.%s = %s ", "DisplayPqrs", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ, "Status", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_UPLOADED));
		// Answers to child questions are left out, so only top-level questions are listed.
		query.append(String.format(" AND pua.%s NOT IN ( select distinct questionId FROM %s ) ", "QuestionId", "PqrsChildQuestion"));
		String[] selectionArgs = new String[] { selection };

		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
			query.append(String.format(" AND pua.%s = '%s'", "BillOrderedById", UserSession.getUserConfiguration().UserID));
		}
		else if (UserSession.isClinicalStaff()) {
			query.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)", "BillOrderedById", "DID", "TABLE_DOCTORS"));
		}
		else {
			query.append(String.format(" AND pua.%s != ''", "BillOrderedById"));
		}
		query.append(String.format(" ORDER BY pua.%s DESC ", "BillDate"));

		String query_s = query.toString();
		return db.rawQuery(query_s, selectionArgs);
	}

	/**
	 * The condition is appended raw and must contain exactly one placeholder, because conditionArg
	 * is bound second, after the visit id.
	 */
	private Cursor queryPqrsAnswersForBill(SQLiteDatabase db, String selection, String condition, String conditionArg ) {
		StringBuilder query = new StringBuilder();
		query.append( String.format("SELECT DISTINCT pua.%s, pt.%s, pt.%s, pua.%s, ", "PatientVisitId", "AGE", "PQRS_STATUS", "AnsweredBy") );
		query.append( String.format("bills.%s, pua.%s, pua.%s, pua.%s, pm.%s ", "PERFORMED_BY", "BillId", "MeasureId", "BillDate", "MeasureDescription") );
		query.append( String.format(", pua.%s, pq.%s, pua.%s, pua.%s, pua.%s FROM %s AS pua ", "QuestionId", "Question", "Answer", "Status", "DisplayPqrs", "PqrsUserAnswer") );
		query.append( String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ", "PqrsMeasure", "MeasureId", "MeasureId") );
		query.append( String.format(" INNER JOIN %s AS pq ON pua.%s = pq.%s ", "PqrsQuestion", "QuestionId", "QuestionId") );
		query.append( String.format(" INNER JOIN %s AS bills ON pua.%s = bills.%s ", "BILLS", "BillId", "BID") );
		query.append( String.format(" INNER JOIN %s AS pt ON pua.%s = pt.%s ", "PATIENT", "PatientVisitId", "PUID") );
		query.append( String.format(" WHERE pua.%s = ? ", "PatientVisitId") );
		query.append( String.format(" AND pua.%s = %s AND pua.%s = %s ", "DisplayPqrs", PqrsUserAnswerRecords.PqrsUserAnswerColumns.REVIEWED_STATUS_READ, "Status", PqrsUserAnswerRecords.PqrsUserAnswerColumns.SYNC_STATUS_UPLOADED) );
		query.append( String.format(" AND pua.%s NOT IN ( select distinct %s FROM %s ) ", "QuestionId", "QuestionId", "PqrsChildQuestion") );

		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
			query.append(String.format(" AND pua.%s = '%s'", "BillOrderedById", UserSession.getUserConfiguration().UserID));
		}
		else if (UserSession.isClinicalStaff()) {
			query.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)", "BillOrderedById", "DID", "TABLE_DOCTORS"));
		}
		else {
			query.append(String.format(" AND pua.%s != ''", "BillOrderedById"));
		}

		query.append( String.format(" AND %s", condition) );

		String query_s = query.toString();

		String[] selectionArgs = new String[] { selection, conditionArg };
		return db.rawQuery(query_s, selectionArgs);
	}

	private Cursor queryPqrsAnswersByMeasure(SQLiteDatabase db, String selection, String measure, String billId) {
		StringBuilder query = new StringBuilder();
		query.append(String.format("SELECT DISTINCT pua.%s, pua.%s, pua.%s, pua.%s, pm.%s, pua.%s ", "PatientVisitId", "BillId", "BillDate", "MeasureId", "MeasureDescription", "AnsweredBy"));
		query.append(String.format(", pua.%s, pq.%s, pua.%s, pua.%s, pua.%s FROM %s AS pua ", "QuestionId", "Question", "Answer", "Status", "DisplayPqrs", "PqrsUserAnswer"));
		query.append(String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ", "PqrsMeasure", "MeasureId", "MeasureId"));
		query.append(String.format(" INNER JOIN %s AS pq ON pua.%s = pq.%s ", "PqrsQuestion", "QuestionId", "QuestionId"));
		query.append(String.format(" WHERE pua.%s = ? ", "PatientVisitId"));
		query.append(String.format(" AND pua.%s = ? AND pua.%s = ? ", "MeasureId", "BillId"));
		// Questions with a blank or NULL MeasureId are excluded. LENGTH of NULL is NULL, which
		// fails the comparison.
		query.append( String.format(" AND LENGTH(TRIM(pq.%s)) > 0 ", "MeasureId") );

		if(UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")) {
			query.append(String.format(" AND pua.%s = '%s'", "BillOrderedById", UserSession.getUserConfiguration().UserID));
		}
		else if (UserSession.isClinicalStaff()) {
			query.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)", "BillOrderedById", "DID", "TABLE_DOCTORS"));
		}
		else {
			query.append(String.format(" AND pua.%s != ''", "BillOrderedById"));
		}

		String query_s = query.toString();
		// The arguments are bound in placeholder order: visit id, measure, then bill.
		return db.rawQuery(query_s, new String[] { selection, measure, billId });
	}

}
