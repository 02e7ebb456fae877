package com.im.data.local.provider;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.UriMatcher;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.LogUtils;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

public class IxbeTiaProvider extends ContentProvider {
    // The incoming URI matcher and all its patterns
    private static final UriMatcher sUriMatcher;
    private LocalDatabaseHelper mOpenHelper = null;

    @Override
    public synchronized int bulkInsert(Uri uri, ContentValues[] pValues){

        mOpenHelper = LocalDatabaseHelper.getInstance();
        SQLiteDatabase db = AppBridge.getTransactionDatabase();

        String strTableName = null;
        db.beginTransaction();
        final int match = sUriMatcher.match(uri);
        switch (match)
        {
            case 4:
            case 5:
                strTableName = "BILLS";
                break;
            case 10:
            case 11:
                strTableName = "CPT_MOD";
                break;
            case 18:
            case 19:
                strTableName = "PATIENT";
                break;
            case 24:
            case 25:
                strTableName = "TABLE_PHYSICIANS";
                break;
            case 26:
            case 27:
                strTableName = "PqrsMeasureCpt";
                break;
            case 28:
            case 29:
                strTableName = "PqrsMeasureIcd";
                break;
            case 30:
            case 31:
                strTableName = "TABLE_PATIENT_DIAGNOSIS";
                break;
            case 32:
            case 33:
            case 154:
            case 155:
                strTableName = "TABLE_BILL_DIAGNOSIS";
                break;
            case 34:
            case 35:
                strTableName = "TABLE_BILL_MOD";
                break;
            case 44:
                strTableName = "TABLE_CHOICE_ITEMS";
                break;
            case 45:
                strTableName = "TABLE_CPT_LEVEL";
                break;
            case 46:
                strTableName = "TABLE_DOCTORS";
                break;
            case 47:
                strTableName = "TABLE_INSURANCE";
                break;
            case 67:
            case 68:
                strTableName = "TABLE_CHAT_MESSAGES";
                break;
            case 71:
            case 72:
                strTableName = "PqrsMeasure";
                break;
            case 73:
            case 74:
                strTableName = "PqrsQuestion";
                break;
            case 75:
            case 76:
                strTableName = "PqrsChildQuestion";
                break;
            case 77:
            case 78:
                strTableName = "PqrsQuestionChoice";
                break;
            case 79:
            case 80:
                strTableName = "PqrsUserAnswer";
                break;
            case 86:
            case 87:
                strTableName = "TABLE_CHAT_USERS";
                break;
            case 88:
            case 89:
                strTableName = "CptBundle";
                break;
            case 91:
            case 92:
                strTableName = "BundleDetail";
                break;
            case 107:
            case 108:
                strTableName = "AppointmentSchedule";
                break;
            case 110:
            case 111:
                strTableName = "Flag";
                break;
            case 112:
            case 113:
                strTableName = "PatientFlag";
                break;
            case 114:
            case 115:
                strTableName = "FormType";
                break;
            case 116:
            case 117:
                strTableName = "PatientForm";
                break;
            case 118:
            case 119:
                strTableName = "CareTeamRole";
                break;
            case 120:
            case 121:
                strTableName = "CareTeamMember";
                break;
            case 127:
                strTableName = "Conversation";
                break;
            case 128:
                strTableName = "TABLE_CONVERSATION_USERS";
                break;
            case 129:
                strTableName = "CrossCoverSection";
                break;
            case 133:
                strTableName = "PatientCrossCover";
                break;
            case 139:
            case 140:
                strTableName = "BillAnesthesiaField";
                break;
            case 141:
            case 142:
                strTableName = "TimeSpans";
                break;
            case 144:
            case 145:
                strTableName = "EDPatient";
                break;
            default:
                throw new IllegalArgumentException("Unknown URI " + uri);
        }

        if (TextUtils.isEmpty(strTableName))
        {
            throw new IllegalArgumentException("Unknown Table Name " + strTableName);
        }

        // Patient and patient diagnosis rows are mirrored into the temporary patient table
        for (ContentValues cv : pValues) {

            ContentValues patientData = null;
            if(18 ==match)
            {
                patientData = buildPatientValues(cv);
            }

            ContentValues diagnosisData = null;
            if(30 ==match)
            {
                diagnosisData = toDiagnosisValues(cv);
            }

            long newValuesId = db.insert(strTableName, null,cv);
            if(patientData!=null) {
                if(18 ==match && newValuesId>0&&patientData.size()>0) {
                    patientData.put("PATIENT_ID", newValuesId);
                    db.insert("TABLE_TMP_PATIENT", null, patientData);
                }
            }
            if(diagnosisData!=null) {
                if(30==match&&newValuesId>0&&diagnosisData.size()>0){
                    String puid=getPuid(cv);
                    if(!TextUtils.isEmpty(puid)){
                        db.update("TABLE_TMP_PATIENT", diagnosisData, "PUID = ?", new String[]{puid});
                    }
                }
            }
        }

        db.setTransactionSuccessful();
        db.endTransaction();
        return 1;
    }

