/*
 * Stores attestation responses in the SHARED_ENCOUNTER_ATTESTATION_RESPONSE table and reads them
 * back. A response recorded on the device enters through insert with the needs-upload status, and
 * getPendingUploads returns those rows. Responses that arrive already synced go through
 * replaceAll: it deletes every row for their encounter ids, then insertAllSynced writes them with
 * status OK. Reads are turned into models by BaseModel.buildFromCursor, and fromCursor and
 * toContentValues map the same five columns. The public methods other than deleteByEncounterIds
 * are static synchronized, so they run one at a time on the class lock.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.AttestationResponse;
import com.im.util.DateTimeUtils;
import com.im.util.CommonFunctions;

import java.util.ArrayList;
import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class AttestationResponseDao extends DbTable {

    /**
     * Column names used both inside the SQL text and as ContentValues keys, so a renamed column
     * must change here and in the table together.
     */
    public static final String EncounterId = "EncounterId";
    public static final String PatientVisitId = "PatientVisitId";
    public static final String Response = "Response";
    public static final String DateTimeUTC = "DateTimeUTC";
    public static final String SyncStatus = "SyncStatus";
    public static final String _ID = "_id";
    public static final android.net.Uri CONTENT_URI = com.im.data.local.provider.IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath("attestation_responses").build();


    /**
     * Rows are sorted by DateTimeUTC descending and element 0 is taken, so the latest response
     * wins. When no row matches, a new empty AttestationResponse comes back instead of null.
     */
    public static synchronized AttestationResponse findByEncounterId(String encounterId)
    {
        SQLiteDatabase db = AppBridge.openWritableDb();
        String selectString = String.format("SELECT * FROM %s ", "SHARED_ENCOUNTER_ATTESTATION_RESPONSE")
                + String.format("WHERE %s = ? ORDER BY %s DESC ", EncounterId, DateTimeUTC);
        // String.valueOf on a null id yields the text "null", which is then matched literally as
        // the bound argument.
        String[] selectionArgs = new String[]{ String.valueOf(encounterId) };

        Cursor cursor;
        cursor = db.rawQuery(selectString, selectionArgs);

        ArrayList<AttestationResponse> resultList = BaseModel.buildFromCursor(AttestationResponse.class, cursor);
        if (resultList != null && resultList.size() > 0)
        {
            return resultList.get(0);
        }
        else
        {
            return new AttestationResponse();
        }
    }

    /**
     * Collects every row still marked needs-upload, newest first. The result is never null; an
     * empty list stands for nothing pending.
     */
    public static synchronized ArrayList<AttestationResponse> getPendingUploads()
    {
        SQLiteDatabase db = AppBridge.openWritableDb();
        String selectString = String.format("SELECT * FROM %s ", "SHARED_ENCOUNTER_ATTESTATION_RESPONSE")
                + String.format("WHERE %s = '%s' ORDER BY %s DESC ", SyncStatus, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD, DateTimeUTC);

        Cursor cursor;
        cursor = db.rawQuery(selectString, null);

        ArrayList<AttestationResponse> resultList = BaseModel.buildFromCursor(AttestationResponse.class, cursor);
        if (resultList != null && resultList.size() > 0)
        {
            return resultList;
        }
        else
        {
            return new ArrayList<AttestationResponse>();
        }
    }

    /**
     * Delete the existing records with the same encounter ids and insert the given ones
     */
    public static synchronized void replaceAll(ArrayList<AttestationResponse> records)
    {
        // Deleting first clears every stored row for the incoming encounter ids, so the rows
        // inserted next are the only ones left for them. A failed delete throws, and the
        // inserts do not run.
        deleteByEncounterIds(records);
        // Because insertAllSynced sets SyncStatus on each record, the caller's objects also show
        // status OK after this returns.
        insertAllSynced(records);
    }


    /**
     * Insert a new item in table with sync status "needs upload"
     */
    public static synchronized void insert(String encounterId, String patientVisitId, String response)
    {
        // Builds one row stamped with the current UTC time and the needs-upload status, which is
        // the status getPendingUploads selects.
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();
        AttestationResponse attestationResponse = new AttestationResponse();
        attestationResponse.EncounterId = encounterId;
        attestationResponse.PatientVisitId = patientVisitId;
        attestationResponse.Response = response;
        attestationResponse.DateTimeUTC = DateTimeUtils.currentUtcDateTime();
        attestationResponse.SyncStatus = IntentConstants.SYNC_STATUS_NEEDS_UPLOAD;

        ContentValues values = BaseModel.toContentValues(AttestationResponse.class, attestationResponse);
        db.insert("SHARED_ENCOUNTER_ATTESTATION_RESPONSE", null, values);
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Insert records from list items, setting their sync status to OK
     */
    public static synchronized void insertAllSynced(List<AttestationResponse> items)
    {
        // An empty list returns before the database is opened or a transaction begins.
        if (items.size() == 0) return;
        SQLiteDatabase db = AppBridge.openWritableDb();
        // One transaction covers the whole loop, so all rows are committed together at
        // setTransactionSuccessful.
        db.beginTransaction();
        for (AttestationResponse item : items)
        {
            // This overwrites the status on the caller's own objects, not on copies.
            item.SyncStatus = IntentConstants.SYNC_STATUS_OK;
            ContentValues values = BaseModel.toContentValues(AttestationResponse.class, item);
            db.insert("SHARED_ENCOUNTER_ATTESTATION_RESPONSE", null, values);

        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }


    /**
     * Delete some records based on their encounter Id
     */
    public static void deleteByEncounterIds(ArrayList<AttestationResponse> records)
    {
        // Duplicates are kept. Records for E1, E1 and E2 give [E1, E1, E2], and the IN clause
        // still deletes each encounter's rows once.
        ArrayList<String> encounterIds = new ArrayList<>();
        for (AttestationResponse itemToDelete : records) {
            encounterIds.add(itemToDelete.EncounterId);
        }

        String encounterIdsString = CommonFunctions.joinQuotedValues(encounterIds);

        SQLiteDatabase db = getOtherDatabase();

        String sqlDelete = String.format("DELETE FROM %s ", "SHARED_ENCOUNTER_ATTESTATION_RESPONSE") + String.format("WHERE %s IN (%s)", EncounterId, encounterIdsString);
        // Any exception is printed and then thrown on to the caller.
        try {
            // The statement is compiled from the finished SQL text, since the ids are already
            // inside it and nothing is bound.
            SQLiteStatement delete = db.compileStatement(sqlDelete);
            delete.execute();
            delete.close();
        } catch (Exception e){ e.printStackTrace(); throw new RuntimeException(e); }
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<AttestationResponse> result = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst())
            {
                do
                {
                    AttestationResponse resolvedAttestationResponse = new AttestationResponse();
                    resolvedAttestationResponse.EncounterId = readString(cursor, EncounterId);
                    resolvedAttestationResponse.PatientVisitId = readString(cursor, PatientVisitId);
                    resolvedAttestationResponse.Response = readString(cursor, Response);
                    resolvedAttestationResponse.DateTimeUTC = readString(cursor, DateTimeUTC);
                    // SyncStatus is read as an int, matching the value toContentValues stores.
                    resolvedAttestationResponse.SyncStatus = readInt(cursor, SyncStatus);
                    result.add(resolvedAttestationResponse);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return result;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        // Any model other than AttestationResponse fails here with a ClassCastException.
        AttestationResponse entity = (AttestationResponse) model;
        ContentValues values = new ContentValues();
        values.put(EncounterId, entity.EncounterId);
        values.put(PatientVisitId, entity.PatientVisitId);
        values.put(Response, entity.Response);
        values.put(DateTimeUTC, entity.DateTimeUTC);
        values.put(SyncStatus, entity.SyncStatus);
        return values;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }
}
