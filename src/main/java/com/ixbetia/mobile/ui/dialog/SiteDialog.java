/*
 * Lists sites from the site provider and, on a tap, writes the chosen name into the caller's site
 * TextView with the site id as its tag. It also copies the name, id and hcc flag into public
 * fields for the caller to read after dismissal. The list type decides which sites appear:
 * Patients excludes ED-enabled sites, Schedule also requires outpatient to be enabled, and any
 * other type shows only ED-enabled sites. Every query leaves out the row named All, and an All
 * entry with an empty id is added at the top when showAll is set. Three parallel arrays, indexed
 * by list position, hold the names, ids and hcc flags.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.Dialog;
import android.content.ContentResolver;
import android.content.Context;
import android.database.Cursor;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.local.dao.SiteDao;
import com.im.util.LogUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.StringArrayAdapter;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

public class SiteDialog extends Dialog implements  android.view.View.OnClickListener
{
    private final static String TAG = "SiteDialog";

    private PatientListTab mListType;
    /**
     * The public result fields stay empty, or 0, until a row is tapped.
     */
    public String siteName = "";
    public String siteId = "";
    public String teamName = "";
    public int   isHccSiteEnabled = 0;
    private String[] mSiteList = null;
    private String[] mSiteIdList = null;
    private int[]    mIsHccSite = null;
    private boolean  mShowAll = false;

    /**
     * Builds the list as the Patients type.
     */
    public SiteDialog(final Context context, final TextView siteText, final TextView teamTxtView, boolean showAll) {
        super(context);
        mListType = PatientListTab.Patients;
        mShowAll = showAll;
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setupListeners(siteText, teamTxtView);
    }
    public SiteDialog(final Context context, final TextView siteText, final TextView teamTxtView,PatientListTab listType, boolean showAll) {
        // this() has already loaded the list as Patients. Once the type is set, setupListeners
        // runs again and rebuilds the content view, query and click listener for listType.
        this(context,siteText,teamTxtView,showAll);
        mListType = listType;
        setupListeners(siteText, teamTxtView);
    }

    private void setupListeners(final TextView siteText, final TextView teamTxtView) {
        loadSites();

        ((Button) this.findViewById(R.id.btn_cancel)).setOnClickListener(this);

        ((ListView) this.findViewById(R.id.list)).setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The position indexes all three parallel arrays. With showAll, position 0 is the
                // All entry, with an empty id and an hcc flag of 0.
                siteName = (String) mSiteList[position];
                siteText.setText(siteName);
                if(teamTxtView != null)
                    teamName = teamTxtView.getText().toString();
                // For the Patients list a new site clears the team view and teamName. For other
                // list types teamName keeps the team view's current text.
                if(mListType == PatientListTab.Patients) {
                    if(teamTxtView != null)
                        teamTxtView.setText("");
                    teamName = "";
                }
                siteId = mSiteIdList[position];
                isHccSiteEnabled = mIsHccSite[position];
                siteText.setTag(siteId);
                LogUtils.info(TAG, new Object[]{"Selected site: " + siteName + ", Id: " + siteId + ", IsHcc: " + isHccSiteEnabled});
                siteText.requestFocus();

                SiteDialog.this.dismiss();
            }
        });


    }

    private void loadSites()
    {
        // setContentView runs on every load, so each call replaces the whole view and the list
        // inside it.
        this.setContentView(R.layout.dialog_selection_list);
        TextView title = (TextView) this.findViewById(R.id.txtListTitle);
        title.setText(R.string.dialog_title_site);

        ContentResolver cr = App.getAppContext().getContentResolver();
        Cursor c = null;
        if(mListType == PatientListTab.Patients)
            c = cr.query(SiteDao.CONTENT_URI, null, "name != 'All' AND isEdEnabled != 1 ", null, "name ASC");
        else if(mListType == PatientListTab.Schedule)
            c = cr.query(SiteDao.CONTENT_URI, null, "name != 'All' AND isOutpatientEnabled = 1 AND isEdEnabled != 1 ", null, "name ASC");
        else
            c = cr.query(SiteDao.CONTENT_URI, null, "name != 'All' AND isEdEnabled = 1 ", null, "name ASC");

        if (c != null)
        {
            int i = 0;
            int cnt = c.getCount();
            // With showAll the arrays are one longer and the query fills them from index 1, so
            // three sites give length 4 with All at index 0.
            if(mShowAll) cnt++;
            mSiteList = new String[cnt];
            mSiteIdList = new String[cnt];
            mIsHccSite = new int[cnt];

            if(mShowAll) {
                mSiteList[0] = "All";
                mSiteIdList[0] = "";
                mIsHccSite[0] = 0;
                i=1;
            }

            if (c.moveToFirst())
            {
                // Column indexes are looked up once, before the loop, and then reused for every
                // row.
                int nameCol = c.getColumnIndexOrThrow("name");
                int sitIdCol = c.getColumnIndexOrThrow("sid");
                int isHccCol = c.getColumnIndexOrThrow("isHcc");
                do
                {
                    mSiteList[i] = c.getString(nameCol);
                    mSiteIdList[i] = c.getString(sitIdCol);
                    mIsHccSite[i] = c.getInt(isHccCol);
                    i++;
                }
                while (c.moveToNext());
            }

            c.close();
        }
        StringArrayAdapter adapter = new StringArrayAdapter(App.getAppContext(), R.layout.dialog_selection_item, mSiteList);
        ((ListView) this.findViewById(R.id.list)).setAdapter(adapter);

    }

    @Override
    public void onClick(View arg0)
    {
        // Only the cancel button is registered with this listener, so it just closes the dialog
        // without setting any result.
        SiteDialog.this.dismiss();
    }
}
