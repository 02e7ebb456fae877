package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.format.Time;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDao2;
import com.im.data.model.AuditLog;
import com.im.data.model.patient.PatientInfo;
import com.im.data.model.patient.Patient;
import com.im.data.model.RequestStatus;
import com.im.data.remote.soap.DownloadManager;
import com.im.util.CommonFunctions;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;
import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class IxbeTiaProvider extends ContentProvider {

    public static ArrayList<String> getUnassignedPatientVisitIds(ArrayList<String> puids, String userId, String role) {
        ArrayList<String> ret = new ArrayList<String>();

        SQLiteDatabase db = AppBridge.openWritableDb();
        String puidIn = placeholders(puids.size());
        String querySql1 = String.format("SELECT %s from %s WHERE %s = ?",
                "PatientVisitId", "CareTeamMember", "RoleId");
        String querySql2 = String.format(" AND %s = ?", "UserId");
        String querySql3 = String.format(" AND %s IN (%s)", "PatientVisitId", puidIn);

        // The argument order must match the placeholders: role, then userId, then one value per
        // visit id.
        ArrayList<String> args = new ArrayList<String>();
        args.add(role);
        args.add(userId);
        args.addAll(puids);
        String[] queryArgs = args.toArray(new String[0]);

        ArrayList<String> assignedPuids = new ArrayList<String>();

        String query = querySql1 + querySql2 + querySql3;
        // The db is a SQLCipher database, while the New Relic wrapper only takes the platform
        // SQLiteDatabase; the (Object) cast lets the instanceof check compile across the two
        // unrelated types, and every other call in this class uses the same branch.
        Cursor cursor =  (Object) db instanceof android.database.sqlite.SQLiteDatabase
                ? SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, query, queryArgs)
                : db.rawQuery(query, queryArgs);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    int index = cursor.getColumnIndexOrThrow("PatientVisitId");
                    assignedPuids.add(cursor.getString(index));
                } while (cursor.moveToNext());
            }

            closeCursor(cursor);
        }

        // The result keeps the input order and any duplicates, minus every id that already has a
        // care team row for this user and role.
        for (String puid : puids) {
            if (!assignedPuids.contains(puid)) {
                ret.add(puid);
            }
        }

        return ret;
    }

    public static synchronized ArrayList<String> movePatientsToSiteTeam(Context context, ArrayList<String> puids, String site, String team) {
        ArrayList<String> ret = PatientDao2.getPatientNamesBySiteAndTeam(puids, site, team);

        // When the lookup returns any names, no patient is moved and those names go back to the
        // caller; an empty result means the move went ahead.
        if (ret.size() == 0) {
            SQLiteDatabase db = AppBridge.openWritableDb();
            db.beginTransaction();

            for (String puid: puids) {
                // Only patients found here get an audit entry, but the update below runs for every
                // id and changes no row for an unknown one.
                Patient existingRecord = getPatient(puid);
                if (existingRecord != null) {
                    // An empty team is shown as "No Team", so site S1 with no team reads "S1/No
                    // Team".
                    String oldSiteTeamLabel = existingRecord.SiteId + "/" + (existingRecord.Team.equals("") ? "No Team" : existingRecord.Team);
                    String newSiteTeamLabel = site + "/" + (team.equals("") ? "No Team" : team);
                    AuditLog.logEvent("Patient Moved to Site/Team", puid, "", "Patient was moved from " + oldSiteTeamLabel + " to " + newSiteTeamLabel);
                }

                ContentValues values = new ContentValues();
                values.put("PUID", puid);
                values.put("SITE_ID", site);
                values.put("TEAM", team);
                // Marking the row as needing upload is what queues the change for the next sync;
                // the same applies in the other writes here.
                values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

                String where = "PUID = ? ";
                String[] whereArgs = {puid};

                if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                    SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "PATIENT", values, where, whereArgs);
                } else {
                    db.update("PATIENT", values, where, whereArgs);
                }
            }

            db.setTransactionSuccessful();
            db.endTransaction();
        }

        return ret;
    }


    public static void setBillsSiteForPatient(String puid, String site) {
        ArrayList<String> puids = new ArrayList<String>();
        puids.add(puid);
        updateBillsSite(puids, site);
    }

    public static void updateBillsSite(ArrayList<String> puids, String site) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        String puidsStr = placeholders(puids.size());

        ContentValues values = new ContentValues();
        values.put("SITE_ID", site);
        values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        // For two ids this gives "PUID IN (?,?) AND HAS_SENT_TO_BILLING = ?" with args [p1, p2,
        // "N"], so only bills not yet sent to billing change site.
        String whereStr = String.format("%s IN (%s) AND %s = ?",
                "PUID", puidsStr, "HAS_SENT_TO_BILLING");

        ArrayList<String> args = new ArrayList<String>(puids);
        args.add("N");
        String[] whereArgs = args.toArray(new String[0]);

        if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
            SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "BILLS", values, whereStr, whereArgs);
        } else {
            db.update("BILLS", values, whereStr, whereArgs);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static boolean hasBillsForPatient(String puid) {
        ArrayList<String> puids = new ArrayList<String>();
        puids.add(puid);

        return hasBillsForPatients(puids);
    }

    public static synchronized boolean hasBillsForPatients(ArrayList<String> puids) {
        boolean ret = false;

        String puidStr = placeholders(puids.size());
        String[] puidArgs = puids.toArray(new String[0]);
        SQLiteDatabase db = AppBridge.openWritableDb();

        String sql = String.format("SELECT * FROM %s WHERE %s IN (%s)", "BILLS", "PUID", puidStr);

        Cursor cursor =  (Object) db instanceof android.database.sqlite.SQLiteDatabase
                ? SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sql, puidArgs)
                : db.rawQuery(sql, puidArgs);
        if (cursor != null) {
            // moveToFirst is true only when at least one bill row exists for any of the given ids.
            ret = cursor.moveToFirst();
            closeCursor(cursor);
        }

        return ret;
    }

    public static void setPatientBinned(String puid, boolean binValue) {
        ArrayList<String> puids = new ArrayList<String>();
        puids.add(puid);

        setPatientsBinned(puids, binValue, false);
    }

    public static synchronized void setPatientsBinned(ArrayList<String> puids, boolean binValue, boolean batchOp) {
        Time time = new Time();
        time.setToNow();
        // Binning stamps the current local time in RFC 3339 form; restoring clears the date to an
        // empty string.
        String binDate = binValue ? time.format3339(false) : "";
        int moveToBin = binValue ? 1 : 0;

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        for (String puid : puids) {
            ContentValues values = new ContentValues();
            values.put("PUID", puid);
            values.put("MOVE_TO_BIN", moveToBin);
            values.put("BIN_DATE", binDate);
            values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            String where = "PUID = ? ";
            String[] whereArgs = {puid};

            if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "PATIENT", values, where, whereArgs);
            } else {
                db.update("PATIENT", values, where, whereArgs);
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();

        // Audit entries are written after the commit, one per patient; batch calls log "Batch
        // processed" instead of the single-patient detail.
        String auditName = (binValue == true ? "Move to Bin" : "Restore from Bin");
        String auditDetail = (binValue == true ? "" : "Patient was restored from bin");
        for (String puid : puids) {
            if (batchOp) {
                AuditLog.logEvent(auditName, puid, "", "Batch processed");
            } else {
                AuditLog.logEvent(auditName, puid, "", auditDetail);
            }
        }
    }


    public static synchronized void upsertEdPatients(ArrayList<PatientInfo> eds) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        // An empty list still opens and commits a transaction, with no writes.
        if (eds.size() > 0) {
            ContentValues values = new ContentValues();

            // One ContentValues is reused for every patient; this is sound only because each pass
            // puts the same full set of keys, so nothing carries over from the previous row.
            for (int i = 0; i < eds.size(); i++) {
                PatientInfo edp = eds.get(i);
                values.put("AdmittingMd", edp.getAdmittingMd());
                values.put("Age", edp.getAge());
                values.put("AltId", edp.getAltId());
                values.put("FirstName", edp.getFirst());
                values.put("PatientID", edp.getPatientId());
                values.put("LastName", edp.getLast());
                values.put("Race", edp.getRace());
                values.put("Room", edp.getRoom());
                values.put("Gender", edp.getGender());
                values.put("Site", edp.getSite());
                values.put("StatusId", edp.getStatusId());
                values.put("Team", edp.getTeam());
                // The stored full name is "Last, First", which is also the name the site list
                // sorts and filters on.
                values.put("FullName", edp.getLast() + ", " + edp.getFirst());
                values.put("PatientVisitId", edp.getPatientVisitId());
                values.put("Dob", edp.getDob());
                values.put("ModifiedOn", edp.getModifiedOn());
                values.put("PatientIssues", edp.getIssues());
                String where = "PatientVisitId = ? ";
                String[] whereArgs = {edp.getPatientVisitId()};

                // Rows are matched on PatientVisitId; an update that touches no row falls through
                // to an insert.
                int recCnt = (Object) db instanceof android.database.sqlite.SQLiteDatabase
                        ? SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "EDPatient", values, where, whereArgs)
                        : db.update("EDPatient", values, where, whereArgs);
                if (recCnt <= 0) {
                    if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                        SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "EDPatient", null, values);
                    } else {
                        db.insert("EDPatient", null, values);
                    }
                    // Only visits that were inserted, not ones that were updated, are passed to
                    // DownloadManager, so each new visit id is registered once per insert.
                    DownloadManager.getInstance().addEdPatientVisitId(edp.getPatientVisitId());
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    public static synchronized void upsertEdPatientStatuses(ArrayList<RequestStatus> eds) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
        for (RequestStatus edp : eds) {
            ContentValues values = new ContentValues();
            values.put("StatusId", edp.StatusId);
            values.put("Status", edp.Status);
            values.put("StatusOrder", edp.Order);

            String where = "StatusId = ? ";
            String[] whereArgs = {edp.StatusId};

            // Statuses are matched on StatusId, so a repeated id updates the existing row instead
            // of adding another.
            int recCnt = (Object) db instanceof android.database.sqlite.SQLiteDatabase
                    ? SQLiteInstrumentation.update((android.database.sqlite.SQLiteDatabase) (Object) db, "EDPatientStatus", values, where, whereArgs)
                    : db.update("EDPatientStatus", values, where, whereArgs);
            if (recCnt <= 0) {
                if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                    SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "EDPatientStatus", null, values);
                } else {
                    db.insert("EDPatientStatus", null, values);
                }
            }
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    // Copies the site's ED patients into a temp table, then joins it with their statuses.
    private Cursor queryEdPatientsBySite(SQLiteDatabase db, String site, String filter) {
        String sql = "";
        // The temp table is dropped and rebuilt on each call so rows from an earlier site do not
        // mix into this query.
        sql = "DROP TABLE IF EXISTS decodedEdPatient";

        if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }

        sql = "CREATE TEMP TABLE decodedEdPatient" +
                " ( " +
                "PatientVisitId TEXT, " +
                "FullNameDecoded TEXT, " +
                "Site TEXT" +
                ") ";

        if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, sql);
        } else {
            db.execSQL(sql);
        }

        db.beginTransaction();
        String innerSql = "";
        innerSql = String.format("select %s, %s, %s from %s where %s = ?",
                "PatientVisitId", "FullName", "Site", "EDPatient", "Site");
        sql = innerSql;
        String[] siteArgs = {site};
        Cursor cursor = (Object) db instanceof android.database.sqlite.SQLiteDatabase
                ? SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sql, siteArgs)
                : db.rawQuery(sql, siteArgs);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    String puid = cursor.getString(cursor.getColumnIndexOrThrow("PatientVisitId"));
                    String fullnamedecoded = cursor.getString(cursor.getColumnIndexOrThrow("FullName"));
                    String siteDecoded = cursor.getString(cursor.getColumnIndexOrThrow("Site"));

                    ContentValues values = new ContentValues();
                    values.put("PatientVisitId", puid);
                    values.put("FullNameDecoded", fullnamedecoded);
                    values.put("Site", siteDecoded);

                    if ((Object) db instanceof android.database.sqlite.SQLiteDatabase) {
                        SQLiteInstrumentation.insert((android.database.sqlite.SQLiteDatabase) (Object) db, "decodedEdPatient", null, values);
                    } else {
                        db.insert("decodedEdPatient", null, values);
                    }
                }
                while (cursor.moveToNext());
            }
            closeCursor(cursor);
        }
        db.setTransactionSuccessful();
        db.endTransaction();

        StringBuilder sb = new StringBuilder();
        // The INNER JOIN keeps only rows copied into the temp table above, and the LEFT JOIN keeps
        // patients whose StatusId has no status row, with null Status and StatusOrder; SQLite
        // sorts those nulls first under ASC.
        sb.append(String.format("SELECT edp.*, edps.%s, edps.%s, dedp.FullNameDecoded FROM %s as edp ",
                "Status", "StatusOrder", "EDPatient"));
        sb.append(String.format("LEFT OUTER JOIN %s as edps ON edp.%s = edps.%s ",
                "EDPatientStatus", "StatusId", "StatusId"));
        sb.append(String.format("INNER JOIN decodedEdPatient as dedp ON edp.%s = dedp.PatientVisitId ",
                "PatientVisitId"));
        sb.append(String.format("where edp.%s = ? ",
                "Site"));
        ArrayList<String> args = new ArrayList<String>();
        args.add(site);
        if (filter != null && !filter.equals("")) {
            // The search text is bound as a parameter so quotes in it do not break the query.
            sb.append(" AND dedp.FullNameDecoded LIKE ? ");
            // The text is matched anywhere in the name, and SQLite's LIKE ignores case for ASCII
            // letters.
            args.add("%" + filter + "%");
        }
        String[] selectionArgs = args.toArray(new String[0]);
        sb.append(String.format("ORDER BY edps.%s ASC, dedp.FullNameDecoded COLLATE NOCASE ASC ",
                "StatusOrder"));

        sql = sb.toString();

        cursor = (Object) db instanceof android.database.sqlite.SQLiteDatabase
                ? SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, sql, selectionArgs)
                : db.rawQuery(sql, selectionArgs);
        // The caller owns this cursor and must close it.
        return cursor;
    }

    /**
     * Builds one bound marker per value: 3 gives "?,?,?", and 0 gives an empty string.
     */
    private static String placeholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.toString();
    }

    public static synchronized int countMatchingRows(Uri uri, String fieldName, int fieldValue) {
        ContentResolver crPatients = AppBridge.getAppContext().getContentResolver();

        int rowCount = 0;

        // The value is bound as its decimal text; 0 is returned when the resolver gives no cursor.
        String where = fieldName + " = ?";
        String[] whereArgs = { Integer.toString(fieldValue) };

        Cursor cursor = crPatients.query(uri, null, where, whereArgs, null);
        if (cursor != null) {
            rowCount = cursor.getCount();
            closeCursor(cursor);
        }

        return rowCount;
    }
}
