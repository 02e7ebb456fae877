/*
 * Writes helper URL records (MDM URL, time URL, effective year, location combo and an ID) into
 * MC_HELPER_URL and looks them up by location combo. insert writes one row from a MasterCoderInfo
 * through buildContentValues. queryByLocationCombo returns a cursor, and fromCursor can map that
 * cursor's rows back into MasterCoderInfo objects and then close it.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.MasterCoderInfo;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MasterCoderHelperUrlDao extends DbTable {

    public static final String PATH = "master_coder_helper_urls";

    /**
     * These column names are shared by buildContentValues and fromCursor, so renaming one changes
     * both the write side and the read side.
     */
    public static final String MasterCoderHelpUrlId = "MasterCoderHelpUrlId";
    public static final String MdmUrl = "MDMUrl";
    public static final String TimeUrl = "TimeUrl";
    public static final String EffectiveYear = "EffectiveYear";
    public static final String LocationCombo = "LocationCombo";



    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {

        ArrayList<MasterCoderInfo> masterCoderInfos = new ArrayList<>();
        if (cursor != null) {

            if (cursor.moveToFirst()) {
                do {
                    MasterCoderInfo masterCoderInfo = new MasterCoderInfo();

                    masterCoderInfo.setMdmUrl(readString(cursor, MdmUrl));
                    masterCoderInfo.setTimeUrl(readString(cursor, TimeUrl));
                    masterCoderInfo.setEffectiveYear(readString(cursor, EffectiveYear));
                    masterCoderInfo.setLocationCombo(readString(cursor, LocationCombo));
                    masterCoderInfo.setMasterCoderHelpUrlId(readInt(cursor, MasterCoderHelpUrlId));
                    masterCoderInfos.add(masterCoderInfo);
                }
                while (cursor.moveToNext());
            }
            cursor.close();
        }


        return masterCoderInfos;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }

    /**
     * Puts all five columns, including the help URL ID, so the stored ID is the one carried by the
     * model.
     */
    private static ContentValues buildContentValues(MasterCoderInfo masterCoderInfo) {
        ContentValues values = new ContentValues();

        values.put(MasterCoderHelpUrlId, masterCoderInfo.getMasterCoderHelpUrlId());
        values.put(LocationCombo, masterCoderInfo.getLocationCombo());
        values.put(EffectiveYear, masterCoderInfo.getEffectiveYear());
        values.put(TimeUrl, masterCoderInfo.getTimeUrl());
        values.put(MdmUrl, masterCoderInfo.getMdmUrl());
        return values;
    }

    /**
     * Synchronized on the class, so two threads calling insert at once run their transactions one
     * after the other. Marking the transaction successful before endTransaction makes the single
     * row commit. The row ID or -1 returned by db.insert is ignored.
     */
    public static synchronized void insert(MasterCoderInfo masterCoderInfo) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        ContentValues values = buildContentValues(masterCoderInfo);

        db.insert("MC_HELPER_URL", null, values);

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    //region QUERY
    public static Cursor queryByLocationCombo(String locationCombo) {

        String fields = String.format("%s ",
                "MC_HELPER_URL");

        String where = String.format("WHERE LOWER(%s) = LOWER(?) ",
                LocationCombo);

        SQLiteDatabase db = getDatabase();
        String sql = "SELECT * FROM " + fields + where;

        // a null value is matched as the text "null"
        String[] args = {String.valueOf(locationCombo)};

        return db.rawQuery(sql, args);
    }
}
//endregion
