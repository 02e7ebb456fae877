/*
 * Upserts measure rows into the PqrsMeasure table inside one transaction. Each row is matched on
 * MeasureId alone and inserted when no existing row matched. An empty list returns before the
 * database is opened.
 */
package com.im.data.model.pqrs;

import android.content.ContentValues;

import com.im.data.AppBridge;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class PqrsMeasureStore {

    public static void upsert(ArrayList<ContentValues> newMeasureRecords) {
        int measureRecordsSize = newMeasureRecords.size();
        if (measureRecordsSize <= 0) {
            return;
        }

        SQLiteDatabase sqliteDb = AppBridge.openWritableDb();
        sqliteDb.beginTransaction();
        try {

        ContentValues newValues = null;
        String columnKey, currTable = "PqrsMeasure";
        String selection, updateSelection = " = ? ";
        for (int i = 0; i < measureRecordsSize; i++) {
            newValues = newMeasureRecords.get(i);

            int updated = 0;
            columnKey = "MeasureId";
            // The selection is "MeasureId = ? " with the row's own MeasureId as its only argument.
            // Every stored row with that id is overwritten by the new values.
            selection = columnKey + updateSelection;

            String[] whereArgs = new String[]{
                    newValues.getAsString("MeasureId"),

            };

            updated = sqliteDb.update(currTable,                               // table
                    newValues,                                              // values
                    selection,                                          // selection
                    whereArgs);
            // Nothing updated means this MeasureId is new, so the row is inserted instead.
            if (updated <= 0) {
                sqliteDb.insert(currTable, null, newValues);
            }
        }
        newMeasureRecords = new ArrayList<ContentValues>();

        // Only a completed loop reaches this call. Otherwise the finally block ends the
        // transaction without it and all writes roll back.
        sqliteDb.setTransactionSuccessful();
        } finally {
            sqliteDb.endTransaction();
        }
    }
}
