/*
 * Static helpers that read superbill data from the local SQLCipher database. getDefaultSuperbillId
 * chooses which superbill to show for a site, and getSuperbillName looks up its display name.
 * loadDiagnoses turns a superbill's diagnosis rows into DiagnosisCode models through
 * queryDiagnoses and BaseModel.buildFromCursor. Each method runs its own query.
 */
package com.ixbetia.mobile.ui.templates;

import android.database.Cursor;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterDiagnosis;
import com.im.data.model.base.BaseModel;
import com.im.data.remote.soap.objects.UserConfiguration;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class SuperbillDiagnosisHelper {

    public static ArrayList<DiagnosisCode> loadDiagnoses(String superbillId) {
        return buildDiagnoses(superbillId);
    }

    /**
     * Chooses in this priority order: the last viewed superbill from preferences if it belongs to
     * this site, then the row flagged IsDefault = 1, then the first row returned, otherwise "".
     * For ids [A, B, C] with C flagged, a stored B gives B and a stored Z gives C; with no flag, a
     * stored Z gives A.
     */
    public static String getDefaultSuperbillId(String currentSelectedId){
        Cursor c = null;
        ArrayList<String> superbillIds = new ArrayList<String>();
        String defaultSuperbillId = "";
        String selectedSuperbillId = "";

        c = IxbeTiaProvider.querySuperbillsForSite(currentSelectedId);

        if (c != null){
            if (c.moveToFirst()){
                do {
                    String id = c.getString(c.getColumnIndexOrThrow("SuperbillId"));
                    int isDefault = c.getInt(c.getColumnIndexOrThrow("IsDefault"));
                    superbillIds.add(id);
                    // If several rows are flagged, the last one read wins.
                    if (isDefault==1){
                        defaultSuperbillId = id;
                    }
                } while (c.moveToNext());
            }

            c.close();
        }

        String lastViewedSuperbill = AppPreferences.getSuperbillId();
        if (!TextUtils.isEmpty(lastViewedSuperbill)) {
            // iterate to see if a diag list exists
            for (String id: superbillIds) {
                if (lastViewedSuperbill.equals(id)) {
                    selectedSuperbillId = lastViewedSuperbill;
                    break;
                }
            }
        }

        // in case that for whatever reason's we didn't get a last viewed diag list from our
        // preference then lets see if default diag list exists then use it.
        if (TextUtils.isEmpty(selectedSuperbillId) && !TextUtils.isEmpty(defaultSuperbillId)) {
            selectedSuperbillId = defaultSuperbillId;
        }

        // if we still don't have a selected diag list list then lets pick Index 0
        if (TextUtils.isEmpty(selectedSuperbillId) && superbillIds.size() > 0) {
            selectedSuperbillId = superbillIds.get(0);
        }

        return selectedSuperbillId;
    }

    public static String getSuperbillName(String superbillId){
        Cursor c = null;
        StringBuilder superbillSql = new StringBuilder();
        String[] selectionArgs = null;
        String superbillName = "";

        // The name is looked up only when the user configuration enables superbills; otherwise the
        // builder stays empty.
        if(UserConfiguration.get().IsSuperbillEnabled) {
            String selectSuperbillName = String.format(
                    "SELECT %s FROM %s WHERE %s = ?",
                    "Name",
                    "Superbill2",
                    "SuperbillId");

            superbillSql.append(selectSuperbillName);
            selectionArgs = new String[] { String.valueOf(superbillId) };
        }

        SQLiteDatabase db = AppBridge.openReadableDb();
        String sql = superbillSql.toString();
        if (sql.isEmpty()) {
            return superbillName; // superbills off: no query was built
        }
        c = db.rawQuery(sql, selectionArgs);
        if (c != null) {
            if (c.moveToFirst()) {
                // Takes the Name of the first matching row; with no match the result stays "".
                superbillName = c.getString(0);
            }

            c.close();
        }
        return superbillName;
    }

    /**
     * Returns one row for each diagnosis item in the lists mapped to the superbill, joined to its
     * category name. Rank and Type are constant columns, and the caller owns the returned cursor.
     */
    public static Cursor queryDiagnoses(String superbillId) {
        String[] args = { superbillId };
        SQLiteDatabase db = AppBridge.openReadableDb();
        // Items that are not base diagnoses require modifiers
        String sql = "select CAT.Name as CategoryName, ITEM.Icd10Code as Icd10Code,  ITEM.description as Description, ITEM.DefaultText as Title, ITEM.RootVendorCode as RootVendorCode, ITEM.ExpirationDate as ExpirationDate, CASE ITEM.IsBaseDiagnosis WHEN 0 THEN 1 ELSE 0 END as AreModifiersRequired,ITEM.isHcc as IsHcc, 0 as Rank, \"\" as Type from Superbill2DiagnosisListMap LM, Superbill2DiagnosisItems ITEM, Superbill2DiagnosisCategory CAT where LM.SuperbillId = ? and ITEM.DiagnosisListId  = LM.DxListId and CAT.CategoryId = ITEM.CategoryId ";
        return db.rawQuery(sql, args);
    }

    private static ArrayList<DiagnosisCode> buildDiagnoses(String superbillId) {
        ArrayList<DiagnosisCode> diagnoses = new ArrayList<>();

        // A null or empty id returns an empty list without touching the database.
        if (superbillId != null && !superbillId.isEmpty()) {
            Cursor diagnosisCursor = queryDiagnoses(superbillId);
            // buildFromCursor maps each row to an EncounterDiagnosis, and the result is cast to
            // ArrayList.
            diagnoses = (ArrayList<DiagnosisCode>) BaseModel.buildFromCursor(EncounterDiagnosis.class, diagnosisCursor);
        }

        return diagnoses;
    }

}
