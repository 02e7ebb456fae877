package com.im.data.local.dao;

import android.content.Context;
import android.database.Cursor;

import com.ixbetia.mobile.App;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Queries of the master coder's reference tables: the E/M levels (TABLE_CPT_LEVEL), the MDM grid
 * (TABLE_MEDICAL_DECISION_MAKER), the exam elements (TABLE_MASTERCODER_EXAM_DETAILS) and the
 * timed procedure requirements. Each returns the cursor for the caller to close.
 */
public class ExamDetailQueries {

    /** LEVEL rows ("code | text") of one location/category combo, by level. */
    public static Cursor getLevelsForCombo(Context context, String combo) {
        return App.getReadableDatabase2().rawQuery(
                "SELECT * FROM TABLE_CPT_LEVEL WHERE COMBO = ? ORDER BY LEVEL", new String[]{combo});
    }

    /** The MDM grid rows of one combo (case ignored), by CPT_CODE. */
    public static Cursor getCptCodesForCombo(Context context, String combo) {
        return App.getReadableDatabase2().rawQuery(
                "SELECT * FROM TABLE_MEDICAL_DECISION_MAKER WHERE LOWER(COMBO) = LOWER(?) ORDER BY CPT_CODE", new String[]{combo});
    }

    /** The exam guidelines (COMBO_1). */
    public static Cursor getCombo1Values(SQLiteDatabase db) {
        return db.rawQuery("SELECT DISTINCT COMBO_1 FROM TABLE_MASTERCODER_EXAM_DETAILS ORDER BY COMBO_1", null);
    }

    /** The 1995 guideline's body areas and systems, in display order. */
    public static Cursor getAreaSystems(SQLiteDatabase db) {
        return db.rawQuery("SELECT DISTINCT AREA_SYSTEM FROM TABLE_MASTERCODER_EXAM_DETAILS WHERE AREA_SYSTEM IS NOT NULL"
                + " AND AREA_SYSTEM <> '' ORDER BY CAST(DISPLAY_ORDER AS INTEGER)", null);
    }

    public static Cursor getCombo2ForAreaSystem(SQLiteDatabase db, String areaSystem) {
        return db.rawQuery("SELECT COMBO_2 FROM TABLE_MASTERCODER_EXAM_DETAILS WHERE AREA_SYSTEM = ?"
                + " ORDER BY CAST(DISPLAY_ORDER AS INTEGER)", new String[]{areaSystem});
    }

    public static Cursor getCombo2ForCombo1(SQLiteDatabase db, String guideline) {
        return db.rawQuery("SELECT DISTINCT COMBO_2 FROM TABLE_MASTERCODER_EXAM_DETAILS WHERE COMBO_1 = ?"
                + " ORDER BY CAST(DISPLAY_ORDER AS INTEGER)", new String[]{guideline});
    }

    /** The bullets (BULLET_1 to BULLET_20) and key flag of one exam element of a guideline. */
    public static Cursor getExamDetails(SQLiteDatabase db, String combo2, String guideline) {
        return db.rawQuery("SELECT * FROM TABLE_MASTERCODER_EXAM_DETAILS WHERE COMBO_2 = ? AND COMBO_1 = ?"
                + " ORDER BY CAST(INDEX_MC AS INTEGER)", new String[]{combo2, guideline});
    }

    /** The time requirements of a timed procedure, or null when it has none. */
    public static String getRequirements(SQLiteDatabase db, String procedureCode) {
        Cursor cursor = db.rawQuery("SELECT REQUIREMENTS FROM TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT"
                + " WHERE PROCEDURE_CODE = ?", new String[]{procedureCode});
        String requirements = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                requirements = cursor.getString(0);
            }
            cursor.close();
        }
        return requirements;
    }

    public static boolean hasTimedProcedureRequirements(String procedureCode) {
        return getRequirements(App.getReadableDatabase2(), procedureCode) != null;
    }
}
