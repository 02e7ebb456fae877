/*
 * Handles the result message of a bill chat patient-record download and decides what the bill chat
 * screen does next. The view is handed to WeakHandler, which passes it back into handleMessage,
 * and the Context is held only through a WeakReference, so a late result does not keep it alive.
 * For a MSG_ON_GET_PATIENT_RECORD result it checks, in order, a server error string, site access
 * for the first patient, edit permission, an existing local patient record, and whether the
 * tracked bill is among the downloaded bills. The first check that applies decides which dialog or
 * screen the view shows.
 */
package com.ixbetia.mobile.chat.billchat;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Message;
import android.text.TextUtils;

import com.im.data.IntentConstants;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.SiteDao;
import com.im.data.remote.soap.objects.Bill;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.util.CommonFunctions;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class BillChatDownloadHandler extends WeakHandler<BillChatView> {

    /**
     * Read again on each message and may be null by then, in which case the message is dropped.
     */
    private final WeakReference<Context> mContextRef;

    public BillChatDownloadHandler(Context context, BillChatView view) {
        super(view);
        mContextRef = new WeakReference<>(context);
    }

    @Override
    protected void handleMessage(Message msg, BillChatView view) {
        handleDownloadResult(msg, view);
    }

    /**
     * Loading is turned off before anything else, so the spinner stops even when the Context is
     * gone and the method returns early. Only MSG_ON_GET_PATIENT_RECORD is acted on, and for it
     * msg.obj must be a DownloadRecordsResponse or the cast throws. Any other what value goes
     * straight to setProgressShown(true) at the end.
     */
    protected void handleDownloadResult(Message msg, BillChatView activity) {

        activity.setLoading(false);

        Context context = mContextRef.get();
        if (context == null) {
            return;
        }

        if (msg.what == IntentConstants.MSG_ON_GET_PATIENT_RECORD) {
            DownloadRecordsResponse response = (DownloadRecordsResponse) msg.obj;
            // A non-empty error string from the server takes priority over every other check and
            // is shown as is in an ErrorDialog.
            String message = response.BillChatPatientDownloadError;
            String title = context.getString(R.string.bill_chat_patient_bill_no_access);

            if (!TextUtils.isEmpty(message)) {
                new ErrorDialog(context, title, message).show();

            } else if (!hasPatientSiteAccess(response)) {

                // Reached when there was no error but no patient came back or the first patient's
                // site is not stored locally. This one-button dialog only dismisses.
                activity.showDialog(
                        R.string.bill_chat_patient_bill_no_access,
                        R.string.missing_bill_dialog_patient_site_permission,
                        R.string.dialog_button_dismiss,
                        true,
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        });

            } else if (CommonFunctions.isImpactEditAllowed() || !TextUtils.isEmpty(message)) {
                // When edit is allowed, an existing local patient record is opened directly and
                // the bill records are not examined.
                if (activity.hasPatientRecord()) {
                    activity.openPatient();

                } else if (response.BillRecords == null
                        || response.BillRecords.size() < 1
                        || !clearMatchingBills(response.BillRecords, activity)) {

                    // Reached when no bill records came back or none matches the tracked bill id.
                    // For example, records [B1, B2] with tracked id b3 end up here. View patient
                    // dismisses and calls showPatientMissing(), while Dismiss only closes.
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    activity.showDialog(
                            R.string.bill_chat_patient_bill_no_access,
                            R.string.bill_chat_deleted_bill_message,
                            R.string.view_patient,
                            R.string.dialog_button_dismiss,
                            true,
                            new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                    activity.showPatientMissing();
                                }
                            },
                            listener);

                } else {
                    // The tracked bill was found among the records, which clearMatchingBills() has
                    // already emptied, and it is opened with openBill(false).
                    response.BillRecords.clear();
                    activity.openBill(false);
                }

            } else {
                // Edit is not allowed, so the missing-patient screen is shown instead of opening
                // anything.
                activity.showPatientMissing();
            }

        }

        // Runs for every message whose Context is still alive, whatever branch was taken above.
        activity.setProgressShown(true);
    }


    /**
     * True only when at least one patient came back and the first patient's SiteId matches a
     * locally stored site. Later patients in the list are not checked.
     */
    private boolean hasPatientSiteAccess(DownloadRecordsResponse response) {
        return !response.patients.isEmpty() && SiteDao.findBySid(response.patients.get(0).SiteId) != null;
    }


    // Check if the currently tracked bill exists in the records and clear the records if it does
    private boolean clearMatchingBills(ArrayList<Bill> billRecords, BillChatView view) {

        // BID is compared with the view's current bill id ignoring case, stopping at the first
        // match; for example, view id abc matches BID ABC. A false result leaves the caller's list
        // untouched.
        boolean exists = false;
        for (Bill bill : billRecords) {
            if (bill.BID.equalsIgnoreCase(view.getBillId())) {
                exists = true;
                break;
            }
        }

        if (exists) {
            billRecords.clear();
        }

        return exists;
    }
}
