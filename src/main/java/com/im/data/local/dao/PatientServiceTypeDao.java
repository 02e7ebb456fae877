/*
 * Reads and writes patient service types, kept as uuid and description rows in
 * PATIENT_SERVICE_TYPE, and checks which types belong to a site through SITE_SERVICE_TYPE, whose
 * pst_id refers to a uuid. insertAll replaces the whole table inside one transaction. Lookups work
 * by id (getById, getDescription, existsByUuid), by site (queryBySite, listBySite and the two
 * hasServiceType methods) or by exact description (findByDescription). The single-row lookups
 * getById and findByDescription return an empty PatientService instead of null when nothing
 * matches.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.text.TextUtils;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.patient.PatientService;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PatientServiceTypeDao extends DbTable {
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        final ArrayList<PatientService> list = new ArrayList<>();
        if (cursor.moveToFirst()) {
            do {
                final PatientService patientService = new PatientService();
                patientService.setServiceId(readInteger(cursor, "uuid"));
                patientService.setServiceDescription(readString(cursor, "description"));
                list.add(patientService);
            } while (cursor.moveToNext());
        }
        return list;
    }

    public static void insertAll(ArrayList<PatientService> patientServices) {
        // A null or empty list returns before anything is deleted, so the table keeps its rows.
        if (patientServices == null || patientServices.size() <= 0)
            return;

        final SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        mDatabase.beginTransaction();

        //clears the table
        mDatabase.delete("PATIENT_SERVICE_TYPE", "1 = 1", null);

        try {
            for (PatientService patientService : patientServices) {
                final ContentValues values = new ContentValues();
                values.put("uuid", patientService.getServiceId());
                values.put("description", patientService.getServiceDescription());

                mDatabase.insert("PATIENT_SERVICE_TYPE", null, values);
            }
            mDatabase.setTransactionSuccessful();
            LogUtils.info("PatientServiceTypeDao.insertOrUpdatePatientServiceTypes", "Completed updating the Service Types...");
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("PatientServiceTypeDao.insertOrUpdatePatientServiceTypes", Log.getStackTraceString(ex));
        } finally {

            // Ends the transaction on both paths: it commits if the transaction was marked
            // successful and rolls back otherwise.
            mDatabase.endTransaction();
        }
    }

    /**
     * An id of -1, or an id not in the table, gives the description of a freshly built
     * PatientService.
     */
    public static synchronized String getDescription(int serviceTypeId) {
        return getById(serviceTypeId).getServiceDescription();
    }

    public static synchronized PatientService getById(int serviceTypeId) {
        // -1 acts as a sentinel that skips the query altogether.
        if (serviceTypeId == -1)
            return new PatientService();

        String projection = String.format(" %s, %s "
                , "description"
                , "uuid");

        String tableName = String.format(" FROM %s "
                , "PATIENT_SERVICE_TYPE");

        // The id is formatted straight into the SQL. For an id of 7, the built query reads SELECT
        // description, uuid FROM PATIENT_SERVICE_TYPE WHERE uuid = 7.
        String criteria = String.format(" WHERE %s = %s"
                , "uuid"
                , serviceTypeId);

        final ArrayList<PatientService> list = new ArrayList<>();

        final SQLiteDatabase mDatabase = AppBridge.openReadableDb();
        final String builtSqliteQuery = "SELECT" + projection + tableName + criteria;
        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final PatientService patientService = new PatientService();
                    patientService.setServiceId(readInteger(cursor, "uuid"));
                    patientService.setServiceDescription(readString(cursor, "description"));
                    list.add(patientService);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        // Only the first row is used, and no row yields an empty PatientService.
        if (!list.isEmpty() && list.size() > 0)
            return list.get(0);
        return new PatientService();
    }

    /**
     * Builds the list from queryBySite and closes that cursor once every row has been read.
     */
    public static synchronized ArrayList<PatientService> listBySite(String siteName) {
        final ArrayList<PatientService> list = new ArrayList<>();
        final Cursor cursor = queryBySite(siteName);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    final PatientService patientservice = new PatientService();
                    patientservice.setServiceId(readInteger(cursor, "uuid"));
                    patientservice.setServiceDescription(readString(cursor, "description"));
                    list.add(patientservice);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return list;
    }

    /**
     * Returns an open cursor over the description and uuid of each service type whose
     * SITE_SERVICE_TYPE row has site_id equal to siteName. The caller must close it.
     * String.valueOf turns a null siteName into the text null, not a SQL NULL.
     */
    public static synchronized Cursor queryBySite(String siteName) {
        final SQLiteDatabase mDatabase = AppBridge.openReadableDb();
        final String builtSqliteQuery =
                "SELECT "
                    + String.format("pst.%s, pst.%s ", "description", "uuid")
                +String.format(" FROM %s as pst", "PATIENT_SERVICE_TYPE")
                + String.format(" INNER JOIN %s as sst", "SITE_SERVICE_TYPE")
                + String.format(" ON pst.%s", "uuid")
                + String.format(" = sst.%s", "pst_id")
                + String.format(" WHERE sst.%s", "site_id")
                + " = ?";
        final String[] selectionArgs = {String.valueOf(siteName)};

        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, selectionArgs);
        return cursor;
    }

    /**
     * Matches siteName against SITE.sid and fetches every pst_id for that site. Each one is
     * compared with serviceTypeId in Java, and the scan stops at the first equal value. A missing
     * site or no matching id gives false.
     */
    public static synchronized boolean hasServiceTypeForSite(String siteName, int serviceTypeId) {
        String projection = String.format(" %s "
                , "pst_id");

        String tableName = String.format(" FROM %s as pst"
                , "SITE_SERVICE_TYPE");

        String joinSite = String.format(" INNER JOIN %s as site"
                , "SITE");

        String joinOn = String.format(" ON pst.%s = site.%s"
                , "site_id"
                , "sid");

        String criteria = String.format(" WHERE site.%s = ?"
                , "sid");
        final String[] selectionArgs = {String.valueOf(siteName)};

        boolean exists = false;

        final SQLiteDatabase mDatabase = AppBridge.openReadableDb();
        final String builtSqliteQuery = "SELECT" + projection + tableName + joinSite + joinOn + criteria;
        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, selectionArgs);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    if (readInteger(cursor, "pst_id") == serviceTypeId) {
                        exists = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return exists;
    }

    /**
     * Performs the same scan as hasServiceTypeForSite, except that siteName is compared against
     * SITE.name instead of SITE.sid.
     */
    public static synchronized boolean hasServiceTypeForSiteName(String siteName, int serviceTypeId) {
        String projection = String.format(" %s "
                , "pst_id");

        String tableName = String.format(" FROM %s as pst"
                , "SITE_SERVICE_TYPE");

        String joinSite = String.format(" INNER JOIN %s as site"
                , "SITE");

        String joinOn = String.format(" ON pst.%s = site.%s"
                , "site_id"
                , "sid");

        String criteria = String.format(" WHERE site.%s = ?"
                , "name");
        final String[] selectionArgs = {String.valueOf(siteName)};

        boolean exists = false;

        final SQLiteDatabase mDatabase = AppBridge.openReadableDb();
        final String builtSqliteQuery = "SELECT" + projection + tableName + joinSite + joinOn + criteria;
        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, selectionArgs);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    if (readInteger(cursor, "pst_id") == serviceTypeId) {
                        exists = true;
                        break;
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return exists;
    }

    /**
     * COUNT(*) returns a single row, so the loop reads just that one count. Any count above zero
     * means the uuid exists.
     */
    public static synchronized boolean existsByUuid(int uuid) {
        String projection = String.format(" COUNT(*) FROM %s "
                , "PATIENT_SERVICE_TYPE");

        String criteria = String.format(" WHERE %s = '%s'"
                , "uuid"
                , uuid);

        int count = 0;

        final SQLiteDatabase mDatabase = AppBridge.openReadableDb();
        final String builtSqliteQuery = "SELECT" + projection + criteria;
        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    count = cursor.getInt(0);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return count <= 0 ? false : true;
    }

    /**
     * Loads every row and compares its description in Java with case-sensitive equals. Rows with
     * an empty description are skipped, and a null argument or a differently cased one never
     * matches.
     */
    public static com.im.data.model.patient.PatientService findByDescription(String description) {
        String projection = String.format(" * FROM %s "
                , "PATIENT_SERVICE_TYPE");

        boolean serviceTypeFound = false;
        PatientService result = new PatientService();


        final SQLiteDatabase mDatabase = AppBridge.openReadableDb();
        final String builtSqliteQuery = "SELECT" + projection;
        final Cursor cursor = mDatabase.rawQuery(builtSqliteQuery, null);

        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    String serviceTypeDescriptionFromDb = readString(cursor, "description");
                    if (!TextUtils.isEmpty(serviceTypeDescriptionFromDb) && serviceTypeDescriptionFromDb.equals(description)) {
                        serviceTypeFound = true;
                        result.setServiceId(readInteger(cursor, "uuid"));
                        result.setServiceDescription(readString(cursor, "description"));
                    }
                } while (cursor.moveToNext() && !serviceTypeFound);
            }
            cursor.close();
        }

        return result;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }
}
