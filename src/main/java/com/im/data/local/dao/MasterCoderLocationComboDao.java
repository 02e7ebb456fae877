/*
 * Saves batches of MCLocationCombo objects into MC_LOCATION_COMBO inside one transaction, and
 * turns stored rows or ContentValues back into MCLocationCombo objects. comboToContentValues is
 * the mapping used for writes. fromCursor and fromContentValues read the same four columns back.
 * The _ID column is neither written nor read by these methods.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.MCLocationCombo;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MasterCoderLocationComboDao extends DbTable{

    public static final String PATH = "master_coder_location_combo";

    public static final String _ID = "_id";
    public static final String LocationCategory = "LocationCategory";
    public static final String LocationSubCategory = "LocationSubCategory";
    public static final String Combo = "Combo";
    public static final String ClinicalComponentsRequiredCount = "ClinicalComponentsRequiredCount";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<MCLocationCombo> combos = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    MCLocationCombo combo = new MCLocationCombo();
                    combo.setLocationCategory(readString(cursor, LocationCategory));
                    combo.setLocationSubCategory(readString(cursor, LocationSubCategory));
                    combo.setCombo(readString(cursor, Combo));
                    combo.setClinicalComponentsRequiredCount(readInt(cursor, ClinicalComponentsRequiredCount));
                    combos.add(combo);
                } while (cursor.moveToNext());

            }
            cursor.close();
        }

        return combos;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        MCLocationCombo combo = new MCLocationCombo();

        combo.setLocationCategory(values.getAsString(LocationCategory));
        combo.setLocationSubCategory(values.getAsString(LocationSubCategory));
        combo.setCombo(values.getAsString(Combo));
        combo.setClinicalComponentsRequiredCount(values.getAsInteger(ClinicalComponentsRequiredCount));

        return combo;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    /**
     * An empty list returns before the database is opened, so no empty transaction is started; a
     * null list throws at size(). All rows commit together, so a batch of three combos means three
     * inserts and a single commit. The results of the individual inserts are ignored.
     */
    public static synchronized void insertAll(ArrayList<MCLocationCombo> mcLocationCombos) {
        if (mcLocationCombos.size() == 0) {
            return;
        }

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        for (MCLocationCombo mcLocationCombo : mcLocationCombos) {
            ContentValues values = comboToContentValues(mcLocationCombo);
            db.insert("MC_LOCATION_COMBO", null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Public, so other code can produce the same four-column mapping that insertAll writes; no ID
     * is included.
     */
    public static ContentValues comboToContentValues(MCLocationCombo mcLocationCombo) {
        ContentValues values = new ContentValues();

        values.put(LocationCategory, mcLocationCombo.getLocationCategory());
        values.put(LocationSubCategory, mcLocationCombo.getLocationSubCategory());
        values.put(Combo, mcLocationCombo.getCombo());
        values.put(ClinicalComponentsRequiredCount, mcLocationCombo.getClinicalComponentsRequiredCount());

        return values;
    }


}
