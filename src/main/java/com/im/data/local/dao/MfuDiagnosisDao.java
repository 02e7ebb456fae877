/*
 * Replaces the entire MFU_Diagnosis table with a given MFUDiagnoses list and reads the table back
 * as DiagnosisCode summaries. replaceAll deletes every row and inserts one row per item inside a
 * single transaction. loadAll calls queryAll to get MFUDiagnosesItem objects, then calls
 * toDiagnosisSummaries to keep the fields a summary needs. fromCursor maps all nine stored columns
 * into an item and closes the cursor.
 */
package com.im.data.local.dao;

import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.remote.soap.objects.MFUDiagnoses;
import com.im.data.remote.soap.objects.MFUDiagnosesItem;

import java.util.ArrayList;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MfuDiagnosisDao extends DbTable {

    public static final String _ID = "_id";
    public static final String DXName = "DXName";
    public static final String DXRank = "DXRank";
    public static final String IsHcc = "IsHcc";
    public static final String Icd10 = "Icd10";
    public static final String Root = "Root";
    public static final String Hpc = "Hpc";
    public static final String Modifier = "Modifier";
    public static final String RootConceptDesc = "RootConceptDesc";
    public static final String ExpirationDate = "ExpirationDate";

    //region QUERY
    public static synchronized void replaceAll(MFUDiagnoses diagnoses) {
        SQLiteDatabase db = AppBridge.openWritableDb();
        db.beginTransaction();

        db.execSQL("delete from MFU_Diagnosis");

        // insert them

        ContentValues values = new ContentValues();
        for (MFUDiagnosesItem diagnosesItem : diagnoses.getMfuDiagnoses()) {
            values.put(MfuDiagnosisDao.DXName, diagnosesItem.DXName);
            values.put(MfuDiagnosisDao.DXRank, diagnosesItem.DXRank);
            values.put(MfuDiagnosisDao.IsHcc, diagnosesItem.IsHcc);
            values.put(MfuDiagnosisDao.Icd10, diagnosesItem.Icd10);
            values.put(MfuDiagnosisDao.Root, diagnosesItem.Root);
            values.put(MfuDiagnosisDao.Hpc, diagnosesItem.Hpc);
            values.put(MfuDiagnosisDao.Modifier, diagnosesItem.Modifier);
            values.put(MfuDiagnosisDao.RootConceptDesc, diagnosesItem.RootConceptDesc);
            values.put(MfuDiagnosisDao.ExpirationDate, diagnosesItem.ExpirationDate);

            db.insert("MFU_Diagnosis", null, values);
        }

        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Rows keep the order queryAll returns them in, which has no ORDER BY.
     */
    public static ArrayList<DiagnosisCode> loadAll() {
        ArrayList<MFUDiagnosesItem> diagnoses = queryAll();
        return toDiagnosisSummaries(diagnoses);
    }

    public static ArrayList<MFUDiagnosesItem> queryAll() {

        // Reads through the writable handle that replaceAll also uses.
        SQLiteDatabase db = AppBridge.openWritableDb();

        String fields = String.format("SELECT * FROM %s ", "MFU_Diagnosis");

        String sql = new StringBuilder(fields).toString();

        Cursor cursor;
        cursor = db.rawQuery(sql, null);
        // buildFromCursor receives the item class and the cursor. The unchecked cast depends on it
        // returning a list of MFUDiagnosesItem objects.
        return (ArrayList<MFUDiagnosesItem>) BaseModel.buildFromCursor(MFUDiagnosesItem.class, cursor);
    }
    //endregion

    public static ArrayList<DiagnosisCode> toDiagnosisSummaries(ArrayList<MFUDiagnosesItem> diagnoses) {
        ArrayList<DiagnosisCode> diagnosisCodes = new ArrayList<>();
        for (MFUDiagnosesItem diagnosis : diagnoses) {
            DiagnosisCode diagnosisCode = new DiagnosisCode();
            diagnosisCode.description = diagnosis.DXName;
            diagnosisCode.icd10Code = diagnosis.Icd10;
            diagnosisCode.isHcc = diagnosis.IsHcc == 1;
            diagnosisCode.rank = diagnosis.DXRank;
            diagnosisCode.expirationDate = diagnosis.ExpirationDate;
            diagnosisCodes.add(diagnosisCode);
        }
        return diagnosisCodes;
    }

    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<MFUDiagnosesItem> mfuDiagnosesItems = new ArrayList<>();
        if (cursor != null) {
            if(cursor.moveToFirst()) {
                do {
                    MFUDiagnosesItem diagnosesItem = new MFUDiagnosesItem();
                    diagnosesItem.DXName = readString(cursor, DXName);
                    diagnosesItem.DXRank = readInt(cursor, DXRank);
                    diagnosesItem.IsHcc = readInt(cursor, IsHcc);
                    diagnosesItem.Icd10 = readString(cursor, MfuDiagnosisDao.Icd10);
                    diagnosesItem.Root = readString(cursor, Root);
                    diagnosesItem.Hpc = readString(cursor, Hpc);
                    diagnosesItem.Modifier = readString(cursor, Modifier);
                    diagnosesItem.RootConceptDesc = readString(cursor, RootConceptDesc);
                    diagnosesItem.ExpirationDate = readString(cursor, ExpirationDate);
                    mfuDiagnosesItems.add(diagnosesItem);
                } while (cursor.moveToNext());
            }
            cursor.close();
        }


        return mfuDiagnosesItems;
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
