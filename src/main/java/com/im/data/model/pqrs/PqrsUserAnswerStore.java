/*
 * Writes PQRS user answers in three ways: a bulk insert through the content resolver, a
 * transactional upsert, and a delete. The upsert and the delete both match on visit, bill, measure
 * and question ids, and the delete reads those four keys from a packed string. Before upserting,
 * it reads which visits still have answers waiting for upload and skips every incoming row for
 * those visits, so those local answers are not replaced. Each database write path runs inside its
 * own transaction on the writable database.
 */
package com.im.data.model.pqrs;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.model.pqrs.PqrsUserAnswerRecords.PqrsUserAnswerColumns;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PqrsUserAnswerStore
{

    /**
     * Converts the list into the array that ContentResolver.bulkInsert takes and sends it to
     * PqrsUserAnswerRecords.CONTENT_URI. An empty list returns before the insert.
     */
    public static void bulkInsert(ArrayList<ContentValues> newMeasureRecords)
    {
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();

        int contentValuesSize = newMeasureRecords.size();
        if (contentValuesSize <= 0) return;
        ContentValues[] cvArr = new ContentValues[contentValuesSize];
        for (int i = 0; i < contentValuesSize; i++)
        {
            cvArr[i] = newMeasureRecords.get(i);
        }
        resolver.bulkInsert(PqrsUserAnswerRecords.CONTENT_URI, cvArr);

    }



    /**
     * For each row that is not skipped, updates the answer matched on all four keys, or inserts it
     * when nothing matched. A skipped row is neither updated nor inserted.
     */
    public static void upsert(ArrayList<ContentValues> newMeasureRecords)
    {
        int measureRecordsSize = newMeasureRecords.size();
        if (measureRecordsSize <= 0)
        {
            return;
        }

        /*
         * Get all the Patient Visits that have at-least 1 local (not yet uploaded)
         * PQRS answer
         */
        ArrayList<String> activePatientVisits = queryPatientVisitIds();

        // The pending-visit list is read before the transaction opens. If that query fails, the
        // upsert throws before any row is written.
        SQLiteDatabase sqliteDb = AppBridge.openWritableDb();
        sqliteDb.beginTransaction();
        try
        {

        ContentValues newValues = null;
        String columnKey, currTable = "PqrsUserAnswer";
        // After the four steps below, the selection reads "PatientVisitId = ? AND BillId = ? AND
        // MeasureId = ?  AND QuestionId = ? ". The whereArgs must follow that same order.
        String selection, updateSelection = " = ? AND ";
        String[] whereArgs;
        for (int i = 0; i < measureRecordsSize; i++)
        {
            newValues = newMeasureRecords.get(i);

            /*
             * Do not overwrite local PQRS answers that were not yet uploaded
             * for the given Patient Visit
             */
            if (activePatientVisits.size() > 0)
            {
                String visitId = newValues.getAsString(
                        PqrsUserAnswerColumns.PatientVisitId);
                // contains compares with equals in a linear scan of the pending visit ids. A row
                // whose visit id appears there is skipped entirely.
                if (activePatientVisits.contains(visitId))
                {
                    continue;
                }
            }

            int updated = 0;
            columnKey = PqrsUserAnswerColumns.PatientVisitId;
            selection = columnKey + updateSelection;

            columnKey = PqrsUserAnswerColumns.BillId;
            selection += columnKey + updateSelection;

            columnKey = PqrsUserAnswerColumns.MeasureId;
            selection += columnKey + " = ?  AND ";

            columnKey = PqrsUserAnswerColumns.QuestionId;
            selection += columnKey + " = ? ";

            whereArgs = new String[]{
                    newValues.getAsString(PqrsUserAnswerColumns.PatientVisitId),
                    newValues.getAsString(PqrsUserAnswerColumns.BillId),
                    newValues.getAsString(PqrsUserAnswerColumns.MeasureId),
                    newValues.getAsString(PqrsUserAnswerColumns.QuestionId)
            };

            updated = sqliteDb.update(currTable,newValues,selection,whereArgs);
            // Zero updated rows means no answer with these four keys exists yet, so the row is
            // inserted.
            if (updated <= 0)
            {
                sqliteDb.insert(currTable,  null,newValues);
            }
        }
        newMeasureRecords = new ArrayList<ContentValues>();

        sqliteDb.setTransactionSuccessful();
        }
        finally
        {
            sqliteDb.endTransaction();
        }
    }

    /**
     * Expects entries separated by "|", each holding four comma-separated values: visit id, bill
     * id, measure id and question id. For example, "v1,b1,m1,q1|v2,b2,m2,q2" deletes two answers.
     */
    public static void deleteAnswers(String answers){
        String listSeperator  = "\\|";
        // The pipe is escaped because split takes a regular expression. An input made only of
        // separators, such as "|", splits into zero items because split drops trailing empty
        // strings, so the method returns here.
        String[] items = answers.split(listSeperator);

        int itemsSize = items.length;
        if (itemsSize <= 0)
        {
            return;
        }


        SQLiteDatabase sqliteDb = AppBridge.openWritableDb();
        sqliteDb.beginTransaction();

        String currTable = "PqrsUserAnswer";
        String delimiter = ",";

        for (int i = 0; i < itemsSize; i++){
            String item = items[i];
            // split drops trailing empty fields, so "v1,b1,m1," yields three values and the entry
            // is skipped.
            String[] values = item.split(delimiter);
            int valuesSize = values.length;
            // Any entry without exactly four values, including an empty one, is ignored rather
            // than treated as an error.
            if(valuesSize!=4){
                continue;
            }
            String patientVisitId = values[0];
            String billId = values[1];
            String measureId = values[2];
            String questionId = values[3];

            String selection = PqrsUserAnswerColumns.PatientVisitId + " = ? AND "
                    + PqrsUserAnswerColumns.BillId + " = ? AND "
                    + PqrsUserAnswerColumns.MeasureId + " = ?  AND "
                    + PqrsUserAnswerColumns.QuestionId + " = ? ";

            String[] selectionArgs = new String[] {
                    patientVisitId,
                    billId,
                    measureId,
                    questionId
            };

            sqliteDb.delete(currTable,selection,selectionArgs);
        }

        // Marking success before endTransaction is what commits the deletes. Without it they would
        // roll back.
        sqliteDb.setTransactionSuccessful();
        sqliteDb.endTransaction();
    }

    /**
     * Returns each visit id once if it has at least one answer marked for upload. Query exceptions
     * are rethrown as unchecked exceptions.
     */
    private static ArrayList<String> queryPatientVisitIds() {
        ArrayList<String> patientVisitIds = new ArrayList<String>();

        SQLiteDatabase sqliteDb = AppBridge.openReadableDb();
        StringBuilder sbQuery = new StringBuilder();
        sbQuery.append("SELECT DISTINCT ").append(PqrsUserAnswerRecords.PqrsUserAnswerColumns.PatientVisitId);
        sbQuery.append(" FROM ").append("PqrsUserAnswer");
        // The filter value comes from IntentConstants, not from the status codes declared in
        // PqrsUserAnswerColumns.
        sbQuery.append(" WHERE SYNC_STATUS = " + IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        Cursor cursor = null;
        try {
            String query = sbQuery.toString();
            cursor = sqliteDb.rawQuery(query, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }

        // A null cursor, or one with no rows, leaves the list empty. upsert then skips no rows.
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // The lookup uses the same column constant as the SELECT. A mismatch would
                    // make getColumnIndexOrThrow throw.
                    String currPatientVisitId = cursor.getString(cursor.getColumnIndexOrThrow(PqrsUserAnswerRecords.PqrsUserAnswerColumns.PatientVisitId));
                    patientVisitIds.add(currPatientVisitId);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        return patientVisitIds;
    }
}
