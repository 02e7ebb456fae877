/*
 * Searches for a person to add to a patient's care team and returns the choice filled into the
 * starter's CareTeamMember2. Each text change and each resume runs search. In care-team mode it
 * queries CareTeamMemberDao and shows the rows at once. Otherwise it starts the user-search
 * service, whose reply reaches SearchHandler only while the screen is resumed. A tapped row's
 * details are copied onto mMember, which goes back directly in care-team mode or after
 * CareTeamRoleSelection adds a role.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.model.CareTeamMember2;
import com.im.data.remote.soap.objects.CareTeamSearchMember;
import com.im.data.remote.soap.responses.GetCareTeamResponse;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.careteam.CareTeamSearchAdapter;

import java.util.ArrayList;

/**
 * Picks a care team member (action com.ixbetia.mobile.CareTeamMemberSelection) for the care team
 * tab and the care team admin list. The starter's CARE_TEAM_MEMBER names the patient (title) and
 * the site whose users the server searches (CARE_TEAM_USER_SEARCH); a member found there gets a
 * role in CareTeamRoleSelection. With EXTRA_SEARCH_FOR "CareTeam" the members already on the care
 * teams of the visits it names (a quoted id list) are searched instead. The member goes back under
 * CARE_TEAM_MEMBER.
 */
public class CareTeamMemberSelection extends BaseListActivity implements TextWatcher {

    /**
     * Request code matched in onActivityResult to recognise the role screen's answer.
     */
    private static final int REQUEST_ROLE = 787;

    private final SearchHandler mHandler = new SearchHandler(this);
    private CareTeamMember2 mMember;
    private boolean mSearchCareTeam;
    /**
     * Starts empty so a tap before any results cannot index a null list; showResults replaces it
     * together with the adapter, so list positions index it.
     */
    private ArrayList<CareTeamSearchMember> mResults = new ArrayList<>();
    private EditText mSearchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.care_team_member_selection);
        mMember = (CareTeamMember2) getIntent().getSerializableExtra("CARE_TEAM_MEMBER");
        // Calling equals on the literal treats a missing extra as user-search mode.
        mSearchCareTeam = "CareTeam".equals(getIntent().getStringExtra("EXTRA_SEARCH_FOR"));
        // The starter must supply CARE_TEAM_MEMBER; its patient name, visit id and site drive the
        // title and both searches.
        setTitle(mMember.getPatientName());
        getListView().setEmptyView(findViewById(R.id.list_empty));
        mSearchView = (EditText) findViewById(R.id.txtSearch);
        mSearchView.addTextChangedListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        // Searching again on each resume with the field's current text (empty at first) also
        // covers a service reply that arrived while the handler was removed.
        search(mSearchView.getText().toString());
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    private void search(String text) {
        if (mSearchCareTeam) {
            showResults(CareTeamMemberDao.searchCareTeamMembers(mMember.getPatientVisitId(), text));
            return;
        }
        Intent search = App.buildServiceIntent("com.ixbetia.mobile.CARE_TEAM_USER_SEARCH");
        search.putExtra("EXTRA_CARE_TEAM_SEARCH_TEXT", text);
        search.putExtra("EXTRA_CARE_TEAM_SEARCH_SITE_NAME", mMember.getSite());
        // Nothing comes back from this call; the reply reaches showResults through SearchHandler.
        startService(search);
    }

    private void showResults(ArrayList<CareTeamSearchMember> results) {
        // A null result shows as an empty list, so the empty view appears.
        mResults = results != null ? results : new ArrayList<CareTeamSearchMember>();
        setListAdapter(new CareTeamSearchAdapter(this, R.layout.care_team_selection_row, mResults));
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        CareTeamSearchMember found = mResults.get(position);
        // Only the found person's fields are overwritten; the patient, visit and site already on
        // mMember stay.
        mMember.setUserId(found.userId);
        mMember.setName(found.name);
        mMember.setFirstName(found.firstName);
        mMember.setLastName(found.lastName);
        mMember.setSpecialty(found.specialty);
        mMember.setPhone(found.phoneNumber);
        mMember.setSource(found.source);
        mMember.setPhysician(found.isPhysician);
        if (mSearchCareTeam) {
            returnMember(mMember);
        } else {
            Intent role = new Intent(this, CareTeamRoleSelection.class);
            role.putExtra("CARE_TEAM_MEMBER", mMember);
            startActivityForResult(role, REQUEST_ROLE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled role pick leaves this screen open on the same results.
        if (requestCode == REQUEST_ROLE && resultCode == RESULT_OK) {
            returnMember((CareTeamMember2) data.getSerializableExtra("CARE_TEAM_MEMBER"));
        }
    }

    private void returnMember(CareTeamMember2 member) {
        Intent result = new Intent();
        result.putExtra("CARE_TEAM_MEMBER", member);
        setResult(RESULT_OK, result);
        finish();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public void afterTextChanged(Editable s) {
        search(s.toString());
    }

    /** Results of CARE_TEAM_USER_SEARCH (47) arrive through MessageDispatcher. */
    private static class SearchHandler extends WeakHandler<CareTeamMemberSelection> {
        SearchHandler(CareTeamMemberSelection activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, CareTeamMemberSelection activity) {
            // Other dispatched messages are ignored; the reply object carries its rows in
            // careTeamMembers.
            if (msg.what == IntentConstants.MSG_ON_CARE_TEAM_USER_SEARCH) {
                activity.showResults(((GetCareTeamResponse) msg.obj).careTeamMembers);
            }
        }
    }
}
