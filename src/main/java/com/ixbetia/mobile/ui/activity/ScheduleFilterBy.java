/*
 * Screen listing the current schedule filters for site, physician and appointment status, each
 * shown as a tappable row. Tapping a row opens FilterOptionActivity with an option code (46 site,
 * 43 physician, 42 status), which is also used as the request code. The labels are read from
 * SelectedFiltersDao in onResume, so they refresh after returning from the option screen, and
 * onResume writes defaults back to the DAO when a filter is empty. Back or home starts the record
 * upload action when the DAO reports pending changes, then finishes with RESULT_OK.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.widget.Toolbar;

import com.im.data.UserSession;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.model.AppointmentStatusContract;
import com.im.util.LogUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.FilterOptionActivity;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

public class ScheduleFilterBy extends BaseActivity
{
	/**
	 * Holds the status names from loadStatusList with "All" first, and is rebuilt on each
	 * onResume; updateStatusChoice treats its length minus one as the number of real statuses.
	 */
	String[] allStatusList;
	/**
	 * Comma-joined names of the selected statuses, for example "Arrived,Pending".
	 */
	String statusString = "";
	
	/**
	 * Returns an empty list when the query gives a null cursor or no rows; otherwise it returns
	 * "All" followed by each Name in cursor order. For rows Arrived and Pending the result is
	 * [All, Arrived, Pending].
	 */
	private ArrayList<String> loadStatusList()
	{
		ArrayList<String> statuses = new ArrayList<>();
		Cursor result = getContentResolver().query(AppointmentStatusContract.CONTENT_URI, new String[]{"Name"}, null, null, null);
		if(result != null)
		{
			LogUtils.info("Status", "List size: " + result.getCount());
			if(result.moveToFirst())
			{
				statuses.add("All");
				do
				{
					statuses.add(result.getString(result.getColumnIndexOrThrow("Name")));
				}while(result.moveToNext());
			}
			result.close();
		}
		return statuses;
	}
	
	/**
	 * The label comes from how many statuses are selected. With allStatusList [All, Arrived,
	 * Pending, Seen], "Arrived,Pending" gives "Arrived, Pending", while "Arrived,Pending,Seen" has
	 * length 3, which equals 4 - 1, and so shows the all-statuses label.
	 */
	private void updateStatusChoice() {
		String choice = "";
		String[] selectedStatuses = statusString.split(",");
		// Three cases count as "all": nothing selected, every real status selected, or the single
		// entry equal to the label_all string. The isEmpty check comes first because splitting ""
		// still yields one element.
		if (TextUtils.isEmpty(statusString) || selectedStatuses.length == (allStatusList.length - 1)
                || (selectedStatuses.length == 1 && selectedStatuses[0].equals(getResources().getString(R.string.label_all)))) {
			choice = getResources().getString(R.string.all_Statuses);
		}
		else {
			// Three or more statuses that are fewer than all of them are collapsed into the
			// multiple-statuses label; one or two are listed by name.
			if (selectedStatuses.length > 2) {
				choice = getResources().getString(R.string.multiple_Statuses);
			}
			else {
				for (int i = 0; i < selectedStatuses.length; i++) {
					if (!TextUtils.isEmpty(choice)) {
						choice += ", ";
					}
					choice += selectedStatuses[i];
				}
			}
		}
		final TextView txt=(TextView)findViewById(R.id.txtStatusChoice);
		txt.setText(choice);
	}

	/**
	 * Sets up Action Bar
	 */
	private void setupActionBar() {
		setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
		ActionBar actionBar = getSupportActionBar();
		if (actionBar != null) {
			String screenTitle = getScreenTitle();
			if (screenTitle != null)
				actionBar.setTitle(screenTitle);
			actionBar.setDisplayHomeAsUpEnabled(true);
		}
	}

	/**
	 * The option code is sent as EXTRA_FILTER_OPTION and also used as the request code for the
	 * result.
	 */
	private void startFilterOption(int filterOption) {
		Intent filterIntent = new Intent(this, FilterOptionActivity.class);
		filterIntent.putExtra("EXTRA_FILTER_OPTION", filterOption);
		if (filterOption == 46) {
			// Pass on the current site id if any
			String txt = (String)findViewById(R.id.txtSiteChoice).getTag();
			if (TextUtils.isEmpty(txt))
				txt = "";
			filterIntent.putExtra("EXTRA_SITE_ID", txt);
		}
		startActivityForResult(filterIntent, filterOption, null);
	}
	
	/**
	 * Called when the activity is first created.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.schedule_filterby);

		setupActionBar();
		
		RelativeLayout rLayout = (RelativeLayout)findViewById(R.id.siteRow);
		rLayout.setOnClickListener(this);
		// A non-admin using the schedule API gets no click listener on the physician row and a
		// hidden indicator, so that row is read-only; everyone else can tap it. rLayout is reused
		// for each row lookup.
		if (!UserSession.isAdmin() && UserSession.getUserConfiguration().UseApiForSchedule) {
			ImageView indicator = (ImageView)findViewById(R.id.imgPhysicianChoice);
			indicator.setVisibility(View.INVISIBLE);
		}
		else {
			rLayout = (RelativeLayout)findViewById(R.id.physicianRow);
			rLayout.setOnClickListener(this);
		}
		// Admins using the schedule API see the physician-required label.
		if (UserSession.isAdmin() && UserSession.getUserConfiguration().UseApiForSchedule) {
			TextView textView = (TextView)findViewById(R.id.lblPhysicianReqired);
			textView.setVisibility(View.VISIBLE);
		}
		rLayout = (RelativeLayout)findViewById(R.id.statusRow);
		rLayout.setOnClickListener(this);
	}
	
	@Override
	protected void onStart() { 
		LogUtils.info("FilterBy", "onStart()");
		super.onStart(); 
	}
	
	@Override
	protected void onResume() {
		super.onResume(); 
		LogUtils.info("FilterBy", "onResume()");
		TextView textView = (TextView)findViewById(R.id.txtSiteChoice);
		// physicianText is looked up again on every resume.
		physicianText = (TextView)findViewById(R.id.txtPhysicianChoice);
		// An empty site id shows the all-sites label and resets the stored site filter; otherwise
		// the DAO supplies the label.
		if (TextUtils.isEmpty(SelectedFiltersDao.getScheduleSiteId())) {
			String choice = getResources().getString(R.string.all_sites);
			textView.setText(choice);
            SelectedFiltersDao.resetScheduleSiteFilter();
		}
		else {
			textView.setText(SelectedFiltersDao.getSiteFilterLabel(this));
		}
		// Initialize Physician filter
		String physName = SelectedFiltersDao.getSchedulePhysicianName();
		// The physician label has four outcomes: the stored "All" label shows all-physicians, a
		// stored name is shown as is, and an empty name shows the select-physician prompt for
		// admins using the API. In every other empty-name case the current user is made the
		// physician.
		if (physName.equals(getResources().getString(R.string.label_all))) {
			physicianText.setText(getResources().getString(R.string.all_physicians));
		} 
		else {
            if (!TextUtils.isEmpty(physName)) {
                physicianText.setText(physName);
            }
            else {
                if (UserSession.isAdmin() && UserSession.getUserConfiguration().UseApiForSchedule) {
                    if (TextUtils.isEmpty(physName)) {
                        physicianText.setText(getResources().getString(R.string.label_select_physician));
                    }
                }
                else {
                    physicianText.setText(UserSession.getUserConfiguration().UserName);
                    SelectedFiltersDao.setCurrentUserAsPhysician();
                }
            }
		}

		// Initialize Status filter
		ArrayList<String> statusList = loadStatusList();
		// The array is sized to the list, so toArray fills it in place.
		allStatusList = new String[statusList.size()];
		statusList.toArray(allStatusList);
		statusString = SelectedFiltersDao.getScheduleStatusNamesJoined();
		// An empty status selection defaults to "All" for admins using the API and to
		// "Arrived,Pending" for everyone else, and the stored status filter is reset.
		if (TextUtils.isEmpty(statusString)) {
			if (UserSession.isAdmin() && UserSession.getUserConfiguration().UseApiForSchedule) {
				statusString = "All";
			}
			else {
				statusString = "Arrived,Pending";
			}
            SelectedFiltersDao.resetScheduleStatusFilter();
		}
		updateStatusChoice();
	}
		
	@Override
	public void onBackPressed() {
		// Start the record upload if the filters have pending changes
		if (SelectedFiltersDao.hasPendingChanges()) {
			App.startServiceAction("com.ixbetia.mobile.UPLOAD_RECORDS");
		}
		setResult(RESULT_OK);
		this.finish();
	}
	
	/**
	 * Handles onClick events
	 */		
	@Override
	public void onClick(View v) {
		// The base class sees the click first, and then the row id picks the option code.
		super.onClick(v);
		// Determine which row was clicked
		switch (v.getId()) {
		case R.id.siteRow:
			startFilterOption(46);
			break;
		case R.id.physicianRow:
			startFilterOption(43);
			break;
		case R.id.statusRow:
			startFilterOption(42);
			break;
		}
	}
	
	/**
	 * @see com.ixbetia.mobile.ui.activity.superclass.BaseActivity#getScreenTitle()
	 */
	@Override
	protected String getScreenTitle() {
		return getResources().getString(R.string.label_filter_schedule);
	}

	/**
	 * This hook is called whenever an item in your options menu is selected.
	 * 
	 * @param item
	 *            The menu item that was selected.
	 * 
	 * @return boolean Return false to allow normal menu processing to proceed,
	 *         true to consume it here.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Home is routed through onBackPressed so it triggers the same upload check; false is
		// returned even after handling it.
		if (item.getItemId() == android.R.id.home) {
			this.onBackPressed();
		}
		return false;
	}
	/**
	 * Set in onResume and used there for the physician label.
	 */
	public TextView physicianText;
}
