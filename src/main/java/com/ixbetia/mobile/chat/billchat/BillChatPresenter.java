/*
 * Keeps one shared presenter that builds bill chat intents from the current patient visit, bill
 * and encounter ids, and decides what the view shows for a chat message context. obtain() creates
 * it once and overwrites the view and ids on every later call, so the most recent caller owns it.
 * onMessageContext() looks the bill up locally by bill or encounter id, then runs ordered checks
 * that each end in one view call. Missing-bill contexts go through checkPatientVisitAccess(),
 * which consults the download manager and the local patient and site tables.
 */
package com.ixbetia.mobile.chat.billchat;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;

import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SiteDao;
import com.im.data.model.Bill2;
import com.im.data.model.chat.ChatContext;
import com.im.data.model.chat.MissingBillChatContext;
import com.im.data.model.patient.Patient;
import com.im.data.remote.signalr.enumeration.MessageContextType;
import com.im.data.remote.soap.DownloadManager;
import com.im.util.CommonFunctions;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

public class BillChatPresenter implements BillChatNavigator {

    /**
     * Every obtain() call replaces these, and the intent builders and onMessageContext() read the
     * latest values.
     */
    private BillChatView mView;
    private String mBillingId;
    private String mPatientVisitId;
    private String mEncounterId;

    /**
     * Because this field is static, it outlives any one screen and keeps a reference to the last
     * view passed in.
     */
    private static BillChatPresenter INSTANCE;

    private BillChatPresenter(BillChatView view, String patientVisitId, String billingId, String encounterId) {
        mView = view;
        mPatientVisitId = patientVisitId;
        mBillingId = billingId;
        mEncounterId = encounterId;
    }

    /** Returns the single shared presenter, updated with the given view and ids **/
    public static BillChatPresenter obtain(BillChatView view, String patientId, String billingId, String encounterId) {
        // The first call constructs the presenter. Later calls keep the same object but overwrite
        // every field, so ids from an earlier screen do not carry over.
        if (INSTANCE == null) {
            INSTANCE = new BillChatPresenter(view, patientId, billingId, encounterId);
        } else {
            INSTANCE.mView = view;
            INSTANCE.mBillingId = billingId;
            INSTANCE.mPatientVisitId = patientId;
            INSTANCE.mEncounterId = encounterId;
        }
        return INSTANCE;
    }

    @Override
    public Intent createBillEditorIntent(boolean isReadOnly) {
        // Carries the visit, bill and encounter ids, and isReadOnly is stored under the extra key
        // "FALSE".
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bill");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
        intent.putExtra("EXTRA_BID", mBillingId);
        intent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.EDIT");
        intent.putExtra("FALSE", isReadOnly);
        intent.putExtra("encounter_id", mEncounterId);
        return intent;
    }

    @Override
    public Intent createPatientEditorIntent() {
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.EDIT");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
        intent.putExtra("EXTRA_BID", mBillingId);
        return intent;
    }

    @Override
    public Intent createPatientRecordIntent() {

        // Built with App.buildServiceIntent rather than as a plain action intent, and carries only
        // the visit id.
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.get_bill_chat_patient_record");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
        return intent;
    }

    @Override
    public Intent createBillsIntent() {
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bills");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
        return intent;
    }


