/*
 * Shows how many bills one visit has, taking the visit id from the arguments. The count is read
 * again each time the fragment resumes, so it reflects bills added or removed while another screen
 * was in front. Taps on the whole panel go to a BillWidgetClickListener built with this fragment.
 */
package com.ixbetia.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.im.data.local.provider.IxbeTiaProvider;
import com.ixbetia.mobile.R;

/**
 * A small panel with the number of bills of one visit (argument EXTRA_PATIENT_VISIT_ID); a tap
 * opens the visit's bills in the patient editor.
 */
public class BillWidgetFragment extends Fragment {

    /**
     * The visit whose bills are counted; it stays null when the fragment has no arguments.
     */
    String mCurrentPatientVisitId;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_bill_widget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Read once the view exists, so the value is set before onResume uses it.
        mCurrentPatientVisitId = getArguments() != null ? getArguments().getString("EXTRA_PATIENT_VISIT_ID") : null;
        view.setOnClickListener(new BillWidgetClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        // A null visit id shows 0 without querying the provider.
        int count = mCurrentPatientVisitId != null ? IxbeTiaProvider.getBillsCountForPatient(mCurrentPatientVisitId) : 0;
        ((TextView) getView().findViewById(R.id.txtBillCount))
                .setText(getString(R.string.label_bill_count, count));
    }
}
