/*
 * Stores and queries care team members for patient visits in a SQLCipher database and keeps
 * related tables in step. Read methods return cursors or models joined with CareTeamRole. Write
 * methods insert rows marked for upload, record removed members as "delete" items in
 * TABLE_MODIFIED_ITEMS, and copy or clear the matching physician column on the PATIENT row when a
 * standard role changes. getFilteredSearchResults builds two temp tables, which its three private
 * helpers read, to produce the rows of the care team filter list. Those helpers only work while
 * the temp tables exist, so they must run after the tables are created and before they are
 * dropped.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.CareTeamMember2;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.CareTeamMember;
import com.im.data.remote.soap.objects.CareTeamSearchMember;
import com.im.util.CommonFunctions;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

import org.apache.commons.lang3.NotImplementedException;

/**
 * Most public methods are static synchronized, so they share the class lock and never overlap.
 * Each private helper is called only from a synchronized method, so it runs under the caller's
 * lock.
 */
public final class CareTeamMemberDao extends DbTable {

    /**
     * Names of the temp tables that getFilteredSearchResults creates and drops on every call, and
     * that getMyPatientsMember, getUnassignedPatientsMember and getOtherCareTeamMembers query in
     * between.
     */
    private static final String mTempTablePatient = "TempTablePatient";
    private static final String mTempTableCareTeamMember = "TempCareTeamMember";

    /**
     * Each path is appended to the provider's base content URI, giving the list, search,
     * whole-list and record URIs that the provider exposes for this table.
     */
    public static final String LIST_PATH = "care_team_member_list_records";
    public static final Uri CARE_TEAM_MEMBER_LIST_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(LIST_PATH).build();

    public static final String SEARCH_PATH = "care_team_member_search_records";
    public static final Uri CARE_TEAM_MEMBER_SEARCH_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(SEARCH_PATH).build();

    public static final String WHOLE_LIST = "care_team_member_whole_list";
    public static final Uri CARE_TEAM_WHOLE_LIST =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(WHOLE_LIST).build();

    public static final String PATH = "care_team_member_records";
    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    /**
     * Column names of the CareTeamMember table, reused when building SQL strings and when reading
     * cursors, so a renamed column only needs changing here.
     */
    public static final String CareTeamMemberId = "CareTeamMemberId";
    public static final String PatientVisitId = "PatientVisitId";
    public static final String UserId = "UserId";
    public static final String RoleId = "RoleId";
    public static final String Source = "Source";
    public static final String FirstName = "FirstName";
    public static final String LastName = "LastName";
    public static final String Name = "Name";
    public static final String PatientCount = "PatientCount";
    public static final String SYNC_STATUS = "SyncStatus";

    /**
     * Display names for the synthetic filter rows built in getMyPatientsMember and
     * getUnassignedPatientsMember; the second is also compared case-insensitively to recognise
     * that row.
     */
    public static final String MY_PATIENTS_STRING = "My Patients";
    public static final String NOT_ASSIGNED_TO_USER = "Not Assigned to User";

    public CareTeamMemberDao() {
    }

    @Override
    public ContentValues toContentValues(BaseModel baseModel) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    /**
     * Maps every row of the cursor, from the first one, into a CareTeamMember2 and returns an
     * empty list when the cursor has no rows. The cursor is not closed here.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<CareTeamMember2> list = new ArrayList<>();
        if(cursor.moveToFirst()) {
            do {
                CareTeamMember2 member = new CareTeamMember2();
                member.id = readInteger(cursor, ID);

                member.setCareTeamMemberId(readString(cursor, CareTeamMemberId));
                member.setPatientVisitId(readString(cursor, PatientVisitId));
                member.setUserId(readString(cursor, UserId));
                member.setRoleId(readString(cursor, RoleId));
                member.setSource(readString(cursor, Source));
                member.setPhone(readString(cursor, "Phone"));
                member.setFirstName(readString(cursor, FirstName));
                member.setLastName(readString(cursor, LastName));
                member.setName(readString(cursor, Name));
                member.setSpecialty(readString(cursor, "Specialty"));
                // PatientCount exists only in aggregate queries that alias a count column.
                // getColumnIndex returns -1 when the column is absent, and in that case the
                // model's count is left unset.
                if(cursor.getColumnIndex(PatientCount)!=-1)
                    member.setPatientCount(readInteger(cursor, PatientCount));
                list.add(member);
            } while(cursor.moveToNext());
        }
        return list;
    }

    /**
     * Find current care team records for all patients by PatientVisitIds
     * @param pPuids patient visit ids
     * @return Cursor with care information for multiple patients
     */
    public synchronized static Cursor getMembersForPatients(ArrayList<String> pPuids) {
        SQLiteDatabase db = null;
        String sql = "";

        // The IN list below is built from the visit ids by CommonFunctions.toSqlQuotedList and
        // placed into the SQL text as is.
        String ids = CommonFunctions.toSqlQuotedList(pPuids);

        sql = "SELECT " +  String.format("ctr.%s, ", "_id")
                + String.format("%s, ", CareTeamMemberId)
                + String.format("%s, ", PatientVisitId)
                + String.format("%s, ", UserId)
                + String.format("ctr.%s, ", RoleId)
                + String.format("%s, ", "Role")
                + String.format("ctr.%s, ", "Abbrev")
                + String.format("%s, ", Source)
                + String.format("%s, ", FirstName)
                + String.format("%s, ", LastName)
                + String.format("%s, ", Name)
                + String.format("ctr.%s, ", "Standard")
                + String.format("%s, ", "Phone")
                + String.format("%s ", "Specialty")
                + String.format("FROM %s as ctm ", "CareTeamMember")
                + String.format("INNER JOIN %s as ctr on ", "CareTeamRole")
                + String.format("ctm.%s = ctr.%s ", RoleId, RoleId)
                + String.format("WHERE %s IN ( " + ids + " ) ", PatientVisitId)
                + "ORDER BY ctr.Standard DESC, ctr.SortOrder ASC, Specialty COLLATE NOCASE ASC ";

        // The INNER JOIN drops members whose RoleId has no CareTeamRole row. The order puts rows
        // whose role has a higher Standard value first, then follows the role's SortOrder, then
        // Specialty ignoring case. The caller owns the returned cursor and must close it.
        db = getDatabase();
        return db.rawQuery(sql, null);
    }

