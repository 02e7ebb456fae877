package com.ixbetia.mobile.bill;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.MissingBillDao;
import com.im.data.model.billing.Bill2;
import com.im.data.model.patient.Patient;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientEditor;

import java.util.ArrayList;
import java.util.Collections;

/**
 * Actions on one saved bill (open, copy, delete, assign, attachments), each confirmed or shown
 * through a dialog. One bill dialog shows at a time.
 */
public class BillDialog {

    /** The BillDialog whose dialog is showing, if any. */
    private static BillDialog sShowing;

    private final Context mContext;

    public BillDialog(Context context) {
        mContext = context;
    }

    /** Tells the user that a bill row was saved for its date of service. */
    public static void showBillDialog(String patientVisitId, String bid, Bill2 bill) {
        UiHelper.showToast(App.getAppContext(),
                App.getAppContext().getString(R.string.dialog_text_bill_saved, bill.getBillDateSlashed()), Toast.LENGTH_SHORT);
    }

    static void onDialogDismissed(BillDialog billDialog) {
        if (sShowing == billDialog) {
            sShowing = null;
        }
    }

    private void show(AlertDialog.Builder builder) {
        if (sShowing != null) {
            return;
        }
        AlertDialog dialog = builder.create();
        dialog.setOnShowListener(new BillDialog$7(this));
        sShowing = this;
        dialog.show();
    }

    /** Opens the bill in the editor; a bill with options missing opens in the POS editor. */
    public void openBill(Bill2 bill, PatientEditor editor) {
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bill");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", editor.getPatientInfo().patientVisitId);
        intent.putExtra("EXTRA_BID", bill.getBillId());
        intent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.COPY");
        editor.startActivity(intent);
    }

    public void openPosBill(Bill2 bill) {
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bill");
        intent.putExtra("EXTRA_BID", bill.getBillId());
        intent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.COPY");
        mContext.startActivity(intent);
    }

    /** Deletes the bill with its rows after the user confirms. */
    public void deleteBill(final Bill2 bill, final PatientEditor editor) {
        show(new AlertDialog.Builder(mContext)
                .setMessage(R.string.menu_delete_bill)
                .setNegativeButton(R.string.dialog_button_cancel, null)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        String patientVisitId = editor != null ? editor.getPatientInfo().patientVisitId : "";
                        Uri billUri = Uri.withAppendedPath(BillDao2.BILL_CONTENT_URI, bill.getBillId());
                        BillDao2.deleteBillCascade(billUri, bill.getBillId(), bill.getEncounterId(), patientVisitId, false,
                                mContext.getContentResolver(), "bill");
                        // the bills list shows the change at once
                        mContext.getContentResolver().notifyChange(BillDao2.BILL_CONTENT_URI, null);
                        App.startServiceAction("com.ixbetia.mobile.sync");
                    }
                }));
    }

    /** Assigns a potential missing bill: the physician is picked in the physician search. */
    public void assignBill(Context context, Patient patient, Bill2 bill) {
        Intent intent = new Intent("com.ixbetia.mobile.PhysicianSearch");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", patient.patientVisitId);
        intent.putExtra("EXTRA_BID", bill.getBillId());
        context.startActivity(intent);
    }

    public void reassignBill(Context context, Patient patient, Bill2 bill) {
        assignBill(context, patient, bill);
    }

    /** Marks a missing bill as "patient not seen" after the user confirms. */
    public void markPatientNotSeen(final Bill2 bill) {
        show(new AlertDialog.Builder(mContext)
                .setMessage(R.string.dialog_text_patient_not_seen)
                .setNegativeButton(R.string.dialog_button_no, null)
                .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        MissingBillDao.deleteMissingBills(new ArrayList<String>(Collections.singletonList(bill.getBillId())));
                        App.startServiceAction("com.ixbetia.mobile.sync");
                    }
                }));
    }

    /** Opens the documents attached to the bill: the patient's name, visit and site, and the bill that a new note joins. */
    public void showAttachments(Bill2 bill, boolean billLevel, PatientEditor editor) {
        Intent intent = new Intent("com.ixbetia.mobile.patient.document.ImageCapture");
        intent.putExtra("EXTRA_PATIENT_DATA", editor.getPatientInfo().fullName);
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", editor.getPatientInfo().patientVisitId);
        intent.putExtra("EXTRA_SITE_OBJECT", editor.getSite());
        intent.putExtra("EXTRA_BID", bill.getBillId());
        intent.putExtra("EXTRA_IS_BILL_LEVEL", billLevel);
        editor.startActivity(intent);
    }
}
