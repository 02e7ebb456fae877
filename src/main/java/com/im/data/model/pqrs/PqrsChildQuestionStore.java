/*
 * Writes child question rows in one of two ways: through the content resolver as a single bulk
 * call, or straight to the database as update-or-insert. The upsert matches rows on choice id and
 * question id together. Both paths return at once for an empty list. The upsert wraps all rows in
 * one transaction, so an exception rolls back every row written in that call.
 */
package com.im.data.model.pqrs;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.im.data.AppBridge;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PqrsChildQuestionStore {
    /**
     * Copies the list into an array because ContentResolver.bulkInsert takes an array. The rows go
     * to ChildQuestionRecords.CONTENT_URI.
     */
    public static void bulkInsert(ArrayList<ContentValues> newMeasureRecords) {
        int contentValuesSize = newMeasureRecords.size();
        if (contentValuesSize <= 0) return;
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] childQuestionCvArr = new ContentValues[contentValuesSize];
        for (int i = 0; i < contentValuesSize; i++) {
            childQuestionCvArr[i] = newMeasureRecords.get(i);
        }
        resolver.bulkInsert(ChildQuestionRecords.CONTENT_URI, childQuestionCvArr);
    }

    /**
     * The table is opened only after the empty check, so an empty list never opens a transaction.
     */
    public static void upsert(ArrayList<ContentValues> newMeasureRecords) {
        int measureRecordsSize = newMeasureRecords.size();
        if (measureRecordsSize <= 0) {
            return;
        }

        SQLiteDatabase sqliteDb = AppBridge.openWritableDb();
        sqliteDb.beginTransaction();
        try {

        ContentValues newValues = null;
        String columnKey, currTable = "PqrsChildQuestion";
        String selection, updateSelection = " = ? ";
        for (int i = 0; i < measureRecordsSize; i++) {
            newValues = newMeasureRecords.get(i);


            int updated = 0;
            columnKey = "ChoiceId";
            // After the next steps the selection reads "ChoiceId = ? AND QuestionId = ? ". The
            // whereArgs below must list ChoiceId first and QuestionId second to match.
            selection = columnKey + updateSelection;
            selection += "AND ";

            columnKey = "QuestionId";
            selection += columnKey + updateSelection;

            String[] whereArgs = new String[]{
                    newValues.getAsString("ChoiceId"),
                    newValues.getAsString("QuestionId"),


            };
            updated = sqliteDb.update(currTable,                               // table
                    newValues,                                              // values
                    selection,                                          // selection
                    whereArgs);
            // Zero updated rows means no existing row has this pair of ids, so the values are
            // inserted as a new row. Several matches would all be overwritten.
            if (updated <= 0) {
                sqliteDb.insert(currTable, null, newValues);

            }
        }
        newMeasureRecords = new ArrayList<ContentValues>();

        // Only a loop that finishes reaches this call. An exception skips it, and endTransaction
        // in the finally block then rolls back every write.
        sqliteDb.setTransactionSuccessful();
        } finally {
            sqliteDb.endTransaction();
        }
    }
}