    /**
     * Find current care team records for all patients by PatientVisitIds
     * @return Array list of care team members
     */
    public synchronized static ArrayList<CareTeamMember2> getCareTeamMembers(ArrayList<String> pPuids) {
        // Same query as getMembersForPatients, turned into models by BaseModel.buildFromCursor.
        return (ArrayList<CareTeamMember2>) BaseModel.buildFromCursor(CareTeamMember2.class, getMembersForPatients(pPuids));
    }

    /**
     * Add or replace the given care team member for each patient in the list.
     * Every row gets a newly generated CareTeamMemberId.
     * @param pPuids Array list of patient visit ids
     * @param pMember Care Team member to add/update
     */
    public synchronized static void insertOrUpdateCareTeamMembers(ArrayList<String> pPuids, CareTeamMember2 pMember) {
        ContentValues values = null;
        String sql = "";
        // All inserts and patient updates below run in one transaction. The finally block always
        // ends it, so any failure before setTransactionSuccessful rolls back every row written for
        // every visit.
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        SQLiteStatement insertStmt = null;
        StringBuilder ct_values = new StringBuilder();
        ArrayList<ContentValues> events = new ArrayList<ContentValues>();

        // The column list and the "?" placeholder list grow in step, one placeholder per column:
        // thirteen in all. A column added here needs a placeholder and a bind in the same position
        // below.
        sql = "REPLACE INTO ";
        sql += String.format("%s ( ", "CareTeamMember");
        sql += String.format("%s, ", CareTeamMemberId);
        ct_values.append(" ?");

        sql += String.format("%s, ", FirstName);
        ct_values.append(", ?");

        sql += String.format("%s, ", LastName);
        ct_values.append(", ?");

        sql += String.format("%s, ", Name);
        ct_values.append(", ?");

        sql += String.format("%s, ", "Specialty");
        ct_values.append(", ?");

        sql += String.format("%s, ", PatientVisitId);
        ct_values.append(", ?");

        sql += String.format("%s, ", UserId);
        ct_values.append(", ?");

        sql += String.format("%s, ", RoleId);
        ct_values.append(", ?");

        sql += String.format("%s, ", Source);
        ct_values.append(", ?");

        sql += String.format("%s, ", "Phone");
        ct_values.append(", ?");

        sql += String.format("%s, ", "Fax");
        ct_values.append(", ?");

        sql += String.format("%s, ", "Npi");
        ct_values.append(", ?");

        sql += String.format("%s", SYNC_STATUS);
        ct_values.append(", ?");
        sql += String.format(") ");

        // The statement is compiled once and reused for each visit, with its bindings cleared
        // before each row.
        sql += String.format(" VALUES(%s) ", ct_values);

        try {
            insertStmt = db.compileStatement(sql);
            for (String puid : pPuids) {
                insertStmt.clearBindings();

                days:
                {
                    // CareTeamMemberId, FirstName, LastName, Name, Specialty, PatientVisitId, UserId, RoleId,
                    // Source, Phone, Fax, Npi, SyncStatus
                    int i = 1;
                    // Binding order must follow the column order above. Each row gets a newly
                    // generated UUID, so calling again for the same visit never reuses an earlier
                    // CareTeamMemberId.
                    insertStmt.bindString(i++, CommonFunctions.generateUuid());
                    insertStmt.bindString(i++, pMember.getFirstName());
                    insertStmt.bindString(i++, pMember.getLastName());
                    insertStmt.bindString(i++, pMember.getName());
                    insertStmt.bindString(i++, pMember.getSpecialty());
                    insertStmt.bindString(i++, puid);
                    insertStmt.bindString(i++, pMember.getUserId());
                    insertStmt.bindString(i++, pMember.getRoleId());
                    insertStmt.bindString(i++, pMember.getSource());
                    insertStmt.bindString(i++, pMember.getPhone());
                    insertStmt.bindString(i++, pMember.getFax());
                    insertStmt.bindString(i++, pMember.getNpi());
                    // The last placeholder is SyncStatus and takes a number rather than a string,
                    // so it uses bindLong with index i, which holds 13 here.
                    insertStmt.bindLong(i, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                    insertStmt.execute();

                    // Only members whose role is standard have their name copied into the PATIENT
                    // row, through updatePatientRole, inside the same transaction.
                    if (pMember.getStandard() == 1) {
                        updatePatientRole(db, puid, pMember);
                    }
                }

                days:
                {
                    // An audit-style record of visit, user, role and source is gathered for every
                    // visit written.
                    values = new ContentValues();
                    values.put(PatientVisitId, puid);
                    values.put(UserId, pMember.getUserId());
                    values.put(RoleId, pMember.getRoleId());
                    values.put(Source, pMember.getSource());
                    events.add(values);
                }
            }
            // The statement is closed and set to null after success, so the finally block does not
            // close it a second time.
            db.setTransactionSuccessful();
            insertStmt.close();
            insertStmt = null;
            LogUtils.info("CareTeamMemberDao.insertOrUpdateCareTeamMembers", "Completed updating the Care Team Members...");
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.error("CareTeamMemberDao.insertOrUpdateCareTeamMembers", Log.getStackTraceString(e));
            throw new RuntimeException(e);
        } finally {
            if (insertStmt != null) {
                insertStmt.close();
            }
            if (db != null) {
                db.endTransaction();
            }
        }
    }

    /**
     * Writes the member's name into the PATIENT physician column picked by the role abbreviation:
     * REF goes to REF_PHYSICIAN, PCP to PRIMARY_PHYSICIAN, DOC to ATTENDING_MD. It also marks the
     * patient row for upload.
     */
    private static void updatePatientRole(SQLiteDatabase db, String patientVisitId, CareTeamMember2 pMember) {
        String sql = String.format("UPDATE %s ", "PATIENT");

        // getRoleAbbreviation must not be null, because a switch on a null String throws
        // NullPointerException.
        switch (pMember.getRoleAbbreviation()) {
            case "REF":
                sql += String.format("SET %s = %s ", "REF_PHYSICIAN", DatabaseUtils.sqlEscapeString(pMember.getName()));
                break;
            case "PCP":
                sql += String.format("SET %s = %s ", "PRIMARY_PHYSICIAN", DatabaseUtils.sqlEscapeString(pMember.getName()));
                break;
            case "DOC":
                sql += String.format("SET %s = %s ", "ATTENDING_MD", DatabaseUtils.sqlEscapeString(pMember.getName()));
                break;
        }
        sql += String.format(", %s = '%s' ", "SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        // The name and the PUID pass through DatabaseUtils.sqlEscapeString, which wraps each in
        // single quotes and doubles any quote inside, so names such as O'Brien stay valid SQL.
        sql += String.format("WHERE %s = %s ", "PUID", DatabaseUtils.sqlEscapeString(String.valueOf(patientVisitId)));

        db.execSQL(sql);
    }

    /**
     * Add the specified care team member to all patients in the provided array list
     * @param pPuids Array list of patient visit ids
     * @param pMember Care Team member to add
     */
    public synchronized static void addCareTeamMember(ArrayList<String> pPuids, CareTeamMember2 pMember) {
        ContentValues values = null;
        String sql = "";
        String selectionQuery = "";
        String deleteQuery = "";

        // Keeps one holder per role on each visit. Other users with this role on the given visits
        // are recorded as deleted and removed. Visits where this user already has the role are
        // skipped, and the rest get a new row. For example, with visits A, B and C, where V holds
        // the role on A and this user holds it on B, V is removed from A and new rows are added
        // for A and C only.
        SQLiteDatabase db = AppBridge.openWritableDb();

        // Also selects Standard, because markCareTeamMembersDeleted needs it to decide whether to
        // clear a PATIENT physician column.
        selectionQuery = "SELECT " + String.format("ctm.%s, ctm.%s, ", CareTeamMemberId, RoleId)
                + String.format("ctm.%s, ctr.%s ", PatientVisitId, "Standard")
                + String.format("FROM %s AS ctm INNER JOIN %s AS ctr ", "CareTeamMember", "CareTeamRole")
                + String.format("ON ctm.%s = ctr.%s ", RoleId, RoleId)
                + String.format("WHERE ctm.%s IN (%s) ", PatientVisitId, CommonFunctions.toSqlQuotedList(pPuids))
                + String.format("AND ctm.%s = %s ", RoleId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getRoleId())))
                + String.format("AND ctm.%s != %s", UserId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getUserId())));

        Cursor cursor = db.rawQuery(selectionQuery, null);

        // In this branch markCareTeamMembersDeleted reads and closes the cursor. The else branch
        // closes it directly, so the cursor is closed on both paths before it is reassigned below.
        if(cursor.getCount() > 0) {
            // record the members being removed in TABLE_MODIFIED_ITEMS as "deleted" before deleting them
            markCareTeamMembersDeleted(cursor);
            deleteQuery = String.format("DELETE FROM %s ", "CareTeamMember");
            deleteQuery += String.format("WHERE %s IN (%s) ", PatientVisitId, CommonFunctions.toSqlQuotedList(pPuids));
            deleteQuery += String.format("AND %s = %s ", RoleId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getRoleId())));
            deleteQuery += String.format("AND %s != %s ", UserId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getUserId())));

            // The DELETE repeats the conditions of the select above, so it removes exactly the
            // rows just recorded as deleted.
            db.execSQL(deleteQuery);

        } else {
            cursor.close();
        }

        // Finds the visits where this same user already holds this role, so no second row is
        // inserted for them.
        String columns =  String.format("%s FROM %s ", PatientVisitId, "CareTeamMember");
        String conditions = String.format("WHERE %s = %s ", RoleId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getRoleId())))
                + String.format(" AND %s = %s ", UserId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getUserId())))
                + String.format(" AND %s IN (%s)", PatientVisitId, CommonFunctions.toSqlQuotedList(pPuids));

        ArrayList<String> possibleExisting = new ArrayList<String>();
        sql = "SELECT " + columns + conditions;

        cursor = db.rawQuery(sql, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String puid = cursor.getString(cursor.getColumnIndexOrThrow(PatientVisitId));
                    possibleExisting.add(puid);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // toAdd keeps pPuids' order and duplicates. A visit listed twice and not already present
        // is inserted twice.
        ArrayList<String> toAdd = new ArrayList<String>();
        for (String puid : pPuids) {
            if (!possibleExisting.contains(puid)) {
                toAdd.add(puid);
            }
        }

        // Role ids stored in preferences decide which PATIENT column, if any, mirrors the member's
        // name. An unset preference returns "", which matches only an empty RoleId.
        String attendingId = AppPreferences.getString2("attendingMdRoleId", "");
        String refId = AppPreferences.getString2("refMdRoleId", "");
        String pcpId = AppPreferences.getString2("pcpRoleId", "");

        int len = toAdd.size();
        String puid = "";

        ArrayList<ContentValues> events = new ArrayList<ContentValues>();
        // This transaction covers only the inserts and patient updates. The deletions above have
        // already run outside it.
        db.beginTransaction();

        for (int i = 0; i < len; i++) {
            values = new ContentValues();
            puid = toAdd.get(i);
            values.put(CareTeamMemberId, CommonFunctions.generateUuid());
            values.put(PatientVisitId, puid);
            values.put(RoleId, pMember.getRoleId());
            values.put(UserId, pMember.getUserId());
            values.put(Source, pMember.getSource());
            values.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            // Only ids, source and sync status are written to the CareTeamMember row. Name,
            // specialty and phone are not stored by this method.
            db.insert("CareTeamMember", null, values);

            values = new ContentValues();
            values.put(PatientVisitId, puid);
            values.put(UserId, pMember.getUserId());
            values.put(RoleId, pMember.getRoleId());
            values.put(Source, pMember.getSource());
            events.add(values);

            boolean convertMember = false;
            values = new ContentValues();
            // The checks run in a fixed order, attending then PCP then referring, and the first
            // match wins, so one role id sets at most one physician column.
            if (pMember.getRoleId().equals(attendingId)) {
                values.put("ATTENDING_MD", pMember.getName());
                convertMember = true;
            } else if (pMember.getRoleId().equals(pcpId)) {
                values.put("PRIMARY_PHYSICIAN", pMember.getName());
                convertMember = true;
            } else if (pMember.getRoleId().equals(refId)) {
                values.put("REF_PHYSICIAN", pMember.getName());
                convertMember = true;
            }

            if (convertMember) {
                values.put("PUID", puid);
                values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

                // PUID is also put into the values, but it equals the WHERE argument, so it
                // rewrites the same key.
                db.update("PATIENT", values, "PUID = ? ", new String[]{puid});
            }
        }
        // The audit log is written after the commit and receives one entry per inserted visit.
        db.setTransactionSuccessful();
        db.endTransaction();
        // log these event to the audit_logs table
        AuditLog.logEvents("Add Careteam Member", events);
    }

    /**
     * Returns the first distinct Name stored for the user, or "" when the user has no rows. There
     * is no ORDER BY, so when a user has several names the one returned depends on row order.
     */
    public synchronized static String getCareTeamMemberName(String userId) {
        String sql = "SELECT DISTINCT " + CareTeamMemberDao.Name + " FROM "
                + "CareTeamMember" + " WHERE "+CareTeamMemberDao.UserId+" ="
                + DatabaseUtils.sqlEscapeString(String.valueOf(userId));

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        String name = "";

        if(cursor != null){
            if(cursor.getCount() > 0){
                cursor.moveToFirst();
                name = cursor.getString(0);
            }
            cursor.close();
        }

        return name;
    }

    /**
     * Returns every column for the members holding one role on one visit. The caller must close
     * the cursor.
     */
    public synchronized static Cursor getMembersByPatientAndRole(String pPuid, String roleId) {

        String sql = "SELECT * FROM " + "CareTeamMember"
                + " WHERE " + PatientVisitId + " = " + DatabaseUtils.sqlEscapeString(String.valueOf(pPuid)) + " "
                + " AND " + RoleId +" =" + DatabaseUtils.sqlEscapeString(String.valueOf(roleId));

        SQLiteDatabase db = getDatabase();
        return db.rawQuery(sql, null);

    }

    /**
     * Replaces whoever holds this role on the given visits with pMember. Each existing row is
     * recorded as a "delete" item in TABLE_MODIFIED_ITEMS and deleted, then every visit gets a new
     * row with the member's full details. Unlike addCareTeamMember, no visit is skipped and no
     * PATIENT column is changed. For example, with two visits and one existing holder of the role
     * on each, the result is two delete items, two deletions and two new rows.
     */
    public synchronized static void replaceCareTeamMembers(ArrayList<String> pPuids, CareTeamMember2 pMember) {
        ContentValues values;
        int len = pPuids.size();
        SQLiteDatabase db = getOtherDatabase();
        AppPreferences.getString2("otherRoleId", "");

        String columns = String.format("%s FROM %s ", CareTeamMemberId, "CareTeamMember");
        String conditions = String.format("WHERE %s = %s ", RoleId, DatabaseUtils.sqlEscapeString(String.valueOf(pMember.getRoleId())))
                + String.format("AND %s IN (%s) ", PatientVisitId, CommonFunctions.toSqlQuotedList(pPuids));
        String sql = "SELECT " + columns + conditions;

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<String> ids = new ArrayList<String>();
        if(cursor != null){
            if(cursor.moveToFirst()){
                // The delete items are committed in their own transaction before the DELETE below
                // runs, which uses a separate transaction.
                db.beginTransaction();
                do{
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(CareTeamMemberId));
                    ids.add(id);
                    values = new ContentValues();
                    values.put("ITEM_ID", id);
                    values.put("ITEM_FK_ID", "");
                    values.put("ITEM_TYPE", "care_team_member");
                    values.put("ACTION", "delete");
                    values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

                    db.insert("TABLE_MODIFIED_ITEMS", null, values);
                }while(cursor.moveToNext());
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            cursor.close();
        }

        // Ids are collected from the cursor so that the DELETE removes exactly the rows just
        // recorded in TABLE_MODIFIED_ITEMS.
        String toRemove = CommonFunctions.toSqlQuotedList(ids);

        // remove the existing members with this role
        String removeSql = "DELETE FROM ";
        removeSql += String.format("%s WHERE %s ", "CareTeamMember", CareTeamMemberId);
        removeSql += String.format("IN (%s)", toRemove);

        db.beginTransaction();
        db.execSQL(removeSql);
        // Visits are inserted in pPuids order, each with a new UUID and marked for upload.
        for(int i = 0; i < len; i++){
            values = new ContentValues();
            String puid = pPuids.get(i);

            values.put(CareTeamMemberId, CommonFunctions.generateUuid());
            values.put(PatientVisitId, puid);
            values.put(RoleId, pMember.getRoleId());
            values.put(UserId, pMember.getUserId());
            values.put(Source, pMember.getSource());
            values.put(FirstName, pMember.getFirstName());
            values.put(LastName, pMember.getLastName());
            values.put(Name, pMember.getName());
            values.put("Specialty", pMember.getSpecialty());
            values.put("Phone", pMember.getPhone());
            values.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            db.insert("CareTeamMember", null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * pPUIs is placed into the IN clause as given, so the caller must pass it already formatted as
     * an SQL list. DISTINCT over name, specialty, user and source merges a member who appears on
     * several visits into one result.
     */
    public synchronized static ArrayList<CareTeamSearchMember> searchCareTeamMembers(String pPUIs, String pSearchQuery) {
        SQLiteDatabase db = getDatabase();

        String columns = "SELECT DISTINCT ";
        columns += String.format("%s, %s, %s, %s ", CareTeamMemberDao.Name, "Specialty",
                CareTeamMemberDao.UserId, CareTeamMemberDao.Source);

        String tables = String.format("FROM %s ", "CareTeamMember");

        String conditions = String.format("WHERE %s IN (%s) ", CareTeamMemberDao.PatientVisitId, pPUIs);

        // An empty or null query applies no text filter. Otherwise it matches as a substring of
        // Name or Specialty; for example "card" matches "Cardiology". SQLite's LIKE ignores case
        // for ASCII letters.
        if (pSearchQuery != null && !pSearchQuery.equals("")) {
            conditions += String.format("AND (%s LIKE %s ", CareTeamMemberDao.Name, DatabaseUtils.sqlEscapeString("%"+pSearchQuery+"%"));
            conditions += String.format("OR %s like %s) ", "Specialty", DatabaseUtils.sqlEscapeString("%"+pSearchQuery+"%"));
        }

        String sorts = "ORDER BY Name ";

        String sql = columns + tables + conditions + sorts;
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<CareTeamMember2> members = (ArrayList<CareTeamMember2>) BaseModel.buildFromCursor(CareTeamMember2.class, cursor);

        return toSearchMembers(members);
    }

    /**
     * Lists distinct user-sourced members on patients that exist in PATIENT. When pMoveToBin is
     * false, no bin condition is added, so members of patients in either bin state are returned.
     */
    public synchronized static ArrayList<CareTeamSearchMember> getFilteredCareTeamMembers(boolean pMoveToBin, String pSearchQuery) {
        SQLiteDatabase db = getDatabase();

        String columns = String.format("SELECT DISTINCT ct.%s, ct.%s, ct.%s, ct.%s ",
                CareTeamMemberDao.Name,
                "Specialty",
                CareTeamMemberDao.UserId,
                CareTeamMemberDao.Source);

        String tables = String.format("FROM %s as ct ", "CareTeamMember");
        tables += String.format("INNER JOIN %s as p ", "PATIENT");

        String conditions = String.format("ON p.%s = ct.%s ", "PUID", CareTeamMemberDao.PatientVisitId);
        // Only rows whose Source is 'User' are listed, so members with any other source never
        // appear in this filter.
        conditions += String.format("WHERE ct.%s = 'User' ", CareTeamMemberDao.Source);

        if (pMoveToBin) {
            conditions += String.format("AND p.Move_To_Bin = 1 ");
        }

        if (pSearchQuery != null && !pSearchQuery.equals("")) {
            conditions += String.format("AND (ct.%s LIKE %s ", CareTeamMemberDao.Name, DatabaseUtils.sqlEscapeString("%"+pSearchQuery+"%"));
            conditions += String.format("OR ct.%s like %s) ", "Specialty", DatabaseUtils.sqlEscapeString("%"+pSearchQuery+"%"));
        }

        String sorts = String.format("ORDER BY ct.%s ", CareTeamMemberDao.Name);

        String sql = columns + tables + conditions + sorts;

        LogUtils.info("CareTeamMemberDao.getFilteredListOfCareTeamMembers", sql);

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<CareTeamMember2> members = (ArrayList<CareTeamMember2>) BaseModel.buildFromCursor(CareTeamMember2.class, cursor);

        return toSearchMembers(members);
    }

    /**
     * Builds the filter list in three parts and in this order: the "My Patients" row, the "Not
     * Assigned to User" row, and then every other user-sourced member sorted by name. Each row
     * carries a patient count.
     */
    public synchronized static ArrayList<CareTeamSearchMember> getFilteredSearchResults(boolean pMoveToBin, ArrayList<String> pSites,
                                                                                        ArrayList<String> pTeams) {
        SQLiteDatabase db = getDatabase();

        // Drops any copy left by an earlier call before recreating it, so the temp table always
        // reflects the current arguments.
        String sql = String.format("DROP TABLE IF EXISTS %s", mTempTablePatient);
        db.execSQL(sql);

        // The patient temp table matches MOVE_TO_BIN exactly: 1 when pMoveToBin is true, 0 when it
        // is false.
        sql = String.format("CREATE TEMP TABLE IF NOT EXISTS %s AS SELECT ", mTempTablePatient);
        sql += String.format("%s FROM %s ", "PUID", "PATIENT");
        sql += String.format("WHERE %s = %s ", "MOVE_TO_BIN", pMoveToBin ? 1 : 0 );

        String siteNames = "";
        // A site filter is added only when some, but not all, non-ED sites are selected. For
        // example, 2 of 5 sites adds an IN clause, while 5 of 5, or none, adds nothing.
        boolean selectAllSite = pSites.size() == SiteDao.getNonEdSites().size();
        if (pSites.size() > 0 && !selectAllSite) {
            siteNames = " IN (" + CommonFunctions.escapeAndJoin(SiteDao.getNamesBySids(pSites)) + ")";
            sql += String.format(" AND %s %s", "SITE_NAME", siteNames);
        }
        // Teams use >=, so a list as long as or longer than the known team names counts as "all"
        // and adds no team filter.
        boolean selectAllTeam = pTeams.size() >= TeamDao.getTeamNames().size();
        String teamNames = "";
        if (pTeams.size() > 0 && !selectAllTeam) {
            teamNames = " IN(" + CommonFunctions.escapeAndJoin(pTeams);
            //add an empty entry for unassigned
            if(pTeams.contains("NotAssigned")){
                // Selecting "NotAssigned" also matches an empty TEAM value, so patients with no
                // team pass the filter.
                teamNames += ", ''";
            }
            teamNames += ")";
            sql += String.format(" AND %s %s", "TEAM", teamNames);
        }

        // The patient temp table must exist before the helpers below run.
        db.execSQL(sql);

        sql = String.format("DROP TABLE IF EXISTS %s", mTempTableCareTeamMember);
        db.execSQL(sql);

        // The member temp table uses the same site and team clauses but no bin condition. Its rows
        // can therefore reference visits missing from the patient temp table, which
        // getOtherCareTeamMembers' LEFT JOIN then counts as zero.
        sql = String.format("CREATE TEMP TABLE IF NOT EXISTS %s AS SELECT DISTINCT ", mTempTableCareTeamMember);
        sql += String.format("%s, %s, %s, %s, ctm.%s ", PatientVisitId, UserId, Name, "Specialty", Source);
        sql += String.format("FROM %s AS ctm ", "CareTeamMember");
        sql += String.format("INNER JOIN %s AS p ON ctm.%s = p.%s ", "PATIENT", PatientVisitId, "PUID");
        sql += String.format("WHERE ctm.%s = 'User' ", CareTeamMemberDao.Source);

        if(!TextUtils.isEmpty(siteNames)){
            sql += String.format(" AND %s %s", "SITE_NAME", siteNames);
        }

        if(!TextUtils.isEmpty(teamNames)){
            sql += String.format(" AND %s %s", "TEAM", teamNames);
        }

        db.execSQL(sql);


        // The helpers read both temp tables, so these calls must stay between the CREATE
        // statements above and the DROP statements below.
        ArrayList<CareTeamSearchMember> searchMembers = getMyPatientsMember();
        searchMembers.addAll(getUnassignedPatientsMember());
        searchMembers.addAll(getOtherCareTeamMembers());

        // Both temp tables are dropped before returning. If a helper throws, the drops are not
        // reached, and the next call clears the tables with its own DROP IF EXISTS.
        sql = String.format("DROP TABLE IF EXISTS %s", mTempTablePatient);
        db.execSQL(sql);

        sql = String.format("DROP TABLE IF EXISTS %s", mTempTableCareTeamMember);
        db.execSQL(sql);

        return searchMembers;
    }

    /**
     * Counts the current user's member rows whose visit is in the patient temp table and labels
     * that count "My Patients". Grouping by UserId and keeping only the current user's group gives
     * at most one row.
     */
    private static ArrayList<CareTeamSearchMember> getMyPatientsMember() {
        String sql = "SELECT " +  String.format("%s AS %s, ", DatabaseUtils.sqlEscapeString(MY_PATIENTS_STRING), Name);
        sql += String.format("Count(%s) AS PatientCount, ", PatientVisitId);
        sql += String.format("'' AS %s, %s, '' AS %s ", "Specialty", UserId, Source);
        sql += String.format("FROM %s as ctm ", mTempTableCareTeamMember);
        sql += String.format("INNER JOIN %s as p ", mTempTablePatient);
        sql += String.format("ON p.%s = ctm.%s ", "PUID", PatientVisitId);
        sql += String.format("GROUP BY %s ", UserId);
        // The user id from UserSession is placed between single quotes without escaping.
        sql += String.format("HAVING ctm.%s = '%s' ", UserId, UserSession.getImUserId());

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<CareTeamSearchMember> searchMembers = CareTeamMemberDao.toSearchMembers((ArrayList<CareTeamMember2>) BaseModel.buildFromCursor(CareTeamMember2.class, cursor));

        // When the user has no rows, a "My Patients" entry with the user's id but no patient count
        // is added, so the row always appears first in the list.
        if(searchMembers.size() < 1) {
            // add "My Patients"
            CareTeamSearchMember searchMember = new CareTeamSearchMember ();
            searchMember.name = String.format("%s", MY_PATIENTS_STRING);
            searchMember.userId = UserSession.getImUserId();
            searchMembers.add(searchMember);
        }
        return searchMembers;
    }

    /**
     * Counts patients in the patient temp table that have no row in the member temp table, and
     * labels that count "Not Assigned to User".
     */
    private static ArrayList<CareTeamSearchMember> getUnassignedPatientsMember() {
        String sql = "SELECT " +  String.format("'%s' AS %s, ", NOT_ASSIGNED_TO_USER, Name);
        sql += String.format("Count(%s) AS PatientCount, ", "PUID");
        sql += String.format("'' AS %s, '' AS %s, '' AS %s ", "Specialty", UserId, Source);
        sql += String.format(" FROM %s ", mTempTablePatient);
        // The subquery reads PatientVisitId from the member temp table, which holds only
        // 'User'-sourced rows, so a patient with only members of other sources still counts as
        // unassigned.
        sql += String.format("WHERE %s NOT IN (", "PUID");
        sql += String.format("SELECT %s FROM %s)", PatientVisitId, mTempTableCareTeamMember);

        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<CareTeamMember2> members = (ArrayList<CareTeamMember2>) BaseModel.buildFromCursor(CareTeamMember2.class, cursor);

        ArrayList<CareTeamSearchMember> searchMembers = CareTeamMemberDao.toSearchMembers(members);

        // In both branches the returned entry gets userId "NotAssigned", the same value the team
        // filter in getFilteredSearchResults checks for. The first branch builds the entry without
        // a count; the second keeps the query's count.
        if(searchMembers.size() < 1) {
            // no "Not Assigned to User" row was returned
            CareTeamSearchMember searchMember = new CareTeamSearchMember();
            searchMember.name = NOT_ASSIGNED_TO_USER;
            searchMember.userId = "NotAssigned"; //use unassigned for teams filter
            searchMembers.add(searchMember);
        } else if (members.size() == 1 && searchMembers.get(0).name.equalsIgnoreCase(NOT_ASSIGNED_TO_USER)) {
            // the single result row is the "Not Assigned to User" entry
            CareTeamSearchMember searchMember = searchMembers.remove(0);
            searchMember.userId = "NotAssigned"; //use unassigned for teams filter
            searchMembers.add(searchMember);
        }

        return searchMembers;
    }

    /**
     * Lists every other user in the member temp table with the count of their visits that are in
     * the patient temp table, sorted by name.
     */
    private static ArrayList<CareTeamSearchMember> getOtherCareTeamMembers() {
        String sql = "SELECT " +  String.format("ctm.%s AS %s, ", Name, Name);
        sql += String.format("Count(%s) AS PatientCount, ", "PUID");
        sql += String.format("ctm.%s, ctm.%s, ctm.%s ", "Specialty", UserId, Source);
        sql += String.format("FROM %s as ctm ", mTempTableCareTeamMember);
        // With the LEFT OUTER JOIN, visits missing from the patient temp table give a null PUID,
        // which COUNT ignores. For example, a user on three visits, two of them outside the
        // patient filter, is listed with a count of 1.
        sql += String.format("LEFT OUTER  JOIN %s as p ", mTempTablePatient);
        sql += String.format("ON p.%s = ctm.%s ", "PUID", PatientVisitId);
        sql += String.format("GROUP BY %s ", UserId);
        sql += String.format("HAVING ctm.%s != '%s' ", UserId, UserSession.getImUserId());
        sql += String.format(" ORDER BY ctm.%s", Name);
        SQLiteDatabase db = getDatabase();
        Cursor cursor = db.rawQuery(sql, null);
        return CareTeamMemberDao.toSearchMembers((ArrayList<CareTeamMember2>) BaseModel.buildFromCursor(CareTeamMember2.class, cursor));
    }

    /**
     * Copies display fields and the count from each model into a new search item, keeping list
     * order. Role name, phone and first and last names carry over only where the source query
     * selected them.
     */
    private static ArrayList<CareTeamSearchMember> toSearchMembers(ArrayList<CareTeamMember2> pMembers) {
        ArrayList<CareTeamSearchMember> searchMembers = new ArrayList<CareTeamSearchMember>();

        CareTeamSearchMember searchMember = null;

        for(CareTeamMember2 member : pMembers){
            searchMember = new CareTeamSearchMember();
            searchMember.applicationRole = member.getRoleName();
            searchMember.specialty = member.getSpecialty();
            searchMember.userId = member.getUserId();
            searchMember.source = member.getSource();
            searchMember.name = member.getName();
            searchMember.phoneNumber = member.getPhone();
            searchMember.firstName = member.getFirstName();
            searchMember.lastName = member.getLastName();
            // isPhysician is set to false for every item built here.
            searchMember.isPhysician = false;
            searchMember.setPatientCount(member.getPatientCount());
            searchMembers.add(searchMember);
        }

        return searchMembers;
    }

    /**
     * Removes the user from every given visit. The rows are first recorded as "delete" items, and
     * any standard-role physician columns on PATIENT are cleared, through
     * markCareTeamMembersDeleted, before the DELETE runs.
     */
    public synchronized static void removeCareTeamMembersForUser(ArrayList<String> pPuids, String pUserId) {
        String ids = CommonFunctions.toSqlQuotedList(pPuids);
        SQLiteDatabase db = getOtherDatabase();

        String sql = "SELECT members.PatientVisitId, members.CareTeamMemberId, roles.RoleId, roles.Standard FROM " + "CareTeamMember" +
            " AS members ";
        sql += " INNER JOIN CareTeamRole AS roles ON " + "members.RoleId = roles.RoleId";
        sql += " WHERE UserId = " + DatabaseUtils.sqlEscapeString(String.valueOf(pUserId));
        sql += " AND PatientVisitId IN (" + ids + ") ";

        // The select returns the four columns markCareTeamMembersDeleted reads, which are visit,
        // member id, role id and Standard. The helper also closes this cursor.
        Cursor cursor = db.rawQuery(sql, null);

        // record the members being removed in TABLE_MODIFIED_ITEMS as "deleted" before deleting them
        markCareTeamMembersDeleted(cursor);

        // The DELETE uses the same user and visit conditions as the select, with no role join, so
        // it also removes rows whose RoleId has no CareTeamRole entry; those rows were not
        // recorded above.
        sql = "DELETE from " + "CareTeamMember" +
                " WHERE UserId = " + DatabaseUtils.sqlEscapeString(String.valueOf(pUserId));
        sql += " AND PatientVisitId IN (" + ids + ")";

        db.execSQL(sql);
    }

    /**
     * Takes ownership of the cursor and closes it. The cursor must contain the CareTeamMemberId,
     * RoleId, PatientVisitId and Standard columns, or getColumnIndexOrThrow throws. Each row
     * becomes a "delete" item in TABLE_MODIFIED_ITEMS. For rows where Standard is 1, the PATIENT
     * row is marked for upload, and the physician column for that role is cleared when the role id
     * matches a stored preference.
     */
    private static void markCareTeamMembersDeleted(Cursor cursor) {
        SQLiteDatabase db = getOtherDatabase();
        ContentValues values;
        ArrayList<ContentValues> allValues = new ArrayList<>();
        // A null cursor or one with no rows writes no delete items and clears no physician
        // columns.
        if(cursor != null) {
            if (cursor.moveToFirst()) {
                db.beginTransaction();
                do {
                    String id = cursor.getString(cursor.getColumnIndexOrThrow(CareTeamMemberId));
                    String roleId = cursor.getString(cursor.getColumnIndexOrThrow(RoleId));
                    String puid = cursor.getString(cursor.getColumnIndexOrThrow(PatientVisitId));
                    int standard = cursor.getInt(cursor.getColumnIndexOrThrow("Standard"));
                    values = new ContentValues();
                    values.put("ITEM_ID", id);
                    values.put("ITEM_FK_ID", "");
                    values.put("ITEM_TYPE", "care_team_member");
                    values.put("ACTION", "delete");
                    values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                    db.insert("TABLE_MODIFIED_ITEMS", null, values);
                    // Only standard roles are kept for the PATIENT update. A visit with two
                    // standard members is kept twice and updated twice.
                    if (standard == 1) {
                        values = new ContentValues();
                        values.put("PUID", puid);
                        values.put(RoleId, roleId);
                        allValues.add(values);
                    }
                } while (cursor.moveToNext());
                db.setTransactionSuccessful();
                db.endTransaction();
            }
            cursor.close();
        }

        // The role id decides which column is set to "". A role id that matches none of the three
        // preferences still marks the patient for upload but clears no column.
        String attendingId = AppPreferences.getString2("attendingMdRoleId", "");
        String refId = AppPreferences.getString2("refMdRoleId", "");
        String pcpId = AppPreferences.getString2("pcpRoleId", "");

        ContentValues[] updateVals = new ContentValues[allValues.size()];
        int i = 0;
        String roleId;
        String puId;
        if(allValues.size() > 0){
            for(ContentValues vals : allValues){
                roleId = vals.getAsString(RoleId);
                puId = vals.getAsString("PUID");
                values = new ContentValues();
                values.put("PUID", puId);
                values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

                if(roleId.equals(attendingId)){
                    values.put("ATTENDING_MD", "");
                }else if(roleId.equals(pcpId)){
                    values.put("PRIMARY_PHYSICIAN", "");
                }else if(roleId.equals(refId)){
                    values.put("REF_PHYSICIAN", "");
                }
                updateVals[i++] = values;
            }
        }

        // The patient updates run in a second transaction, begun even when allValues is empty; in
        // that case it commits nothing.
        db.beginTransaction();
        int len = allValues.size();
        for(int j = 0; j < len; j++){
            values = updateVals[j];
            String[] selectionArgs = {updateVals[j].getAsString("PUID")};

            db.update("PATIENT", values, "PUID = ? ", selectionArgs);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Returns how many of the given visits have at least one row for the user. DISTINCT makes a
     * user with two roles on one visit count once; for example, visits A and B with two rows on A
     * give 2.
     */
    public synchronized static int countPatientVisitsForUser(ArrayList<String> pPuids, String pUserId) {
        StringBuilder ids = new StringBuilder();
        int size = pPuids.size();
        for(int i = 0; i < size; i++){
            // The visit ids are escaped one by one and joined with ", " here instead of being
            // built by toSqlQuotedList.
            ids.append(DatabaseUtils.sqlEscapeString(String.valueOf(pPuids.get(i))));
            if(i < size - 1){
                ids.append(", ");
            }
        }

        SQLiteDatabase db = getOtherDatabase();

        // The user id is converted with String.valueOf before escaping, so a null id becomes the
        // text 'null'.
        String sql = "SELECT DISTINCT PatientVisitId FROM " + "CareTeamMember" +
                " WHERE UserId = " + DatabaseUtils.sqlEscapeString(String.valueOf(pUserId));
        sql += " AND PatientVisitId IN (" + ids.toString() + ") ";

        Cursor cursor = db.rawQuery(sql, null);
        int count= 0;
        if (cursor!= null) {
            count = cursor.getCount();
            cursor.close();
        }

        return count;
    }

    /**
     * The LEFT OUTER JOIN keeps the member even when its RoleId has no CareTeamRole row; Abbrev
     * and Role are then null. The caller must close the cursor.
     */
    public static synchronized Cursor getCareTeamMemberDetails(String careTeamId) {
        SQLiteDatabase db = getDatabase();
        String sql = "SELECT ctm.UserId, ctr.Abbrev, ctr.Role, ctm.Source, ctm.PatientVisitId "
                + "FROM CareTeamMember as ctm "
                + "LEFT OUTER JOIN CareTeamRole as ctr on ctm.RoleId = ctr.RoleId "
                + String.format("WHERE ctm.%s = %s ", CareTeamMemberId, DatabaseUtils.sqlEscapeString(String.valueOf(careTeamId)));

        Cursor cursor = db.rawQuery(sql, null);

        return cursor;
    }

    /**
     * Returns true when the current session user has a row on the visit whose RoleId exists in
     * CareTeamRole.
     */
    public static synchronized boolean isUserOnCareTeam(String pPuid) {
        SQLiteDatabase db = getDatabase();
        // The session user id is wrapped in single quotes without escaping, while the visit id is
        // escaped.
        String sql = new StringBuilder(String.format("SELECT %s FROM ", UserId))
                .append(String.format("%s WHERE %s = ", "CareTeamMember", UserId))
                .append(String.format("'%s' ", UserSession.getImUserId()))
                .append(String.format("AND %s = %s ", PatientVisitId, DatabaseUtils.sqlEscapeString(String.valueOf(pPuid))))
                .append(String.format("AND %s IN (SELECT %s ", RoleId, RoleId))
                .append(String.format("FROM %s)", "CareTeamRole"))
                .toString();
        Cursor cursor = db.rawQuery(sql, null);
        int count = 0;
        if (cursor != null) {
            count = cursor.getCount();
            cursor.close();
        }
        return (count > 0) ? true : false;
    }

    /**
     * Returns null for Physician sources. For User sources it returns a cursor with specialty and
     * role from Table_chat_users, which the caller must close.
     */
    public static synchronized Cursor getChatUserInfo (String pUserId, String pSource) {
        StringBuilder builder = new StringBuilder();
        SQLiteDatabase db = CareTeamMemberDao.getDatabase();
        // pSource must not be null, because equals is called on it.
        if (pSource.equals("Physician")) {
            return null;
        } else if (pSource.equals("User")) {
            builder.append("SELECT Specialty, UserRole from Table_chat_users where UserId = "
                    + DatabaseUtils.sqlEscapeString(String.valueOf(pUserId)));
        }

        String sql  = builder.toString();
        Cursor c = db.rawQuery(sql, null);
        return c;
    }

    /**
     * Deletes rows by CareTeamMemberId without recording them in TABLE_MODIFIED_ITEMS. Any
     * exception is logged and swallowed, so callers get no signal when the delete fails.
     */
    public synchronized static void deleteCareTeamMembers(ArrayList<String> pListOfIds) {
        String ids = CommonFunctions.toSqlQuotedList(pListOfIds);
        try {

            SQLiteDatabase db = getOtherDatabase();
            StringBuilder sql = new StringBuilder();
            sql.append("DELETE FROM ");
            sql.append(
                    String.format("%s WHERE %s ", "CareTeamMember", CareTeamMemberId)
            );
            sql.append(
                    String.format("IN (%s)", ids)
            );

            // The full DELETE text, with all ids, is written to the debug log before it runs.
            LogUtils.debug("CareTeam", "Deleted care team list : " + sql.toString());

            // The audit entry is written only when the DELETE completes without throwing.
            db.execSQL(sql.toString());

            // log the deleted care team members
            AuditLog.logEvent("Delete Careteam Member", "", "", "Ids: "+ids);
        }
        catch (SQLException ex){
            LogUtils.debug("deleteCareTeamMembers", ex.toString());
            ex.printStackTrace();
        }catch (Exception ex){
            LogUtils.debug("deleteCareTeamMembers", ex.toString());
            ex.printStackTrace();
        }
    }

    /**
     * Builds remote CareTeamMember objects from a cursor that must include all twelve columns
     * looked up below, or getColumnIndexOrThrow throws. It returns an empty list for a null or
     * empty cursor.
     */
    public static ArrayList<CareTeamMember> cursorToCareTeamMembers(Cursor pCursor) {
        ArrayList<CareTeamMember> members = new ArrayList<>();

        // The cursor is closed only when it has rows; a non-null cursor with no rows is left open
        // for the caller.
        if (pCursor != null && !(pCursor.getCount() == 0)) {

            int idPos = pCursor.getColumnIndexOrThrow(CareTeamMemberId);
            int puidPos = pCursor.getColumnIndexOrThrow(PatientVisitId);
            int userIdPos = pCursor.getColumnIndexOrThrow(UserId);
            int roleIdPos = pCursor.getColumnIndexOrThrow(RoleId);
            int sourcePos = pCursor.getColumnIndexOrThrow(Source);
            int firstnamePos = pCursor.getColumnIndexOrThrow(FirstName);
            int lastnamePos = pCursor.getColumnIndexOrThrow(LastName);
            int namePos = pCursor.getColumnIndexOrThrow(Name);
            int specialtyPos = pCursor.getColumnIndexOrThrow("Specialty");
            int phonePos = pCursor.getColumnIndexOrThrow("Phone");
            int faxPos = pCursor.getColumnIndexOrThrow("Fax");
            int npiPos = pCursor.getColumnIndexOrThrow("Npi");

            // The loop advances with moveToNext from the cursor's current position, so a freshly
            // queried cursor, which sits before its first row, is read from the start.
            while(pCursor.moveToNext()) {
                CareTeamMember member = new CareTeamMember();
                member.CareTeamMemberId = pCursor.getString(idPos);
                member.PatientVisitId = pCursor.getString(puidPos);
                member.UserId = pCursor.getString(userIdPos);
                member.RoleId = pCursor.getString(roleIdPos);
                member.Source = pCursor.getString(sourcePos);
                member.FirstName = pCursor.getString(firstnamePos);
                member.LastName = pCursor.getString(lastnamePos);
                member.Name = pCursor.getString(namePos);
                member.Specialty = pCursor.getString(specialtyPos);
                member.Phone = pCursor.getString(phonePos);
                member.Fax = pCursor.getString(faxPos);
                member.Npi = pCursor.getString(npiPos);

                members.add(member);
            }
            pCursor.close();
        }
        return members;
    }

    /**
     * Returns each distinct SITE_NAME among the given visits, in no set order, and an empty list
     * when none match. The cursor is closed here.
     */
    public static ArrayList<String> getSiteNamesForPatients(ArrayList<String> patientVisitIds) {
        SQLiteDatabase db = getDatabase();
        String patients = CommonFunctions.toSqlQuotedList(patientVisitIds);

        String sql = new StringBuilder(String.format("SELECT DISTINCT %s ", "SITE_NAME"))
                    .append(String.format("FROM %s WHERE ", "PATIENT"))
                    .append(String.format("%s IN (%s)", "PUID", patients))
                    .toString();

        Cursor cursor = db.rawQuery(sql, null);
        ArrayList<String> siteNames = new ArrayList<>();

        if(cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    siteNames.add(readString(cursor, "SITE_NAME"));
                } while(cursor.moveToNext());
            }
            cursor.close();
        }
        return siteNames;
    }
}
