package com.im.data.local.provider;

import android.content.ContentProvider;
import android.database.Cursor;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.newrelic.agent.android.instrumentation.SQLiteInstrumentation;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class IxbeTiaProvider extends ContentProvider {

    private Cursor queryBills(SQLiteDatabase db, String PatientVisitId) {
        StringBuilder sql = new StringBuilder();

        sql.append(String.format("SELECT pua.%s, pua.%s, pua.%s, pua.%s, pm.%s, pua.%s, ",
                "_id",
                "PatientVisitId",
                "MeasureId",
                "BillDate",
                "MeasureDescription",
                "AnsweredBy"));
        sql.append(String.format("pua.%s, bill.%s, bill.%s, bill.%s, pua.%s, ",
                "BillOrderedById",
                "BDATE",
                "MD",
                "HAS_SENT_TO_BILLING",
                "Status"));
        sql.append(String.format("pua.%s FROM %s AS pua ",
                "BillId",
                "PqrsUserAnswer"));

        sql.append(String.format(" INNER JOIN %s AS pm ON pua.%s = pm.%s ",
                "PqrsMeasure",
                "MeasureId",
                "MeasureId"));

        sql.append(String.format(" INNER JOIN %s AS bill ON pua.%s = bill.%s ",
                "BILLS",
                "BillId",
                "BID"));

        // Answers whose question has a blank or whitespace-only MeasureId are dropped by this
        // join.
        sql.append(String.format(" INNER JOIN %s AS question ON ((question.%s = pua.%s) ",
                "PqrsQuestion", "QuestionId", "QuestionId"));
        sql.append(String.format("AND (LENGTH(TRIM(question.%s)) > 0)) ",
                "MeasureId"));

        // quotes in values are doubled so they stay inside the SQL literal
        sql.append(String.format(" Where pua.%s = '%s' ",
                "PatientVisitId", String.valueOf(PatientVisitId).replace("'", "''")));

        // A "USER" role, in any letter case, sees only bills it ordered; clinical staff see bills
        // ordered by any DID in TABLE_DOCTORS; every other role sees bills with a non-empty
        // orderer.
        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER"))
            sql.append(String.format(" AND pua.%s = '%s'",
                    "BillOrderedById",
                    String.valueOf(UserSession.getUserConfiguration().UserID).replace("'", "''")));
        else if (UserSession.isClinicalStaff())
            sql.append(String.format(" AND pua.%s IN (SELECT %s FROM %s)",
                    "BillOrderedById", "DID", "TABLE_DOCTORS"));
        else
            sql.append(String.format(" AND pua.%s != ''", "BillOrderedById"));

        // Newest BDATE comes first, and rows sharing a BDATE are ordered by MD ascending.
        sql.append(String.format(" ORDER BY bill.%s DESC, bill.%s ",
                "BDATE", "MD"));

        String loQuery = sql.toString();
        // The cast through Object lets a SQLCipher handle be tested against the platform type;
        // only a platform database is routed through the New Relic wrapper.
        return !((Object) db instanceof android.database.sqlite.SQLiteDatabase) ? db.rawQuery(loQuery, null)
                : SQLiteInstrumentation.rawQuery((android.database.sqlite.SQLiteDatabase) (Object) db, loQuery, null);
    }

    private void saveNurseAnswers(SQLiteDatabase db, String[] strCSVValue) {
        // Expects at least five values in this order: visit, source bill, target orderer, role,
        // source orderer.
        String loPatientVisitId = strCSVValue[0],
                loSourceBillId = strCSVValue[1],
                loTargetBillOrderedById = strCSVValue[2],
                loBillRole = strCSVValue[3],
                loSourceBillOrderedById = strCSVValue[4];

        String loAnsweredById = UserSession.getUserConfiguration().UserID;
        // For a "user" role the answers copied are those of the source orderer; otherwise they are
        // the current user's own.
        String loAnswerOwnerId = (loBillRole.equalsIgnoreCase("user") ? loSourceBillOrderedById : loAnsweredById);

        // quotes in values are doubled so they stay inside the SQL literals
        String loSafePatientVisitId = String.valueOf(loPatientVisitId).replace("'", "''");
        String loSafeSourceBillId = String.valueOf(loSourceBillId).replace("'", "''");
        String loSafeTargetBillOrderedById = String.valueOf(loTargetBillOrderedById).replace("'", "''");
        String loSafeAnswerOwnerId = String.valueOf(loAnswerOwnerId).replace("'", "''");

        String loTempTableName = "NurseAnswers";
        boolean loIsInstrumented = (Object) db instanceof android.database.sqlite.SQLiteDatabase;

        // -- drop temp table if it exists
        String loQuery = "DROP TABLE IF EXISTS " + loTempTableName;
        if (!loIsInstrumented) {
            db.execSQL(loQuery);
        } else {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, loQuery);
        }

        // STEP 1. CREATE TEMP TABLE WITH QUERY
        loQuery = String.format("CREATE TEMP TABLE %s AS SELECT * FROM %s WHERE %s = '%s'",
                loTempTableName,
                "PqrsUserAnswer",
                "BillId",
                loSafeSourceBillId);
        loQuery += String.format(" and %s = '%s'",
                "BillOrderedById",
                loSafeAnswerOwnerId);
        if (!loIsInstrumented) {
            db.execSQL(loQuery);
        } else {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, loQuery);
        }

        // STEP 2. NOW DELETE PQRSUSERANSWER
        loQuery = "";
        // The originals are deleted only after the temp table holds a copy of them.
        loQuery += String.format("Delete from %s where %s in (select _id from %s)",
                "PqrsUserAnswer",
                "_id",
                loTempTableName);

        if (!loIsInstrumented) {
            db.execSQL(loQuery);
        } else {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, loQuery);
        }

        // STEP 3. QUEUE DELETE ACTIONS IN TABLE_MODIFIED_ITEMS FOR ANSWERS THE VISIT ALREADY HAS
        loQuery = String.format("INSERT INTO %s (%s, %s, %s, %s, %s) ",
                "TABLE_MODIFIED_ITEMS",
                "ITEM_ID",
                "ITEM_FK_ID",
                "ITEM_TYPE",
                "ACTION",
                "SYNC_STATUS");
        // The key joins four fields with commas, for example visit V1, bill 7, measure 12 and
        // question 3 give "V1,7,12,3".
        loQuery += " SELECT na.PatientVisitId || ',' || na.BillId || ',' || na.MeasureId || ',' || na.QuestionId AS ITEM_ID ";
        loQuery += String.format(" , '', '%s', '%s', '%s' FROM %s as na",
                "pqrs",
                "delete",
                IntentConstants.SYNC_STATUS_NEEDS_UPLOAD,
                loTempTableName
        );
        // This must run before step 4, or every copied measure would match and be queued for
        // delete.
        loQuery += String.format(" left outer join %s as pua on pua.%s = '%s' and na.%s = pua.%s ",
                "PqrsUserAnswer",
                "PatientVisitId", loSafePatientVisitId,
                "MeasureId", "MeasureId");
        loQuery += String.format("where pua.%s is not null",
                "MeasureId");

        if (!loIsInstrumented) {
            db.execSQL(loQuery);
        } else {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, loQuery);
        }

        // STEP 4. NOW INSERT INTO PQRSUSERANSWER FROM NURSE ANSWER TABLE
        loQuery = "INSERT INTO PqrsUserAnswer (PatientVisitId, BillId, MeasureId, QuestionId, Answer, AnsweredBy, BillOrderedById, displayPqrs, Status, Sync_Status)";
        // Only measures the visit no longer has are reinserted, now owned by the target orderer
        // with Sync_Status 1.
        loQuery += " select na.PatientVisitId, na.BillId, na.MeasureId, na.QuestionId, na.Answer, na.AnsweredBy"
                + ", '" + loSafeTargetBillOrderedById + "'"
                + ", na.displayPqrs, na.Status, 1 from " + loTempTableName + " as na ";
        loQuery += " left outer join PqrsUserAnswer as pua on pua.PatientVisitId = '"
                + loSafePatientVisitId + "' and na.MeasureId = pua.MeasureId ";
        loQuery += "where pua.MeasureId is null";

        if (!loIsInstrumented) {
            db.execSQL(loQuery);
        } else {
            SQLiteInstrumentation.execSQL((android.database.sqlite.SQLiteDatabase) (Object) db, loQuery);
        }

        updatePatientPqrsStatus(db, loPatientVisitId);
    }
}
