package com.ixbetia.mobile.ui.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.model.CareTeamMember2;
import com.im.data.model.patient.Patient;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.Collections;

/**
 * A small panel with the care team (its members, each once) of one visit
 * (argument EXTRA_PATIENT_VISIT_ID); a tap opens the visit's care team in the patient editor.
 */
public class CareTeamFragment extends Fragment {

    Patient mSelectedPatient;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_care_team_widget, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.setOnClickListener(new CareTeamClickListener(this));
    }

    @Override
    public void onResume() {
        super.onResume();
        String visitId = getArguments() != null ? getArguments().getString("EXTRA_PATIENT_VISIT_ID") : null;
        mSelectedPatient = visitId != null ? PatientDao2.getPatientByVisitId(visitId) : null;
        if (mSelectedPatient == null) {
            mSelectedPatient = new Patient();
            mSelectedPatient.patientVisitId = visitId;
        }
        StringBuilder team = new StringBuilder();
        // the visit's care team members, as the care team editor that a tap opens lists them
        ArrayList<String> names = new ArrayList<>();
        for (CareTeamMember2 member : CareTeamMemberDao.getCareTeamMembers(new ArrayList<>(Collections.singletonList(visitId)))) {
            if (!TextUtils.isEmpty(member.getName()) && !names.contains(member.getName())) {
                names.add(member.getName());
                team.append(team.length() > 0 ? "; " : "").append(member.getName());
            }
        }
        ((TextView) getView().findViewById(R.id.txtCareTeam)).setText(getString(R.string.label_care_team_members, team));
    }
}
