/*
 * Reads and writes bill rows for the local bills table and converts between bill rows and Bill2
 * objects. Some helpers go through the ContentResolver with the provider URIs declared here, while
 * others run SQL directly on the database handles inherited from DbTable. A cascade delete removes
 * a bill together with its dependent rows, drops it from the upload and download queues, and can
 * record the deletion for upload. getBillFlags joins a patient's bills with doctor roles and,
 * optionally, shared-encounter responses, then uses the UserSession configuration and the
 * logged-in user to build a bitmask of bills needing attention.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.text.TextUtils;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.ResourceIds;
import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.Bill2;
import com.im.data.model.ModifiedItemsContract;
import com.im.data.model.base.BaseModel;
import com.im.data.model.base.DbTable;
import com.im.data.model.pqrs.PqrsUserAnswerRecords;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.UploadManager;
import com.im.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import org.apache.commons.lang3.NotImplementedException;

/**
 * The DbTable overrides map Bill2 rows; everything else is static and shares only the app context,
 * the database handles and the UserSession state.
 */
public class BillDao2 extends DbTable {

    /**
     * Column holding the bill id, used as the selection key by the lookup, conversation,
     * cascade-delete and queue-removal helpers.
     */
    public static final String BID = "BID";
    /**
     * Marker values for the sent-to-billing state; getBillFlags itself compares
     * HAS_SENT_TO_BILLING against the literals "N" and "Y" ignoring case.
     */
    public static final String NOT_SENT_TO_BILLING = "N";
    public static final String SENT_TO_BILLING  = " Y";
    /**
     * BILLS_PATH is declared further down, so it is reached through the class name; as a
     * compile-time constant it is already set when this initializer runs.
     */
    public static final Uri BILL_CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(BillDao2.BILLS_PATH).build();

    public static final Uri BILL_W_MB_CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(BillDao2.BILLS_W_MB_PATH).build();

    public static final Uri MOST_RECENT_BILL_URI = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath(BillDao2.MOST_RECENT_BILL_PATH).build();

    /**
     * Turns a stored APC visit-type code into its display label from string resources, e.g. "cov"
     * gives the Co_visit string; any other code throws IllegalStateException, and a null code
     * throws NullPointerException from the string switch.
     */
    public static String getLabel(String abbreviation){
        switch (abbreviation){
            case "sup":
                return AppBridge.getAppContext().getString(ResourceIds.Strings.Supervised);
            case "ind":
                return AppBridge.getAppContext().getString(ResourceIds.Strings.Independent);
            case "cov":
                return AppBridge.getAppContext().getString(ResourceIds.Strings.Co_visit);
            default:
                throw new IllegalStateException("Unexpected value: " + abbreviation);
        }
    }

    /**
     * Accepts only these six literal strings, returning true for the three codes and false for the
     * three English labels; any other text, including other spellings, throws
     * IllegalStateException.
     */
    public static boolean isAbbreviation(String abbrLabel){
        switch (abbrLabel){
            case "sup":
            case "ind":
            case "cov":
                return true;
            case "Supervised":
            case "Independent":
            case "Co-Visit":
                return false;
            default:
                throw new IllegalStateException("Unexpected value: " + abbrLabel);
        }
    }

    /**
     * Reverse of getLabel for the English labels, reading the code from string resources; unlike
     * the two methods above, an unknown label returns null instead of throwing, though a null
     * label still throws NullPointerException.
     */
    public static String labelToCode(String label){
        String code= null;
        switch (label){
            case "Supervised":
                code= AppBridge.getAppContext().getString(ResourceIds.Strings.sup);break;
            case "Independent":
                code= AppBridge.getAppContext().getString(ResourceIds.Strings.ind);break;
            case "Co-Visit":
                code= AppBridge.getAppContext().getString(ResourceIds.Strings.cov);break;
            default:
                break;
        }
        return code;
    }

