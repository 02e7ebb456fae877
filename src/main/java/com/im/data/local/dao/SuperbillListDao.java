/*
 * Looks up the EAndMListId stored for a superbill in the Superbill2 table. The query runs only
 * when UserConfiguration reports the superbill feature as enabled; otherwise, or when no row
 * matches, the method returns 1.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.UserConfiguration;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SuperbillListDao extends DbTable {
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        return null;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues contentValues) {
        return null;
    }

    public static synchronized int loadEAndMListId(String superbillId) {
        // 1 is the value returned when the feature is off, the query finds no row, or rawQuery
        // gives no cursor.
        int result = 1;
        SQLiteDatabase db = getDatabase();
        StringBuilder cmd = new StringBuilder();
        if (UserConfiguration.get().IsSuperbillEnabled) {
            // quotes are doubled so the id stays inside its SQL literal
            String escapedSuperbillId = superbillId == null ? null : superbillId.replace("'", "''");
            cmd.append("SELECT EAndMListId");
            cmd.append(" FROM Superbill2");
            cmd.append(" WHERE SuperbillId");
            cmd.append(" = '" + escapedSuperbillId + "'");
        }

        Cursor cursor= null;
        String sqlCommandText = cmd.toString();
        // With the feature flag off the builder stays empty, so the method returns the default
        // here before any query runs.
        if (sqlCommandText.isEmpty()) {
            return result;
        }
        cursor = db.rawQuery(sqlCommandText, null);



        if (cursor != null) {
            // The flag is read again after the query, so if it changed in between the default 1 is
            // kept; when several rows match, only the first is read.
            if (cursor.moveToFirst() && UserConfiguration.get().IsSuperbillEnabled) {
                result = cursor.getInt(cursor.getColumnIndexOrThrow("EAndMListId"));
            }

            cursor.close();
        }

        return result;
    }
}
