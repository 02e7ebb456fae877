/*
 * Base for the census list screens: it wires a filter/sort bar and pull-to-refresh into the
 * fragment's layout once the host activity exists, then hands bar type, data refresh and bar
 * clicks to subclasses. Resuming refreshes the bar and records user activity, including throttled
 * updates from list scrolling. Subclasses can start patient creation, filtering, a care-team list
 * or a sync, which shows a blocking network error dialog when offline.
 */
package com.ixbetia.mobile.ui.fragment.superclass;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AbsListView;
import android.widget.Toast;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.FilterBy;
import com.ixbetia.mobile.filter.FilterSortBarView;
import com.ixbetia.mobile.filter.order.FilterMode;
import com.ixbetia.mobile.ui.activity.lists.CareTeamAdminPatientList;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.mobile.ui.activity.patienteditor.PatientDetailFragment;
import com.ixbetia.mobile.ui.fragment.mainnavigation.census.ScrollChildSwipeRefreshLayout;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

/**
 * Subclasses supply the bar mode, a synchronous refresh that reports success, and the bar's click
 * behaviour; this class handles wiring and lifecycle.
 */
public abstract class CensusListFragment extends IMListFragment implements SwipeRefreshLayout.OnRefreshListener{
    private FilterSortBarView  filterSortBarView;
    protected ScrollChildSwipeRefreshLayout swipeLayout;
    /**
     * Request code given to startActivityForResult in startFilterBy so the FilterBy result can be
     * matched later.
     */
    public int FILTER = 394;
    /**
     * Scroll events counted since the last activity-time update; it is never reset on resume, so
     * the count carries across visits.
     */
    protected int mTouchCount = 0;
    @SuppressWarnings("unused")
    private String selectedPatientList = AppPreferences.getLastSpinnerOption(PatientListTab.Patients.toString());

    abstract protected FilterMode getFilterBarType();
    abstract protected boolean refreshData();
    abstract protected void onSortFilterBarClick();

    protected FilterSortBarView getFilterSortBarView(){ return filterSortBarView; }

    protected MainNavigationActivity getMainNavigationActivity() {
        return (MainNavigationActivity)getActivity();
    }

    protected void startCreatePatient(){
        // The editor reads this static flag, so it must be set before the intent is started.
        PatientDetailFragment.isBarcodeInitiatedSearch = true;
        Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.CREATE");

        App.startFragmentForResult(this, intent, IntentConstants.RC_BARCODE_CAPTURE);
    }

    protected void startFilterBy() {
    	Intent intent = new Intent(getActivity(), FilterBy.class);
    	startActivityForResult(intent, FILTER);
    }

    protected void startCareTeamAdminPatientList() {
    	startActivity(new Intent(getActivity(), CareTeamAdminPatientList.class));
    }

    protected void setSwipeRefreshing(boolean refreshing){
        swipeLayout.setRefreshing(refreshing);
    }

    @Override
    public void onActivityCreated(Bundle savedInstance) {
        super.onActivityCreated(savedInstance);
        setUpViews();
    }

    private void setUpViews() {
        initFilterSortBar();
        initSwipeLayout();
    }

    private void initFilterSortBar(){
        filterSortBarView = (FilterSortBarView) getView().findViewById(R.id.v_sort_filter_bar);
        filterSortBarView.setBarType(getFilterBarType());
        // Bar taps reach onClick below, which dispatches on the bar's id.
        filterSortBarView.setOnClickListener(this);
    }

    private void initSwipeLayout(){
        swipeLayout =  (ScrollChildSwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        // A layout may lack the swipe container, so setup is skipped then; it is re-enabled
        // because the offline dialog disables it.
        if (swipeLayout != null){
            if (swipeLayout.isEnabled() == false)
                swipeLayout.setEnabled(true);
            swipeLayout.setOnRefreshListener(this);
            swipeLayout.setColorSchemeResources(R.color.im_red);
            swipeLayout.setSize(SwipeRefreshLayout.LARGE);
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Redraws the bar on each resume so it reflects current filter and sort state.
        filterSortBarView.refreshBar();

        // records user interaction
        AppPreferences.updateLastUserActionTime();

        // onScroll fires very often, so only every 100th call updates the
        // last user action time.
        getListView().setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {  }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem,
                                 int visibleItemCount, int totalItemCount) {
                // Starting from 0, the first update fires on the 102nd scroll call; the counter is
                // reset to 0 and then incremented to 1, so later updates fire every 101 calls.
                if (mTouchCount > 100) { // counts scroll events instead of measuring time
                    mTouchCount = 0;
                    AppPreferences.updateLastUserActionTime();
                }
                mTouchCount++;
            }
        });
    }

    protected void resetFilterBar(){ filterSortBarView.refreshBar();}

    @Override
    public void onClick(View v) {
        // The superclass handles its own clicks first; only the bar's id is handled here.
        super.onClick(v);
        if (v.getId() == R.id.v_sort_filter_bar)
            onSortFilterBarClick();
    }

    @Override
    public void onRefresh() {
        // refreshData runs on this thread, so the spinner is hidden once it returns, whether or
        // not it succeeded.
        boolean success = refreshData();
        setSwipeRefreshing(false);
        if (success)
            setSwipeRefreshing(false);
    }

    protected void syncOrShowNetworkError() {
        // Online: a toast confirms, then the sync action is started as a service.
        if (NetworkUtils.isNetworkAvailable()) {
            UiHelper.showToast(getMainNavigationActivity(), getResources().getString(R.string.sync_in_progress), Toast.LENGTH_SHORT);
            App.startServiceAction("com.ixbetia.mobile.sync");
        } else {
            String networkError = getResources().getString(R.string.network_error_body_standard);
            // The theme wrapper gives the dialog black text regardless of the activity theme.
            final AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));
            builder.setMessage(networkError).setTitle(getResources().getString(R.string.network_error_title_standard));
            // The dialog is not cancelable, so only OK closes it, and that is what turns
            // pull-to-refresh back on.
            builder.setCancelable(false).setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.cancel();
                    swipeLayout.setEnabled(true);
                }
            });
            final AlertDialog networkErrorDialog = builder.create();
            networkErrorDialog.show();
            // Pull-to-refresh stays disabled while the error dialog is up, so a pull cannot start
            // another refresh behind it.
            if (networkErrorDialog.isShowing()) {
                swipeLayout.setEnabled(false);
            }
        }
    }

    /**
     * True shows the empty-state container and hides the list; false does the reverse. Either view
     * may be missing from the layout and is skipped.
     */
    protected void setNoPatientsVisible(boolean b) {
        SwipeRefreshLayout patientList = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container);
        SwipeRefreshLayout noPatientsView = (SwipeRefreshLayout) getView().findViewById(R.id.swipe_container_no_patients);
        if (b){
            if (noPatientsView != null)
                noPatientsView.setVisibility(View.VISIBLE);
            if (patientList != null)
                patientList.setVisibility(View.GONE);
        }
        else{
            if (noPatientsView != null)
                noPatientsView.setVisibility(View.GONE);
            if (patientList != null)
                patientList.setVisibility(View.VISIBLE);
        }
    }

}
