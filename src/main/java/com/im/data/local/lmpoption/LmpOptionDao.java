/*
 * Stores the LMP option list in the LmpOption table as OptionId and Name pairs. insertOrUpdate
 * writes a batch through one compiled REPLACE statement inside a transaction. getAll and
 * getNameById read through getDatabase. fromCursor turns result rows into LmpOptionItem objects.
 */
package com.im.data.local.lmpoption;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.LogUtils;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class LmpOptionDao extends DbTable {
    public static final String TABLE_LMP_OPTION = "LmpOption";

    /**
     * The Java names differ from the column names: LmpOptionId is the column OptionId and
     * LmpOptionName is the column Name.
     */
    public static final String LmpOptionId = "OptionId";
    public static final String LmpOptionName = "Name";

    @Override
    public ContentValues toContentValues(BaseModel m) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues cv) {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
        // Assumes a non-null cursor and leaves it open; one item is added per row.
        ArrayList<LmpOptionItem> models = new ArrayList<>();

        // move to the first record
        if (c.moveToFirst()) {
            do {
                LmpOptionItem item = new LmpOptionItem();
                // Two separate fields are filled: the inherited id comes from the ID column, and
                // mId comes from OptionId.
                item.id = readInteger(c, ID);
                item.setId(readInteger(c, LmpOptionId));
                item.setName(readString(c, LmpOptionName));
                models.add(item);
            } while (c.moveToNext());
        }

        return models;
    }

    /**
     * Inserting or updating Lmp Options.
     */
    public static void insertOrUpdate(ArrayList<LmpOptionItem> list) {
        // Opens the transaction before the statement is built, so the finally block that ends it
        // covers every failure below.
        SQLiteDatabase database = getOtherDatabase();
        database.beginTransaction();

        StringBuilder queryValues = new StringBuilder();
        try {
            StringBuilder sqlString = new StringBuilder();
            // Produces "REPLACE INTO LmpOption ( OptionId, Name)  VALUES( ?, ?)". In SQLite,
            // REPLACE deletes a row that conflicts on a unique or primary key before inserting the
            // new one; otherwise it simply inserts.
            sqlString.append(String.format("REPLACE INTO "));
            sqlString.append(String.format("%s ( ", TABLE_LMP_OPTION));
            sqlString.append(String.format("%s, ", LmpOptionId));
            queryValues.append(" ?");
            queryValues.append(", ?");
            sqlString.append(String.format("%s) ", LmpOptionName));

            sqlString.append(String.format(" VALUES(%s) ", queryValues.toString()));

            SQLiteStatement stmt = database.compileStatement(sqlString.toString());

            try {
                for (LmpOptionItem item : list) {
                    // The single compiled statement is reused per item, so bindings are cleared
                    // before each row is bound and executed.
                    stmt.clearBindings();
                    stmt.bindLong(1, item.getId());
                    stmt.bindString(2, item.getName());
                    stmt.execute();
                }
                // Marked successful only after every item executes. If any item throws,
                // endTransaction rolls back the whole batch, and an empty list commits an empty
                // transaction.
                database.setTransactionSuccessful();
            } finally {
                stmt.close();
            }
            LogUtils.info("LmpOptionDao.insertOrUpdateLmpOptions", "Completed updating the Lmp Options...");
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("LmpOptionDao.insertOrUpdateLmpOptions", Log.getStackTraceString(ex));
        } finally {
            database.endTransaction();
        }
    }

    /**
     * Returns all options.
     */
    public static ArrayList<LmpOptionItem> getAll() {
        StringBuilder queryString = new StringBuilder();
        queryString.append(String.format("SELECT %s, %s FROM %s", LmpOptionId, LmpOptionName, TABLE_LMP_OPTION));

        SQLiteDatabase database = getDatabase();
        Cursor cursor = database.rawQuery(queryString.toString(), null);

        ArrayList<LmpOptionItem> list = (ArrayList<LmpOptionItem>) BaseModel.buildFromCursor(LmpOptionItem.class, cursor);
        // A null result from the builder is replaced with an empty list, so callers never receive
        // null.
        if (list == null) {
            list = new ArrayList<>();
        }
        return list;
    }

    /**
     * Returns the lmp option name for an id, or an empty string if there is none.
     */
    public static String getNameById(int optionId) {
        StringBuilder queryString = new StringBuilder();
        queryString.append(String.format("SELECT %s, %s FROM %s ", LmpOptionId, LmpOptionName, TABLE_LMP_OPTION));
        // optionId is an int formatted straight into the SQL, for example 3 gives "WHERE OptionId
        // = 3 ", so only a number can appear in the clause.
        queryString.append(String.format("WHERE %s = %s ", LmpOptionId, optionId));

        SQLiteDatabase database = getDatabase();
        Cursor cursor = database.rawQuery(queryString.toString(), null);

        String nameString = "";
        if (cursor != null) {
            // With no match the method returns "", and with several matches it returns the first
            // row's name.
            if (cursor.getCount() > 0) {
                cursor.moveToFirst();
                nameString = readString(cursor, LmpOptionName);
            }
            cursor.close();
        }

        return nameString;
    }
}
