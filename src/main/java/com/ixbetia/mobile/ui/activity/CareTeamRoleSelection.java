/*
 * Lists the active care team roles from CareTeamRoleContract in SortOrder. On a tap it copies that
 * role's id, name, abbreviation and Standard flag onto the member from the intent and returns it
 * with RESULT_OK.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.SimpleCursorAdapter;

import com.im.data.model.CareTeamMember2;
import com.im.data.model.patient.CareTeamRoleContract;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;

/**
 * Picks the care team role (action com.ixbetia.mobile.CareTeamRoleSelection) of the member the
 * starter hands under CARE_TEAM_MEMBER, from the active roles of the sync, and returns the member
 * with the role under the same key.
 */
public class CareTeamRoleSelection extends BaseListActivity {

    private CareTeamMember2 mMember;
    /**
     * Kept open for the screen's life: the adapter draws from it and a tap reads the chosen row
     * from it; onDestroy closes it.
     */
    private Cursor mRoles;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMember = (CareTeamMember2) getIntent().getSerializableExtra("CARE_TEAM_MEMBER");
        setTitle(getString(R.string.label_select_role, mMember.getName()));
        // _id is selected because a CursorAdapter needs that column; only Role is shown.
        mRoles = getContentResolver().query(CareTeamRoleContract.CONTENT_URI,
                new String[]{"_id", "RoleId", "Role", "Abbrev", "Standard"},
                "IsActive = ?", new String[]{"1"}, "SortOrder");
        setListAdapter(new SimpleCursorAdapter(this, android.R.layout.simple_list_item_1, mRoles,
                new String[]{"Role"}, new int[]{android.R.id.text1}, 0));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mRoles.close();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // The adapter shows cursor rows in order, so the list position is the cursor row to read.
        mRoles.moveToPosition(position);
        mMember.setRoleId(mRoles.getString(mRoles.getColumnIndexOrThrow("RoleId")));
        mMember.setRoleName(mRoles.getString(mRoles.getColumnIndexOrThrow("Role")));
        mMember.setRoleAbbreviation(mRoles.getString(mRoles.getColumnIndexOrThrow("Abbrev")));
        mMember.setStandard(mRoles.getInt(mRoles.getColumnIndexOrThrow("Standard")));
        Intent result = new Intent();
        result.putExtra("CARE_TEAM_MEMBER", mMember);
        setResult(RESULT_OK, result);
        finish();
    }
}