    /**
     * MIME types for a single bill and for a list of bills served through the provider URIs above.
     */
    public static final String CONTENT_ITEM_TYPE = "vnd.android.cursor.item/vnd.com.ixbetia.mobile.bills_record";
    public static final String CONTENT_TYPE = "vnd.android.cursor.dir/vnd.com.ixbetia.mobile.bills_records";
    /**
     * Table name for the direct database calls; the raw SQL below writes "BILLS", which names the
     * same table because SQLite table names ignore case.
     */
    public static final String BILLS_TABLE = "Bills";
    public static final String BILLS_PATH = "bills";
    public static final String BILLS_W_MB_PATH = "billsWithMissingBills";
    public static final String MOST_RECENT_BILL_PATH = "lastbill";
    public static final String BILL_DATE_CREATED = "BILL_DATE_CREATED";
    /**
     * Patient visit id column; the name "PUID" is also the join column in the PATIENT table, which
     * the joins and the patient update rely on.
     */
    public static final String PATIENT_VISIT_ID = "PUID";
    public static final String PID = "PID";
    public static final String BDATE = "BDATE";
    public static final String MD = "MD";
    public static final String CATEGORY = "CATEGORY";
    public static final String RVU = "RVU";
    public static final String SITE = "SITE";
    public static final String SITE_ID = "SITE_ID";
    public static final String CPT = "CPT";
    public static final String QUANTITY = "quantity";
    public static final String LOCATION = "LOCATION";
    public static final String HAS_ATTRIBUTES = "HasAttributes";
    public static final String CREATED_BY = "CREATED_BY";
    public static final String HPDC = "HPDC";
    public static final String IS_MISSING_DOCUMENT = "IsMissingDocument";



    public static final String CONNECTIVITY_STATUS = "CONNECTIVITY_STATUS";


    /**
     * Stored as text and parsed to an int by getLevelForPuid.
     */
    public static final String LEVEL = "LEVEL";
    public static final String HAS_SENT_TO_BILLING = "HAS_SENT_TO_BILLING";

    public static final String TOTALRVU = "TotalRVU";

    public static final String PERFORMED_BY = "PERFORMED_BY";
    public static final String ORDERED_BY_ID = "ORDERED_BY_ID";
    public static final String SUPERVISING_ID = "SUPERVISING_ID";

    public static final String SERVICE_TYPE_ID = "SERVICE_TYPE_ID";
    public static final String ENCOUNTER_ID = "ENCOUNTER_ID";
    public static final String APC_VISIT_TYPE_ID = "APC_VISIT_TYPE_ID";
    public static final String FIRST = "FIRST";
    public static final String LAST = "LAST";
    public static final String OTHER = "OTHER";
    public static final String SUGGESTED_CPT = "SUGGESTED_CPT";
    public static final String PROCEDURE_DETAILS = "ProcedureDetails";
    public static final String POS = "POS";

    public static final String NOTES = "NOTES";
    public static final String NUMBER_OF_MINUTES_SPENT = "NUMBER_OF_MINUTES_SPENT";

    /**
     * Set per bill or per encounter by the two setters and reset to an empty string by
     * clearConversationId.
     */
    public static final String CONVERSATION_ID = "ConversationId";

    public static final String SUB_CATEGORY = "SUB_CATEGORY";
    public static final String RISK = "RISK";
    /**
     * Set to the needs-upload status on PATIENT rows and modified-item rows written by this class.
     */
    public static final String SYNC_STATUS = "SYNC_STATUS";

    /**
     * Looks the bill up through the provider by BID and takes PUID from the first row; returns ""
     * when the cursor is null or empty, so callers test the result with TextUtils.isEmpty rather
     * than for null.
     */
    public static String getPatientVisitId(String bid){
        String patientVisitId = "";
        Context ctx = AppBridge.getAppContext();
        ContentResolver contentResolver = ctx.getContentResolver();
        Cursor c = contentResolver.query(BILL_CONTENT_URI, new String[]{PATIENT_VISIT_ID},"BID = ?", new String[]{bid}, null);
        if (c != null) {
            if (c.moveToFirst()) {
                patientVisitId = c.getString(c.getColumnIndexOrThrow(PATIENT_VISIT_ID));
            }
            c.close();
        }
        return patientVisitId;
    }

