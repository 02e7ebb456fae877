/*
 * Describes the anesthesia field records table for the provider, with its content URI, MIME types
 * and column names, and deletes chosen field rows of one bill. deleteFields builds a parameterized
 * DELETE with one placeholder per field id and runs it directly on the writable database.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

final public class BillAnesthesiaFieldDao extends DbTable {

    public final static String PATH = "anesthesia_field_records";
    /**
     * Extends the provider's base URI with the "anesthesia_field_records" path segment.
     */
    public final static Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();

    //content type
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.anesthesia_field_records";

    //single Item content type
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.anesthesia_field_record";


    public static final String FieldId = "FieldId";
    public static final String BID = "BID";
    public static final String RowId = "RowId";
    public static final String Value = "Value";
    public static final String DataId = "DataId";

    /**
     * An empty list returns before any database work. With fields [a, b, c] the statement is
     * "DELETE from BillAnesthesiaField WHERE BID = ? AND FieldId IN (?, ?, ?)" with args [bid, a,
     * b, c].
     */
    public static void deleteFields(String bid, ArrayList<String> fieldsToDelete) {
        if(fieldsToDelete.size() <= 0) return;
        StringBuilder values = new StringBuilder();
        int l = fieldsToDelete.size();
        // Bind arguments: the BID first, then every field id
        Object[] args = new Object[l + 1];
        args[0] = bid;
        for (int i = 0; i < l; i++) {
            values.append("?");
            args[i + 1] = fieldsToDelete.get(i);
            // The separator is skipped after the last placeholder, so the list never ends in a
            // comma.
            if(i < l - 1) {
                values.append(", ");
            }
        }
        SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        String find = TextUtils.concat(" WHERE ", BID, " = ?").toString();
        String fvalue = TextUtils.concat(" AND ", FieldId, " IN (", values, ")").toString();
        String delete = TextUtils.concat("DELETE from ", "BillAnesthesiaField", find, fvalue).toString();
        // The values are passed as bind arguments, not spliced into the SQL text.
        mDatabase.execSQL(delete, args);
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor c) {
        return null;
    }

}
