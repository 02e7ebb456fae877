/*
 * Writes question choice rows in one of two ways: as one content resolver bulk insert, or as a
 * direct update-or-insert into PqrsQuestionChoice. The update-or-insert matches on choice id and
 * question id together. Both methods return early on an empty list. The upsert runs every row
 * inside one transaction, so a failure partway leaves none of that call's writes in place.
 */
package com.im.data.model.pqrs;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.im.data.AppBridge;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PqrsQuestionChoiceStore {
    /**
     * Builds the array form that ContentResolver.bulkInsert requires and sends it to
     * QuestionChoiceRecords.CONTENT_URI in one call.
     */
    public static void bulkInsert(ArrayList<ContentValues> newMeasureRecords) {
        int contentValuesSize = newMeasureRecords.size();
        if (contentValuesSize <= 0) return;
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();
        ContentValues[] questionCvArr = new ContentValues[contentValuesSize];
        for (int i = 0; i < contentValuesSize; i++) {
            questionCvArr[i] = newMeasureRecords.get(i);
        }
        resolver.bulkInsert(QuestionChoiceRecords.CONTENT_URI, questionCvArr);
    }

    public static void upsert(ArrayList<ContentValues> newMeasureRecords) {
        int measureRecordsSize = newMeasureRecords.size();
        if (measureRecordsSize <= 0) {
            return;
        }

        SQLiteDatabase sqliteDb = AppBridge.openWritableDb();
        sqliteDb.beginTransaction();
        try {

        ContentValues newValues = null;
        String columnKey, currTable = "PqrsQuestionChoice";
        String selection, updateSelection = " = ? ";
        for (int i = 0; i < measureRecordsSize; i++) {
            newValues = newMeasureRecords.get(i);


            int updated = 0;
            columnKey = "ChoiceId";
            selection = columnKey + updateSelection;
            selection += "AND ";

            columnKey = "QuestionId";
            selection += columnKey + updateSelection;

            // The argument order must follow the selection text built above: ChoiceId, then
            // QuestionId.
            String[] whereArgs = new String[]{
                    newValues.getAsString("ChoiceId"),
                    newValues.getAsString("QuestionId"),


            };
            updated = sqliteDb.update(currTable,                               // table
                    newValues,                                              // values
                    selection,                                          // selection
                    whereArgs);
            // An update count of zero means no stored choice has this pair of ids, so the row is
            // inserted.
            if (updated <= 0) {
                sqliteDb.insert(currTable, null, newValues);
            }
        }
        newMeasureRecords = new ArrayList<ContentValues>();

        // Commits only when every row was handled. An exception skips this call, and the finally
        // block rolls the transaction back.
        sqliteDb.setTransactionSuccessful();
        } finally {
            sqliteDb.endTransaction();
        }
    }
}
