/*
 * Opens the bills screen for the owning BillWidgetFragment's current patient visit, passing its
 * visit ID as an extra and launching through App.startActivityInApp with the fragment's activity.
 */
package com.ixbetia.mobile.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.ixbetia.mobile.App;

class BillWidgetClickListener implements View.OnClickListener {
    final BillWidgetFragment billWidgetFragment;

    BillWidgetClickListener(BillWidgetFragment billWidgetFragment) {
        this.billWidgetFragment = billWidgetFragment;
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bills");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", billWidgetFragment.mCurrentPatientVisitId);
        App.startActivityInApp(billWidgetFragment.getActivity(), intent);
    }
}
