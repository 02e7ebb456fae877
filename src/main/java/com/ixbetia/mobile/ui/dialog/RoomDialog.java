/*
 * Edits a patient's room in a text-box dialog and writes the new value through the content
 * resolver. Saving trims the input, stores it with an upload-needed sync status on the patient's
 * appointment schedule rows, and also on the patient row when the user configuration uses the API
 * for schedule. It then reads the visit id and start time from the first matching schedule row for
 * an audit entry holding the new and old values, and starts the sync service action. Callers read
 * isCancelled after dismissal to tell a save from a cancel.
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
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

public class RoomDialog extends Dialog implements android.view.View.OnClickListener {

    /**
     * False until cancel is pressed, and set back to false by a save.
     */
    boolean _isCancelled = false;
    private String mCurrentPid = "";
    private String mCurrentValue = "";

    public RoomDialog(final Context ctx, String pid, String currentvalue) {
        super(ctx);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        mCurrentPid = pid;
        mCurrentValue = currentvalue;

        this.setContentView(R.layout.dialog_textbox_buttons);

        final EditText room = (EditText) super.findViewById(R.id.txtAddItem);
        room.setHint(R.string.Add_New_Room);
        room.setText(currentvalue);
        // Places the cursor after the existing text. currentvalue must not be null, since its
        // length is taken here.
        room.setSelection(currentvalue.length());
        room.setOnFocusChangeListener(new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Posting runs showSoftInput after the focus change has been handled, rather than
                // inside the callback.
                room.post(new Runnable() {
                    public void run() {
                        InputMethodManager imm = (InputMethodManager) ctx.getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.showSoftInput(room, InputMethodManager.SHOW_IMPLICIT);
                    }

                });

            }

        });
        room.requestFocus();

        TextView title = (TextView) this.findViewById(R.id.txtTitle);
        title.setText(R.string.NewRoom);

        ((Button) this.findViewById(R.id.btnAddNewItem)).setOnClickListener(this);
        ((Button) this.findViewById(R.id.btnCancelNewItem)).setOnClickListener(this);
    }

    private EditText findRoomEditText() {
        return (EditText) this.findViewById(R.id.txtAddItem);
    }

    /**
     * The input is trimmed, so " 12 " saves as "12", and an empty box saves an empty room.
     */
    public String readRoomInput() {
        return findRoomEditText().getText().toString().trim();
    }

    @Override
    public void onClick(View v) {
        // Every click ends in dismiss, whichever button was pressed.
        switch (v.getId()) {
            case R.id.btnAddNewItem:
                saveRoom();
                _isCancelled = false;
                break;
            case R.id.btnCancelNewItem:
                _isCancelled = true;
        }

        RoomDialog.this.dismiss();
    }

    private void saveRoom() {
        ContentResolver cr = App.getAppContext().getContentResolver();
        Uri uri = AppointmentScheduleDao.CONTENT_URI;
        ContentValues values = new ContentValues();
        values.put("ROOM", readRoomInput());
        values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
        // Updates every schedule row with this patient id, not a single visit.
        cr.update(uri, values, "PATIENT_ID = ? ", new String[]{mCurrentPid});
        // The patient table keys on PID, so this second update uses a different column from the
        // schedule update.
        if (UserSession.getUserConfiguration().UseApiForSchedule) {
            ContentValues valuesOfPatient = new ContentValues();
            valuesOfPatient.put("ROOM", readRoomInput());
            valuesOfPatient.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

            uri = PatientDao2.CONTENT_URI;
            cr.update(uri, valuesOfPatient, "PID =? ", new String[]{mCurrentPid});
        }

        // Look up the visit so the change can be recorded in the audit log
        Cursor cursor = App.getAppContext().getContentResolver().query(
                AppointmentScheduleDao.CONTENT_URI,
                new String[]{"PATIENTVISIT_ID", "START_DATETIME"},
                "PATIENT_ID = ? ",
                new String[]{mCurrentPid},
                null
        );
        // If no schedule row matches, both values stay empty strings and the audit entry is still
        // written with them.
        String pvid = "";
        String orignalPv = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                pvid = cursor.getString(cursor.getColumnIndexOrThrow("PATIENTVISIT_ID"));
                orignalPv = cursor.getString(cursor.getColumnIndexOrThrow("START_DATETIME"));
            }
            cursor.close();
        }
        // For a change from 10 to 12, the detail reads "Room: 12(10)". The input is read again
        // here, so it matches the saved value while the text is unchanged.
        AuditLog.logEvent("Edit Appointment Schedule", pvid, mCurrentPid + " " + orignalPv, "Room: " + readRoomInput() + "(" + mCurrentValue + ")");
        App.startServiceAction("com.ixbetia.mobile.sync");
    }

    public boolean isCancelled() {
        return _isCancelled;
    }
}
