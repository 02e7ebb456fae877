/*
 * Stores, queries and uploads missing-bill records held in a local SQLCipher table, and derives a
 * per-patient missing-bill flag from them. Downloaded records are written in bulk by
 * insertOrUpdateMissingBills. Local edits go through the content provider at CONTENT_URI and mark
 * rows with the needs-upload sync status, which queueMissingBillsForUpload and
 * buildMissingBillReassignmentsXml later read. Read paths combine real bills, stored missing bills
 * and the ViewPotentialMissingBill view, which spreads each inpatient stay into one candidate date
 * per day and keeps only the days with no bill. After most changes, refreshMissingBillFlag
 * recounts a visit's open and potential missing bills and writes the result into the patient row.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.SQLException;
import android.net.Uri;
import android.util.Log;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.billing.Bill2;
import com.im.data.model.patient.Patient;
import com.im.data.model.patient.PatientSettings;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.objects.MissingBill;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.util.LogUtils;
import com.im.text.XmlWriter;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;
import net.zetetic.database.sqlcipher.SQLiteStatement;

/**
 * Column-name constants serve as SQL identifiers, ContentValues keys and cursor column names at
 * once, so changing one changes every query built in this class.
 */
public class MissingBillDao extends DbTable {


    /**
     * Appended to the provider's base URI to form CONTENT_URI below, which the ContentResolver
     * calls in this class address.
     */
    public static final String PATH = "missingBills";
    public static final String MISSING_BILL_ID = "ID";
    public static final String PATIENT_VISIT_ID = "PatientVisitId";
    public static final String MISSING_BILL_DATE = "MissingBillDate";
    public static final String QUALIFYING_BILL_ID = "QualifyingBillId";
    public static final String ASSIGNEE_ID = "AssigneeId";
    public static final String ASSIGNMENT_RULE = "AssignmentRule";
    public static final String CONVERSATION_ID = "ConversationId";
    /**
     * MIME type strings for the directory and single-item forms of this URI, following Android's
     * vnd.android.cursor.dir and vnd.android.cursor.item convention.
     */
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.missing_bills_records";
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.missing_bills_record";
    /**
     * Used two ways: as a patient-row column that refreshMissingBillFlag sets to 1 or 0, and as a
     * computed 0/1 column in buildPatientBillsQuery that tells real bill rows from missing-bill
     * rows.
     */
    public static final String IS_MISSING_BILL = "IsMissingBill";
    public static final Uri CONTENT_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(PATH).build();
    /**
     * Holds an IntentConstants sync code; rows set to SYNC_STATUS_NEEDS_UPLOAD are the ones the
     * upload methods select.
     */
    public static final String SYNC_STATUS = "SyncStatus";
    public static final String TABLE_MISSING_BILL = "MissingBill";
    /**
     * The view is created by createViewPotentialMissingBill and read by buildPatientBillsQuery and
     * hasPotentialOrMissingBills, so their SQL fails if it has not been created in the database
     * they query.
     */
    private static final String VIEW_POTENTIAL_MISSING_BILL = "ViewPotentialMissingBill";
    private static final String LOG_TAG = MissingBillDao.class.getSimpleName();

    /**
     * Creates the view once as part of schema setup. A recursive CTE produces one calendar date
     * per day from the earliest DOA in ViewInpatientWithSiteSetting up to today and cross-joins
     * those dates with each inpatient row. It keeps the dates inside each stay where the site
     * setting is enabled, then drops every date that has a matching ViewPatientBill BillDate. An
     * SQLException is logged with the SQL text and not rethrown, so the caller is not told that
     * the view is absent.
     */
    public static void createViewPotentialMissingBill(SQLiteDatabase db) {

        StringBuilder query = new StringBuilder(String.format("CREATE VIEW %s AS ", VIEW_POTENTIAL_MISSING_BILL));
        try {
            // The recursion is seeded with the earliest admission date and adds one day per step;
            // the LIMIT appended next is what stops it.
            query.append("SELECT DISTINCT pd.* FROM (WITH  RECURSIVE PatientDates(PotentialBillDate) AS (");
            query.append(String.format("SELECT date(min(%s)) FROM %s ", "DOA", "ViewInpatientWithSiteSetting"));
            // LIMIT is the number of days from the earliest DOA to today plus one, so both ends
            // are included. For example, an earliest DOA two days ago gives a julianday difference
            // of 2, plus 1, so 3 rows: that day, the next day and today.
            query.append("UNION ALL SELECT date(julianday(PotentialBillDate), '+1 days') FROM PatientDates LIMIT (SELECT ((julianday(date('now', 'localtime')) - ");
            query.append(String.format("julianday(date(min(%s))))) + 1 FROM %s)) ", "DOA", "ViewInpatientWithSiteSetting"));
            // %S upper-cases its argument, so this emits PATIENTVISITID; SQLite matches
            // identifiers case-insensitively, so it resolves to the PatientVisitId column.
            query.append(String.format("SELECT %S, %s, %s, %s, ", PATIENT_VISIT_ID, "FULL_NAME", "DOA", "DOD"));
            query.append(String.format("PotentialBillDate, %s, %s, %s, ", "SITE_NAME", "LOCATION", "SERVICE_TYPE_ID"));
            query.append(String.format("%s, ", "IsInpatientPotentialMissingBillsEnabled"));
            query.append(String.format("%s, ", "IsInpatientPotentialMissingBillsInCensusEnabled"));
            query.append(String.format("%s FROM PatientDates AS pd ", "InpatientPotentialMissingBillsMaxCount"));
            // The cross join pairs every generated date with every inpatient. The WHERE then trims
            // each pair to that patient's own stay: on or after the admission date, and up to the
            // discharge date, with no upper bound when DOD is NULL.
            query.append(String.format("CROSS JOIN %s AS p WHERE PotentialBillDate >= ", "ViewInpatientWithSiteSetting"));
            query.append(String.format("date(%s) AND (%s IS NULL OR ", "DOA", "DOD"));
            query.append(String.format("PotentialBillDate <= %s) ", "DOD"));
            query.append(String.format("AND %s = 1 ) AS pd ", "IsInpatientPotentialMissingBillsEnabled"));
            // This join adds no condition to the result. Only pd.* is selected, so any rows it
            // multiplies are collapsed again by DISTINCT.
            query.append("LEFT OUTER JOIN ");
            query.append(String.format("%s AS mb ON pd.%s = mb.%s ", TABLE_MISSING_BILL, PATIENT_VISIT_ID, PATIENT_VISIT_ID));
            query.append("LEFT OUTER JOIN ");
            // Matches a bill by visit and by date. The IS NULL test then keeps only the dates on
            // which that visit has no bill.
            query.append(String.format("%s AS vpb ON pd.%s = vpb.%s ", "ViewPatientBill", PATIENT_VISIT_ID, PATIENT_VISIT_ID));
            query.append("AND pd.PotentialBillDate = vpb.BillDate WHERE vpb.BillDate IS NULL");

            db.execSQL(query.toString());

        } catch (SQLException ex) {
            LogUtils.error("MissingBillDao.createViewPotentialMissingBill_Error", query.toString());
        }

    }

