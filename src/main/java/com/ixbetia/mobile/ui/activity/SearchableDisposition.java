/*
 * Hosts a disposition picker built from four fragments (discharge, search, filter and facility
 * selection), which are added once into separate containers and switched by hide and show, with
 * currentView recording which one is visible. Launch extras seed the selected type, facility and
 * one-shot flags. The selected ids, facility name, dirty flag and current view survive recreation
 * through the saved-state bundle, and the selected type is reloaded from the provider by id. While
 * the activity is resumed, a weak handler registered with MessageDispatcher routes facility-search
 * replies and errors to the search fragment. Back and home both go through navigateBack, which
 * steps back toward the discharge view and, from there, returns the selections to the caller.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.view.MenuItem;

import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.Disposition;
import com.im.data.model.Facility;
import com.im.data.remote.json.response.DispositionFacilitiesSearchResponse;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.im.util.CommonFunctions;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActionBarActivity;
import com.ixbetia.mobile.ui.fragment.SearchableDispositionDischargeFragment;
import com.ixbetia.mobile.ui.fragment.SearchableDispositionFacilitySelectionFragment;
import com.ixbetia.mobile.ui.fragment.SearchableDispositionFilterFragment;
import com.ixbetia.mobile.ui.fragment.SearchableDispositionSearchFragment;

import java.util.ArrayList;

public class SearchableDisposition extends BaseActionBarActivity implements DialogInterface.OnDismissListener{
    /**
     * The int value is what onSaveInstanceState stores under CURRENT_VIEW; onCreate maps 0 and 1
     * back directly and restores any other code, including 3, as FILTER.
     */
    public enum DispositionView {
        DISCHARGE_DISPOSITION(0), DISPOSITION_SEARCH(1), FILTER(2), FACILITY_SELECTION(3);
        
        private int value;
        
        DispositionView(int value) {
            this.value = value;
        }
    }

    /**
     * Registered in onResume and removed in onPause, so replies are delivered only while the
     * activity is in the foreground.
     */
    private final DispositionHandler mHandler = new DispositionHandler(this);

    /**
     * Searchable discharge disposition components
     */
    SearchableDispositionDischargeFragment dischargeFragment;
    SearchableDispositionSearchFragment searchFragment;
    SearchableDispositionFacilitySelectionFragment facilitySelectionFragment;
    SearchableDispositionFilterFragment filterFragment;
    /**
     * -1 means no disposition type is chosen, and the same convention applies to
     * facilitySelectedID.
     */
    private int typeSelectedID = -1;
    private String facilitySelected = "";
    private int facilitySelectedID = -1;
    private DispositionView currentView = null;
    /**
     * Set only by markDataDirty, returned as EXTRA_DIRTY_DATA, and kept across recreation.
     */
    private boolean idDataDirty = false;
    private boolean isDispoCalculatorEnabled = false;
    private boolean isAcceptedDispo = false;
    /**
     * Passed to the discharge fragment when it is first created.
     */
    private int mExcludeTypeId = -1;
    /**
     * isAcceptedDispo, isGoToFacilitySearch and mExtraDispoChild are one-shot launch requests that
     * the first onResume consumes.
     */
    private boolean isGoToFacilitySearch = false;

    private PatientDispositionType dispoTypeSelected = null;
    private PatientDispositionType filterTypeSelected = null;
    private Disposition mExtraDispoChild = null;

    /**
     * Saved-state bundle keys.
     */
    private final String CURRENT_VIEW = "CURRENT_VIEW";
    private final String TYPE_SELECTED = "TYPE_SELECTED";
    private final String FACILITY_SELECTED = "FACILITY_SELECTED";
    private final String FACILITY_SELECTED_ID = "FACILITY_SELECTED_ID";
    private final String DATA_DIRTY = "DATA_DIRTY";

    @Override
    protected void onCreate (Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_searchable_disposition);
        // Set initial page
        currentView = DispositionView.DISCHARGE_DISPOSITION;
        // Set up action bar
        setupActionBar();
        
        // The extras are read on every creation; on recreation the saved values then override the
        // type id, facility name and facility id.
        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            typeSelectedID = extras.getInt("EXTRA_DISPO_TYPE_ID", -1);
            facilitySelectedID = extras.getInt("EXTRA_FACILITY_TYPE_ID", -1);
            mExcludeTypeId = extras.getInt("EXTRA_EXCLUDE_DISPO_TYPE_ID", -1);
            facilitySelected = extras.getString("EXTRA_FACILITY_TYPE", "");
            isDispoCalculatorEnabled = extras.getBoolean("EXTRA_IS_DISPO_CAL", false);
            mExtraDispoChild = (Disposition) extras.getSerializable("EXTRA_DISPO_DATA");
            isAcceptedDispo = extras.getBoolean("EXTRA_REJECT_DISPO_PROPOSAL", false);
            isGoToFacilitySearch = extras.getBoolean("EXTRA_DISPO_FACILITY_SEARCH", false);
        }

        // On first creation all four fragments are added with tags so that recreation can find
        // them, and only the discharge fragment is left visible.
        if (savedInstanceState == null) {
            final FragmentManager fragmentManager = getSupportFragmentManager();
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            // Instantiate Component Fragments
            dischargeFragment = new SearchableDispositionDischargeFragment();
            dischargeFragment.setExcludeTypeId(mExcludeTypeId);
            transaction.add(R.id.fl_dispostion_container, dischargeFragment, "dischargeFragment");
            searchFragment = new SearchableDispositionSearchFragment();
            transaction.add(R.id.fl_search_container, searchFragment, "searchFragment");
            transaction.hide(searchFragment);
            facilitySelectionFragment = new SearchableDispositionFacilitySelectionFragment();
            transaction.add(R.id.fl_facility_selection_container, facilitySelectionFragment, "facilitySelectionFragment");
            transaction.hide(facilitySelectionFragment);
            filterFragment = new SearchableDispositionFilterFragment();
            transaction.add(R.id.fl_filter_container, filterFragment, "filterFragment");
            transaction.hide(filterFragment);
            transaction.commit();
        } else {
            // After recreation the fragment manager has already restored the fragments, so they
            // are looked up by tag instead of being created again.
            final FragmentManager fragmentManager = getSupportFragmentManager();
            // Restore Component Fragments
            dischargeFragment = (SearchableDispositionDischargeFragment)fragmentManager.findFragmentByTag("dischargeFragment");
            searchFragment = (SearchableDispositionSearchFragment)fragmentManager.findFragmentByTag("searchFragment");
            facilitySelectionFragment = (SearchableDispositionFacilitySelectionFragment)fragmentManager.findFragmentByTag("facilitySelectionFragment");
            filterFragment = (SearchableDispositionFilterFragment)fragmentManager.findFragmentByTag("filterFragment");
            
            typeSelectedID = savedInstanceState.getInt(TYPE_SELECTED, -1);
            facilitySelected = savedInstanceState.getString(FACILITY_SELECTED, "");
            facilitySelectedID = savedInstanceState.getInt(FACILITY_SELECTED_ID, -1);
            idDataDirty = savedInstanceState.getBoolean(DATA_DIRTY, false);
            // Only the id is saved, so the type object is reloaded from the provider; if no row
            // matches, dispoTypeSelected stays null.
            if (typeSelectedID != -1) {
            	Cursor cursor = IxbeTiaProvider.queryDispositionType(typeSelectedID);
            	if (cursor != null) {
            		if (cursor.moveToFirst())
            			setDispoTypeSelected(PatientDispositionType.fromCursor(cursor));
            		cursor.close();
            	}
            }
            
            // A missing key reads as 0, which restores the discharge view.
            int viewCode = savedInstanceState.getInt(CURRENT_VIEW);
            if (viewCode == DispositionView.DISCHARGE_DISPOSITION.value) {
                currentView = DispositionView.DISCHARGE_DISPOSITION;
                showDischargeView();
            } else if (viewCode == DispositionView.DISPOSITION_SEARCH.value) {
                currentView = DispositionView.DISPOSITION_SEARCH;
                showSearchView();
            } else {
                currentView = DispositionView.FILTER;
                showFilterView();
            }
        }
    }

    /**
     * Set up of Action Bar at the top
     */
    private void setupActionBar() {
        // The layout must contain the toolbar, because getSupportActionBar is used without a null
        // check.
        setSupportActionBar((Toolbar) findViewById(R.id.toolbar_actionbar));
        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        // The launch flags act on the first resume only and are cleared after it. A facility-search
        // request wins. Next comes an accepted proposal whose type has no children, then a
        // passed-in disposition child. Each of these opens the search view.
        if (isGoToFacilitySearch) {
            // The facility-search request takes priority and looks the type up by its id as a
            // string.
            PatientDispositionType patDispoType = PatientDispositionTypeDao.findById("" + typeSelectedID);
            setDispoTypeSelected(patDispoType);
            showSearchView();
        } else if (isAcceptedDispo && !PatientDispositionTypeDao.hasChildren(typeSelectedID)) {
            ArrayList<String> idList = new ArrayList<>();
            idList.add("" + typeSelectedID);
            PatientDispositionType patDispoType = PatientDispositionTypeDao.findById("" + typeSelectedID);
            setDispoTypeSelected(patDispoType);
            showSearchView();
        } else if (mExtraDispoChild != null) {
            setDispoTypeSelected(mExtraDispoChild.toPatientDispositionType());
            showSearchView();
        }
        // The flags are cleared so that later resumes, such as returning from another screen, do
        // not reopen the search view.
        isGoToFacilitySearch = false;
        isAcceptedDispo = false;
        mExtraDispoChild = null;
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    @Override
    public void onSaveInstanceState(Bundle saveInstanceState) {
        super.onSaveInstanceState(saveInstanceState);
        // currentView is never null here because onCreate always sets it.
        saveInstanceState.putInt(CURRENT_VIEW, currentView.value);
        saveInstanceState.putInt(TYPE_SELECTED, typeSelectedID);
        saveInstanceState.putString(FACILITY_SELECTED, facilitySelected);
        saveInstanceState.putInt(FACILITY_SELECTED_ID, facilitySelectedID);
        saveInstanceState.putBoolean(DATA_DIRTY, idDataDirty);
    }
    
   protected String getScreenTitle() {
        return getResources().getString(R.string.discharge_disposition_title);
    }    
    
    @Override
    public void onBackPressed() {
        navigateBack();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
        case android.R.id.home:
            navigateBack();
            break;
        default:
            break;
        }
        return false;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Dismissals matter only in the search view; with no search fragment the activity
        // finishes.
        if (currentView == DispositionView.DISPOSITION_SEARCH) {
            if (searchFragment != null) {
                searchFragment.onDialogDismissed();
            } else {
                finish();
            }
        }
    }

    public void showDischargeView() {
        currentView = DispositionView.DISCHARGE_DISPOSITION;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        // Detaching and then attaching in one transaction rebuilds the discharge fragment's view,
        // so it redraws with the current selection.
        transaction.detach(dischargeFragment);
        transaction.attach(dischargeFragment);
        transaction.show(dischargeFragment);
        transaction.hide(searchFragment);
        transaction.hide(filterFragment);
        transaction.hide(facilitySelectionFragment);
        transaction.commit();
        // commit is asynchronous, so these calls reach the search fragment before the transaction
        // has run.
        searchFragment.resetSearch();
        searchFragment.onViewHidden();
    }
    
    public void showSearchView() {
        currentView = DispositionView.DISPOSITION_SEARCH;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(dischargeFragment);
        transaction.show(searchFragment);
        transaction.hide(filterFragment);
        transaction.hide(facilitySelectionFragment);
        transaction.commit();
        setActionBarTitle(getResources().getString(R.string.disposition_search_title));
        // The search fragment is told it is visible after the title is set.
        searchFragment.onViewShown();
    }
    
    public void showFilterView() {
        currentView = DispositionView.FILTER;
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.hide(dischargeFragment);
        transaction.hide(searchFragment);
        transaction.hide(facilitySelectionFragment);
        transaction.show(filterFragment);
        transaction.commit();
        setActionBarTitle(getResources().getString(R.string.disposition_filter_header));
        filterFragment.onViewShown();
        // The search fragment is told it is hidden while the filter view is in front.
        searchFragment.onViewHidden();
    }
    
    /**
     * Each back step moves one level: filter goes to search when its types need syncing and
     * otherwise lets the fragment handle back, search clears the filter type and goes to
     * discharge, facility selection goes to search, and discharge finishes with the result. A null
     * fragment finishes the activity instead.
     */
    public void navigateBack() {
        if (currentView == DispositionView.FILTER) {
            if (filterFragment != null) {
                boolean shouldSyncDispoTypes = filterFragment.shouldSyncDispoTypes();
                if (shouldSyncDispoTypes) {
                	CommonFunctions.hideSoftInput(this);
                    currentView = DispositionView.DISPOSITION_SEARCH;
                    showSearchView();
                } else {
                	filterFragment.handleBack();
                }
            } else {
                finish();
            }
        } else if (currentView == DispositionView.DISPOSITION_SEARCH) {
            if (searchFragment != null) {
                currentView = DispositionView.DISCHARGE_DISPOSITION;
                setFilterTypeSelected(null);
                showDischargeView();
            } else {
                finish();
            }
        } else if (currentView == DispositionView.FACILITY_SELECTION) {
            currentView = DispositionView.DISPOSITION_SEARCH;
            showSearchView();
        } else {
            finishWithResult();
        }
    }
    
    public PatientDispositionType getDispoTypeSelected() {
        return dispoTypeSelected;
    }

    /**
     * Falls back to the select-type prompt when no type is chosen or its long description equals
     * the None string, ignoring case.
     */
    public String getDispoTypeDescription() {
        return dispoTypeSelected != null
                && !dispoTypeSelected.dispositionTypeLongDesc.equalsIgnoreCase(getResources().getString(R.string.None)) ? dispoTypeSelected.dispositionTypeLongDesc
                : getResources().getString(R.string.select_disposition_type);
    }
    
    public boolean isDispoCalculatorEnabled() {
        return isDispoCalculatorEnabled;
    }
    
    /**
     * Choosing a type clears the facility id to -1 but keeps the facility name, marks the data
     * dirty, and steps back, which from the search view returns to the discharge view.
     */
    public void selectDispoType(PatientDispositionType selectedDispo) {
        dispoTypeSelected = selectedDispo;
        setTypeSelectedID(selectedDispo.dispositionTypeId);
        setFacilitySelectedID(-1);
        markDataDirty();
        navigateBack();
    }
    
    public void setDispoTypeSelected(PatientDispositionType dispoTypeSelected) {
        this.dispoTypeSelected = dispoTypeSelected;
    }

    public PatientDispositionType getFilterTypeSelected() {
        return filterTypeSelected;
    }

    public void setFilterTypeSelected(PatientDispositionType filterTypeSelected) {
        this.filterTypeSelected = filterTypeSelected;
    }

    /** Handles Disposition facility search request 
     */
    public void searchDispoFacilities(String searchText, int searchTypeID) {
    	// When offline no request is sent, and the search fragment is told to stop its search.
    	if (NetworkUtils.isConnected()) {
            Intent searchIntent = App.buildServiceIntent("com.ixbetia.mobile.SEARCH_DISPO_FACILITIES");
            searchIntent.putExtra("EXTRA_SEARCH_TEXT", searchText);
            searchIntent.putExtra("EXTRA_TYPE_ID", searchTypeID);
            startService(searchIntent);
        } else {
        	stopSearch();
        }
    }

    /**
     * Results are applied only while the search view is showing; in other views they are dropped.
     */
    public void showFacilitySearchResults(boolean showResult, ArrayList<Facility> searchResultList) {
        if (currentView == DispositionView.DISPOSITION_SEARCH) {
            if (searchFragment != null) {
                if (showResult) {
                    searchFragment.showSearchResults(searchResultList);
                } else {
                    searchFragment.clearSearchResults();
                }
            } else {
                finish();
            }
        }
    }

    public void refreshSearchList() {
        if (currentView == DispositionView.DISPOSITION_SEARCH) {
            if (searchFragment != null) {
                searchFragment.refreshSearchList();
            } else {
                finish();
            }
        }
    }

    public void clearSearchList() {
        if (currentView == DispositionView.DISPOSITION_SEARCH) {
            if (searchFragment != null) {
                searchFragment.clearSearchResults();
            } else {
                finish();
            }
        }
    }

    public void stopSearch() {
        if (currentView == DispositionView.DISPOSITION_SEARCH) {
            if (searchFragment != null) {
                searchFragment.stopSearch();
            } else {
                finish();
            }
        }
    }
    
    /**
     * Reuses the launch intent, so its original extras go back too, overwritten by the new values
     * for the same keys; EXTRA_DISPO_TYPE_SEARCHABLE is added only when a type is selected.
     */
    public void finishWithResult() {
        Bundle extras = new Bundle();
        extras.putInt("EXTRA_DISPO_TYPE_ID", typeSelectedID);
        extras.putString("EXTRA_FACILITY_TYPE", facilitySelected);
        extras.putInt("EXTRA_FACILITY_TYPE_ID", facilitySelectedID);
        if (dispoTypeSelected != null) {
            extras.putBoolean("EXTRA_DISPO_TYPE_SEARCHABLE", dispoTypeSelected.isSearchable);
        }
        extras.putBoolean("EXTRA_DIRTY_DATA", idDataDirty);
        Intent acceptIntent = getIntent();
        acceptIntent.putExtras(extras);
        setResult(RESULT_OK, acceptIntent);
        finish();
    }

    public void setTypeSelectedID(int typeSelectedID) {
        this.typeSelectedID = typeSelectedID;
    }

    public void setFacilitySelected(String facilitySelected) {
        this.facilitySelected = facilitySelected;
    }

    public void setFacilitySelectedID(int facilitySelectedID) {
        this.facilitySelectedID = facilitySelectedID;
    }

    public int getTypeSelectedID() {
        return typeSelectedID;
    }

    public void markDataDirty() {
        idDataDirty = true;
    }

    /**
     * Handler for incoming messages.
     */
    private static class DispositionHandler extends WeakHandler {
        public DispositionHandler(SearchableDisposition activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, Object activity) {
            // WeakHandler passes the activity as an Object, which is cast back here.
            dispatchMessage(msg, (SearchableDisposition) activity);
        }

        protected void dispatchMessage(Message msg, SearchableDisposition activity) {
            switch (msg.what) {
            // MSG_ON_ERROR and codes 19 and 26 all clear the search list.
            case IntentConstants.MSG_ON_ERROR:
            case 19:
            case 26:
                activity.clearSearchList();
                break;
            case IntentConstants.MSG_ON_DISPO_FACILITIES_SEARCH:
                DispositionFacilitiesSearchResponse response = (DispositionFacilitiesSearchResponse) msg.obj;
                // An unsuccessful response clears the results through the same path with a null
                // list.
                if (response.isSuccessful) {
                    activity.showFacilitySearchResults(true, response.dispositionFacilitiesItems);
                } else {
                    activity.showFacilitySearchResults(false, null);
                }
                break;
            // Code 45 reloads the search list.
            case 45:
                activity.refreshSearchList();
                break;
            }
        }
    }

    /**
     * The view switches use this to retitle the bar; showDischargeView does not reset the title.
     */
    public void setActionBarTitle(String title) {
        getSupportActionBar().setTitle(title);
    }
}
