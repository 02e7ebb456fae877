/*
 * Shows the teams of the site at selectedIndex as a list dialog. newInstance flattens that site's
 * teams into parallel name and id arrays inside the arguments, and onCreateDialog rebuilds the
 * list from those arguments alone. A tap sends the name and id to the host activity, and every
 * dismissal reports onDialogClosed when the host implements SiteSelectionListener.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.app.DialogFragment;
import android.content.DialogInterface;
import android.os.Bundle;

import com.im.data.model.patient.PatientSettings;

import java.util.ArrayList;

/**
 * Lists the teams of one site; picking a team reports it to the hosting activity, which must
 * implement {@link SiteSelectionListener}.
 */
public class SiteListDialog extends DialogFragment {

    /**
     * Implemented by the host activity; the click path casts to it without a check.
     */
    public interface SiteSelectionListener {
        /**
         * selectionInfo holds the team name at [0] and the team id at [1].
         */
        void onSiteTeamSelected(DialogInterface dialog, String[] selectionInfo);

        /**
         * Called from onDismiss, so it follows a team pick as well as any other way the dialog
         * closes.
         */
        void onDialogClosed(DialogInterface dialog);
    }

    /**
     * selectedIndex must be a valid position in sites, or get throws before the dialog exists. The
     * index is stored in the arguments; onCreateDialog does not read it back.
     */
    public static SiteListDialog newInstance(ArrayList<PatientSettings> sites, int selectedIndex) {
        SiteListDialog dialog = new SiteListDialog();
        Bundle args = new Bundle();
        args.putInt("selectedIndex", selectedIndex);
        PatientSettings site = sites.get(selectedIndex);
        String[] teamNames = new String[site.Teams.size()];
        String[] teamIds = new String[teamNames.length];
        // Index i of both arrays describes the same team. For example, with two teams,
        // teamNames[1] and teamIds[1] both come from Teams.get(1).
        for (int i = 0; i < teamNames.length; i++) {
            teamNames[i] = site.Teams.get(i).name;
            teamIds[i] = site.Teams.get(i).tid;
        }
        args.putCharSequence("siteName", site.name);
        args.putStringArray("teamNames", teamNames);
        args.putStringArray("teamIds", teamIds);
        dialog.setArguments(args);
        return dialog;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Bundle args = getArguments();
        final String[] teamNames = args.getStringArray("teamNames");
        final String[] teamIds = args.getStringArray("teamIds");
        // The site name becomes the title and the team names become the items, in the same order
        // as teamIds.
        return new AlertDialog.Builder(getActivity()).setTitle(args.getCharSequence("siteName"))
                .setItems(teamNames, new DialogInterface.OnClickListener() {
                    // which indexes both arrays, so the reported pair is always the tapped row's
                    // name and id.
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ((SiteSelectionListener) getActivity()).onSiteTeamSelected(dialog, new String[]{teamNames[which], teamIds[which]});
                    }
                }).create();
    }

    /**
     * The superclass handles the dismissal first. Unlike the click path, this checks the host's
     * type before calling it.
     */
    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (getActivity() instanceof SiteSelectionListener) {
            ((SiteSelectionListener) getActivity()).onDialogClosed(dialog);
        }
    }
}