    /**
     * Reads from the first row to the last, building one MissingBill per row. An empty cursor
     * returns an empty list rather than null.
     */
    @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<MissingBill> missingBills = new ArrayList<>();
        MissingBill missingBill;
        if (cursor.moveToFirst()) {
            do {

                missingBill = new MissingBill();
                missingBill.id = readInteger(cursor, ID);
                missingBill.setPatientVisitId(readString(cursor, PATIENT_VISIT_ID));
                missingBill.setMissingBillId(readString(cursor, MISSING_BILL_ID));
                missingBill.setMissingBillDate(readString(cursor, MISSING_BILL_DATE));
                missingBill.setQualifyingBillId(readString(cursor, QUALIFYING_BILL_ID));
                missingBill.setAssigneeId(readString(cursor, ASSIGNEE_ID));
                missingBill.setConversationId(readString(cursor, CONVERSATION_ID));
                missingBill.setAssignmentRule(readString(cursor, ASSIGNMENT_RULE));
                missingBills.add(missingBill);
            } while (cursor.moveToNext());
        }
        return missingBills;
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
     * Each key maps to the same name, so a projection resolved through this map passes column
     * names through unchanged. _id is listed along with the named columns.
     */
    public static HashMap<String, String> getProjectionMap() {
        HashMap<String, String> hash = new HashMap<>();
        hash.put("_id", "_id");
        hash.put(MISSING_BILL_ID, MISSING_BILL_ID);
        hash.put(ASSIGNEE_ID, ASSIGNEE_ID);
        hash.put(CONVERSATION_ID, CONVERSATION_ID);
        hash.put(MISSING_BILL_DATE, MISSING_BILL_DATE);
        hash.put(PATIENT_VISIT_ID, PATIENT_VISIT_ID);
        hash.put(QUALIFYING_BILL_ID, QUALIFYING_BILL_ID);
        hash.put(ASSIGNMENT_RULE, ASSIGNMENT_RULE);
        hash.put(SYNC_STATUS, SYNC_STATUS);
        return hash;
    }

    /**
     * Writes a downloaded batch in one transaction and reuses one compiled statement for every
     * row. REPLACE INTO removes a row that conflicts on a unique or primary key before inserting,
     * so a record that arrives again replaces the stored one. Any exception skips
     * setTransactionSuccessful, so the whole batch is rolled back and only logged.
     */
    public static synchronized void insertOrUpdateMissingBills(ArrayList<MissingBill> missingBills) {

        SQLiteDatabase db = getOtherDatabase();
        db.beginTransaction();

        StringBuilder sql = new StringBuilder();
        StringBuilder values = new StringBuilder();
        sql.append("REPLACE INTO ");
        SQLiteStatement insert = null;
        try {
            sql.append(String.format("%s ( ", TABLE_MISSING_BILL));
            sql.append(String.format("%s, ", PATIENT_VISIT_ID));
            // Each column appended to sql gets a matching placeholder appended to values, keeping
            // the two lists the same length. Adding a column needs both appends and a new bind
            // index in the loop.
            values.append(" ?");
            sql.append(String.format("%s, ", MISSING_BILL_ID));
            values.append(", ?");
            sql.append(String.format("%s, ", MISSING_BILL_DATE));
            values.append(", ?");
            sql.append(String.format("%s, ", QUALIFYING_BILL_ID));
            values.append(", ?");
            sql.append(String.format("%s, ", ASSIGNEE_ID));
            values.append(", ?");
            sql.append(String.format("%s, ", CONVERSATION_ID));
            values.append(", ?");
            sql.append(String.format("%s, ", ASSIGNMENT_RULE));
            values.append(", ?");
            sql.append(String.format("%s) ", SYNC_STATUS));
            values.append(", ?");
            // The result is REPLACE INTO MissingBill ( PatientVisitId, …, SyncStatus)  VALUES( ?,
            // ?, …) with eight placeholders, bound by indexes 1 to 8 in column order.
            sql.append(String.format(" VALUES(%s) ", values.toString()));

            insert = db.compileStatement(sql.toString());

            for (MissingBill missingBill : missingBills) {
                // Drops the previous row's bound values so that none carry over into this row.
                insert.clearBindings();
                insert.bindString(1, missingBill.getPatientVisitId());
                insert.bindString(2, missingBill.getMissingBillId());
                insert.bindString(3, missingBill.getMissingBillDate());
                // QualifyingBillId is the only field here bound with bindNull when null. NULL
                // means no bill has satisfied the missing bill yet, which the queries below test
                // with IS NULL.
                if (missingBill.getQualifyingBillId() == null) {
                    insert.bindNull(4);
                } else {
                    insert.bindString(4, missingBill.getQualifyingBillId());
                }
                insert.bindString(5, missingBill.getAssigneeId());
                insert.bindString(6, missingBill.getConversationId());
                insert.bindString(7, missingBill.getAssignmentRule());
                insert.bindLong(8, missingBill.getSyncStatus());
                insert.execute();
            }
            db.setTransactionSuccessful();
        } catch (Exception ex) {
            ex.printStackTrace();
            LogUtils.error("MissingBillDao.insertOrUpdateMissingBills", Log.getStackTraceString(ex));
        } finally {
            if (insert != null) {
                insert.close();
            }
            db.endTransaction();
        }

    }

