/*
 * Converts parsed appointment schedule records into rows of the AppointmentSchedule table and
 * reads, counts, clears, bulk-inserts and upserts those rows. toContentValues produces the
 * ContentValues that bulkInsert and upsertAll take as input. bulkInsert hands the rows to a
 * content provider, while upsertAll writes straight to the database. Reads and writes open their
 * database handles through AppBridge.
 */
package com.im.data.local.dao;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;

import com.im.data.AppBridge;
import com.im.data.events.MessageDispatcher;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.util.LogUtils;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class AppointmentScheduleDao {

    /**
     * Maps each record field to its column name one to one and adds a derived CONVERTED_TIME
     * column holding the start time as epoch milliseconds.
     */
    public static ContentValues toContentValues(AppointmentSchedule data){

        ContentValues cv = new ContentValues();

        cv.put("FEED_ID", data.FeedId);
        cv.put("PATIENT_ID", data.PatientId);
        cv.put("PATIENTVISIT_ID", data.PatientVisitId);

        cv.put("LAST_NAME", data.LastName);
        cv.put("FIRST_NAME", data.FirstName);
        cv.put("PATIENT_TYPE", data.PatientType);
        cv.put("START_DATETIME", data.StartDateTime);

        // Start time is also stored as epoch milliseconds
        String parserFormat = "yyyy-MM-dd hh:mm a";
        // "hh" is the 12-hour clock, so the text must end in an AM or PM marker; a 24-hour value
        // without one fails to parse.
        SimpleDateFormat parser = new SimpleDateFormat(parserFormat, Locale.US);

        // A start time that fails to parse only prints the stack trace, and the row is built
        // without CONVERTED_TIME.
        try {
            java.util.Date datetime = parser.parse(data.StartDateTime);
            cv.put("CONVERTED_TIME", datetime.getTime());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        cv.put("MD_ID", data.MdId);
        cv.put("MD_NAME", data.MdName);
        cv.put("SITE", data.SiteName);
        cv.put("SITE_ID", data.SiteId);
        cv.put("APPOINTMENT_REASON", data.AppointmentReason);
        cv.put("STATUS", data.Status);
        cv.put("ROOM", data.Room);
        cv.put("NOTES", data.Notes);
        cv.put("FILLER_ID", data.FillerId);
        cv.put("HAS_BILLS", data.HasBills);
        cv.put("HAS_ARCHIVED_PATIENT_VISIT", data.HasArchivedPatientVisit);
        return cv;
    }

    /**
     * Counts every row through queryAll and closes the cursor itself; false when no cursor comes
     * back or the table is empty.
     */
    public static boolean hasSchedules() {
        Cursor c = AppointmentScheduleDao.queryAll();
        if(c != null) {
            boolean check = c.getCount() > 0;
            c.close();
            return check;
        }
        return false;
    }

    /**
     * Builds "SELECT * FROM AppointmentSchedule " with no filter; the caller owns the returned
     * cursor and must close it.
     */
    public static Cursor queryAll() {
        String selectQuery = String.format(" FROM %s ", "AppointmentSchedule");
        SQLiteDatabase db = AppBridge.openReadableDb();
        selectQuery = "SELECT *" + selectQuery;
        return db.rawQuery(selectQuery, null);
    }

    public static void deleteAll() {
        SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        mDatabase.beginTransaction();
        // The "1 = 1" clause matches every row, so the whole table is emptied inside one
        // transaction.
        mDatabase.delete("AppointmentSchedule",
                "1 = 1",
                null);
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }

    public static void bulkInsert(ArrayList<ContentValues> list) {
        int l = list.size();
        if(l <= 0) return;
        // Rows go through the content resolver to the provider behind the other
        // AppointmentScheduleDao's CONTENT_URI, not through a direct database handle.
        ContentResolver cr = AppBridge.getAppContext().getContentResolver();
        ContentValues[] insertCV = new ContentValues[list.size()];
        for (int i = 0; i < l; i++) {
            insertCV[i] = list.get(i);
        }
        // The PROGRESS message carries the row count and is posted before the insert runs.
        MessageDispatcher.getInstance().postPairAlt("PROGRESS", "" + l);
        LogUtils.info("AppointmentScheduleDao", new Object[]{"Bulk inserted " + l + " Appointment Schedule(s)"});
        cr.bulkInsert(com.im.data.model.patient.AppointmentScheduleDao.CONTENT_URI, insertCV);
    }

    public static void upsertAll(ArrayList<ContentValues> list) {
        int l = list.size();
        if(l <= 0) return;
        SQLiteDatabase mDatabase = AppBridge.openWritableDb();
        mDatabase.beginTransaction();
        LogUtils.info("AppointmentScheduleDao", new Object[]{"Updating/Inserting " + l + " Appointment Schedule(s)"});
        for (int i = 0; i < l; i++) {
            ContentValues values = list.get(i);
            String fillerId = values.getAsString("FILLER_ID");
            String patientId = values.getAsString("PATIENT_ID");
            // A row counts as the same appointment when both FILLER_ID and PATIENT_ID match. Any
            // matching row is overwritten, and when none match the values are inserted as a new
            // row.
            int affected = mDatabase.update("AppointmentSchedule", values, "FILLER_ID = ? AND PATIENT_ID = ? ",
                    new String[] { fillerId, patientId });
            if(affected <= 0) {
                mDatabase.insert("AppointmentSchedule", null, values);
            }
        }
        // All updates and inserts in the list commit together in one transaction.
        mDatabase.setTransactionSuccessful();
        mDatabase.endTransaction();
    }
}
