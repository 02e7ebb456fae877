package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.PatientDocumentDao;
import com.im.util.LogUtils;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Static helpers that read and write billing, chat, PQRS and disposition tables through the
 * database from AppBridge. Every statement uses the same instrumented/plain branch. Methods
 * returning a Cursor hand it to the caller, who must close it.
 */
public class IxbeTiaProvider extends ContentProvider {

    private static final String TAG;


    /**
     * Maps one diagnosis row onto its slot column. Rank 3 with Description "X" gives {DX3: "X"}. A
     * missing, null or out-of-range Rank (outside 1..6) returns null. A valid Rank without a
     * Description returns an empty ContentValues, not null.
     */
    public ContentValues toDiagnosisValues(ContentValues values) {

        Integer rank = 0;
        if (values.containsKey("Rank")) {
            rank = values.getAsInteger("Rank");
        }

        if (rank == null || rank < 1 || rank > 6) {
            return null;
        }

        ContentValues ret = new ContentValues();
        if (values.containsKey("Description")) {
            switch (rank) {
                case 1:
                    ret.put("DX1", values.getAsString("Description"));
                    break;
                case 2:
                    ret.put("DX2", values.getAsString("Description"));
                    break;
                case 3:
                    ret.put("DX3", values.getAsString("Description"));
                    break;
                case 4:
                    ret.put("DX4", values.getAsString("Description"));
                    break;
                case 5:
                    ret.put("DX5", values.getAsString("Description"));
                    break;
                case 6:
                    ret.put("DX6", values.getAsString("Description"));
                    break;
                default:
                    break;
            }
        }
        return ret;
    }

    /**
     * Sets all six diagnosis slots to the empty string, not NULL, for the PUID in
     * TABLE_TMP_PATIENT. This method is not synchronized.
     */
    public static void clearDiagnoses(String puid) {
        SQLiteDatabase db = AppBridge.getWritableDatabase();
        ContentValues cv = new ContentValues();
            cv.put("dx1", "");
            cv.put("dx2", "");
            cv.put("dx3", "");
            cv.put("dx4", "");
            cv.put("dx5", "");
            cv.put("dx6", "");
        db.beginTransaction();

        // The cast through Object lets the compiler accept an instanceof test between the
        // SQLCipher and platform database types. Both branches issue the same update. Platform
        // handles go through SQLiteInstrumentation so the statement is recorded.
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            db.update("TABLE_TMP_PATIENT", cv, "PUID =?", new String[]{puid});
        } else {
            SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "TABLE_TMP_PATIENT", cv, "PUID =?", new String[]{puid});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    public String getPuid(ContentValues contentValues) {
        // Returns "" when the key is absent. A key present with a null value still yields null.
        return contentValues.containsKey("PUID") ? contentValues.getAsString("PUID") : "";
    }