    /**
     * Checks if the bill with the provided BID already has a PatientVisitId. If so,
     * an overwrite event is logged.
     */
    public static void warnOverwritePatientVisitId(String bid, String patientVisitId){
        // Both ids must be non-empty before any lookup is made.
        if ( !TextUtils.isEmpty(bid) && !TextUtils.isEmpty(patientVisitId)){
            String currentId = BillDao2.getPatientVisitId(bid);
            // Logs only when a non-empty stored id differs from the new one; for stored "P1" and
            // new "P2" the event text is "PatientVisitId (Old: P1, New: P2)", while an equal or
            // empty stored id logs nothing.
            if ( !TextUtils.isEmpty(currentId) && !currentId.equals(patientVisitId)){
                AuditLog.logEvent("Overwrite PatientVisitId", currentId, bid, "PatientVisitId (Old: " +currentId+", New: "+patientVisitId + ")");
            }
        }

    }

    /**
     * Inner-joins BILLS with PATIENT on PUID, so a bill without a matching patient row is not
     * found; returns a new empty Bill2 instead of null when nothing matches or the query throws.
     */
    public static Bill2 getBillByBillId(String billId){
        Bill2 bill = new Bill2();
        String query = null;
        Cursor cursor = null;
        try {

            StringBuilder sb = null;
            sb = new StringBuilder(String.format("SELECT * FROM %s AS b ", "BILLS"))
                     .append(String.format(" INNER JOIN %s AS p ", "PATIENT"))
                     .append(String.format("ON b.%s = p.%s ", PATIENT_VISIT_ID, PATIENT_VISIT_ID))
                     .append(String.format("WHERE %s = ?", BID));

            query = sb.toString();

            SQLiteDatabase db = getDatabase();
            // The bill id is bound as a parameter, never formatted into the SQL text.
            cursor = db.rawQuery(query, new String[]{billId});

            // Only the first mapped row is kept.
            ArrayList<Bill2> collection = (ArrayList<Bill2>) Bill2.buildFromCursor(Bill2.class, cursor, true);
            if (collection !=null && collection.size()>0){
                bill=collection.get(0);
            }


        }
        catch (Exception exception){
            LogUtils.error("BillDao.getBillByBillIdForChat", new Object[]{exception.getStackTrace().toString()});
        }
        return bill;
    }

    /**
     * Same join as getBillByBillId but filtered by encounter id; with no ORDER BY, when several
     * bills share an encounter the one returned is whichever row comes first.
     */
    public static Bill2 getBillByEncounterId(String encounterId){
        Bill2 bill = new Bill2();
        String query = null;
        Cursor cursor = null;
        try {
            StringBuilder sb = null;
            sb = new StringBuilder(String.format("SELECT * FROM %s AS b ", "BILLS"))
                     .append(String.format(" INNER JOIN %s AS p ", "PATIENT"))
                     .append(String.format("ON b.%s = p.%s ", PATIENT_VISIT_ID, PATIENT_VISIT_ID))
                     .append(String.format("WHERE %s = ?", ENCOUNTER_ID));

            query = sb.toString();

            SQLiteDatabase db = getDatabase();
            cursor = db.rawQuery(query, new String[]{encounterId});

            ArrayList<Bill2> collection = (ArrayList<Bill2>) Bill2.buildFromCursor(Bill2.class, cursor, true);
            if (collection !=null && collection.size()>0){
                bill=collection.get(0);
            }
        }
        catch (Exception exception){
            LogUtils.error("BillDao.getBillByEncounterIdForChat", new Object[]{exception.getStackTrace().toString()});
        }
        return bill;
    }

    /**
     * Static synchronized, so this and setConversationIdByEncounter hold the class lock and never
     * run at the same time in this process; returns the resolver's updated-row count, 0 when no
     * bill matches.
     */
    public static synchronized int setConversationIdByBid(String billId, String conversationId){
        ContentValues cv = new ContentValues();
        cv.put(CONVERSATION_ID, conversationId);

        return AppBridge.getAppContext().getContentResolver().update(BILL_CONTENT_URI, cv, "BID = ? ", new String[]{billId});
    }
    /**
     * Updates every bill carrying the encounter id, not just one.
     */
    public static synchronized int setConversationIdByEncounter(String encounterId, String conversationId){
        ContentValues cv = new ContentValues();
        cv.put(CONVERSATION_ID, conversationId);

        return AppBridge.getAppContext().getContentResolver().update(BILL_CONTENT_URI, cv, "ENCOUNTER_ID = ? ", new String[]{encounterId});
    }

