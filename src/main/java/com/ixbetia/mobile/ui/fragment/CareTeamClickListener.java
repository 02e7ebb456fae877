/*
 * Opens the care-team editor for the patient selected in the owning CareTeamFragment, passing that
 * patient's visit ID and full name as extras.
 */
package com.ixbetia.mobile.ui.fragment;

import android.content.Intent;
import android.view.View;

import com.im.data.local.provider.IxbeTiaProvider;

class CareTeamClickListener implements View.OnClickListener {
    final CareTeamFragment careTeamFragment;

    CareTeamClickListener(CareTeamFragment careTeamFragment) {
        this.careTeamFragment = careTeamFragment;
    }

    @Override
    public void onClick(View v) {
        // Taps do nothing unless the provider still reports a patient for this visit ID, so a
        // stale selection does not launch the editor.
        if (IxbeTiaProvider.patientExists(careTeamFragment.mSelectedPatient.patientVisitId)) {
            final Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.CARETEAM");
            intent.putExtra("EXTRA_PATIENT_VISIT_ID",
                    careTeamFragment.mSelectedPatient.patientVisitId);
            intent.putExtra("EXTRA_FULLNAME", careTeamFragment.mSelectedPatient.fullName);
            careTeamFragment.startActivity(intent);
        }
    }
}
