/*
 * Builds and shows the overflow popup for one bill row of the patient editor and sends each chosen
 * item to the BillDialog. showMenu picks one of three menu resources from the bill's state, then
 * removes items using the constructor flags and BillPermissions. It then installs a click listener
 * that routes each item to a BillDialog call or to an activity start. Items that need the editor
 * or the patient cast the stored Context to PatientEditor, so they work only when the menu was
 * built with that activity as its context.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.content.Context;
import android.content.Intent;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.ImageButton;
import android.widget.PopupMenu;

import androidx.core.content.ContextCompat;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao;
import com.im.data.model.billing.Bill2;
import com.im.data.model.patient.Patient;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill.BillDialog;
import com.ixbetia.mobile.patient.PatientSummary;
import com.ixbetia.mobile.util.BillPermissions;

class BillPopupMenu {
    private BillDialog mBillManager;
    private Context mContext;
    private ImageButton mIbMenu;
    private Bill2 mPatientBillLite;
    private boolean mShowCopyOption;
    private boolean mShowRemoveOption;
    /**
     * Matched by exact string in the delete handler; only the three names tested there lead to a
     * delete.
     */
    private String mCallingFragment;
    /**
     * Both default to true, so the seven-argument constructor keeps the Reassign and Patient Not
     * Seen items; only the nine-argument constructor can turn them off.
     */
    private boolean mShowRemoveReassign = true;
    private boolean mShowPatientNotSeen = true;


    public BillPopupMenu(final String callingFragment, BillDialog billManager, Context context, ImageButton ibMenu, Bill2 patientBillLite, boolean showDeleteBill, boolean showCopyBill) {
        mBillManager = billManager;
        mContext = context;
        mIbMenu = ibMenu;
        mPatientBillLite = patientBillLite;
        mShowCopyOption = showCopyBill;
        mShowRemoveOption = showDeleteBill;
        mCallingFragment = callingFragment;
    }

    /**
     * This constructor allows the calling fragment to remove the "Reassign" and "Patient Not Seen" items from the
     * context menu. Default is to show such menu items in the context.
     */
    public BillPopupMenu(final String callingFragment, BillDialog billManager, Context context, ImageButton ibMenu, Bill2 patientBillLite, boolean showDeleteBill, boolean showCopyBill, boolean showRemoveReassign, boolean showPatientNotSeen) {
        this(callingFragment, billManager, context, ibMenu, patientBillLite, showDeleteBill, showCopyBill);
        mShowRemoveReassign = showRemoveReassign;
        mShowPatientNotSeen = showPatientNotSeen;


    }


    public void showMenu() {
        // This themed wrapper styles the popup and is also the context later handed to assignBill
        // and reassignBill.
        final Context ctw = new ContextThemeWrapper(mContext, R.style.PopupMenu);

        PopupMenu popup = new PopupMenu(ctw, mIbMenu);
        Menu menu = popup.getMenu();
        MenuInflater inflater = popup.getMenuInflater();
        // A bill that is not missing gets the regular bill menu. Otherwise the unassigned check
        // runs first, so an unassigned bill gets the potential-missing menu even when it also
        // counts as missing.
        if (!mPatientBillLite.isMissingBill()) {
            inflater.inflate(R.menu.context_bills, menu);
            // Attachments stay only when the bill has documents, has not been sent and the user
            // may manage it; any one failing condition removes the item.
            if (!mPatientBillLite.hasDocuments() || mPatientBillLite.hasSent() || !BillPermissions.canManageBill(mPatientBillLite)) {
                menu.removeItem(R.id.menuAttachment);
            }

            if (mShowRemoveOption) {
                // The color resolved here is applied as a foreground span over the whole delete
                // title, from index 0 to its length.
                int yellow = ContextCompat.getColor(ctw, R.color.im_red);

                MenuItem deleteBill = menu.findItem(R.id.delete_bill);

                Spannable spanString = new SpannableString(ctw.getString(R.string.menu_delete_bill));
                spanString.setSpan(new ForegroundColorSpan(yellow), 0, spanString.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                deleteBill.setTitle(spanString);
            } else {
                menu.removeItem(R.id.delete_bill);
            }

            if (!mShowCopyOption) {
                menu.removeItem(R.id.copy_bill);
            }

        } else {
            if (mPatientBillLite.isUnassigned()) {
                inflater.inflate(R.menu.potential_missing_bill_menu, menu);
            } else if (mPatientBillLite.isMissingBill()) {
                inflater.inflate(R.menu.missing_bill_menu, menu);

                // These two flags only affect the missing-bill menu; the regular bill menu ignores
                // them.
                if (!mShowRemoveReassign) {
                    menu.removeItem(R.id.menu_mb_reassign_bill);
                }

                if (!mShowPatientNotSeen) {
                    menu.removeItem(R.id.menu_mb_patient_not_seen_bill);
                }
            }
        }

        popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.copy_bill:
                        openBill();
                        break;
                    case R.id.delete_bill:
                        // The delete depends on the caller name: the bills list passes no editor,
                        // the two detail screens pass the PatientEditor, and any other name makes
                        // the item do nothing.
                        if (mCallingFragment.equals("PatientBillsFragment")) {
                            mBillManager.deleteBill(mPatientBillLite, null);
                        } else if (mCallingFragment.equals("BillDetailsFragment")
                                || mCallingFragment.equals("PosBillDetailsFragment")) {
                            mBillManager.deleteBill(mPatientBillLite, getEditor());
                        }

                        break;


                    case R.id.menu_pmb_assign_bill:
                        mBillManager.assignBill(ctw, getPatientInfo(), mPatientBillLite);
                        break;

                    case R.id.menu_mb_patient_not_seen_bill:
                    // The not-seen ids from the two missing-bill menus share one action.
                    case R.id.menu_pmb_patient_not_seen:
                        mBillManager.markPatientNotSeen(mPatientBillLite);
                        break;

                    case R.id.menu_mb_reassign_bill:
                        mBillManager.reassignBill(ctw, getPatientInfo(), mPatientBillLite);
                        break;

                    case R.id.menuAttachment:
                        // The helper called here shows the bill's attachments through
                        // showAttachments, passing true and the editor.
                        reassignBill(mBillManager, mPatientBillLite);
                        break;

                    // The patient's forms, with its document and clinical note rows
                    case R.id.menuForms:
                        Intent forms = new Intent("com.ixbetia.mobile.GroupFormsListActivity");
                        // The patient is wrapped in a PatientSummary before going into the intent
                        // extra.
                        forms.putExtra("EXTRA_PATIENT_LITE", new PatientSummary(getPatientInfo()));
                        App.startActivityInApp(getEditor(), forms);
                        break;

                }
                // Returning false reports the click to PopupMenu as not consumed.
                return false;
            }
        });
        popup.show();
    }

    /**
     * Opens the bill in the POS editor only when the encounter has a potential missing bill and
     * the user's POS mode is not legacy. Every other case opens the regular editor with the
     * PatientEditor.
     */
    private void openBill() {

        // if the bill is good for editing ( no missing billing options available )
        if (BillDao.hasPotentialMissingBill(mPatientBillLite.getEncounterId()) && UserSession.getUserConfiguration().PosMode != IntentConstants.POS_MODE_LEGACY) {
            mBillManager.openPosBill(mPatientBillLite);
        } else {
            mBillManager.openBill(mPatientBillLite, getEditor());
        }
    }

    /**
     * The cast throws ClassCastException for any other context, so every item that reaches this
     * method needs the menu to have been built with a PatientEditor.
     */
    private PatientEditor getEditor() {
        return (PatientEditor) mContext;
    }

    private void reassignBill(BillDialog manager, Bill2 bill) {
        manager.showAttachments(bill, true, getEditor());
    }

    private Patient getPatientInfo() { return getEditor().getPatientInfo(); }

}
