/*
 * Lets the user pick a clinician for the site passed under EXTRA_SITE_OBJECT. The doctors' names
 * and user ids are read from a cursor into two lists kept in step, and the names fill an
 * AlertDialog item list. A tap hands the name and id at the same index to the host activity
 * through ClinicianSelectionListener.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.database.Cursor;
import android.os.Bundle;
import android.view.ContextThemeWrapper;

import com.im.data.local.dao.DoctorDbObject;
import com.im.data.model.patient.PatientSettings;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

/**
 * Lets the user pick the clinician of a clinical note from the doctors this user may bill for at
 * the site in EXTRA_SITE_OBJECT. The host activity gets the choice through
 * {@link ClinicianSelectionListener}.
 */
public class ClinicianSelectionDialogFragment extends DialogFragment {

    /**
     * Fragment tag callers can use when showing or finding this dialog.
     */
    public static final String TAG = "ClinicianSelectionDialogFragment";

    /**
     * No arguments are set here, so the caller must attach a bundle with EXTRA_SITE_OBJECT before
     * the dialog is created, since onCreateDialog reads getArguments() directly.
     */
    public static ClinicianSelectionDialogFragment newInstance() {
        return new ClinicianSelectionDialogFragment();
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        PatientSettings site = (PatientSettings) getArguments().getSerializable("EXTRA_SITE_OBJECT");
        final ArrayList<String> names = new ArrayList<String>();
        final ArrayList<String> ids = new ArrayList<String>();
        // Each row adds one name and one id, so index which in the click handler picks a matching
        // pair. A null cursor leaves both lists empty, and the cursor is closed once it has been
        // read.
        Cursor cursor = DoctorDbObject.queryDoctorsForUser(getActivity().getContentResolver(), site);
        if (cursor != null) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow(DoctorDbObject.NAME)));
                ids.add(cursor.getString(cursor.getColumnIndexOrThrow(DoctorDbObject.IMUserId)));
            }
            cursor.close();
        }

        // Wrapping the activity context in the black-text style themes the dialog's title and item
        // rows.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getActivity(), R.style.IM_AppTheme_Text_Black));
        builder.setTitle(R.string.title_select_clinician)
                .setItems(names.toArray(new String[0]), new DialogInterface.OnClickListener() {
                    // Casts the host activity without a check, so a host that does not implement
                    // ClinicianSelectionListener fails with ClassCastException on tap.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((ClinicianSelectionListener) getActivity()).onClinicianSelected(names.get(which), ids.get(which));
                    }
                });
        return builder.create();
    }

    /** Implemented by the host activity. */
    public interface ClinicianSelectionListener {
        /**
         * Both values come from the same cursor row.
         */
        void onClinicianSelected(String name, String id);
    }
}
