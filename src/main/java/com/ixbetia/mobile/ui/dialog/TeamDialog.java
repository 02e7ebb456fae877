/*
 * Holds team-selection fields and dismisses itself on any click it is registered for. Nothing here
 * fills in the fields.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.Dialog;
import android.view.View;

import java.util.ArrayList;

public class TeamDialog extends Dialog implements android.view.View.OnClickListener {
    @SuppressWarnings("unused")
    private final static String TAG = "TeamDialog";

    public String teamName;
    public String mSid;
    private String[] mTeamList;
    private boolean mShowAll;
    ArrayList<String> team;

    protected TeamDialog() {
        super(null);
    }

    @Override
    public void onClick(View arg0) {
        TeamDialog.this.dismiss();
    }
}