    /**
     * Writes straight to the table through getOtherDatabase rather than the resolver, clearing the
     * id on every bill that carries it; a missing match is only logged at info level.
     */
    public static void clearConversationId(String conversationId) {
        SQLiteDatabase db = getOtherDatabase();
        ContentValues cv = new ContentValues();
        cv.put(CONVERSATION_ID, "");
        int result = db.update(BILLS_TABLE, cv, "ConversationId = ? ", new String[]{conversationId});
        if (result <= 0){
            LogUtils.info("BillDbObject", new Object[]{"Bill not found to remove conversation id"});
        }

    }

    /**
     * Copies the bill's LOCATION onto its PATIENT row only when no other bill of the same PUID has
     * a greater BDATE, so only the latest bill decides the patient's location, then queues the
     * patient for upload.
     */
    public static void syncPatientLocation(ContentValues billValues) {
        SQLiteDatabase db = getOtherDatabase();

        String puid = billValues.getAsString(PATIENT_VISIT_ID);
        String bdate = billValues.getAsString(BDATE);
        // Without both PUID and BDATE the latest-bill test cannot run, so nothing changes.
        if (puid == null || bdate == null){
            // Not enough data to make decision
            return;
        }

        boolean inserting = false;

        String selection = PATIENT_VISIT_ID + " = ? AND " + BDATE + " > ?";
        String[] selectionArgs = new String[] {puid, bdate};
        Cursor c = db.query(BILLS_TABLE, null, selection, selectionArgs, null, null, null);

        if (c != null) {
            // No later bill found means this bill is the newest; a null cursor leaves inserting
            // false and skips the update.
            inserting = !c.moveToFirst();
            c.close();
        }

        if (inserting){
            String location = billValues.getAsString(LOCATION);
            // An empty or absent location never overwrites the patient's location.
            if (!TextUtils.isEmpty(location)){
                ContentValues cv = new ContentValues();
                cv.put(LOCATION, location);
                // Marks the PATIENT row as needing upload together with the new location.
                cv.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                int updated = db.update("PATIENT", cv, "PUID = ?", new String[] {puid});

                // The patient id is queued only when a PATIENT row was actually changed.
                if (updated > 0){
                    UploadManager.getInstance().addPatientVisitIdToBeUploaded(puid);
                }
                System.out.println();
            }
        }

    }

      /**
       * Maps each row to a Bill2 with a subset of columns; moveToFirst restarts the cursor from
       * its first row and an empty cursor yields an empty list.
       */
      @Override
    public ArrayList<? extends BaseModel> fromCursor(Cursor cursor) {
        ArrayList<Bill2> bills = new ArrayList<>();

        if (cursor.moveToFirst()){
            do {
                Bill2 bill = new Bill2();
                bill.BDate = readString(cursor, BDATE);
                bill.BID = readString(cursor, BID);
                bill.Cat = readString(cursor, CATEGORY);
                bill.BillDateCreated = readString(cursor, BILL_DATE_CREATED);

                bill.ConnectivityStatus = readInteger(cursor, CONNECTIVITY_STATUS);
                bill.Cpt = readString(cursor, CPT);

                bill.Hpdc = readString(cursor, HPDC);
                bill.HasSentToBilling = readString(cursor, HAS_SENT_TO_BILLING);
                bill.encounterId = readString(cursor, ENCOUNTER_ID);
                bill.Site = readString(cursor, SITE);
                bill.SiteId = readString(cursor, SITE_ID);
                // ApcVisitType holds the display label from getLabel rather than the stored code,
                // so an unknown code in the table makes this method throw.
                if(readString(cursor, APC_VISIT_TYPE_ID)!=null){
                    bill.ApcVisitType=getLabel(readString(cursor, APC_VISIT_TYPE_ID));
                }

                bills.add(bill);

            } while (cursor.moveToNext());
        }

        return bills;
    }


    @Override
    public ContentValues toContentValues(BaseModel model) {
        Bill2 bill = (Bill2) model;
        ContentValues values = new ContentValues();

        putString(values, BDATE, bill.BDate);
        throw new NotImplementedException("Method has not yet been implemented");
    }

