/*
 * Stores UI label text by key in the CustomUILabel table and reads it back. insertOrUpdateLabels
 * writes a batch of key, value and maximum-length rows in one transaction. getLabelValue returns
 * the text for a key, starting from a built-in override map and then taking any stored row.
 * fromCursor maps rows to KeyValueField objects for the generic DbTable read path.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.util.Log;

import com.im.data.model.KeyValueField;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.util.LogUtils;

import java.util.ArrayList;
import java.util.HashMap;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

public class CustomUILabelDao extends DbTable {

    public static final String KEY = "key";
    public static final String VALUE = "Value";
    public static final String MAXLENGTH = "MaxLength";

    public static synchronized void insertOrUpdateLabels(ArrayList<KeyValueField> customUILabels) {
        SQLiteDatabase db = getOtherDatabase();
        db.beginTransaction();

        // The column list and the placeholder list are built side by side, giving REPLACE INTO
        // CustomUILabel ( key, Value, MaxLength) VALUES( ?, ?, ?). REPLACE overwrites an existing
        // row that conflicts on a unique key.
        StringBuilder valuePart = new StringBuilder();
        StringBuilder setPart = new StringBuilder();
        setPart.append("REPLACE INTO ")
                .append(String.format("%s ( ", "CustomUILabel"))
                .append(String.format("%s, ", KEY));

        valuePart.append(" ?");
        setPart.append(String.format("%s, ", VALUE));
        valuePart.append(", ?");
        setPart.append(String.format("%s) ", MAXLENGTH));
        valuePart.append(", ?");

        SQLiteStatement statement = null;
        try {

            StringBuilder sqlBuilder = new StringBuilder();

            sqlBuilder.append(setPart.toString())
                    .append(String.format(" VALUES(%s) ", valuePart.toString()));

            statement = db.compileStatement(sqlBuilder.toString());

            for (KeyValueField customUILabel : customUILabels) {

                // One compiled statement is reused for every label, and its bindings are cleared
                // before each row is bound.
                statement.clearBindings();

                statement.bindString(1, customUILabel.getKey());
                statement.bindString(2, customUILabel.getValue());
                statement.bindLong(3, customUILabel.getMaxLength());
                statement.execute();
            }

            // Reached only when every row executed. On an exception the error is logged and
            // endTransaction in finally rolls back the whole batch, while the statement is still
            // closed. An empty list commits nothing.
            db.setTransactionSuccessful();

            LogUtils.info("CustomUILabelDao.insertOrUpdateCustomUILabels", "Completed updating the Custom UI Label(s) ...");
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("CustomUILabelDao.insertOrUpdateCustomUILabels", Log.getStackTraceString(ex));

        } finally {
            if (statement != null) {
                statement.close();
            }
            db.endTransaction();
        }
    }

    /**
     * Returns an empty string when neither the overrides nor the table know the key. A stored row
     * wins over an override: for key BillDate the result is Date, unless CustomUILabel has a
     * BillDate row, in which case that row's Value is returned.
     */
    public static synchronized String getLabelValue(String key) {

        String result = "";

        HashMap<String, String> overrides = getLabelOverrides();
        if (overrides.containsKey(key)) {
            result = overrides.get(key);
        }

        SQLiteDatabase db = getDatabase();

        StringBuilder statementNotToEscape = new StringBuilder();
        statementNotToEscape.append("SELECT * FROM CustomUILabel ");
        statementNotToEscape.append(" Where key = ?");
        String rawStatement = statementNotToEscape.toString();
        String[] arguments = new String[]{String.valueOf(key)};

        Cursor cursor = db.rawQuery(rawStatement, arguments);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                result = cursor.getString(cursor.getColumnIndexOrThrow(VALUE));
                int max = cursor.getInt(cursor.getColumnIndexOrThrow(MAXLENGTH));
            }

            cursor.close();
        }

        return result;
    }

    private static HashMap<String, String> getLabelOverrides() {
        HashMap<String, String> result = new HashMap<>();

        // labels that need overriding go here
        result.put("BillDate", "Date");

        return result;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {

        ArrayList<KeyValueField> customUILabels = new ArrayList<>();

        if (cursor.moveToFirst()) {
            do {
                KeyValueField customUILabel = new KeyValueField();

                customUILabel.key = readString(cursor, KEY);
                customUILabel.value = readString(cursor, VALUE);
                customUILabel.maxLength = readInt(cursor, MAXLENGTH);
                customUILabels.add(customUILabel);
            } while (cursor.moveToNext());
        }
        return customUILabels;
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
