/*
 * Writes appointment schedule rows and their linked patient visit rows through a ContentResolver,
 * and counts schedule rows straight from the database. saveSchedule finds the patient for a
 * schedule, first by visit id and then by patient id and site, and either updates that patient's
 * doctor and room or inserts a new patient. It then marks the schedule rows as assigned (STATUS 1)
 * and records the visit and site ids on them. markCancelled sets STATUS 4 instead and touches the
 * linked visit. Each write through the resolver also sets SYNC_STATUS to the needs-upload value.
 */
package com.im.data.model.patient;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.remote.soap.objects.AppointmentSchedule;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public final class AppointmentScheduleDao {


    public static final String PATH = "appointment_schedules";
    public static final String SchedulePATH = "schedule_patient";
    public static final String CONTENT_TYPE =
            ContentResolver.CURSOR_DIR_BASE_TYPE +
                    "/vnd.com.ixbetia.mobile.appointment_schedule_records";

    public static final Uri CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon().appendPath(PATH).build();
    public static final Uri LIST_CONTENT_URI =
            IxbeTiaProvider.CONTENT_URI
                    .buildUpon().appendPath(SchedulePATH).build();

    /**
     * Matches on PATIENT_ID alone, so every schedule row for that patient is assigned to the
     * visit, whatever its filler id.
     */
    public static void assignPatientVisit(String fillerId, String patientId, String siteId,
                                          ContentResolver cr) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("STATUS", 1);
        updateValues.put("PATIENTVISIT_ID", fillerId);
        updateValues.put("SITE_ID", siteId);
        updateValues.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        cr.update(AppointmentScheduleDao.CONTENT_URI,
                updateValues,
                "PATIENT_ID = ? ",
                new String[]{patientId});
    }

    public static Patient saveSchedule(AppointmentSchedule schedule, ContentResolver cr) {
        Patient entity = null;
        // PatientVisitId must not be null, because isEmpty is called on it. An empty id skips the
        // visit lookup and goes straight to the site and patient id lookup.
        if (!schedule.PatientVisitId.isEmpty()) {
            entity = PatientDao2.getPatientByVisitId(schedule.PatientVisitId);
        }

        if (entity == null) {
            entity = PatientDao2.getPatientBySiteAndPid(schedule.PatientId, schedule.SiteId);
        }

        if (entity != null) {
            // Overwrites the caller's schedule with the stored visit and site ids, so the schedule
            // update below links to the existing patient rather than to the received values.
            schedule.PatientVisitId = entity.patientVisitId;
            schedule.SiteId = entity.SiteId;
            // Update Attending MD, Room for existing patient
            ContentValues updateData = new ContentValues();
            updateData.put("ATTENDING_MD", schedule.MdName);
            updateData.put("ROOM", schedule.Room);
            // Clears the new-visit marker, since this patient was already on record.
            updateData.put("IsNewPatientVisit", 0);
            updateData.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
            cr.update(PatientDao2.CONTENT_URI,
                    updateData,
                    "PUID = ? ",
                    new String[]{entity.patientVisitId});
        } else {
            // The visit id returned by the insert is written back onto the schedule. It is then
            // used both to re-read the patient and as the value for the schedule update below.
            schedule.PatientVisitId = PatientDao2.insertFromSchedule(schedule, cr);
            AuditLog.logEvent("Add Patient", schedule.PatientVisitId, "", "IsNewPatientVisit = true");
            entity = PatientDao2.getPatientByVisitId(schedule.PatientVisitId);
        }


        ContentValues updateValues = new ContentValues();
        updateValues.put("STATUS", 1);
        updateValues.put("PATIENTVISIT_ID", schedule.PatientVisitId);
        updateValues.put("SITE_ID", schedule.SiteId);
        updateValues.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        // Filtering on FILLER_ID and PATIENT_ID together limits the change to this appointment's
        // rows for this patient.
        cr.update(AppointmentScheduleDao.CONTENT_URI,
                updateValues,
                "FILLER_ID = ? AND PATIENT_ID = ? ",
                new String[]{schedule.FillerId, schedule.PatientId});

        return entity;
    }

    /**
     * Cancellation uses STATUS 4, where assignment uses 1. Both updates run one after the other,
     * with no check on how many rows the first one changed.
     */
    public static void markCancelled(AppointmentSchedule schedule, ContentResolver cr) {
        ContentValues updateValues = new ContentValues();
        updateValues.put("STATUS", 4);
        updateValues.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        cr.update(AppointmentScheduleDao.CONTENT_URI,
                updateValues,
                "FILLER_ID = ? ",
                new String[]{schedule.FillerId});


        ContentValues updatePatientVisit = new ContentValues();
        updatePatientVisit.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        // Only the visit's sync status is changed; its other columns are left as they are.
        cr.update(PatientDao2.CONTENT_URI,
                updatePatientVisit,
                "PUID = ? ",
                new String[]{schedule.PatientVisitId});
    }

    /**
     * True when at least one schedule row matches the patient. Any exception leaves the result
     * false.
     */
    public static boolean hasSchedulesForPatient(String patientId) {
        // Reads the database directly instead of going through the ContentResolver like the other
        // methods.
        SQLiteDatabase db = AppBridge.openWritableDb();
        boolean hasSchedules = false;
        try {
            final Cursor resultsCursor;
            final String query = "SELECT COUNT(*) FROM AppointmentSchedule WHERE PATIENT_ID = ?";
            String queryArgs[] = new String[]{patientId};
            resultsCursor = db.rawQuery(query, queryArgs);
            if (resultsCursor != null) {
                // COUNT(*) gives exactly one row, so the result comes from its first column. For
                // example, a count of 2 gives true and a count of 0 gives false.
                if (resultsCursor.moveToFirst()) {
                    hasSchedules = resultsCursor.getInt(0) > 0;
                }
                resultsCursor.close();
            }
        } catch (Exception e) {
        }
        return hasSchedules;
    }
}
