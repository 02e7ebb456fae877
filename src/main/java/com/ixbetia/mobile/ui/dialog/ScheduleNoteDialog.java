/*
 * Edits the schedule notes for a patient in a dialog and saves them only when the trimmed text
 * differs from the value passed in; an unchanged text counts as a cancel. A save writes the notes
 * with an upload-needed sync status to the patient's schedule rows. When the user configuration
 * uses the API for schedule, it only flags the patient row for upload and leaves that row's notes
 * unchanged. An audit entry is written only when a schedule row is found, and then the sync
 * service action starts. getUpdatedNotes gives the last trimmed text read, which is the initial
 * value until save is pressed.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.view.View;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.PatientDao2;
import com.im.data.model.AuditLog;
import com.im.data.model.patient.AppointmentScheduleDao;
import com.im.util.LogUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

public class ScheduleNoteDialog extends Dialog implements android.view.View.OnClickListener {

    private boolean _isCancelled = false;
    private String mCurrentPid = "";
    private String mCurrentNotes = "";
    /**
     * Holds the last trimmed text read by readNotesInput, starting as the value passed in.
     */
    private String mUpdatedNotes = "";

    public ScheduleNoteDialog(final Context ctx, String pid, String currentvalue) {
        super(ctx);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.setContentView(R.layout.schedule_notes);

        mCurrentPid = pid;
        mCurrentNotes = currentvalue;
        mUpdatedNotes = currentvalue;
        LogUtils.info("ScheduleNoteDialog", new Object[]{"Currentvalue (" + currentvalue + ")"});

        final EditText notes = (EditText) super.findViewById(R.id.txtAddNotes);
        notes.setHint(R.string.Add_New_Note);
        notes.setText(currentvalue);
        // currentvalue must not be null, since its length places the cursor.
        notes.setSelection(currentvalue.length());
        notes.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                notes.post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(notes, InputMethodManager.SHOW_IMPLICIT);
                    }

                });

            }

        });
        notes.requestFocus();

        TextView title = (TextView) this.findViewById(R.id.txtTitle);
        title.setText(R.string.NewNote);

        ((Button) this.findViewById(R.id.btnAddNotes)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.btnCancelNotes)).setOnClickListener(this);
    }

    private EditText findNotesEditText() {
        return (EditText) this.findViewById(R.id.txtAddNotes);
    }

    /**
     * Each call refreshes mUpdatedNotes as a side effect, so getUpdatedNotes reflects the last
     * read.
     */
    public String readNotesInput() {
        mUpdatedNotes = findNotesEditText().getText().toString().trim();
        return mUpdatedNotes;
    }

    public String getUpdatedNotes() {
        return mUpdatedNotes;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnAddNotes:
                // Trimmed input is compared with the untrimmed original. If the original is "note
                // " and the text is left alone, "note" differs from "note ", so a save still
                // happens.
                if (!readNotesInput().equals(mCurrentNotes)) {
                    saveNotes();
                    _isCancelled = false;
                } else {
                    // Unchanged text counts as cancelled, so nothing is written, logged or synced.
                    _isCancelled = true;
                }
                break;
            case R.id.btnCancelNotes:
                _isCancelled = true;
        }

        ScheduleNoteDialog.this.dismiss();
    }

    private void saveNotes() {
        ContentResolver cr = App.getAppContext().getContentResolver();
        Uri uri = AppointmentScheduleDao.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("NOTES", readNotesInput());
        values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        cr.update(uri, values, "PATIENT_ID = ? ", new String[]{mCurrentPid});

        if (UserSession.getUserConfiguration().UseApiForSchedule) {
            ContentValues valuesOfPatient = new ContentValues();
            // Only the sync status is set on the patient row, which marks it for upload without
            // touching any notes column there.
            valuesOfPatient.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            uri = PatientDao2.CONTENT_URI;
            cr.update(uri, valuesOfPatient, "PID = ? ", new String[]{mCurrentPid});
        }

        // Look up the visit so the change can be recorded in the audit log
        Cursor cursor = App.getAppContext().getContentResolver().query(
                AppointmentScheduleDao.CONTENT_URI,
                new String[]{"PATIENTVISIT_ID", "START_DATETIME"},
                "PATIENT_ID = ? ",
                new String[]{mCurrentPid},
                null
        );
        String pvid = "";
        String orignalPv = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                pvid = cursor.getString(cursor.getColumnIndexOrThrow("PATIENTVISIT_ID"));
                orignalPv = cursor.getString(cursor.getColumnIndexOrThrow("START_DATETIME"));
            }
            cursor.close();
        }
        LogUtils.info("ScheduleNoteDialog", new Object[]{readNotesInput() + "(" + mCurrentNotes + ")"});
        // The audit entry is skipped when no schedule row is found for the patient, leaving pvid
        // empty.
        if (!pvid.equals("")) {
            // For a change from "old" to "new", the detail reads "Notes: new(old)".
            AuditLog.logEvent("Edit Appointment Schedule", pvid, mCurrentPid + " " + orignalPv, "Notes: " + readNotesInput() + "(" + mCurrentNotes + ")");
        }

        App.startServiceAction("com.ixbetia.mobile.sync");
    }

    public boolean isCancelled() {
        return _isCancelled;
    }
}
