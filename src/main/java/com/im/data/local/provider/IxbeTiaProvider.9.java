package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Content provider whose delete picks one table from the code sUriMatcher returns for the URI and
 * removes rows there. Each case either applies the caller's selection or targets a single _id
 * taken from the URI path.
 */
public class IxbeTiaProvider extends ContentProvider {
    /**
     * Every code this matcher can return for a delete needs a case below. A code with no case
     * falls to the default branch and throws IllegalArgumentException.
     */
    private static final UriMatcher sUriMatcher;

    /**
     * Returns how many rows were removed. The method is synchronized on the provider instance, so
     * two deletes through this provider never interleave. The query-then-delete steps for bills
     * and missing bills also run as one unit against other synchronized calls on it. In the
     * selection-based cases, a null selection removes every row of the chosen table.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        // The handle is fetched on every call, and the same handle serves whichever case runs.
        SQLiteDatabase db = AppBridge.getDatabase();
        // UriMatcher gives -1 when no pattern fits. That value, like any code not listed in the
        // switch, reaches the default branch.
        int match = sUriMatcher.match(uri);
        // Bills and missing bills are queried before they are deleted; the cursor is closed afterwards.
        switch (match) {
            // Both codes delete from USER_SETTINGS with the caller's selection as given, and
            // nothing in the URI path narrows it. The same holds for every other pair of codes
            // below that share one table.
            case 0:
            case 1:
                // When the handle is a platform SQLiteDatabase, the delete goes through New
                // Relic's SQLiteInstrumentation.delete so the agent can measure it. Otherwise the
                // SQLCipher delete runs directly. Both branches are given the same table,
                // selection and arguments. The casts through Object let the compiler accept the
                // type test and the cast between the two SQLiteDatabase types. Every case below
                // repeats this shape.
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("USER_SETTINGS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "USER_SETTINGS", selection, selectionArgs);
            // Case 4 applies the caller's selection to BILLS, while case 5 below ignores it and
            // targets one row by id.
            case 4: {
                Cursor cursor = queryRows(db, "BILLS", selection, selectionArgs);
                int count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("BILLS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "BILLS", selection, selectionArgs);
                closeCursor(cursor);
                return count;
            }
            case 5: {
                // The _id comes from the URI's last path segment and is bound as an argument
                // rather than spliced into the SQL. For a URI ending in /42, only the row with _id
                // '42' is queried and deleted. The caller's selection and selectionArgs are
                // ignored here.
                Cursor cursor = queryRows(db, "BILLS", "_id = ?", new String[]{uri.getLastPathSegment()});
                // Read again from the same URI, so the query above and the delete below use the
                // same id.
                String[] idArgs = {uri.getLastPathSegment()};
                int count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("BILLS", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "BILLS", "_id = ?", idArgs);
                closeCursor(cursor);
                return count;
            }
            case 10:
            case 11:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("CPT_MOD", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "CPT_MOD", selection, selectionArgs);
            case 16:
            case 17:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SITE", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SITE", selection, selectionArgs);
            case 18:
            case 19:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PATIENT", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PATIENT", selection, selectionArgs);
            case 24:
            case 25:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_PHYSICIANS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_PHYSICIANS", selection, selectionArgs);
            case 27:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsMeasureCpt", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsMeasureCpt", selection, selectionArgs);
            case 29:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsMeasureIcd", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsMeasureIcd", selection, selectionArgs);
            // Case 30 removes by the caller's selection, and case 31 below removes a single row by
            // path id.
            case 30:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_PATIENT_DIAGNOSIS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_PATIENT_DIAGNOSIS", selection, selectionArgs);
            // Same id-from-path rule as case 5: for a path ending in /7, only the row with _id '7'
            // is removed and selection and selectionArgs are ignored. Cases 59, 63, 68, 80, 89,
            // 92, 94, 96, 98, 100 and 102 follow the same rule for their own tables.
            case 31: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_PATIENT_DIAGNOSIS", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_PATIENT_DIAGNOSIS", "_id = ?", idArgs);
            }
            case 32:
            case 33:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_BILL_DIAGNOSIS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_BILL_DIAGNOSIS", selection, selectionArgs);
            case 34:
            case 35:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_BILL_MOD", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_BILL_MOD", selection, selectionArgs);
            // Codes 36 and 53 are not adjacent but map to the same table with the same
            // selection-based delete. Codes 38 with 54 and 39 with 55 below are paired the same
            // way.
            case 36:
            case 53:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CPT_CATEGORY", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CPT_CATEGORY", selection, selectionArgs);
            case 37:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CPT_OCONDITION", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CPT_OCONDITION", selection, selectionArgs);
            case 38:
            case 54:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CPT_SUBCATEGORY", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CPT_SUBCATEGORY", selection, selectionArgs);
            case 39:
            case 55:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CPT_LOCALE", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CPT_LOCALE", selection, selectionArgs);
            case 40:
            case 41:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TEAM", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TEAM", selection, selectionArgs);
            case 44:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CHOICE_ITEMS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CHOICE_ITEMS", selection, selectionArgs);
            case 45:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CPT_LEVEL", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CPT_LEVEL", selection, selectionArgs);
            case 46:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_DOCTORS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_DOCTORS", selection, selectionArgs);
            case 47:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_INSURANCE", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_INSURANCE", selection, selectionArgs);
            case 58:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_MODIFIED_ITEMS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_MODIFIED_ITEMS", selection, selectionArgs);
            case 59: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_MODIFIED_ITEMS", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_MODIFIED_ITEMS", "_id = ?", idArgs);
            }
            case 62:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_MOBILE_AUDIT", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_MOBILE_AUDIT", selection, selectionArgs);
            case 63: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_MOBILE_AUDIT", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_MOBILE_AUDIT", "_id = ?", idArgs);
            }
            case 67:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CHAT_MESSAGES", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CHAT_MESSAGES", selection, selectionArgs);
            case 68: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CHAT_MESSAGES", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CHAT_MESSAGES", "_id = ?", idArgs);
            }
            case 72:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsMeasure", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsMeasure", selection, selectionArgs);
            case 74:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsQuestion", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsQuestion", selection, selectionArgs);
            case 76:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsChildQuestion", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsChildQuestion", selection, selectionArgs);
            case 78:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsQuestionChoice", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsQuestionChoice", selection, selectionArgs);
            case 79:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsUserAnswer", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsUserAnswer", selection, selectionArgs);
            case 80: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PqrsUserAnswer", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PqrsUserAnswer", "_id = ?", idArgs);
            }
            case 86:
            case 87:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CHAT_USERS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CHAT_USERS", selection, selectionArgs);
            case 88:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("CptBundle", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "CptBundle", selection, selectionArgs);
            case 89: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("CptBundle", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "CptBundle", "_id = ?", idArgs);
            }
            case 91:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("BundleDetail", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "BundleDetail", selection, selectionArgs);
            case 92: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("BundleDetail", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "BundleDetail", "_id = ?", idArgs);
            }
            case 93:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillTemplate", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillTemplate", selection, selectionArgs);
            case 94: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillTemplate", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillTemplate", "_id = ?", idArgs);
            }
            case 95:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillCategory", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillCategory", selection, selectionArgs);
            case 96: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillCategory", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillCategory", "_id = ?", idArgs);
            }
            case 97:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillItem", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillItem", selection, selectionArgs);
            case 98: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillItem", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillItem", "_id = ?", idArgs);
            }
            case 99:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillModifier", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillModifier", selection, selectionArgs);
            case 100: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillModifier", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillModifier", "_id = ?", idArgs);
            }
            case 101:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillPermission", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillPermission", selection, selectionArgs);
            case 102: {
                String[] idArgs = {uri.getLastPathSegment()};
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("SuperBillPermission", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "SuperBillPermission", "_id = ?", idArgs);
            }
            // As with the other pairs, both codes pass the caller's selection straight through, so
            // a URI naming a single row still deletes whatever the selection matches.
            case 112:
            case 113:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PatientFlag", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PatientFlag", selection, selectionArgs);
            case 120:
            case 121:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("CareTeamMember", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "CareTeamMember", selection, selectionArgs);
            case 127:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("Conversation", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "Conversation", selection, selectionArgs);
            case 128:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TABLE_CONVERSATION_USERS", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TABLE_CONVERSATION_USERS", selection, selectionArgs);
            case 129:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("CrossCoverSection", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "CrossCoverSection", selection, selectionArgs);
            case 133:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("PatientCrossCover", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "PatientCrossCover", selection, selectionArgs);
            case 135:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("AnesthesiaMetaData", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "AnesthesiaMetaData", selection, selectionArgs);
            case 137:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("AnesthesiaFieldChoice", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "AnesthesiaFieldChoice", selection, selectionArgs);
            case 139:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("BillAnesthesiaField", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "BillAnesthesiaField", selection, selectionArgs);
            case 141:
            case 142:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("TimeSpans", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "TimeSpans", selection, selectionArgs);
            case 145:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("EDPatient", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "EDPatient", selection, selectionArgs);
            case 147:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("EdUsers", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "EdUsers", selection, selectionArgs);
            case 153:
                return !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("AllowedUserIds", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "AllowedUserIds", selection, selectionArgs);
            // Case 154 mirrors case 4 for MissingBill: the caller's selection drives both the
            // query and the delete, so both address the same rows.
            case 154: {
                Cursor cursor = queryRows(db, "MissingBill", selection, selectionArgs);
                int count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("MissingBill", selection, selectionArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "MissingBill", selection, selectionArgs);
                closeCursor(cursor);
                return count;
            }
            // Case 155 mirrors case 5: only the row whose _id equals the last path segment is
            // queried and deleted, and the caller's selection is ignored.
            case 155: {
                Cursor cursor = queryRows(db, "MissingBill", "_id = ?",
                        new String[]{uri.getLastPathSegment()});
                String[] idArgs = {uri.getLastPathSegment()};
                int count = !((Object) db instanceof android.database.sqlite.SQLiteDatabase)
                        ? db.delete("MissingBill", "_id = ?", idArgs)
                        : SQLiteInstrumentation.delete((android.database.sqlite.SQLiteDatabase) (Object) db,
                        "MissingBill", "_id = ?", idArgs);
                closeCursor(cursor);
                return count;
            }
            // Reached for -1 and for every code without a case, so a newly matched URI pattern
            // fails here until a case is added for its table. The message carries the full URI.
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }
}