    public static void updateIsBilled(String puid) {
        LogUtils.log(TAG, "checkTodaysBillsByPuid: " + puid);
        int billCount = 0;
        // Locale.US keeps the digits ASCII so the string compares correctly with stored text.
        // "Today" follows the device's default time zone.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String today = dateFormat.format(new Date());

        Cursor cursor;
        // BDATE is compared as text. A value with a time part on the same day is longer than the
        // bare date with the same prefix, so it sorts after it and still counts.
        String query = String.format("SELECT count(*) FROM %s WHERE %s = ? AND %s.%s >= ? ORDER BY %s ASC"
                , "BILLS", "PUID"
                , "BILLS", "BDATE", "BDATE");


        SQLiteDatabase db = AppBridge.getWritableDatabase();

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            cursor = db.rawQuery(query, new String[]{puid, today});
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, query, new String[]{puid, today});
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                billCount = cursor.getInt(0);
            }
            closeCursor(cursor);
        }

        db.beginTransaction();

        ContentValues cv = new ContentValues();
        // IS_BILLED becomes 1 when the patient has any bill dated today or later, and 0 otherwise,
        // including when the cursor was null.
        cv.put("IS_BILLED", billCount > 0 ? 1 : 0);
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            db.update("PATIENT", cv, "PUID =? ", new String[]{puid});
        } else {
            SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "PATIENT", cv, "PUID =? ", new String[]{puid});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static synchronized void updateBillCount(String puid) {

        int billCount = 0;
        Cursor cursor;
        String query = String.format("SELECT %s FROM %s WHERE %s = ? ",
                "BID", "BILLS",
                "PUID");

        SQLiteDatabase db = AppBridge.getWritableDatabase();

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            cursor = db.rawQuery(query, new String[]{puid});
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, query, new String[]{puid});
        }
        if (cursor != null) {
            // The row count of the BID projection is the bill count. A null cursor writes 0.
            billCount = cursor.getCount();
            closeCursor(cursor);
        }

        db.beginTransaction();

        ContentValues cv = new ContentValues();
        cv.put("BILL_COUNT", billCount);
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            db.update("PATIENT", cv, "PUID =? ", new String[]{puid});
        } else {
            SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "PATIENT", cv, "PUID =? ", new String[]{puid});
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

	private Cursor queryRows(SQLiteDatabase db, String table, String where, String[] args) {
		Cursor c = null;

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            // A null column list returns every column of the table.
            c = db.query(table, null, where, args, null, null, null);
        } else {
            c = SQLiteInstrumentation.query((android.database.sqlite.SQLiteDatabase) (Object) db, table, null, where, args, null, null, null);
        }

		return c;
	}

	public static synchronized void updateBillsSyncStatus(int from, int to) {
		try {
			SQLiteDatabase db = AppBridge.getWritableDatabase();
			// from and to are ints, so formatting them straight into the SQL needs no quoting. For
			// from=1, to=0 the statement is "UPDATE BILLS SET SYNC_STATUS = 0 WHERE SYNC_STATUS =
			// 1". Failures are logged and swallowed, so callers cannot detect them.
			String query = String.format("UPDATE %s SET %s = %s WHERE %s = %s",
					"BILLS", "SYNC_STATUS", to,
					"SYNC_STATUS", from);

            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
                db.execSQL(query);
            } else {
                SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, query);
            }

		} catch (Exception e) {
			LogUtils.log("updatePatientSyncStatus", e.toString());
			e.printStackTrace();
		}
    }

	public static synchronized void updatePatientSyncStatus(int from, int to) {
		try {
			SQLiteDatabase db = AppBridge.getWritableDatabase();
			String query = String.format("UPDATE %s SET %s = %s WHERE %s = %s",
					"PATIENT", "SYNC_STATUS", to,
					"SYNC_STATUS", from);

            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
                db.execSQL(query);
            } else {
                SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, query);
            }

		} catch (Exception e) {
			LogUtils.log("updatePatientSyncStatus", e.toString());
			e.printStackTrace();
		}

	}

	public static synchronized void updateBillOwner(String orderId, String orderedById) {
		try {
			SQLiteDatabase db = AppBridge.getWritableDatabase();
			// The != test skips rows that already have this owner. Rows whose BillOrderedById is
			// NULL do not satisfy != in SQL and are left unchanged.
			String query = "UPDATE PqrsUserAnswer SET BillOrderedById = ?"
					+ " WHERE BillId = ? AND BillOrderedById != ?";
			Object[] args = {orderedById, orderId, orderedById};

            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
                db.execSQL(query, args);
            } else {
                SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, query, args);
            }
		} catch (Exception e) {
			LogUtils.log("updateBillOwnerInPqrsAnswer", e.toString());
			e.printStackTrace();
		}
	}

	public static synchronized Cursor queryChoicesByQuestion(String questionId, String answer) {
		StringBuilder sql = new StringBuilder();
		SQLiteDatabase db = AppBridge.getReadableDatabase();
		Cursor c = null;

		sql.append("select ").append("ChoiceId")
				.append(" from ").append("PqrsQuestionChoice")
				.append(" where ").append("QuestionId").append(" = ? ")
				.append(" AND ( ").append("Answer").append(" = ? ")
				.append(" OR ").append("Answer").append(" like '%Unknown%' ) ");

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            c = db.rawQuery(sql.toString(), new String[]{questionId, answer});
        } else {
            c = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sql.toString(), new String[]{questionId, answer});
        }

		return c;
	}

	private Cursor queryChatMembers(SQLiteDatabase db) {
		Cursor c = null;
		if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
			// '' as UserRole keeps both SELECTs at six columns for the UNION, which also drops
			// identical rows. The outer Name filter applies to users and physicians alike.
			c = db.rawQuery("select * from (select _id, UserId as MemberId, UserName as Name, 'User' as Source, Specialty, UserRole"
					+ " from Table_chat_users where UserRole != 'admin'"
					+ " union select _id, DrId as MemberId, Name, 'Physician' as Source, Specialty, '' as UserRole"
					+ " from Table_physicians)"
					+ " where Name != ''"
					+ " ORDER BY Name ", null);

		} else {
			c = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, "select * from (select _id, UserId as MemberId, UserName as Name, 'User' as Source, Specialty, UserRole"
					+ " from Table_chat_users where UserRole != 'admin'"
					+ " union select _id, DrId as MemberId, Name, 'Physician' as Source, Specialty, '' as UserRole"
					+ " from Table_physicians)"
					+ " where Name != ''"
					+ " ORDER BY Name ", null);
		}
		return c;
	}

	private Cursor queryChatUsersOrdered(SQLiteDatabase db, String tableName, String[] projection, String selection, String searchKey) {
		StringBuilder sbSQLCmd = new StringBuilder();

		String[] orderByOutput = buildSearchClauses(searchKey);

		String orderByStr = orderByOutput[0];
		String where = orderByOutput[1];
		String whereExpertise = orderByOutput[2];

		sbSQLCmd.append("SELECT _id, UserId as MemberId, UserName as Name, 'User' as  Source, Specialty, UserRole, Status ")
                .append(String.format("%s FROM %s ", orderByStr, "TABLE_CHAT_USERS"))
				.append(String.format("WHERE (((%s) AND %s != '%s') ", where, "UserId"
						, UserSession.getUserIdHash()))
				.append(String.format(" OR (%s))", whereExpertise))

				.append(orderByStr.length() > 0 ? " ORDER BY OrderBy,  Name " : " ORDER BY Name").append(" COLLATE NOCASE ");

		Cursor c = null;

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            c = db.rawQuery(sbSQLCmd.toString(), null);
        } else {
            c = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sbSQLCmd.toString(), null);
        }
        return c;
    }

    /**
     * Returns {order-by column, name filter, specialty filter}, all empty when searchKey is blank.
     * searchKey must not be null, because trim() is called on it. For "ann card" the name filter
     * is "Name LIKE '%ann%'  OR Name LIKE '%card%' ". Tier 0 of the CASE needs both words in the
     * name and both in the specialty.
     */
    private String[] buildSearchClauses(String searchKey) {
        StringBuilder where = new StringBuilder();
        StringBuilder whereExpertise = new StringBuilder();

        String[] wheresAnd = {"", "", "", ""};
        String[] wheresAndExpertise = {"", "", "", ""};

        StringBuilder sbOrderBy = new StringBuilder();

        //BUILD OrderBy Statement.
        if (searchKey.trim().length() > 0) {
            //Split by space.
            String[] keys = searchKey.split(" ");
            String[] wheres = new String[keys.length];
            String[] wheresExpertise = new String[keys.length];
            //Build LIKE conditions, with single quotes escaped for the SQL literal.
            for (int i = 0; i < keys.length; i++) {
                // Doubling quotes keeps the key inside its SQL literal. '%' and '_' typed by the
                // user are not escaped and still act as LIKE wildcards.
                String key = keys[i].replace("'", "''");
                wheres[i] = String.format("Name LIKE '%%%s%%' ", key);
                wheresExpertise[i] = String.format("Specialty LIKE '%%%s%%' ", key);
            }

            for (int i = 0; i < keys.length; i++) {
                where.append(where.toString().trim().length() < 1 ? wheres[i] : " OR " + wheres[i]);
                whereExpertise.append(whereExpertise.toString().trim().length() < 1 ? wheresExpertise[i] : " OR " + wheresExpertise[i]);

                wheresAnd[0] += wheresAnd[0].length() < 1 ? wheres[i] : " AND " + wheres[i];
                wheresAndExpertise[0] += wheresAndExpertise[0].length() < 1 ? wheresExpertise[i] : " AND " + wheresExpertise[i];

                wheresAnd[1] += wheresAnd[1].length() < 1 ? wheres[i] : " AND " + wheres[i];
                wheresAndExpertise[1] += wheresAndExpertise[1].length() < 1
                        ? wheresExpertise[i] : " AND " + wheresExpertise[i];

                wheresAnd[2] += wheresAnd[2].length() < 1 ? wheres[i] : " OR " + wheres[i];
                wheresAndExpertise[2] += wheresAndExpertise[2].length() < 1
                        ? wheresExpertise[i] : " AND " + wheresExpertise[i];

                wheresAnd[3] += wheresAnd[3].length() < 1 ? wheres[i] : " OR " + wheres[i];
                wheresAndExpertise[3] += wheresAndExpertise[3].length() < 1
                        ? wheresExpertise[i] : " OR " + wheresExpertise[i];
            }

            sbOrderBy.append(String.format(", CASE WHEN (%s AND %s) THEN 0", wheresAnd[0], wheresAndExpertise[0]));

            sbOrderBy.append(String.format(" WHEN ((%s) OR (%s)) THEN 1 ", wheresAnd[1], wheresAndExpertise[1]));

            // Tier 2 holds rows where any word is in the name or any word is in the specialty. It
            // pairs the OR-joined name list with the OR-joined specialty list.
            sbOrderBy.append(String.format(" WHEN ((%s) OR (%s)) THEN 2 ", wheresAnd[2], wheresAndExpertise[3]));

            sbOrderBy.append(String.format(" WHEN (%s OR  %s) THEN 3 ", wheresAnd[3], wheresAndExpertise[3]));

            sbOrderBy.append(" END AS OrderBy ");
        }

        String[] ret = {"", "", ""};

        // The CASE is evaluated against the raw table columns, so Name becomes UserName here. The
        // leading comma lets it append as an extra "OrderBy" column after Status.
        ret[0] = sbOrderBy.toString().replace("Name", "UserName");
        ret[1] = where.toString();
        ret[2] = whereExpertise.toString();
        return ret;
    }

    private Cursor queryChatUsersByName(SQLiteDatabase db, String tableName, String[] projection,
                                        String selection, String searchKey) {

        String sql = String.format("select %s, %s as MemberId, %s as Name, 'User' as  Source, %s, %s, Status from ",
                "_id", "UserId"
                , "UserName", "Specialty"
                , "UserRole");

        // Lists every chat user except the current one, ordered by name without regard to case.
        sql += String.format("%s where %s != '%s' ORDER BY Name COLLATE NOCASE ",
                "TABLE_CHAT_USERS", "UserId"
                , UserSession.getUserIdHash());

        Cursor c = null;

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            c = db.rawQuery(sql, null);
        } else {
            c = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sql, null);
        }
        return c;
    }

    private Cursor queryConversationUsers(SQLiteDatabase db, String[] projection, String conversationId) {
        Cursor c = null;

        //Get in clause sql


        String query1 = projection[0];
        // projection[1], when present, is a conversation id. An IN subquery is built from it,
        // excluding the current user. Otherwise projection[0] is used as given for the IN list. An
        // empty projection throws.
        if (projection.length > 1 && projection[1] != null && projection[1].length() > 0) {
            query1 = String.format("SELECT %s FROM %s WHERE %s = '%s' ",
                    "userId"
                    , "TABLE_CONVERSATION_USERS"
                    , "conversationId"
                    , projection[1].replace("'", "''"));

            query1 += String.format(" AND %s != '%s' "
                    , "userId"
                    , UserSession.getUserIdHash());
        }


        String query2 = String.format("SELECT %s, %s, %s, %s, %s, ",
                "UserId", "UserName"
                , "FirstName"
                , "LastName"
                , "abbreviatedName");

        query2 += String.format(" %s, %s, %s, Status, %s FROM %s ", "UserRole"
                , "phone", "email"
                , "Specialty"
                , "TABLE_CHAT_USERS");

        query2 += String.format(" WHERE %s IN (%s)", "UserId", query1);

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            c = db.rawQuery(query2, null);
        } else {
            c = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, query2, null);
        }

        return c;
    }

	public static synchronized Cursor queryChoiceItemsByType(int type) {
		Cursor cursor = null;
		SQLiteDatabase db = AppBridge.getReadableDatabase();

		String query = "";

		// type is an int, so it is formatted straight into the statement.
		query += String.format("select table_choice_items.%s FROM %s where %s = %s", "ITEM",
				"TABLE_CHOICE_ITEMS", "TYPE", type);

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            cursor = db.rawQuery(query, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, query, null);
        }

        return cursor;
	}

    /**
     * Queries the PatientDispositionTypes table for searchable disposition types
     *
     * @return Cursor
     */
    public static synchronized Cursor querySearchableDispositionTypes() {
        Cursor cursor = null;
        SQLiteDatabase db = AppBridge.getReadableDatabase();
        String sel = "SELECT * from " + "PatientDispositionTypes" +
                " where " + "IsSearchable" + " = 1 " +
                " AND " + "IsTypeofcare" + " = 0 " +
                " ORDER BY " + "TypeLongDesc";

        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            cursor = db.rawQuery(sel, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sel, null);
        }

        return cursor;
    }

    /**
     * Queries the PatientDispositionTypes based on Id
     *
     * @param typeId - Disposition Type Id
     * @return Cursor
     */
    public static synchronized Cursor queryDispositionType(int typeId) {
        Cursor cursor = null;
        SQLiteDatabase db = AppBridge.getReadableDatabase();
        String sel = "SELECT * from " + "PatientDispositionTypes" +
                " where " + "TypeId" + " = " + typeId;
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            cursor = db.rawQuery(sel, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sel, null);
        }
        return cursor;
    }

    /**
     * Checks if a given Disposition Type is Assignable
     *
     * @param typeId - Disposition Type Id
     * @return <b>boolean</b> - true if assignable, false otherwise
     */
    public static synchronized boolean isDispositionAssignable(int typeId) {
        boolean res = false;
        String sel = String.format("SELECT count(*) from %s" +
                        " where %s = 1 AND %s = %s",
                "PatientDispositionTypes",
                //Where clause
                "IsAssignable",
                "TypeId", typeId);

        SQLiteDatabase db = AppBridge.getReadableDatabase();
        Cursor cursor;
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            cursor = db.rawQuery(sel, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sel, null);
        }

        // A null cursor or a zero count both report not assignable.
        if (cursor != null) {
            res = cursor.moveToFirst() && cursor.getInt(0) >= 1;
            closeCursor(cursor);
        }
        return res;
    }

    /**
     * Queries all cross covers that need to be sent to the server.
     *
     * @return {@link Cursor}
     */
    public static synchronized Cursor queryPatientCrossCovers() {
        //Add Select parameters
        String sql = String.format("SELECT pc.%s, pc.%s, pc.%s, pc.%s, pc.%s, pc",
                "CrossCoverSectionID",
                "IMUserId",
                "SiteSpeciality",
                "UserSpeciality",
                "NoteText");

        // The first format string ends in ", pc" and this one starts with ".%s", so the two pieces
        // join into "pc.UpdatedDate". Keep that split intact when editing either string.
        sql += String.format(".%s, pc.%s , pc.%s, pc.%s, cs.%s FROM %s as pc INNER JOIN ",
                "UpdatedDate",
                "UpdatedBy",
                "PUID",
                "syncStatus",
                "Abbreviation",
                "PatientCrossCover");
        //Add where clause
        sql += String.format("%s as cs ON cs.%s = pc.%s WHERE pc.%s = %s",
                "CrossCoverSection",
                "CrossCoverSectionID",
                "CrossCoverSectionID",
                "syncStatus",
                IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        SQLiteDatabase db = AppBridge.getReadableDatabase();
        Cursor c;
        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
            c = db.rawQuery(sql, null);
        } else {
            c = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sql, null);
        }
        return c;
    }

    public static synchronized Cursor queryCareTeamMembersToSync() {
        Cursor cursor = null;
        SQLiteDatabase db = AppBridge.getReadableDatabase();

        String query = "SELECT * from " + "CareTeamMember"
                + " where "+ "SyncStatus" +" = 1 ";


        if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)) {
            cursor = db.rawQuery(query, null);
        } else {
            cursor = SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, query, null);
        }
        return cursor;
    }

    public static synchronized void deletePatientForms(ArrayList<String> form_ids) {
        String formIdsStr;
        StringBuilder sb = new StringBuilder();
        int count = form_ids.size();

        for (int i = 0; i < count; i++) {
            String id = form_ids.get(i);
            // String.valueOf turns a null id into the literal 'null'. Quotes are doubled to stay
            // inside the literal.
            sb.append("'").append(String.valueOf(id).replace("'", "''")).append("'");

            if (i < count - 1) {
                sb.append(", ");
            }
        }

        formIdsStr = sb.toString();

        try {
            SQLiteDatabase db = AppBridge.getWritableDatabase();

            StringBuilder query = new StringBuilder();
            // An empty list yields "IN (  )", which SQLite accepts as matching nothing.
            query.append(String.format("DELETE FROM %s WHERE %s IN ( %s )",
                    "PatientForm", "CompletedFormId", formIdsStr));

            LogUtils.log("PatientForm", "Deleted form list : " + query.toString());

            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
                db.execSQL(query.toString());
            } else {
                SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, query.toString());
            }

            //Deactivate all the documents for each deleted form.
            for (String guid : form_ids) {
                PatientDocumentDao.deactivateBillDocuments(guid);
            }
        } catch (Exception e) {
            LogUtils.log("deleteForms", e.toString());
            e.printStackTrace();
        }
    }

    public static synchronized void deleteTeamsOrSites(ArrayList<String> ids, int whichOne) {


        // Without items, deleteCharAt below would remove the prefix's trailing space instead of a
        // comma.
        if (ids.isEmpty()) {
            return;
        }

        try {
            SQLiteDatabase db = AppBridge.getWritableDatabase();

            StringBuilder sbSQLCmd = new StringBuilder();

            String prefixStr = "";

            // 2 deletes teams, 1 deletes sites
            if (whichOne == 2) {
                String table = "TEAM";
                String idCol = "TID";
                prefixStr = String.format("DELETE FROM %s WHERE %s IN ( ", table, idCol);
            } else if (whichOne == 1) {
                String table = "SITE";
                String idCol = "sid";
                prefixStr = String.format("DELETE FROM %s WHERE %s IN ( ", table, idCol);
            }

            sbSQLCmd.append(prefixStr);
            for (String item : ids) {
                sbSQLCmd.append("'").append(String.valueOf(item).replace("'", "''")).append("',");
            }

            // Removes the comma after the last quoted id.
            sbSQLCmd.deleteCharAt(sbSQLCmd.length() - 1);

            sbSQLCmd.append(" );");

            if (!((Object) db instanceof android.database.sqlite.SQLiteDatabase)){
                db.execSQL(sbSQLCmd.toString());
            } else {
                SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sbSQLCmd.toString());
            }

        } catch (SQLException e) {
            e.printStackTrace();
        }
    }
}
