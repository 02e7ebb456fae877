/*
 * Lets the user pick a site and then a team, and returns both to the calling activity as a result.
 * Each onResume starts an asynchronous content query for sites. SiteQueryHandler passes the cursor
 * to loadSites, which builds the site models, loads each site's teams and installs a fresh
 * SiteListAdapter. A row tap or the adapter's site callback records mSelectedIndex and opens a
 * SiteListDialog for that site. When the dialog reports a team, onSiteTeamSelected reads the site
 * at mSelectedIndex and returns it with the team, and mSelectedIndex survives recreation through
 * the saved instance state.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.TeamDao;
import com.im.data.model.base.BaseModel;
import com.im.data.model.patient.PatientSettings;
import com.im.data.model.patient.PatientTeam;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.patient.SiteListAdapter;
import com.ixbetia.mobile.ui.dialog.SiteListDialog;
import com.ixbetia.mobile.ui.dialog.TeamDialog;

import java.util.ArrayList;

/**
 * Site List Activity Class
 */
public class SiteListActivity extends BaseListActivity implements SiteListDialog.SiteSelectionListener
{
    protected SiteListAdapter mSiteListAdapter = null;
    /**
     * Created once in onCreate and reused by every querySites call.
     */
    private SiteQueryHandler mAQH = null;
    /**
     * Replaced as a whole by each loadSites, so any stored index refers to the list from the
     * latest load.
     */
    public ArrayList<PatientSettings> mSiteList = new ArrayList<>();
    private SiteListAdapter.OnSiteSelectedListener mListener = null;
    /**
     * Position in mSiteList of the site whose dialog was last opened; it starts at 0 when nothing
     * was saved.
     */
    private int mSelectedIndex = 0;

    /* (non-Javadoc)
     * @see Activity#onCreate(Bundle)
     */
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        // A turn keeps the site whose team dialog is open
        if(savedInstanceState != null)
            mSelectedIndex = savedInstanceState.getInt("selectedIndex");

        setContentView(R.layout.site_list);

        mAQH = new SiteQueryHandler(this.getContentResolver());

        // Created once and attached to every new adapter in loadSites, so it outlives adapter
        // rebuilds.
        mListener = new SiteListAdapter.OnSiteSelectedListener()
        {
            @Override
            public void onSiteSelected(String sid)
            {
                // Maps the sid back to a position by scanning the list. If several sites share a
                // sid the last one wins, and if none matches, the previous index is kept and that
                // site's dialog opens.
                for(int index = 0, size = mSiteList.size(); index < size; index++)
                    if(mSiteList.get(index).sid.equals(sid))
                        mSelectedIndex = index;

                SiteListDialog.newInstance(mSiteList, mSelectedIndex).show(getFragmentManager(), "SITE_DIALOG");
            }
        };
    }

    @Override
    public void onResume()
    {
        super.onResume();
        // Re-queries on every resume, so sites and teams are rebuilt from the provider each time
        // the screen comes back.
        querySites();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Read back under the same key in onCreate.
        outState.putInt("selectedIndex", mSelectedIndex);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
    }

    /* (non-Javadoc)
     * @see ListActivity#onListItemClick(ListView, View, int, long)
     */
    @Override
    protected void onListItemClick(ListView l, View v, int position, long id)
    {
        super.onListItemClick(l, v, position, id);
        
        // Stored before the dialog opens because onSiteTeamSelected reads the site from this
        // index, not from the dialog.
        mSelectedIndex = position;
        
        SiteListDialog.newInstance(mSiteList, position).show(getFragmentManager(), "SITE_DIALOG");
    }

    /**
     * Load Sites
     * This method loads the Site List
     * @param mCursor
     */
    private void loadSites(Cursor mCursor)
    {
        if(mSiteList == null)
            return;

        // The new list replaces the previous one, so an index saved earlier now points into the
        // freshly sorted rows.
        mSiteList = (ArrayList<PatientSettings>) BaseModel.buildFromCursor(PatientSettings.class, mCursor);

        mCursor.close();

        for(PatientSettings site : mSiteList)
        {
            // Team queries run synchronously inside the query callback, one per site, and each
            // cursor is closed right after its rows are built.
            Cursor teamCursor = TeamDao.queryTeamsBySid(getContentResolver(), site.sid);
            site.Teams = (ArrayList<PatientTeam>) BaseModel.buildFromCursor(PatientTeam.class, teamCursor);
            teamCursor.close();

            // every site also offers a "no team" choice
            PatientTeam m = new PatientTeam();
            m.name = getString(R.string.no_team);
            m.tid = "";
            site.Teams.add(m);
        }

        // A new adapter is built on each load, and the shared listener is attached before the
        // adapter is installed.
        mSiteListAdapter = new SiteListAdapter(this, mSiteList);

        mSiteListAdapter.setSiteListener(mListener);

        getListView().setAdapter(mSiteListAdapter);
    }

    /**
     * Async query handler for the site list
     */
    private class SiteQueryHandler extends AsyncQueryHandler
    {
        /**
         * Constructor for Query Handler
         * @param cr
         */
        public SiteQueryHandler(ContentResolver cr)
        {
            super(cr);
        }

        /**
         * (non-Javadoc)
         * @see AsyncQueryHandler#onQueryComplete(int, Object, Cursor)
         */
        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor)
        {
            // A null cursor leaves the current list and adapter in place.
            if(cursor == null)
                return;

            loadSites(cursor);
        }
    }

    /**
     * Query Site Information
     */
    private void querySites()
    {
        // Rows named 'All' and rows whose isEdEnabled is 1 are excluded, and the rest come back
        // sorted by name into onQueryComplete.
        mAQH.startQuery(IntentConstants.TOKEN_QUERY_SITES, null,
                SiteDao.CONTENT_URI,
                null,
                "name != 'All' AND isEdEnabled != 1 ",
                null,
                "name ASC");
    }

    /* (non-Javadoc)
     * @see SiteListDialog.SiteSelectionListener#onSiteTeamSelected(DialogInterface, String[])
     */
    @Override
    public void onSiteTeamSelected(DialogInterface dialog, String[] selectionInfo)
    {
        // selectionInfo is read as [team name, team id]; for example {"Team A", "7"} gives
        // teamName "Team A" and teamID "7".
        String siteID = mSiteList.get(mSelectedIndex).sid;
        String siteName = mSiteList.get(mSelectedIndex).name;
        String teamID = selectionInfo[1];
        String teamName = selectionInfo[0];

        Intent intent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
        intent.putExtra("EXTRA_SITE_ID", siteID);
        intent.putExtra("EXTRA_SITE_NAME", siteName);
        intent.putExtra("EXTRA_TEAM_ID", teamID);
        intent.putExtra("EXTRA_TEAM_NAME", teamName);

        // The caller receives site and team through these four extras under RESULT_OK, and the
        // dialog is cancelled before finishing.
        setResult(RESULT_OK, intent);

        dialog.cancel();

        finish();
    }

    /* (non-Javadoc)
     * @see SiteListDialog.SiteSelectionListener#onDialogClosed(DialogInterface)
     */
    @Override
    public void onDialogClosed(DialogInterface dialog)
    {
        // Compares class names case-insensitively, so only a closing TeamDialog updates the team
        // label and any other dialog is ignored.
        if(dialog.getClass().getName().equalsIgnoreCase(TeamDialog.class.getName()))
        {
            TextView choice = (TextView)findViewById(R.id.txtTeamChoice);

            choice.setText(((TeamDialog)dialog).teamName);
        }
    }
}