    public static synchronized void deletePatient(String patientUids) {
        Cursor oCursor = null;

        SQLiteDatabase db = AppBridge.getDatabase();
        // Delete the patients
        String strQuery = String
                .format("DELETE FROM %s  WHERE %s IN (%s)", "PATIENT", "PUID",
                        patientUids);
        db.execSQL(strQuery);
        // Delete the cross cover entries of the deleted patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)", "PatientCrossCover", "PUID",
                patientUids);
        db.execSQL(strQuery);

        // DELETE PATIENT DIAGNOSIS FOR THE DELETED PATIENTS.
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "TABLE_PATIENT_DIAGNOSIS", "PUID",
                patientUids);
        db.execSQL(strQuery);

        //Delete PQRS User Answers for the deleted Patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "PqrsUserAnswer", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //Delete Missing Bills for the deleted Patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "MissingBill", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //DELETE THE TEMPORARY PATIENT ROWS OF THE DELETED PATIENTS
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)", "TABLE_TMP_PATIENT", "PUID",
                patientUids);
        db.execSQL(strQuery);

        //Delete Care Team Members for the deleted patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "CareTeamMember", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //Delete Patient Flag for the deleted patients
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "PatientFlag", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);

        //Delete Patient Forms Tables
        strQuery = String.format("DELETE FROM %s  WHERE %s IN (%s)",
                "PatientForm", "PatientVisitId",
                patientUids);
        db.execSQL(strQuery);
        // Delete the bills of the deleted patients
        strQuery = String.format("SELECT %s FROM %s WHERE %s IN (%s)", "BID", "BILLS",
                "PUID", patientUids);

        oCursor = db.rawQuery(strQuery, null);
        if (oCursor != null) {
            List<Object> bids = new ArrayList<>();
            if(oCursor.moveToFirst())
                do {
                    String BID = oCursor.getString(oCursor.getColumnIndexOrThrow("BID"));
                    bids.add(BID);
                    DownloadManager.getInstance().removeBid(BID);
                } while (oCursor.moveToNext());
            if(!bids.isEmpty())
                deleteBillsById(bids.toArray());

            closeCursor(oCursor);
        }
    }
    public static synchronized void deleteBills(String bidList){

        SQLiteDatabase db = AppBridge.getDatabase();
        //******Delete Bill*******
        String strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "BILLS", "BID",
                bidList);
        db.execSQL(strQuery);

        //******Delete Bill Diagnosis*******
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "TABLE_BILL_DIAGNOSIS", "BID",
                bidList);
        db.execSQL(strQuery);

        //******Delete Bill Mod*******
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "TABLE_BILL_MOD", "BID",
                bidList);
        db.execSQL(strQuery);

        //Delete the Time Spans entries of the deleted bids
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "TimeSpans", "BID",
                bidList);
        db.execSQL(strQuery);

        //Delete the Anaesthesia entries of the deleted bids
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "BillAnesthesiaField", "BID",
                bidList);
        db.execSQL(strQuery);

        //DELETE THE PQRS USER ANSWERS
        strQuery = String.format("DELETE FROM %s WHERE %s IN (%s)", "PqrsUserAnswer", "BillId",
                bidList);
        db.execSQL(strQuery);

        // DELETING CLINICAL NOTES
        strQuery = String
                .format("DELETE FROM %s WHERE %s IN (%s)", "PatientBillClinicalNote", "BillId",
                        bidList);
        db.execSQL(strQuery);

    }

    private static void deleteBillsById(Object[] bidArgs) {
        SQLiteDatabase db = AppBridge.getDatabase();
        String placeholders = buildPlaceholders(bidArgs.length);
        String[][] targets = {
                {"BILLS", "BID"},
                {"TABLE_BILL_DIAGNOSIS", "BID"},
                {"TABLE_BILL_MOD", "BID"},
                {"TimeSpans", "BID"},
                {"BillAnesthesiaField", "BID"},
                {"PqrsUserAnswer", "BillId"},
                {"PatientBillClinicalNote", "BillId"}
        };
        for (String[] target : targets) {
            db.execSQL(String.format("DELETE FROM %s WHERE %s IN (%s)", target[0], target[1],
                    placeholders), bidArgs);
        }
    }

    private static String buildPlaceholders(int count) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < count; i++) {
            if (i > 0)
                sb.append(", ");
            sb.append("?");
        }
        return sb.toString();
    }

    /**
     * Returns all bill ids joined by '|', or an empty string on failure.
     */
    public static synchronized String getBillIds(SQLiteDatabase db) {
        String billIds = "";
        try {
            Cursor cursor = db.rawQuery("SELECT GROUP_CONCAT(bid, '|') AS BillIds FROM Bills", null);
            if (cursor.moveToFirst()) {
                billIds = cursor.getString(cursor.getColumnIndexOrThrow("BillIds"));
            }
            closeCursor(cursor);
        } catch (Exception e) {
            billIds = "";
        }
        return billIds;
    }

    /**
     * Marks the given BIDs as 'Need Upload'
     * @param bidList The '|' separated bid list to be updated
     */
    public static synchronized void markBillsNeedUpload(SQLiteDatabase db, String bidList) {
        try {
            Object[] bidArgs = bidList.split("\\|", -1);
            String strQuery = String.format("UPDATE %s SET %s = %s WHERE %s IN (%s)",
                    "BILLS", "SYNC_STATUS",
                    IntentConstants.SYNC_STATUS_NEEDS_UPLOAD, "BID",
                    buildPlaceholders(bidArgs.length));
            db.execSQL(strQuery, bidArgs);
        } catch (Exception e) {
            LogUtils.debug("UpdateStatusForMissingBills", new Object[]{e.toString()});
            e.printStackTrace();
        }
    }

    private static void closeCursor(Cursor cursor) {
        cursor.close();
    }

    /**
     * Sets the patient's PQRS status to the highest answer status of the visit, or -1 when there is none.
     */
    private void updatePatientPqrsStatus(SQLiteDatabase db, String puid) {
        LogUtils.debug("UPDATE PATIENT", new Object[]{"Started UPDATE PATIENT"});
        String query = String.format("UPDATE %s SET %s = (SELECT  IFNULL(MAX(pua.%s), -1) ", "PATIENT", "PQRS_STATUS",
                "Status") + String.format(" FROM %s AS p INNER JOIN  %s AS pua ON p.%s = pua.%s ", "PATIENT",
                "PqrsUserAnswer", "PUID", "PatientVisitId")
                + String.format(" where pua.%s=?)  where %s=? ", "PatientVisitId", "PUID");
        db.execSQL(query, new Object[]{String.valueOf(puid), String.valueOf(puid)});
        LogUtils.debug("UPDATE PATIENT", new Object[]{"Ended UPDATE PATIENT"});
    }

    /**
     * Returns category and location of the patient's most recent bill.
     */
    private Cursor queryLatestBillCategoryAndLocation(SQLiteDatabase db, String puid) {
        String query = "SELECT CATEGORY, LOCATION FROM BILLS a  WHERE " + String.format("%1$s=?", "a.PUID")
                + " AND BDATE =  ( SELECT max(BDATE) FROM BILLS b   WHERE " + String.format("%1$s=?", "b.PUID")
                + " ) ";
        return db.rawQuery(query, new String[]{String.valueOf(puid), String.valueOf(puid)});
    }

    public static Cursor querySuperbillsForSite(final String siteId)
    {
        if(UserConfiguration.get().IsSuperbillEnabled) {
            SQLiteDatabase db = AppBridge.getDatabase();
            String query = String.format("SELECT distinct sb2.%s, sb2.%s, sb2.%s, sb2.%s from %s as sb2", "SuperbillId", "Name", "EAndMListId", "IsDefault", "Superbill2");
            query += String.format(" LEFT OUTER JOIN %s as sbp ON sb2.%s = sbp.%s  where (sbp.%s = ?", "SuperBillPermission", "SuperbillId", "TemplateId", "SiteId");
            query += String.format(" OR sbp.%s = '' or sb2.%s = '1') ", "SiteId", "IncludeAllSites");
            query += String.format(" order by sb2.%s ASC ", "Name");
            return db.rawQuery(query, new String[]{String.valueOf(siteId)});
        }
        return null;
    }

    public static Cursor querySuperbillRowsForSite(final String siteId)
    {
        if(UserConfiguration.get().IsSuperbillEnabled) {
            SQLiteDatabase db = AppBridge.getDatabase();
            String query = String
                    .format("SELECT distinct sb2.%s, sb2.%s, sb2.%s, sb2.%s from %s as sb2", "_id",
                            "SuperbillId", "Name",
                            "EAndMListId", "Superbill2");
            query += String.format(" LEFT OUTER JOIN %s as sbp ON sb2.%s = sbp.%s  where (sbp.%s = ?", "SuperBillPermission", "SuperbillId", "TemplateId", "SiteId");
            query += String.format(" OR sbp.%s = '' or sb2.%s = '1') ", "SiteId", "IncludeAllSites");
            query += String.format(" order by sb2.%s ASC ", "Name");
            return db.rawQuery(query, new String[]{String.valueOf(siteId)});
        }
        return null;
    }
}
