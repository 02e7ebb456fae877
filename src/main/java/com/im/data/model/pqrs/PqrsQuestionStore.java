/*
 * Writes question rows in one of two ways: one content resolver bulk insert, or a direct
 * update-or-insert into PqrsQuestion. The update-or-insert matches each row on measure id and
 * question id together. The upsert commits all rows in one transaction, and an empty list makes
 * either method return without writing.
 */
package com.im.data.model.pqrs;

import android.content.ContentResolver;
import android.content.ContentValues;

import com.im.data.AppBridge;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PqrsQuestionStore {
    /**
     * The resolver is fetched before the size check, but an empty list still returns before any
     * insert. Rows go to QuestionRecords.CONTENT_URI.
     */
    public static void bulkInsert(ArrayList<ContentValues> newMeasureRecords) {
        ContentResolver resolver = AppBridge.getAppContext().getContentResolver();

        int contentValuesSize = newMeasureRecords.size();
        if (contentValuesSize <= 0) return;
        ContentValues[] questionCvArr = new ContentValues[contentValuesSize];
        for (int i = 0; i < contentValuesSize; i++) {
            questionCvArr[i] = newMeasureRecords.get(i);
        }
        resolver.bulkInsert(QuestionRecords.CONTENT_URI, questionCvArr);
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
        String columnKey, currTable = "PqrsQuestion";
        String selection, updateSelection = " = ? ";
        for (int i = 0; i < measureRecordsSize; i++) {
            newValues = newMeasureRecords.get(i);


            int updated = 0;
            columnKey = "MeasureId";
            selection = columnKey + updateSelection;
            selection += "AND ";

            columnKey = "QuestionId";
            selection += columnKey + updateSelection;

            // The arguments must follow the selection "MeasureId = ? AND QuestionId = ? ": the
            // MeasureId value first, then the QuestionId value.
            String[] whereArgs = new String[]{
                    newValues.getAsString("MeasureId"),
                    newValues.getAsString("QuestionId"),


            };
            updated = sqliteDb.update(currTable,newValues,selection,whereArgs);
            // Zero updated rows means this question is not yet stored under that measure, so it is
            // inserted.
            if (updated <= 0) {
                sqliteDb.insert(currTable,  null,newValues);
            }
        }
        newMeasureRecords = new ArrayList<ContentValues>();

        sqliteDb.setTransactionSuccessful();
        } finally {
            sqliteDb.endTransaction();
        }
    }
}
