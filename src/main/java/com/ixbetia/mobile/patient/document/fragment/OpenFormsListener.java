/*
 * Opens the forms list screen for the fragment's current patient. The visit id, full name and
 * primary doctor are passed as extras.
 */
package com.ixbetia.mobile.patient.document.fragment;

import android.content.Intent;
import android.view.View;

import com.ixbetia.mobile.App;

/**
 * OnClickListener for Launching Forms Activity
 */
class OpenFormsListener implements View.OnClickListener {

    final DocumentListFragment fragment;

    OpenFormsListener(DocumentListFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(View view) {
        Intent formsIntent = new Intent("com.ixbetia.mobile.PatientEditor.FROMS.LIST");
        // The patient is read from the fragment at click time, so a patient changed after
        // construction is still picked up.
        formsIntent.putExtra("EXTRA_PATIENT_VISIT_ID", fragment.mCurrentPatient.patientVisitId);
        formsIntent.putExtra("EXTRA_FULLNAME", fragment.mCurrentPatient.fullName);
        formsIntent.putExtra("EXTRA_DOCTOR_NAME", fragment.mCurrentPatient.PrimaryMD);
        App.startActivityInApp(fragment.getActivity(), formsIntent);
    }

}
