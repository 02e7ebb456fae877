/*
 * Lists one patient visit's bills and sends taps on them to the editor's bill tab. onViewCreated
 * builds an adapter over mBills and wires the title, each row, each row's menu button and the
 * new-bill button. onResume refreshes the title from the stored patient, reloads the bills and
 * registers a content observer on the bill URI; onPause unregisters it, so bill changes reload the
 * list only while the tab is in front. loadBills refills mBills in place and notifies the adapter
 * that reads that same list. The host must be a PatientEditor, because getEditor casts the
 * activity to it.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.PatientDao2;
import com.im.data.model.base.BaseModel;
import com.im.data.model.billing.Bill2;
import com.im.data.model.patient.Patient;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill.BillDialog;

import java.util.ArrayList;

/**
 * PatientEditor tab for action com.ixbetia.mobile.PatientEditor.Bills: the visit's saved bills,
 * newest first. A tap opens a bill in the bill editor, a row's menu (BillPopupMenu) copies or
 * deletes it, and "New bill" starts one.
 */
public class PatientBillsFragment extends Fragment {
    public static final String TAG = "PatientBillsFragment";

    /**
     * The adapter is built over this exact list object, so it is final and loadBills clears and
     * refills it rather than replacing it.
     */
    private final ArrayList<Bill2> mBills = new ArrayList<>();
    private ArrayAdapter<Bill2> mAdapter;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_patient_bills, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The patient's name opens the patient's details for editing.
        view.findViewById(R.id.patientTitle).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Starts the editor again with the EDIT action for the same visit id; setPackage
                // limits the implicit intent to this app's own package.
                startActivity(new Intent("com.ixbetia.mobile.PatientEditor.EDIT").setPackage(getActivity().getPackageName())
                        .putExtra("EXTRA_PATIENT_VISIT_ID", getEditor().getPatientInfo().patientVisitId));
            }
        });
        // txtBillRow is the text view that ArrayAdapter fills with each item's toString, and
        // getView overwrites that text.
        mAdapter = new ArrayAdapter<Bill2>(getActivity(), R.layout.patient_bill_row, R.id.txtBillRow, mBills) {
            @Override
            public View getView(int position, View convertView, ViewGroup parent) {
                // super.getView inflates a row or reuses convertView and sets the default text;
                // the next statement replaces that text with "date  CPT | level", for example
                // "01/02/2020  99213 | 3".
                View row = super.getView(position, convertView, parent);
                final Bill2 bill = getItem(position);
                ((TextView) row.findViewById(R.id.txtBillRow)).setText(
                        bill.getBillDateSlashed() + "  " + bill.getCpt() + " | " + bill.getLevel());
                final ImageButton menu = row.findViewById(R.id.ibBillMenu);
                // The listener is set again on every getView call because rows are recycled, so a
                // reused row's button always acts on the bill now shown in it.
                menu.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // A new BillDialog and popup menu are built on each tap, anchored to this
                        // row's button.
                        new BillPopupMenu(TAG, new BillDialog(getActivity()), getActivity(), menu, bill, true, true).showMenu();
                    }
                });
                return row;
            }
        };
        ListView list = view.findViewById(R.id.listBills);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                // The position indexes mBills directly because the adapter is backed by that list.
                openBill(mBills.get(position).getBillId());
            }
        });
        view.findViewById(R.id.btnNewBill).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBill(null);
            }
        });
    }

    /** A bill deleted from a row's menu leaves the list at once. */
    private final ContentObserver mBillsObserver = new ContentObserver(new Handler(Looper.getMainLooper())) {
        @Override
        public void onChange(boolean selfChange) {
            // The observer's Handler uses the main looper, so onChange runs on the UI thread,
            // where loadBills may touch mBills and the adapter.
            loadBills();
        }
    };

    @Override
    public void onResume() {
        super.onResume();
        getEditor().trackFragment(TAG);
        // the name as saved, also after the details were edited from it
        Patient saved = PatientDao2.getPatientByVisitId(getEditor().getPatientInfo().patientVisitId);
        ((TextView) getView().findViewById(R.id.patientTitle)).setText((saved != null ? saved : getEditor().getPatientInfo()).fullName);
        // The list is loaded before the observer is registered, so it is current even if no change
        // arrives while the tab is in front.
        loadBills();
        // With notifyForDescendants false, only notifications on exactly BILL_CONTENT_URI fire the
        // observer; registering here and unregistering in onPause keeps the calls paired.
        getActivity().getContentResolver().registerContentObserver(BillDao2.BILL_CONTENT_URI, false, mBillsObserver);
    }

    @Override
    public void onPause() {
        super.onPause();
        getActivity().getContentResolver().unregisterContentObserver(mBillsObserver);
    }

    /**
     * Throws ClassCastException if the host is any other activity; getActivity is null once the
     * fragment is detached.
     */
    PatientEditor getEditor() {
        return (PatientEditor) getActivity();
    }

    private void loadBills() {
        // The list is cleared first, so a null cursor leaves it empty instead of stale.
        mBills.clear();
        // the visit's bills with their missing bills and document counts (MissingBillDao)
        Cursor cursor = getActivity().getContentResolver().query(BillDao2.BILL_W_MB_CONTENT_URI, null, null,
                new String[]{getEditor().getPatientInfo().patientVisitId}, null);
        // With a null cursor nothing is added, but the adapter is still notified below, so the
        // list shows empty.
        if (cursor != null) {
            mBills.addAll(BaseModel.buildFromCursor(Bill2.class, cursor));
            cursor.close();
        }
        mAdapter.notifyDataSetChanged();
    }

    /** Opens a saved bill (or a new one for a null id) in the bill tab. */
    private void openBill(String billId) {
        // The editor picks PosBillDetailsFragment or BillDetailsFragment for this action,
        // depending on the user's POS mode.
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bill");
        intent.setPackage(getActivity().getPackageName());
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", getEditor().getPatientInfo().patientVisitId);
        // A null id adds no bill id and no BILLS_ACTION, so the bill tab receives only the visit
        // id and starts a new bill.
        if (billId != null) {
            intent.putExtra("EXTRA_BID", billId);
            intent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.EDIT");
        }
        startActivity(intent);
    }
}