    @Override
    public void onMessageContext(ChatContext chatContext, int messageContextType) {

        // The context type name is written to the crash log before any branch runs.
        AppAnalytics.logCrashMessage("ChatMessagePresenter - messageContextType: " + MessageContextType.valueOf(messageContextType).toString());

        // Look up the bill for this context
        Bill2 bill = null;
        // Only BILLING and ENCOUNTER load a bill, and for any other type bill stays null. The
        // ENCOUNTER path also replaces mBillingId with the found bill's BID, so later bill editor
        // intents use it.
        if (messageContextType == MessageContextType.BILLING.asInt()) {
            bill = BillDao2.getBillByBillId(mBillingId);

        } else if (messageContextType == MessageContextType.ENCOUNTER.asInt()) {
            bill = BillDao2.getBillByEncounterId(mEncounterId);
            mBillingId = bill.BID;
        }

        // The first matching case wins: no edit permission, a missing-bill context, no bill or an
        // empty BID, a bill already sent to billing, no site access, and otherwise open for
        // editing. So a missing-bill context with edit allowed never reaches the bill checks.
        if (!CommonFunctions.isImpactEditAllowed()) {
            mView.showUnavailable();

        } else if (chatContext instanceof MissingBillChatContext) {
            checkPatientVisitAccess((MissingBillChatContext) chatContext);

        } else if (bill == null
                || TextUtils.isEmpty(bill.BID)
                ) {
            mView.showUnavailable();

        } else if (bill.isSentToBilling()) {
            // A bill that has been sent to billing can only be viewed: View bill dismisses and
            // calls openBill(true), while Dismiss only closes.
            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            DialogInterface.OnClickListener viewListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                    mView.openBill(true);
                }
            };
            mView.showDialog(R.string.bill_chat_dialog_title, R.string.bill_chat_sent_bill_message, R.string.view_bill, R.string.missing_bill_dialog_dismiss_button, true, viewListener, listener);

        } else if (!hasSiteAccess(bill.SiteId)) {

             // The bill's SiteId is empty or not among the local sites, so a dismiss-only dialog
             // is shown.
             DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            };
            mView.showDialog(R.string.missing_bill_chat_dialog_title, R.string.missing_bill_dialog_patient_site_permission, R.string.missing_bill_dialog_dismiss_button, true, listener);

        } else {
            // The bill exists, is not sent to billing and its site is known locally, so it is
            // opened with openBill(false).
            mView.openBill(false);
        }
    }


    /**
     * Acts only when the download manager knows mPatientVisitId; otherwise the view shows
     * unavailable. With a known visit id, a null context does nothing. An inactive context offers
     * View patient, which calls openPatient() without dismissing, alongside Dismiss. An active
     * context opens the patient directly if its site is accessible, and otherwise shows the
     * site-permission dialog.
     */
    private void checkPatientVisitAccess(MissingBillChatContext context) {

         if (DownloadManager.getInstance().doesPatientVisitIdExist(mPatientVisitId)) {

                 if (context != null) {

                    if (!context.isActive()) {

                            DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    mView.openPatient();
                                }
                            };

                            DialogInterface.OnClickListener listener2 = new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.dismiss();
                                }
                            };
                            mView.showDialog(R.string.missing_bill_chat_dialog_title, R.string.missing_bill_dialog_message, R.string.view_patient, R.string.missing_bill_dialog_dismiss_button, true, listener, listener2);

                    } else if (!hasPatientVisitAccess(context)) {

                        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        };
                         mView.showDialog(R.string.missing_bill_chat_dialog_title, R.string.missing_bill_dialog_patient_site_permission, R.string.missing_bill_dialog_dismiss_button, true, listener);

                    } else
                    {
                        mView.openPatient();
                    }
             }

         } else if (!DownloadManager.getInstance().doesPatientVisitIdExist(mPatientVisitId)) {
             mView.showUnavailable();

         } else {
             mView.showPatientMissing();
         }
    }



    private boolean hasPatientVisitAccess(MissingBillChatContext context) {
        // Requires a non-empty mPatientId, but looks the patient up by mPatientVisitId. Any
        // missing piece gives false.
        if (!TextUtils.isEmpty(context.mPatientId)) {
            Patient patient = PatientDao2.getPatientByVisitId(context.mPatientVisitId);
            if (patient != null) {
                return hasSiteAccess(patient.SiteId);
            }
        }
        return false;
    }


    private boolean hasSiteAccess(String siteId) {
        // A null or empty siteId returns false without querying SiteDao. Otherwise, access means
        // the site exists in the local table.
        return !TextUtils.isEmpty(siteId) && SiteDao.findBySid(siteId) != null;
    }


}