    @Override
    public BaseModel fromContentValues(ContentValues values) {
        throw new NotImplementedException("Method has not yet been implemented");
    }

    /**
     * True only for "D/C" or "NHDC", ignoring case; a null code throws NullPointerException.
     */
    public static boolean isDischargeStatus(String hpdcCode){
        return hpdcCode.equalsIgnoreCase("D/C") || hpdcCode.equalsIgnoreCase("NHDC");
    }

    /**
     * Order of steps: the delete on billUri, batch recounts, dependent rows by BID, the bill row,
     * clinical notes, queue removal, and finally an optional modified-item record.
     */
    public static void deleteBillCascade(Uri billUri,
                                                      String bid,
                                                      String patientVisitId,
                                                      String batchId,
                                                      boolean hasAttributes,
                                                      ContentResolver contentResolver,
                                                      String eventId){
        contentResolver.delete(billUri, null, new String[]{Integer.toString(2)});
        // Both batch updates run right after the first delete, before the dependent rows and the
        // bill row itself are removed.
        IxbeTiaProvider.updateIsBilled(batchId);
        IxbeTiaProvider.updateBillCount(batchId);

        // delete pqrs user answer records
        contentResolver.delete(PqrsUserAnswerRecords.CONTENT_URI,
                "BillId = ? ",
                new String[]{bid});

        // delete anesthesia fields
        contentResolver.delete(BillAnesthesiaFieldDao.CONTENT_URI,
                BID + " = ? ",
                new String[]{bid});

        // delete time spans
        contentResolver.delete(TimeSpanDao.CONTENT_URI,
                BID + " = ? ",
                new String[]{bid});

        // delete bill diagnosis records
        contentResolver.delete(BillDiagnosisRecordDao.CONTENT_URI,
                BID + " = ? ",
                new String[]{bid});

        // bill modifiers
        contentResolver.delete(BillModDao.CONTENT_URI,
                BillModDao.BID + " = ? ",
                new String[]{bid});

        // delete the bill itself
        contentResolver.delete(BILL_CONTENT_URI, BID + " = ? ", new String[]{bid} );
        // Clinical notes go after the bill row, outside the resolver.
        PatientDocumentDao.deleteBillClinicalNotes(bid);

        // Remove from the upload and download queues
        DownloadManager.getInstance().removeBid(bid);
        // The bid is dropped from both the download and the upload queue.
        UploadManager.getInstance().removeBIDFromToBeUploaded(bid);

        // A null or empty eventId records nothing about the deletion.
        if (!TextUtils.isEmpty(eventId)) {

            ContentValues cv = new ContentValues();
            // eventId "bill" records the bill id; any other value, such as "patient", records the
            // patient visit id instead.
            if (eventId.equals("bill")){
                cv.put("ITEM_ID", bid);
            }else{
                cv.put("ITEM_ID", patientVisitId);
            }

            // ITEM_FK_ID carries hasAttributes as 1 or 0.
            cv.put("ITEM_FK_ID", hasAttributes ? 1 : 0);
            cv.put("ITEM_TYPE", eventId); //patient or bill
            cv.put("ACTION", "delete");
            cv.put(SYNC_STATUS, IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
            contentResolver.insert(ModifiedItemsContract.CONTENT_URI, cv);
        }

    }


    /**
     * Projects only BID and BDATE, so other Bill2 fields stay at their defaults; rows come newest
     * BDATE first, and a null cursor returns an empty list.
     */
    public static ArrayList<Bill2> getBillsForPatient(String patientVisitId){
        ArrayList<Bill2> bills = new ArrayList<>();
        Context ctx = AppBridge.getAppContext();
        ContentResolver resolver = ctx.getContentResolver();

        String[] projection = new String[]{ BID, BDATE};
        String order = BDATE + " DESC";
        String selection = PATIENT_VISIT_ID + " = ? ";

        Cursor c = resolver.query(BILL_CONTENT_URI, projection, selection, new String[]{ patientVisitId }, order);

        if (c != null){
            bills = (ArrayList<Bill2>) Bill2.buildFromCursor(Bill2.class, c, true);
        }
        return bills;
    }

    /**
     * The level of the patient's most recent bill, or 0 when the patient has no bill or the level
     * is not a number.
     */
    public static int getLevelForPuid(String puid) {
        int level = 0;
        // ORDER BY BDATE DESC LIMIT 1 picks the latest bill; a stored "3" gives 3, while "", text
        // or null (Integer.parseInt(null) throws NumberFormatException too) give 0.
        Cursor cursor = getDatabase().rawQuery(String.format("SELECT %s FROM %s WHERE %s = ? ORDER BY %s DESC LIMIT 1",
                LEVEL, "BILLS", PATIENT_VISIT_ID, BDATE), new String[]{puid});
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                try {
                    level = Integer.parseInt(cursor.getString(0));
                } catch (NumberFormatException e) {
                    // no numeric level
                }
            }
            cursor.close();
        }
        return level;
    }

    /**
     *
     * @param puid patient visit id
     * @return Bits which represent the types of issues related to the patient's bills.
     * 0 - 0x0 (0000) - all valid
     * 2 - 0x2 (0010) - today's bill needing attention
     * 4 - 0x4 (0100) - prior day's bill awaiting the logged-in supervising provider
     * 8 - 0x8 (1000) - today's bill awaiting the logged-in supervising provider
     */
    public static int getBillFlags(String puid){
        // Bits are OR-ed in from IntentConstants values as rows are scanned, so one result can
        // hold several.
        int flags = 0;

        // Reads through the handle from AppBridge.openReadableDb rather than getDatabase.
        SQLiteDatabase db = AppBridge.openReadableDb();

        StringBuilder sb = new StringBuilder();
        // Today is formatted in the device's default time zone and compared with the first ten
        // characters of each BDATE, so every BDATE must start with yyyy-MM-dd; a shorter value
        // throws StringIndexOutOfBoundsException and a null one NullPointerException.
        SimpleDateFormat sdfBDate = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
        String bdateToday = sdfBDate.format(new Date());

        // Building custom query
        sb.append(String.format("SELECT d.%s, b.%s, b.%s, b.%s, b.%s, b.%s, b.%s, d2.Role as ORDERED_BY_ROLE ", "ROLE", MD, SUPERVISING_ID, BDATE, HAS_SENT_TO_BILLING, APC_VISIT_TYPE_ID, ORDERED_BY_ID, "ROLE"));

        // handle sharedEncounter
        boolean isSharedEncounterPromptEnabled = UserSession.getUserConfiguration().isSharedEncounterPromptEnabled();
        // The Response column and its join exist only when the prompt is enabled; the read below
        // checks the same setting, since getColumnIndexOrThrow would throw for the absent column.
        if(isSharedEncounterPromptEnabled){
            sb.append(String.format(",r.%s ", "Response"));
        }
        // END handle sharedEncounter

        sb.append(String.format("FROM %s as b  ", "BILLS"));
        sb.append(String.format("LEFT OUTER JOIN %s as d ", "TABLE_DOCTORS"));
        // MD is matched to a doctor by NAME, while ORDERED_BY_ID is matched by DID.
        sb.append(String.format("ON b.%s = d.%s ", MD, "NAME"));
        sb.append(String.format("LEFT OUTER JOIN %s as d2 ", "TABLE_DOCTORS"));
        sb.append(String.format("ON b.%s = d2.%s ", ORDERED_BY_ID, "DID"));

        // handle sharedEncounter
        if (isSharedEncounterPromptEnabled) {
            // Left join, so Response is null for bills whose encounter has no attestation
            // response.
            sb.append(String.format("LEFT OUTER JOIN %s as r ", "SHARED_ENCOUNTER_ATTESTATION_RESPONSE"));
            sb.append(String.format("ON b.%s = r.%s ", ENCOUNTER_ID, "EncounterId"));
        }
        // END handle sharedEncounter

        sb.append(String.format("WHERE b.%s = ? AND d.%s IN %s", PATIENT_VISIT_ID, "ROLE", UserSession.NURSE_STUDENT_RESIDENT));

        Cursor cursor = db.rawQuery(sb.toString(), new String[]{puid});
        String role = "";
        String md = "";
        String bdate = "";
        String supervisingId = "";
        String orderedById = "";
        String orderedByRole = "";
        String bdateToCompare = "";
        String bHasSendTobilling = "";
        String apcVisitType = "";
        String responseAttestsationQuestion = "";

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    md = cursor.getString(cursor.getColumnIndexOrThrow(MD));
                    role = cursor.getString(cursor.getColumnIndexOrThrow("ROLE"));
                    bdate = cursor.getString(cursor.getColumnIndexOrThrow(BDATE));
                    supervisingId = cursor.getString(cursor.getColumnIndexOrThrow(SUPERVISING_ID));
                    orderedById = cursor.getString(cursor.getColumnIndexOrThrow(ORDERED_BY_ID));
                    orderedByRole = cursor.getString(cursor.getColumnIndexOrThrow("ORDERED_BY_ROLE"));
                    // Keeps only the yyyy-MM-dd part for the day comparisons.
                    bdateToCompare = bdate.substring(0, 10);
                    bHasSendTobilling = cursor.getString(cursor.getColumnIndexOrThrow(HAS_SENT_TO_BILLING));

                    apcVisitType = cursor.getString(cursor.getColumnIndexOrThrow(APC_VISIT_TYPE_ID));

                    if (isSharedEncounterPromptEnabled) {
                        responseAttestsationQuestion = cursor.getString(cursor.getColumnIndexOrThrow("Response"));
                    }

                    // handled encounters needing attestation
                    if(UserSession.getUserConfiguration().isUseApcVisitTypes()){

                        boolean isSharedEncounterEnabled = UserSession.getUserConfiguration().isSharedEncounterPromptEnabled();
                        boolean isPriorDayLevelBillRed = UserSession.getUserConfiguration().isDisplayDOSMidLevelBillsIndicatorForPriorDay();

                        boolean dataIsForToday = bdateToCompare.equals(bdateToday);
                        // A null HAS_SENT_TO_BILLING throws NullPointerException here.
                        boolean isNotBilledYet = bHasSendTobilling.equalsIgnoreCase("N");
                        // Responsible means the logged-in user is the bill's supervisor and is not
                        // clinical staff.
                        boolean isLoggedInProviderResponsible = !TextUtils.isEmpty(supervisingId) && supervisingId.equalsIgnoreCase(UserSession.getUserId()) && !isClinicalStaffRole(UserSession.getUserRole());
                        boolean isDirectedByClinicalStaff = !TextUtils.isEmpty(orderedByRole) && isClinicalStaffRole(orderedByRole);
                        boolean isUnattestedCoVisitEncounter = !TextUtils.isEmpty(apcVisitType) && apcVisitType.equalsIgnoreCase("cov");
                        boolean isIndependentCoVisitEncounter = !TextUtils.isEmpty(apcVisitType) && apcVisitType.equalsIgnoreCase("ind");

                        // Response "0" counts as an answer of No and "2" as no response; an empty
                        // response is handled like "2" below.
                        boolean isSharedEncounter_No = !TextUtils.isEmpty(responseAttestsationQuestion) && responseAttestsationQuestion.equals("0");
                        boolean isSharedEncounter_NoResponse = !TextUtils.isEmpty(responseAttestsationQuestion) && responseAttestsationQuestion.equals("2");

                        if (dataIsForToday){ // TODAY's
                            // Any bill for today with both a visit type and a supervisor sets the
                            // nurse bit, before the co-visit checks.
                            if (!TextUtils.isEmpty(apcVisitType) && !TextUtils.isEmpty(supervisingId)){
                                // today's bill with an APC visit type and a supervising id
                                flags |= IntentConstants.TODAY_NURSE_BILL;
                            }

                            // co-visit encounters
                            if(isUnattestedCoVisitEncounter){
                                // With the prompt enabled, a pending response sets the supervising
                                // bit for the responsible user and the nurse bit otherwise, "0"
                                // sets the nurse bit, and "1" adds nothing here.
                                if(isSharedEncounterEnabled){
                                    if(TextUtils.isEmpty(responseAttestsationQuestion) || isSharedEncounter_NoResponse) {
                                        if (isLoggedInProviderResponsible) {
                                            flags = flags | IntentConstants.TODAY_SUPERVISING_MD_BILL;
                                        } else {
                                            flags = flags | IntentConstants.TODAY_NURSE_BILL;
                                        }
                                    }

                                    if(isSharedEncounter_No) {
                                        flags = flags | IntentConstants.TODAY_NURSE_BILL;
                                    }
                                }else{
                                    // Without the prompt every co-visit bill for today sets one of
                                    // the two bits.
                                    if (isLoggedInProviderResponsible) {
                                        flags = flags | IntentConstants.TODAY_SUPERVISING_MD_BILL;
                                    } else {
                                        flags = flags | IntentConstants.TODAY_NURSE_BILL;
                                    }
                                }

                            }

                            // clinical staff bill ordered by clinical staff
                            if (isClinicalStaffRole(role) && isDirectedByClinicalStaff
                                    && (TextUtils.isEmpty(supervisingId) || isIndependentCoVisitEncounter)){
                                flags = flags | IntentConstants.TODAY_NURSE_BILL;
                            }

                        } else { // PRIOR DAYs
                            // Prior-day bills count only when the prior-day indicator is enabled,
                            // the visit is a co-visit and the logged-in user is responsible.
                            if(isPriorDayLevelBillRed
                                    && isUnattestedCoVisitEncounter
                                    && isLoggedInProviderResponsible){
                                if(isNotBilledYet
                                        && (TextUtils.isEmpty(responseAttestsationQuestion) || isSharedEncounter_NoResponse)){
                                    // Set for an unbilled bill whose response is pending or empty.
                                    flags = flags | IntentConstants.SUPERVISING_MD_BILL;
                                }
                                if(!isSharedEncounterEnabled){
                                    // With the prompt disabled the bit is set whatever the billing
                                    // state.
                                    flags = flags | IntentConstants.SUPERVISING_MD_BILL;
                                }
                            }
                        }

                    } else {
                        // Without APC visit types: stop at the first bill already sent to billing
                        if (bHasSendTobilling.equalsIgnoreCase("Y")){
                            // Without APC types the first bill already sent to billing ends the
                            // scan with the bits gathered so far; with no ORDER BY, which bills
                            // came before it depends on row order.
                            cursor.close();
                            return flags;
                        }

                        // Stop at the first bill with an answered shared encounter attestation
                        if (UserSession.getUserConfiguration().isSharedEncounterPromptEnabled()
                                && !TextUtils.isEmpty(responseAttestsationQuestion)
                                && (responseAttestsationQuestion.equals("1") || responseAttestsationQuestion.equals("0"))) {
                            // An answered attestation, "1" or "0", also ends the scan early.
                            cursor.close();
                            return flags;
                        }

                        // Bills supervised by the logged-in user
                        if (!TextUtils.isEmpty(supervisingId) && supervisingId.equalsIgnoreCase(UserSession.getUserId())) {
                            if (!TextUtils.isEmpty(bdateToCompare)){
                                if (bdateToCompare.equals(bdateToday)) {
                                    // Data is for today
                                    flags |= IntentConstants.TODAY_SUPERVISING_MD_BILL;
                                    // Leaves the do-while after the first of today's supervised
                                    // bills, still reaching the cursor close below.
                                    break;

                                } else {
                                    // Prior-day supervised bills keep the scan going, so a later
                                    // bill for today can still add its bit.
                                    flags |= IntentConstants.SUPERVISING_MD_BILL;
                                }
                            }

                        } else if (isClinicalStaffRole(role) && !TextUtils.isEmpty(bdateToCompare) && bdateToCompare.equals(bdateToday)) {
                            // Data is for today
                            flags |= IntentConstants.TODAY_NURSE_BILL;
                        }
                    }
                } while (cursor.moveToNext());
            }
            cursor.close();
        }
        return flags;
    }

    /**
     * Matches four role names ignoring case; a null role throws NullPointerException, which is why
     * callers test orderedByRole for emptiness first.
     */
    public static boolean isClinicalStaffRole(String role) {
        return (role.equalsIgnoreCase("NP/PA/NURSE") || role.equalsIgnoreCase("Student") || role.equalsIgnoreCase("Resident") || role.equalsIgnoreCase("Scribe"));
    }
}
