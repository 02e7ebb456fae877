package com.ixbetia.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.PatientTeam;

import java.util.ArrayList;

/**
 * Lists the teams of one site; picking a team reports it to the hosting activity, which must
 * implement {@link SiteSelectionListener}.
 */
public class SiteListDialog extends DialogFragment {

    public interface SiteSelectionListener {
        /**
         * selectionInfo holds the team name at [0] and the team id at [1].
         */
        void onSiteTeamSelected(DialogInterface dialog, String[] selectionInfo);

        void onDialogClosed(DialogInterface dialog);
    }

    private ArrayList<PatientSettings> mSites;

    public static SiteListDialog newInstance(ArrayList<PatientSettings> sites, int selectedIndex) {
        SiteListDialog dialog = new SiteListDialog();
        dialog.mSites = sites;
        Bundle args = new Bundle();
        args.putInt("selectedIndex", selectedIndex);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final PatientSettings site = mSites.get(getArguments().getInt("selectedIndex"));
        String[] teamNames = new String[site.Teams.size()];
        for (int i = 0; i < teamNames.length; i++) {
            teamNames[i] = site.Teams.get(i).name;
        }
        return new AlertDialog.Builder(getActivity()).setTitle(site.name)
                .setItems(teamNames, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        PatientTeam team = site.Teams.get(which);
                        ((SiteSelectionListener) getActivity()).onSiteTeamSelected(dialog, new String[]{team.name, team.tid});
                    }
                }).create();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof SiteSelectionListener) {
            ((SiteSelectionListener) getActivity()).onDialogClosed(dialog);
        }
    }
}
