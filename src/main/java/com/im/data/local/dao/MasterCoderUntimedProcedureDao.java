/*
 * Stores untimed procedure requirement rows keyed by combo in MC_UNTIMED_PROCEDURE_REQUIREMENTS.
 * insertAll writes a batch inside one transaction, queryByCombo returns the matching rows ordered
 * by procedure code, and fromCursor maps those rows into ProcedureCombo objects.
 * hasProcedureRequirements reports whether a combo has any rows, but it reads the table only when
 * the user configuration supports only the V2 master coder; otherwise it answers true without
 * querying.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.UserSession;
import com.im.data.model.ProcedureCombo;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MasterCoderUntimedProcedureDao extends DbTable {

    public static final String PATH = "master_coder_untimed_precedure_requirements";

    public static final String COMBO = "Combo";
    public static final String LOCATION_COMBO = "LocationCombo";
    public static final String MDM_COMPLEXITY = "MdmComplexity";
    public static final String MC_MINUTES = "MCMinutes";
    public static final String MC_PROCEDURE_CODE = "ProcedureCode";

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<ProcedureCombo> procedureCombos = new ArrayList<>();
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    ProcedureCombo procedureCombo = new ProcedureCombo();
                    procedureCombo.setCombo(readString(cursor, COMBO));
                    procedureCombo.setLocationCombo(readString(cursor, LOCATION_COMBO));
                    procedureCombo.setMdmComplexity(readString(cursor, MDM_COMPLEXITY));
                    procedureCombo.setMcMinutes(readString(cursor, MC_MINUTES));
                    procedureCombo.setProcedureCode(readString(cursor, MC_PROCEDURE_CODE));
                    procedureCombos.add(procedureCombo);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        return procedureCombos;
    }

    @Override
    public ContentValues toContentValues(BaseModel model) {
        return null;
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        return null;
    }

    //region QUERY
    public static boolean hasProcedureRequirements(String combo) {
        if (!UserSession.getUserConfiguration().isOnlySupportV2MasterCoder()) {
            return true;
        }

        boolean hasProcedure = false;
        String fields = String.format("%s ",
                "MC_UNTIMED_PROCEDURE_REQUIREMENTS");

        String where = String.format("WHERE LOWER(%s) = LOWER(?) ",
                COMBO);

        String sort = String.format("ORDER BY %s ASC", MC_PROCEDURE_CODE);

        SQLiteDatabase db = getDatabase();
        String sql = "SELECT * FROM " + fields + where + sort;

        // a null value is matched as the text "null"
        String[] args = {String.valueOf(combo)};

        Cursor cursor;
        cursor = db.rawQuery(sql, args);

        if (cursor != null) {
            hasProcedure = cursor.getCount() > 0;
            cursor.close();
        }
        return hasProcedure;
    }

    /**
     * Runs the same SQL as hasProcedureRequirements but returns the cursor itself. The caller must
     * close it or hand it to fromCursor, which closes it.
     */
    public static Cursor queryByCombo(String combo) {

        String fields = String.format("%s ",
                "MC_UNTIMED_PROCEDURE_REQUIREMENTS");

        String where = String.format("WHERE LOWER(%s) = LOWER(?) ",
                COMBO);

        String sort = String.format("ORDER BY %s ASC", MC_PROCEDURE_CODE);

        SQLiteDatabase db = getDatabase();
        String sql = "SELECT * FROM " + fields + where + sort;

        // a null value is matched as the text "null"
        String[] args = {String.valueOf(combo)};

        return db.rawQuery(sql, args);
    }

    //endregion

    public static ContentValues procedureToContentValues(ProcedureCombo procedureCombo) {
        ContentValues values = new ContentValues();

        values.put(COMBO, procedureCombo.getCombo());
        values.put(LOCATION_COMBO, procedureCombo.getLocationCombo());
        values.put(MDM_COMPLEXITY, procedureCombo.getMdmComplexity());
        values.put(MC_MINUTES, procedureCombo.getMcMinutes());
        values.put(MC_PROCEDURE_CODE, procedureCombo.getProcedureCode());

        return values;
    }

    /**
     * An empty list returns without touching the database. Each ProcedureCombo becomes one insert,
     * and all of them commit together. The method is synchronized on the class object, so two
     * batches can't interleave.
     */
    public static synchronized void insertAll(ArrayList<ProcedureCombo> procedureCombos) {
        if (procedureCombos.size() == 0) {
            return;
        }

        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        for (ProcedureCombo procedureCombo : procedureCombos) {
            ContentValues values = procedureToContentValues(procedureCombo);
            db.insert("MC_UNTIMED_PROCEDURE_REQUIREMENTS", null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }
}