    // Doubles single quotes so a value can be embedded in an SQL string literal.
    private static String escapeSqlLiteral(String value) {
        // For example, O'Neil becomes O''Neil, which SQLite reads back as O'Neil inside '…'.
        return value == null ? null : value.replace("'", "''");
    }

    /**
     * Builds, but does not run, the SQL for one visit's bill list. It is a UNION of real bills
     * from BILLS, stored missing bills with no qualifying bill, and, optionally, potential missing
     * dates from the view, ordered newest date first. args[0] is the visit id. args[1] is a
     * boolean string that enables the potential-date branch, args[2] is that branch's row limit,
     * and args[3] is an optional lower date bound.
     */
    public static String buildPatientBillsQuery(String[] args) {
        String patientVisitId = args[0];
        String escapedPatientVisitId = escapeSqlLiteral(patientVisitId);


        boolean fetchPotentialMissingBills = false;
        int inpatientPotentialMissingBillsInCensusMaxCount = 0;
        // When more than one argument is given, args[2] is read here and args[3] later if the
        // branch runs, so the array must then have four entries. Boolean.parseBoolean never
        // throws; only parseInt can. For example, {"V1","true","abc"} leaves the flag true and the
        // limit 0.
        if (args.length > 1) {
            try {
                fetchPotentialMissingBills = Boolean.parseBoolean(args[1]);
                inpatientPotentialMissingBillsInCensusMaxCount = Integer.parseInt(args[2]);
            } catch (NumberFormatException ex) {
                ex.printStackTrace();
            }
        }

        StringBuilder query = new StringBuilder("SELECT * FROM ");
        query.append("(");
        // UNION pairs columns by position and names them from this first branch, so every branch
        // must yield the same number of columns in a matching order. Encounter mode adds
        // ENCOUNTER_ID and reads APC_VISIT_TYPE_ID from the bill, and each branch switches on the
        // same flag.
        if (com.im.data.UserSession.getUserConfiguration().IsEncounterEnabled) {
            query.append(String.format("SELECT %s, %s, %s, %s, %s, %s, %s, %s, ", "_id", "BID", "ENCOUNTER_ID", "LEVEL", "ORDERED_BY_ID", "PERFORMED_BY", "APC_VISIT_TYPE_ID", "CPT"));
        } else {
            // Without encounters, APC_VISIT_TYPE_ID is filled with '' and ENCOUNTER_ID is left
            // out, matching the non-encounter forms of the later branches.
            query.append(String.format("SELECT %s, %s, %s, %s, %s, '' AS %s, %s, ", "_id", "BID", "LEVEL", "ORDERED_BY_ID", "PERFORMED_BY", "APC_VISIT_TYPE_ID", "CPT"));
        }

        query.append(String.format("%s, '' AS %s, '' AS %s, ", "MD", "ROLE", "IMUserId"));
        // Real bills get IsPermittedMd 0 and read HAS_SENT_TO_BILLING from the bill; the
        // missing-bill branches supply 'N' instead.
        query.append(String.format("0 AS %s, %s, ", "IsPermittedMd", "HAS_SENT_TO_BILLING"));
        query.append(String.format("%s, date(%s) AS %s, ", "SUB_CATEGORY", "BDATE", "BDATE"));
        query.append(String.format("%s, %s, ", CONVERSATION_ID, "SUPERVISING_ID"));
        // A correlated subquery counts the active clinical notes linked to each bill through
        // b.BID, giving documentCount; the missing-bill branches use 0.
        query.append(String.format("(SELECT COUNT(*) FROM %s ", "PatientBillClinicalNote"));
        query.append(String.format("WHERE %s = b.%s ", "BillId", "BID"));
        query.append(String.format("AND %s = 1) AS %s, ", "IsBillDocActive", "documentCount"));
        // Real bills get 0 here, while the missing-bill branches put 1 in this column, which is
        // what separates the two kinds of row.
        query.append(String.format("0 AS %s, ", MissingBillDao.IS_MISSING_BILL));

        if (com.im.data.UserSession.getUserConfiguration().IsEncounterEnabled) {
            // With encounters, rows are grouped by ENCOUNTER_ID further down. With a single max()
            // aggregate, SQLite takes the other bare columns from the row that has the maximum
            // RVU.
            query.append(String.format("max(%s) AS %s, ", "RVU", "RVU"));
        } else {
            query.append(String.format("%s AS %s, ", "RVU", "RVU"));
        }
        query.append(String.format("%s, %s, %s, ", "quantity", "TotalRVU", "HasAttributes"));
        query.append(String.format("%s AS %s, ", "IsMissingDocument", "IsMissingDocument"));
        query.append(String.format("'' AS %s ", ASSIGNMENT_RULE));
        query.append(String.format("FROM %s AS b ", "BILLS"));
        // The visit id is embedded as a quoted literal after its quotes have been doubled.
        query.append(String.format("WHERE %s = '%s' ", "PUID", escapedPatientVisitId));
        if (com.im.data.UserSession.getUserConfiguration().IsEncounterEnabled) {
            query.append(String.format("GROUP BY %s ", "ENCOUNTER_ID"));
        }
        // UNION, unlike UNION ALL, also removes rows that are identical in every column across
        // branches.
        query.append("UNION ");
        if (com.im.data.UserSession.getUserConfiguration().IsEncounterEnabled) {
            // For stored missing bills, the MissingBill ID is returned as BID, AssigneeId as
            // ORDERED_BY_ID, and the joined doctor's NAME as MD.
            query.append(String.format("SELECT mb.%s, %s AS %s, '' AS %s, ", "_id", MissingBillDao.MISSING_BILL_ID, "BID", "ENCOUNTER_ID"));
        } else {
            query.append(String.format("SELECT mb.%s, %s AS %s, ", "_id", MissingBillDao.MISSING_BILL_ID, "BID"));
        }

        query.append(String.format("'%s' AS %s, ", "Missing Bill", "LEVEL"));
        query.append(String.format("%s AS %s, '' AS %s, '' AS %s, '' AS %s, ", ASSIGNEE_ID, "ORDERED_BY_ID", "PERFORMED_BY", "APC_VISIT_TYPE_ID", "CPT"));
        query.append(String.format("d.%s AS %s, %s, %s, ", "NAME", "MD", "ROLE", "IMUserId"));
        query.append(String.format("%s, 'N' AS %s, ", "IsPermittedMd", "HAS_SENT_TO_BILLING"));
        query.append(String.format("'' AS %s, date(%s) AS %s, ", "SUB_CATEGORY", MISSING_BILL_DATE, "BDATE"));
        query.append(String.format("%s, ", CONVERSATION_ID));
        query.append(String.format("'' AS %s, 0 AS %s, 1 AS %s, ", "SUPERVISING_ID", "documentCount", MissingBillDao.IS_MISSING_BILL));
        query.append(String.format("0.0 AS %s, ", "RVU"));
        query.append(String.format("1 AS %s, 0.0 AS %s, ", "quantity", "TotalRVU"));
        query.append(String.format("0 AS %s, ", "HasAttributes"));
        query.append(String.format("0 AS %s, ", "IsMissingDocument"));
        query.append(String.format("mb.%s AS %s ", ASSIGNMENT_RULE, ASSIGNMENT_RULE));
        query.append(String.format("FROM %s AS mb ", MissingBillDao.TABLE_MISSING_BILL));
        // The inner join leaves out any missing bill whose AssigneeId has no TABLE_DOCTORS row
        // with that DID.
        query.append(String.format("INNER JOIN  %s AS d ", "TABLE_DOCTORS"));
        query.append(String.format("ON mb.%s = d.%s ", ASSIGNEE_ID, "DID"));
        query.append(String.format("WHERE %s = '%s' ", PATIENT_VISIT_ID, escapedPatientVisitId));
        // Keeps only missing bills that no bill has satisfied yet; applyQualifyingBillFulfillment
        // is what sets and clears this column.
        query.append(String.format("AND %s IS NULL ", QUALIFYING_BILL_ID));
        boolean isUserPermittedToSeePatient = true;
        // Permission is checked only in service-type POS mode, and every other mode permits. The
        // user's InPatientRulesServiceTypes preference is a |-separated list of integers that must
        // contain the patient's PosServiceType; an empty preference denies.
        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_SERVICE_TYPE) {
            // Check user permission for current patient.
            String userInPatientRules = AppPreferences.getUserString("InPatientRulesServiceTypes", "");
            if (!userInPatientRules.equals("")) {
                Patient patient = PatientDao2.getPatientByVisitId(patientVisitId);
                // For example, "3|7" splits into ["3","7"]. A patient with PosServiceType 7 breaks
                // out at i = 1. A patient with 5 runs i up to 2, which equals the length, so
                // access is denied.
                String[] userInPatientRulesArray = userInPatientRules.split("\\|");
                if (userInPatientRulesArray.length > 0) {
                    int i;
                    for (i = 0; i < userInPatientRulesArray.length; i++) {
                        if (patient.PosServiceType == Integer.valueOf(userInPatientRulesArray[i])) {
                            break;
                        }
                    }
                    if (i == userInPatientRulesArray.length) {
                        isUserPermittedToSeePatient = false;
                    }
                } else {
                    isUserPermittedToSeePatient = false;
                }
            } else {
                isUserPermittedToSeePatient = false;
            }
        }
        // Potential dates are added only when the caller asked for them, the user may see the
        // patient, and PatientDao.hasInpatientViewRows() is true; otherwise the UNION has just the
        // first two branches.
        if (fetchPotentialMissingBills && isUserPermittedToSeePatient) {
            if (PatientDao.hasInpatientViewRows()) {
                query.append("UNION ");
                // The branch is wrapped in SELECT * FROM (...) so it can have its own ORDER BY and
                // LIMIT; in SQLite those clauses on a compound SELECT would otherwise apply to the
                // whole union.
                query.append(String.format("SELECT * FROM (SELECT 0 as %s, ", "_id"));
                if (com.im.data.UserSession.getUserConfiguration().IsEncounterEnabled) {
                    query.append(String.format("0 AS %s, '' AS %s, '%s' AS %s, ", "BID", "ENCOUNTER_ID", "Missing Bill", "LEVEL"));
                } else {
                    query.append(String.format("0 AS %s, '%s' AS %s, ", "BID", "Missing Bill", "LEVEL"));
                }
                query.append(String.format("null AS %s, '' AS %s, '' AS %s,", "ORDERED_BY_ID", "PERFORMED_BY", "APC_VISIT_TYPE_ID"));
                query.append(String.format("'' AS %s, 'Unassigned' AS %s, '' As %s, ", "CPT", "MD", "ROLE"));
                query.append(String.format("'' AS %s, 1 AS %s, ", "IMUserId", "IsPermittedMd"));
                query.append(String.format("'N' AS %s, '' AS %s, ", "HAS_SENT_TO_BILLING", "SUB_CATEGORY"));
                // Potential rows have _id and BID 0, MD 'Unassigned', ConversationId NULL and the
                // view's date as BDATE, and they are tagged with the 'Inpatient' assignment rule.
                query.append(String.format("PotentialBillDate AS %s, null AS %s, ", "BDATE", CONVERSATION_ID));
                query.append(String.format("'' AS %s, 0 AS %s, ", "SUPERVISING_ID", "documentCount"));
                query.append(String.format("1 AS %s, 0.0 AS %s, 0 AS %s, ", "quantity", "TotalRVU", "HasAttributes"));
                query.append(String.format("1 AS %s, 0.0 AS %s, 0 AS %s, %s AS %s FROM %s WHERE ", MissingBillDao.IS_MISSING_BILL, "RVU", "IsMissingDocument", "'Inpatient'", MissingBillDao.ASSIGNMENT_RULE, MissingBillDao.VIEW_POTENTIAL_MISSING_BILL));
                query.append(String.format("%s = '%s' ", PATIENT_VISIT_ID, escapedPatientVisitId));
                // A null args[3] means no lower bound; otherwise only dates after it are kept.
                // SQLite lets this WHERE use the BDATE alias defined in the same SELECT, which
                // here is PotentialBillDate.
                if (args[3] != null) {
                    query.append(String.format(" and BDATE > '%s' ", escapeSqlLiteral(args[3])));
                }
                query.append(" ORDER BY PotentialBillDate ");
                // Takes the earliest N dates after sorting, where N comes from args[2]; when that
                // is absent or unparsable, N is 0 and the branch adds no rows.
                query.append(String.format("LIMIT %s) ", inpatientPotentialMissingBillsInCensusMaxCount));
            }
        }
        // Final ordering: newest date first, then MD name ascending, then higher TotalRVU first,
        // then CPT. The column names resolve against those of the first branch.
        query.append(String.format(") ORDER BY %s DESC, ", "BDATE"));
        query.append(String.format("%s ASC, ", "MD"));
        query.append(String.format("%s DESC, ", "TotalRVU"));
        query.append(String.format("%s ASC" , "CPT"));
        LogUtils.debug("PatientBillsQuery", new String[]{query.toString()});
        return query.toString();
    }

    /**
     * Moves every row with SyncStatus equal to status over to updateStatus in a single UPDATE,
     * with both integers formatted straight into the SQL. Failures are logged and not rethrown.
     */
    public static synchronized void updatePatientSyncStatus(int status, int updateStatus) {

        // single transaction update
        try {
            SQLiteDatabase db = AppBridge.openWritableDb();
            String sql = String.format("UPDATE %s SET %s = %s WHERE %s = %s", TABLE_MISSING_BILL, SYNC_STATUS, updateStatus, SYNC_STATUS, status);
            db.execSQL(sql);
        } catch (Exception e) {
            LogUtils.debug("updatePatientSyncStatus", e.toString());
            e.printStackTrace();
        }
    }

    /**
     * Builds the upload XML for reassigned missing bills. It selects rows marked needs-upload and
     * joins TABLE_DOCTORS to get each assignee's IMUserId. No matching rows gives the self-closing
     * <MissingBillReAssignments /> element.
     */
    public static String buildMissingBillReassignmentsXml() {

        StringBuilder xml = new StringBuilder("<MissingBillReAssignments>");
        SQLiteDatabase db = AppBridge.openReadableDb();
        StringBuilder query = new StringBuilder(String.format("SELECT %s, %s, %s, %s, %s ", MISSING_BILL_ID, ASSIGNEE_ID, MISSING_BILL_DATE, PATIENT_VISIT_ID, "IMUserId"));
        query.append(String.format("FROM %s INNER JOIN %s ", MissingBillDao.TABLE_MISSING_BILL, "TABLE_DOCTORS"));
        query.append(String.format("ON %s = %s ", ASSIGNEE_ID, "DID"));
        query.append(String.format("WHERE %s = %s", SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD));
        Cursor cursor = db.rawQuery(query.toString(), null);
        // Column indexes are resolved once on the first row and reused for every later row.
        int missingBillIdColumnIndex = 0;
        int toUserIdColumnIndex = 0;
        int imUserIdColumnIndex = 0;
        int missingBillDateColumnIndex = 0;
        int missingBillPatientVisitIdColumnIndex = 0;
        int downloadItemsSize = cursor != null ? cursor.getCount() : 0;

        if (downloadItemsSize == 0) {
            if (cursor != null) {
                cursor.close();
            }
            xml = new StringBuilder("<MissingBillReAssignments />");
            return xml.toString();
        }

        if (cursor.moveToFirst()) {
            missingBillIdColumnIndex = cursor.getColumnIndexOrThrow(MISSING_BILL_ID);
            toUserIdColumnIndex = cursor.getColumnIndexOrThrow(ASSIGNEE_ID);
            imUserIdColumnIndex = cursor.getColumnIndexOrThrow("IMUserId");
            missingBillDateColumnIndex = cursor.getColumnIndexOrThrow(MISSING_BILL_DATE);
            missingBillPatientVisitIdColumnIndex = cursor.getColumnIndexOrThrow(PATIENT_VISIT_ID);
            do {
                String missingBillId = cursor.getString(missingBillIdColumnIndex);
                xml.append("<MissingBillReAssignment>");
                xml.append(XmlWriter.xmlStringElement("Id", missingBillId));
                xml.append(XmlWriter.xmlStringElement("ToImUserId", cursor.getString(imUserIdColumnIndex)));
                xml.append(XmlWriter.xmlStringElement("ToUserId", cursor.getString(toUserIdColumnIndex)));
                // A row with ID "0" was created locally by insertMissingBill, which writes 0 as
                // the ID, so its date, its visit id and a fixed InPatient rule are added. Other
                // rows carry only the id and the new assignee.
                if (missingBillId.equals("0")) {
                    xml.append(XmlWriter.xmlStringElement("BDate", cursor.getString(missingBillDateColumnIndex)));
                    xml.append(XmlWriter.xmlStringElement("PatientVisitId", cursor.getString(missingBillPatientVisitIdColumnIndex)));
                    xml.append(XmlWriter.xmlStringElement("AssignmentRule", "InPatient"));
                }
                xml.append("</MissingBillReAssignment>");
            } while (cursor.moveToNext());
        }
        xml.append("</MissingBillReAssignments>");
        // The count logged is the cursor's full row count, taken before the loop.
        LogUtils.verbose(LOG_TAG, "Uploading " + downloadItemsSize + " Missing Bill Reassignment record(s)");
        cursor.close();
        return xml.toString();
    }

    /**
     * Deletes rows by MissingBill ID inside one transaction, issuing one DELETE per id. An empty
     * list returns before the database is opened.
     */
    public static void deleteMissingBills(ArrayList<String> missingBillIdsList) {
        if (missingBillIdsList.isEmpty()) {
            return;
        }
        SQLiteDatabase db = AppBridge.openReadableDb();
        db.beginTransaction();
        for (String missingBillId : missingBillIdsList) {
            String[] selectionArgs = new String[]{missingBillId};
            db.delete(TABLE_MISSING_BILL, MISSING_BILL_ID + " = ?", selectionArgs);
        }
        db.setTransactionSuccessful();
        db.endTransaction();
    }

    /**
     * Reads every needs-upload row's ID through the content provider and hands each one to
     * UploadManager. A null cursor is skipped. SyncStatus is not changed here.
     */
    public static synchronized void queueMissingBillsForUpload() {
        ContentResolver resolver = AppBridge.resolveContent();
        String[] projection = new String[]{MISSING_BILL_ID, SYNC_STATUS};
        String selection = SYNC_STATUS + " = ?";
        String[] selectionArgs = {String.valueOf(IntentConstants.SYNC_STATUS_NEEDS_UPLOAD)};
        Cursor cursor = resolver.query(CONTENT_URI, projection, selection, selectionArgs, null);
        if (cursor != null) {
            LogUtils.verbose(LOG_TAG, "Number of missing bill(s) to be uploaded " + cursor.getCount());
            if (cursor.moveToFirst()) {
                do {
                    UploadManager.getInstance().addMissingBillIdToBeUploaded(cursor.getString(cursor.getColumnIndexOrThrow(MISSING_BILL_ID)));
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
    }

    /**
     * Reassigns the missing bill for one visit and day to assigneeId and marks it needs-upload.
     * The yyyy-MM-dd input is parsed and formatted again as yyyy-MM-dd 00:00:00.000, midnight in
     * the default time zone, so that it equals the stored MissingBillDate text. An unparsable date
     * throws ParseException, which is caught, so nothing is updated.
     */
    public static int updateAssigneeByDate(String assigneeId, String dateIn, String patientVisitId) {

        try {
            ContentValues values = new ContentValues();
            values.put(ASSIGNEE_ID, assigneeId);
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            Date date = originalFormat.parse(dateIn);
            String dbReadyDate = targetFormat.format(date);
            values.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
            String selection = String.format("%s = ? AND %s = ?", MISSING_BILL_DATE, PATIENT_VISIT_ID);
            String[] selectionArgs = new String[]{dbReadyDate, patientVisitId};
            ContentResolver resolver = AppBridge.resolveContent();
            // The flag is recounted only when at least one row actually changed.
            if ( resolver != null ) {
                int numUpdated = resolver.update(CONTENT_URI, values, selection, selectionArgs);
                if(numUpdated > 0){
                    refreshMissingBillFlag(patientVisitId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return -1;
    }

    /**
     * Inserts a locally created missing bill through the provider with ID 0 and needs-upload
     * status, storing the bill's date as a midnight timestamp in the same format that
     * updateAssigneeByDate matches. The flag is refreshed only when the insert returns a URI.
     */
    public static boolean insertMissingBill(String assigneeId, String patientVisitId, Bill2 bill) {

        try {

            ContentValues values = new ContentValues();
            values.put(ASSIGNEE_ID, assigneeId);
            values.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
            values.put(PATIENT_VISIT_ID, patientVisitId);
            SimpleDateFormat originalFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            SimpleDateFormat targetFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US);
            Date date = originalFormat.parse(bill.getBillDate());
            String dbReadyDate = targetFormat.format(date);
            values.put(MISSING_BILL_DATE, dbReadyDate);
            values.put(MISSING_BILL_ID, 0);
            values.put(MissingBillDao.ASSIGNMENT_RULE, bill.getAssignmentRule());
            ContentResolver resolver = AppBridge.resolveContent();
            if ( resolver != null ) {
                Uri uri = resolver.insert(MissingBillDao.CONTENT_URI, values);
                if (uri != null) {
                    refreshMissingBillFlag(patientVisitId);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return false;
    }

    /**
     * Counts a visit's open stored missing bills (QualifyingBillId null, and for users without
     * see-all rights only those assigned to them) together with the view's potential dates. The
     * whole query, stored bills included, runs only when PatientDao.hasInpatientViewRows() is
     * true; otherwise the count stays 0 and the result is false. SQLException is logged and also
     * gives false.
     */
    public static boolean hasPotentialOrMissingBills(String patientVisitId, String missingBillDate) {
        int totalRecords = 0;
        try {
            SQLiteDatabase db = getDatabase();
            StringBuilder query = new StringBuilder();
            if (PatientDao.hasInpatientViewRows()) {
                String escapedPatientVisitId = escapeSqlLiteral(patientVisitId);
                query.append(String.format("SELECT COUNT(*) FROM (SELECT %s, %s AS %s", PATIENT_VISIT_ID, MISSING_BILL_DATE, "PotentialBillDate"));
                query.append(String.format(" FROM %s WHERE %s = '%s' AND %s ISNULL", MissingBillDao.TABLE_MISSING_BILL, PATIENT_VISIT_ID, escapedPatientVisitId, QUALIFYING_BILL_ID));
                if (!com.im.data.UserSession.canSeeAllMissingBills()) {
                    query.append(String.format(" AND %s = '%s'", ASSIGNEE_ID, escapeSqlLiteral(com.im.data.UserSession.getUserId())));
                }
                query.append(String.format(" UNION SELECT %s, %s FROM %s WHERE %s", PATIENT_VISIT_ID, "PotentialBillDate", MissingBillDao.VIEW_POTENTIAL_MISSING_BILL, PATIENT_VISIT_ID));
                // Potential dates count only where the census setting is 1 and the date is
                // strictly before date('now'), which SQLite evaluates in UTC.
                query.append(String.format(" = '%s' AND %s = 1 AND %s < date('now')", escapedPatientVisitId, "IsInpatientPotentialMissingBillsInCensusEnabled", "PotentialBillDate"));
                if (missingBillDate != null) {
                    // Both branches close the subquery opened at the start. The bound is compared
                    // as text, so the ordering is chronological when both values are yyyy-MM-dd
                    // strings.
                    query.append(String.format(" AND %s > '%s')", "PotentialBillDate", escapeSqlLiteral(missingBillDate)));
                } else {
                    query.append(")");
                }

                Cursor cursor = db.rawQuery(query.toString(), null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        // SQLite names an unaliased aggregate by its own text, so the column is
                        // looked up as COUNT(*).
                        totalRecords = cursor.getInt(cursor.getColumnIndexOrThrow("COUNT(*)"));
                    }
                    cursor.close();
                }
            }
        } catch (SQLException ex) {
            LogUtils.error(LOG_TAG, "doesPatientHavePotentialOrMissingBills", ex.getMessage());
        }
        return totalRecords > 0;
    }

    /**
     * For admins, any row for the visit counts. Other users count only rows assigned to them that
     * no bill has qualified, and params is replaced so that it has two values for the two
     * placeholders.
     */
    public static boolean hasUnassignedMissingBills(String patientvisitId) {
        boolean result = false;
        SQLiteDatabase db = getDatabase();
        String where = MissingBillDao.PATIENT_VISIT_ID + " = ?";
        String[] params = new String[]{patientvisitId};
        if (!UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("admin")) {

            String assigneeId = UserSession.getUserId();
            where +=
                    " AND " + MissingBillDao.ASSIGNEE_ID + " = ? " +
                            " AND " + MissingBillDao.QUALIFYING_BILL_ID + " IS NULL ";
            String[] p = new String[]{patientvisitId, assigneeId};
            params = p;
        }
        Cursor cursor = db.query(MissingBillDao.TABLE_MISSING_BILL, null, where, params, null, null, null);
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        return result;
    }

    /**
     * True when the visit has any MissingBill row at all, whether qualified or not. The read is
     * wrapped in a transaction that is always marked successful.
     */
    public static boolean hasMissingBills(String patientVisitId) {
        boolean result = false;
        SQLiteDatabase db = getDatabase();
        String where = MissingBillDao.PATIENT_VISIT_ID + " = ?";
        String[] params = new String[]{patientVisitId};
        db.beginTransaction();
        Cursor cursor = db.query(MissingBillDao.TABLE_MISSING_BILL, null, where, params, null, null, null);
        if (cursor != null) {
            result = cursor.getCount() > 0;
            cursor.close();
        }
        db.setTransactionSuccessful();
        db.endTransaction();
        return result;
    }

    /**
     * Sets ConversationId to an empty string on every row holding the given id. When no row
     * matches, it only logs.
     */
    public static void clearConversationId(String id) {
        String tableName = MissingBillDao.TABLE_MISSING_BILL;
        SQLiteDatabase db = MissingBillDao.getOtherDatabase();
        ContentValues values = new ContentValues();
        values.put(MissingBillDao.CONVERSATION_ID, "");
        String whereClause = MissingBillDao.CONVERSATION_ID + " = ? ";
        String[] whereArgs = new String[]{id};
        int updatedCount = db.update(tableName, values, whereClause, whereArgs);
        if (updatedCount <= 0) {
            LogUtils.info("MissingBillDao", "Missing bill not found to remove conversation id");
        }
    }

    /**
     * Moves every missing bill row from one sync status to another.
     */
    public static synchronized void updateSyncStatus(Integer from, int to) {
        ContentValues values = new ContentValues();
        values.put(SYNC_STATUS, to);
        // from is passed as a bound string argument, while updatePatientSyncStatus formats both
        // codes into the SQL text.
        getOtherDatabase().update(TABLE_MISSING_BILL, values, SYNC_STATUS + " = ?", new String[]{String.valueOf(from)});
    }

    /**
     * Refreshes the missing bill flag of every downloaded patient that belongs to the user.
     */
    public static synchronized void processDownloadedRecords(DownloadRecordsResponse response) {
        // Returns without doing anything when the response, its user configuration or its patient
        // list is null.
        if (response == null || response.userConfiguration == null || response.patients == null) return;

        String userId = response.userConfiguration.UserID;
        String userName = response.userConfiguration.UserName;
        // The patient ids already linked to the user locally are fetched once, before the loop,
        // rather than once per patient.
        ArrayList<String> patientVisitIds = PatientDao.findPatientIdsForUser(userId, userName);

        for (Patient curPatient : response.patients) {
            // A patient qualifies when the user is the attending, primary or referring MD by user
            // name, is on the care team by user id, or the patient's PID is among the local ids.
            // Each match triggers a full recount for that visit.
            if ((curPatient.AttendingMD.equals(userName)
                    || curPatient.PrimaryMD.equals(userName)
                    || curPatient.RefMD.equals(userName)
                    || (curPatient.hasCareTeamMemberUserId(response.userConfiguration.UserID)))
                    || patientVisitIds.contains(curPatient.PID)) {
                refreshMissingBillFlag(curPatient.patientVisitId);
            }
        }
    }

    /**
     * Recomputes IsMissingBill for one visit. The cutoff date comes from BillDao using the site
     * settings and the admit date, the count comes from hasPotentialOrMissingBills, and 1 or 0 is
     * written to the patient rows whose PUID equals the visit id. An unknown visit or a patient
     * without site settings returns with nothing changed.
     */
    public static synchronized void refreshMissingBillFlag(String patientVisitId) {
        Patient patient = PatientDao2.getPatientByVisitId(patientVisitId);
        if (patient == null) {
            return;
        }
        PatientSettings patientSettings = patient.getSite();
        if (patientSettings != null) {
            String missingBillDate = BillDao.calculateMissingBillDate(patientSettings, patient.getAdmitDate());
            boolean hasMissingBills = hasPotentialOrMissingBills(patient.patientVisitId, missingBillDate);
            ContentResolver cr = AppBridge.resolveContent();
            ContentValues values = new ContentValues();
            values.put(IS_MISSING_BILL, hasMissingBills ? 1 : 0);
            String selection = "PUID = ?";
            String[] selectionArgs = {patient.patientVisitId};
            cr.update(PatientDao2.CONTENT_URI, values, selection, selectionArgs);
        }
    }

    /**
     * Moves a qualifying-bill link in two steps. First it clears QualifyingBillId on any missing
     * bill that points at this bill's id. Then it links qualifyingBillId to the visit's missing
     * bill whose date contains the bill date, and finally it recounts the flag. Clearing first
     * reopens the bill's old day when its date has changed.
     */
    public static void applyQualifyingBillFulfillment(String patientVisitID, String qualifyingBillId, Bill2 bill){
        StringBuilder rawQuery = new StringBuilder(String.format("UPDATE %s ", TABLE_MISSING_BILL));
        rawQuery.append(String.format("SET %s = NULL ", MissingBillDao.QUALIFYING_BILL_ID));
        rawQuery.append(String.format("WHERE %s = '%s'", MissingBillDao.QUALIFYING_BILL_ID, escapeSqlLiteral(bill.getBillId())));
        SQLiteDatabase db = getOtherDatabase();
        db.execSQL(rawQuery.toString());

        //update individual entry
        ContentValues values = new ContentValues();
        values.put(MissingBillDao.QUALIFYING_BILL_ID, qualifyingBillId);
        String selection= String.format("%s = ? AND %s LIKE ?", PATIENT_VISIT_ID, MISSING_BILL_DATE);
        // The bill date is wrapped in % wildcards so that a yyyy-MM-dd day matches a stored
        // yyyy-MM-dd 00:00:00.000 value.
        String[] selectionArgs={patientVisitID,"%"+bill.getBillDate()+"%"};
        AppBridge.resolveContent().update(MissingBillDao.CONTENT_URI, values, selection, selectionArgs);
        refreshMissingBillFlag(patientVisitID);
        LogUtils.info("MissingBillDao.handleMissingBillFulfillment", rawQuery.toString());
    }
}
