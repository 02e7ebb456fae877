/*
 * Runs a diagnosis search screen where typed text is debounced by a Timer and then searched either
 * through a background service when online or in the local diagnosis table when offline. Results
 * go into a CompositeDiagnosisAdapter next to superbill and MFU sections. Service replies come
 * back through MessageDispatcher to SearchResultHandler, which appends footer rows (more results,
 * clear filter, spacer) and passes the list to handleTaskResult, where mTaskId decides whether the
 * list replaces or extends mDiagnosisSearchResults. Row taps run those footer actions, expand MFU
 * rows or categories, or select a diagnosis, and diagnoses that need modifiers round-trip through
 * IcdTenPostCoordinationActivity. A request still pending when state is saved is aborted and sent
 * again in onResume, and finishWithResults returns the deduplicated selection.
 */
package com.ixbetia.mobile.ui.activity.diagnosis;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.DiagnosisDao;
import com.im.data.local.dao.MfuDiagnosisDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.VisitDiagnosis;
import com.im.data.model.procedure.ProcedureBill;
import com.im.data.remote.json.request.DiagnosisSearchRequest;
import com.im.data.remote.json.response.old.SearchIcdDiagnosisResponse;
import com.im.data.remote.soap.SoapService;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.diagnosis.CompositeDiagnosisAdapter;
import com.ixbetia.mobile.ui.adapter.diagnosis.CompositeDiagnosisAdapter.Section;
import com.ixbetia.mobile.ui.templates.SuperbillDiagnosisHelper;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Displays a screen for searching ICD Ten diagnosis.
 */
public class IcdDiagnosisListSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener{

    /**
     * Added to MessageDispatcher in onResume and removed in onPause; the activity is passed to
     * WeakHandler, which hands it back as the target argument of handleMessage.
     */
    private final SearchResultHandler mHandler = new SearchResultHandler(this);
    /**
     * Used both to start post coordination and to recognise its reply in onActivityResult; any
     * other request code is ignored there.
     */
    public static final int REQUEST_CODE_ADD_DIAGNOSIS    = 3962;
    public static final int REQUEST_CODE_EDIT_DIAGNOSIS   = 3963;
    private static final int DIAGNOSIS_REQUEST_CODE = 88;

    /**
     * Compared against the trimmed length, so "a " fails and "ab" passes.
     */
    private final int MIN_CHARACTERS = 2;
    private final int SEARCH_PAGE_COUNT = 20;
    /**
     * Every new search resets the counter to this value; nextPage pre-increments, so the first
     * extra page requested is 2.
     */
    private final int START_PAGE = 1;

    private final int TASK_ID_INITIAL_SEARCH = 1; // task id for initial search
    private final int TASK_ID_PAGE_SEARCH = 2; //  task id for search on another page (search results might be appended to existing results)
    /**
     * The collapsed MFU preview shows this many rows plus a show-more row, but only when there are
     * at least seven valid MFU diagnoses; with six or fewer the whole list is shown, because
     * getMfuPreview compares against this value plus one.
     */
    private final int INITIAL_MFU_DIAGNOSIS_SIZE = 5;

    private final String TAG = "IcdDiagnosisListSearchActivity";

    /**
     * Holds the server rows together with their footer rows. An initial search replaces the
     * reference with the handler's list, and a page search strips the footers and appends to it.
     */
    protected ArrayList<DiagnosisCode> mDiagnosisSearchResults = new ArrayList<DiagnosisCode>();
    private DiagnosisCode mFocusedDiagnosis = new DiagnosisCode(); 

    private EditText mSearchField;
    private ListView mIcdTenResultsListView;
    private TextView mSearchMessage;
    private ProgressBar mIcdTenLoadingCircle;
    /**
     * One request object is reused for every call. Search text, page number and the age/gender
     * flag are changed in place before each send, and its bill date drives the expiry checks for
     * offline and MFU rows.
     */
    private DiagnosisSearchRequest mDiagnosisSearchRequest;
    private String mNoResultMessage;
    protected String mMoreResultsText;
    protected String mClearFilterText;
    /**
     * Overwritten from each response; a more-results tap asks for another page only while this is
     * true and the network is up.
     */
    private boolean mHasMorePages = true;
    private boolean mIsRequestPending = false; // outstanding ws call sent
    private boolean mIsRequestInterrupted = false; // outstanding ws call aborted in onSaveInstanceState
    /**
     * Set true when an online search is dispatched and false after clear-filter. Together with the
     * session setting it decides whether a clear-filter row is appended to results.
     */
    private boolean isFilterSupposedToShow = true;
    /**
     * Read from the intent in findViews. When true, the superbill and MFU sections are skipped,
     * Save is hidden, and a finished selection closes the screen.
     */
    private boolean mIsPatientDiagnosisSearch = false;

    private CompositeDiagnosisAdapter adapter;
    private int mCurrentPage = START_PAGE;
    /**
     * Set in sendSearchRequest and read when a reply arrives, so a reply is handled according to
     * the kind of request sent most recently.
     */
    private int mTaskId = TASK_ID_INITIAL_SEARCH;
    private String mSearchFilter;

    /**
     * Filled from intent extras in findViews or from a superbill picked in the dialog; saved to
     * preferences and copied into intentForBillSummary.
     */
    private String mTemplateId = "";
    private String mTemplateTitle = "";
    private String patientSiteId = "";

    private TextView tvTemplateName;
    private ImageView ivDropDown;
    RelativeLayout superbillRl;

    // MFU Diagnoses
    private ArrayList<DiagnosisCode> mMFUDiagnoses = new ArrayList<DiagnosisCode>();
    /**
     * Set true when nothing else is displayed, when a tapped row matches a hidden MFU entry, or on
     * a show-more tap; no code here sets it back to false.
     */
    private boolean mShowAllMFUDiagnoses = false;
    private TextView moreButton;
    private TextView filterButton;
    private TextView clearFilterButton;
    protected String mShowMoreText;
    /**
     * True while a debounce task is scheduled and has not yet run; the task clears it itself on
     * the Timer thread.
     */
    private boolean mTimerStillTyping = false;
    /**
     * A cancelled Timer cannot schedule again, so afterTextChanged creates a new Timer each time
     * it schedules a search.
     */
    private Timer timerTyping = new Timer();

	private ArrayList<DiagnosisCode> mBillDiagnoses = new ArrayList<DiagnosisCode>();
	ArrayList<ProcedureBill> mProcedureBuckets 		= new ArrayList<>();
	/**
	 * Superbills for the patient site, queried in findViews. It decides whether a default
	 * superbill loads in onCreate, backs the picker dialog, and is closed in onDestroy.
	 */
	Cursor dialogCursor = null;
	/**
	 * Holds the chosen superbill name and id. It is the result on Back; on Save it is set first,
	 * then finishWithResults sets its own result intent afterwards.
	 */
	Intent intentForBillSummary = new Intent();
    /**
     * Determines whether a search term is valid (contains more than one character per our rules)
     * @param searchTerm is the text to test
     * @return true if the search term is at least two characters
     */
    private boolean isValidSearchTerm(String searchTerm){
        // Trims before measuring, so "  a " counts as length 1 and is rejected; the argument must
        // not be null.
        return searchTerm.trim().length()>=MIN_CHARACTERS;
    }

    /** Increments current page number and returns the adjusted value */
    private int nextPage(){
        // Callers use only the side effect: from page 1 this moves the counter to 2.
        return ++mCurrentPage;
    }

    /**
     * Aborts any outstanding requests and sets the requested pending flag to false
     */
    private void cancelRequest(){
        AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - cancel request called");
        // The abort goes through a static SoapService call and is not tied to one request. The
        // pending flag is cleared afterwards, so onSaveInstanceState must read it before calling
        // this.
        SoapService.abortRequest();
        mIsRequestPending = false;
    }

    /**
     * Initiates search for diagnoses based on search parameters (text, page, etc..)
     * @param searchText information to pass to the service call
     */
    private void search(String searchText){
        // Always a fresh first-page search; paging calls sendSearchRequest directly with isNewPage
        // set.
        sendSearchRequest(searchText, false);
    }

    /**
     * Sends search request to server using BillsIntentService
     */
    private void sendSearchRequest(String searchText, boolean isNewPage){
        // A page request keeps the current results and advances the page counter; a new search
        // clears the results and puts the counter back to START_PAGE.
        if(isNewPage){ // use current request object, adjust page number and then send
            AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - page request being built");
            nextPage();
            mTaskId = TASK_ID_PAGE_SEARCH;
        }else{ // initiate a brand new request
            AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - regular request being built");
            resetSearchResults();
            mTaskId = TASK_ID_INITIAL_SEARCH;
        }

        // findViews always leaves a request object in place, so normally the else branch runs and
        // writes the text and page into it before sending.
        if(mDiagnosisSearchRequest == null){ // new DiagnosisSearchRequest is not available
            mDiagnosisSearchRequest = new DiagnosisSearchRequest();
        }else{
            mDiagnosisSearchRequest.setSearchString(searchText);
            mDiagnosisSearchRequest.setPageNumber(mCurrentPage);
        }

        // call Icd Ten search on BillsIntentService
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.ICD_SEARCH");
        intent.putExtra("EXTRA_DIAGNOSIS_SEARCH", mDiagnosisSearchRequest);
        AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - ICD search on BillsIntentService");
        // Set before the service starts, so a state save between send and reply marks the request
        // as interrupted and onResume sends it again.
        mIsRequestPending = true;
        startService(intent);
    }

    /**
     * Offline search: reads matching rows from the local table, skips rows expired at the bill
     * date, builds VisitDiagnosis rows and shows them, and with no matches shows an offline
     * no-results message.
     */
    private void loadOfflineResults(String searchText){
        mDiagnosisSearchResults.clear();

        // With no cursor only the frequently used section is emptied; the search section and the
        // messages stay as they were.
        Cursor cursor = DiagnosisDao.queryDiagnoses(searchText);
        if(cursor == null){
        	adapter.setFrequentlyUsedItems(new ArrayList<DiagnosisCode>());
            return;
        }
        ArrayList<DiagnosisCode> newResults = new ArrayList<DiagnosisCode>();
        if(cursor.moveToFirst()){
            do{
                boolean isExpired = false;
                String expirationDate = cursor.getString(cursor
                        .getColumnIndexOrThrow("ExpirationDate"));
                // verify if date is expired
                if(!TextUtils.isEmpty(expirationDate) && !TextUtils.isEmpty(mDiagnosisSearchRequest.getBillDate())){
                    // A zero result counts as expired as well as a positive one, so a code is
                    // dropped when the comparison of bill date to expiration date is not negative.
                    int result = DateTimeUtils.compareDatePart(mDiagnosisSearchRequest.getBillDate(), expirationDate);
                    isExpired = result>=0;
                }
                if(!isExpired){
                    VisitDiagnosis visitDiagnosis = new VisitDiagnosis();
                    // Offline rows never require modifiers, so startPostCoordination does nothing
                    // for them.
                    visitDiagnosis.areModifiersRequired = false;
                    visitDiagnosis.description = cursor.getString(cursor
                            .getColumnIndexOrThrow("Description"));
                    visitDiagnosis.icd10Code = cursor.getString(cursor
                            .getColumnIndexOrThrow("Icd10Code"));
                    visitDiagnosis.rootVendorCode = cursor.getString(cursor
                            .getColumnIndexOrThrow("RootVendorCode"));
                    visitDiagnosis.selectedVendorModifierCodes = cursor.getString(cursor
                            .getColumnIndexOrThrow("SelectedVendorModifierCodes"));
                    visitDiagnosis.modifiedVendorCode = cursor.getString(cursor
                            .getColumnIndexOrThrow("ModifiedVendorCode"));
                    visitDiagnosis.expirationDate = cursor.getString(cursor
                            .getColumnIndexOrThrow("ExpirationDate"));
                    visitDiagnosis.isHcc = cursor.getInt(cursor
                            .getColumnIndexOrThrow("IsHcc")) == 1;
                    newResults.add(visitDiagnosis);
                }
            }while(cursor.moveToNext());
            // Reached whenever the cursor has at least one row, even if every row was expired; in
            // that case the adapter receives an empty list.
            mIcdTenResultsListView.setVisibility(View.VISIBLE);
            mDiagnosisSearchResults.addAll(newResults);
            adapter.setSearchResults(newResults);
        }
        // Only a non-null cursor gets here, because a null cursor returned earlier.
        cursor.close();
        // add a no results message, as done for the web service call
        if(newResults.size() == 0){
            // Offline with no frequently used or superbill rows, only the message view is used.
            // Otherwise the message is added as a search-result row so those sections stay on
            // screen.
            if(!NetworkUtils.isNetworkAvailable()){
                if(adapter.getFrequentlyUsedCount() == 0 && adapter.getSuperBillCount() == 0){
                    mSearchMessage.setVisibility(View.VISIBLE);
                    mSearchMessage.setText(R.string.no_offline_results_found);
                }else{ // frequently used dxs displayed, display no results message
                    mSearchMessage.setVisibility(View.GONE);
                    mIcdTenResultsListView.setVisibility(View.VISIBLE);
                    DiagnosisCode noResultItem = new DiagnosisCode();
                    noResultItem.description = getString(R.string.no_offline_results_found);
                    noResultItem.title = getString(R.string.no_offline_results_found);
                    newResults.add(noResultItem);
                    mDiagnosisSearchResults.addAll(newResults);
                    adapter.setSearchResults(newResults);
                }
            }else{ // network available, messages displayed throughout search flow
                mSearchMessage.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the search results and resets the current page number
     */
    private void resetSearchResults(){
        // Clears the contents of the list the field currently holds, which may be the list
        // handleTaskResult took from the last reply.
        mDiagnosisSearchResults.clear();
        mCurrentPage = START_PAGE;
    }

    /**
     * Closes the database cursor on destroy
     */
    @Override
	protected void onDestroy() {
        // Closes the superbill cursor opened in findViews and also handed to the picker dialog
        // through setCursor.
        if(dialogCursor!=null) {
            dialogCursor.close();
        }
		super.onDestroy();
	}

	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoreResultsText = getString(R.string.diagnosis_search_more_results);
        mShowMoreText = getString(R.string.diagnosis_search_show_more);
        mNoResultMessage = getString(R.string.msg_dx_search_no_results);
        // Unchecked casts of serializable extras; a missing extra leaves the field null.
        mBillDiagnoses = (ArrayList<DiagnosisCode>) getIntent().getSerializableExtra("EXTRA_DIAGNOSES_ALL");
        mProcedureBuckets = (ArrayList<ProcedureBill>) getIntent().getSerializableExtra("EXTRA_PROCEDURE_BUCKETS");
        mFocusedDiagnosis = (DiagnosisCode) getIntent().getSerializableExtra("EXTRA_FOCUSED_DIAGNOSIS");

        // Must run before setupHeaderViews, which attaches a listener to superbillRl, a view found
        // during findViews.
        setupLayout();
        overridePendingTransition(R.anim.scene_enter_right, R.anim.scene_leave_left);
        setupHeaderViews();

        // load superbill and MFU diagnoses
        // if user has any superbills, display the default
        if(!mIsPatientDiagnosisSearch){
            // A default superbill is loaded only when the site has superbills and a site id was
            // supplied.
            if(dialogCursor!=null && dialogCursor.getCount() != 0 && !TextUtils.isEmpty(patientSiteId)){
            	String defaultSuperbillId = SuperbillDiagnosisHelper.getDefaultSuperbillId(patientSiteId);
                ArrayList<DiagnosisCode> favoriteDiagnoses = SuperbillDiagnosisHelper.loadDiagnoses(defaultSuperbillId);
                String superBillName = SuperbillDiagnosisHelper.getSuperbillName(defaultSuperbillId);
                adapter.setSuperBillItems(favoriteDiagnoses, superBillName);
                findViewById(R.id.btnSave).setVisibility(View.VISIBLE);
                // Save starts disabled and is enabled once addSelectedDiagnoses or onItemClick
                // finds a selected diagnosis.
                disableSaveButton();
    		    ((TextView) findViewById(R.id.tv_template_name)).setText(superBillName);
    		}

            // With no superbill rows shown, MFU starts fully expanded instead of as a five-row
            // preview.
            if(!adapter.hasDisplayedItems()){
            	mShowAllMFUDiagnoses = true;  // there are no diagnoses displayed, flag all MFU as display all
            }

            loadMfuDiagnoses(); // load Most Frequently Used Diagnoses
        }else{
        	findViewById(R.id.btnSave).setVisibility(View.GONE);
        }

    }

    /**
     * Replaces the MFU list with the unexpired entries and pushes it to the adapter, expanded or
     * as a preview depending on mShowAllMFUDiagnoses.
     */
    private void loadMfuDiagnoses(){
        if(!mIsPatientDiagnosisSearch){
        	mMFUDiagnoses = getValidMfuDiagnoses();
        	refreshMfuDiagnoses();
        }
    }

    /**
     * Applies the same expiry rule as offline search to every stored MFU diagnosis and returns a
     * new list on each call.
     */
    private ArrayList<DiagnosisCode> getValidMfuDiagnoses(){
    	ArrayList<DiagnosisCode> validMfuDiagnoses = new ArrayList<DiagnosisCode>();
    	ArrayList<DiagnosisCode> mfuDiagnoses = MfuDiagnosisDao.loadAll();
    	for(DiagnosisCode mfuDiag : mfuDiagnoses){
    		boolean isExpired = false;
    		if(!TextUtils.isEmpty(mfuDiag.expirationDate) && !TextUtils.isEmpty(mDiagnosisSearchRequest.getBillDate())){
    			int result = DateTimeUtils.compareDatePart(mDiagnosisSearchRequest.getBillDate(), mfuDiag.expirationDate);
    			isExpired = result>=0;
    		}
    		if(!isExpired){
    			validMfuDiagnoses.add(mfuDiag);
    		}
    	}
    	return validMfuDiagnoses;
    }

    /**
     * Uses only mShowAllMFUDiagnoses; showMfuDiagnoses also takes the search term into account.
     */
    private void refreshMfuDiagnoses() {
    	if(!mIsPatientDiagnosisSearch){
    		if(mShowAllMFUDiagnoses){
    			adapter.setFrequentlyUsedItems(mMFUDiagnoses);
    		}else{
    			adapter.setFrequentlyUsedItems(getMfuPreview());
    		}
    	}
	}

    /**
     * With a valid term the full MFU list goes to the adapter whatever the expand flag says;
     * afterTextChanged then calls filterItems on it.
     */
    private void showMfuDiagnoses(boolean isSearchTextValid){
        if(!mIsPatientDiagnosisSearch){
        	if(isSearchTextValid){
        		adapter.setFrequentlyUsedItems(mMFUDiagnoses);
        	}else{
        		if(mShowAllMFUDiagnoses){
        			adapter.setFrequentlyUsedItems(mMFUDiagnoses);
        		}else{
        			adapter.setFrequentlyUsedItems(getMfuPreview());
        		}
        	}
        }
    }

    /**
     * Indexes from 5 upward are the rows hidden by the collapsed preview. Example: with eight MFU
     * diagnoses, tapping a row whose description matches index 6 sets the expand flag, and the
     * next refresh or show call shows all eight.
     */
    private void expandMfuIfListed(DiagnosisCode diagnosis){
    	// skip if all MFU diagnoses are already listed and there are no more than 5 of them
		if(mIsPatientDiagnosisSearch || (mShowAllMFUDiagnoses && mMFUDiagnoses.size() <= 5)){
			return;
		}
		// check all remaining MFU diagnoses, if the selected diagnosis matches one display all
		for(int i=5; i<mMFUDiagnoses.size(); i++){
			// Matching is by description text, so the tapped row must have a non-null description.
			if(diagnosis.description.equals(mMFUDiagnoses.get(i).description)){
				mShowAllMFUDiagnoses = true;
				break;
			}
		}
    }

	/**
	 * Reloads mMFUDiagnoses from the DAO as a side effect. Example: with 6 valid entries all 6 are
	 * returned; with 7, the first 5 plus a show-more row are returned.
	 */
	private ArrayList<DiagnosisCode> getMfuPreview() {
		mMFUDiagnoses = getValidMfuDiagnoses();
		if(mMFUDiagnoses.size() <= INITIAL_MFU_DIAGNOSIS_SIZE+1){
			return mMFUDiagnoses;
		}
		ArrayList<DiagnosisCode> mfuCollapsedDiagnoses = new ArrayList<DiagnosisCode>();
		for(int i=0; i<INITIAL_MFU_DIAGNOSIS_SIZE; i++){
			mfuCollapsedDiagnoses.add(mMFUDiagnoses.get(i));
		}
		// A marker row, recognised in onItemClick because its description equals mShowMoreText;
		// icd10Code carries the same text.
		DiagnosisCode showMoreDiagnosis = new DiagnosisCode();
		showMoreDiagnosis.description = mShowMoreText;
		showMoreDiagnosis.title = mShowMoreText;
		showMoreDiagnosis.icd10Code = mShowMoreText;
		mfuCollapsedDiagnoses.add(showMoreDiagnosis);
		return mfuCollapsedDiagnoses;
	}

	private void showAllMfuDiagnoses(){
		mShowAllMFUDiagnoses = true;
		refreshMfuDiagnoses();
	}

    private void disableSaveButton(){
        Button btmSaveDiagnosis = (Button) findViewById(R.id.btnSave);
        btmSaveDiagnosis.setEnabled(false);
        // Text color used for the disabled state; enableSaveButton sets its own color for the
        // enabled state.
        btmSaveDiagnosis.setTextColor(Color.parseColor("#676763"));
    }
    private void enableSaveButton(){
        Button btmSaveDiagnosis = (Button) findViewById(R.id.btnSave);
        btmSaveDiagnosis.setEnabled(true);
        btmSaveDiagnosis.setTextColor(Color.parseColor("#ffffff"));
    }

    /**
     * Changes nothing when the session filter is off, so mClearFilterText may stay null. Because
     * afterTextChanged calls this, the keystroke after a clear-filter turns the request's filter
     * back on.
     */
    private void updateFilterState(){
        if(UserSession.isAgeGenderFilterEnabled()){
            mClearFilterText = getString(R.string.diagnosis_search_clear_filter_message);
            mDiagnosisSearchRequest.setAgeGenderFilterFlag(UserSession.isAgeGenderFilterEnabled());
        }
    }

    private boolean shouldShowClearFilter(){
        // Both the session setting and the screen flag must be true; a clear-filter action turns
        // the screen flag off until the next online dispatch.
        return UserSession.isAgeGenderFilterEnabled() && isFilterSupposedToShow;
    }

	/**
     * Setup click listeners for Save and Cancel buttons
     */
    private void setupHeaderViews(){
        Button btmSaveDiagnosis = (Button) findViewById(R.id.btnSave);
        // Save, Cancel and the superbill row all go to onClick below, which switches on the view
        // id.
        btmSaveDiagnosis.setOnClickListener(this);

        ImageButton btnCancel = (ImageButton) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);
        superbillRl.setOnClickListener(this);
        TextView tvPatientTitle = (TextView) findViewById(R.id.patientTitle);
        // Scaled pixels, so the patient name follows the user's font size setting.
        tvPatientTitle.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17.0f);
        tvPatientTitle.setText(getIntent().getStringExtra("patient_full_name"));
    }

    @Override
	protected String getScreenTitle(){
		return null;
	}

    /**
     * Resends a request that was aborted while the screen was in the background.
     * Focuses the search field and shows the soft keyboard
     */
    @Override
    protected void onResume() {
        super.onResume();

        // added to forward received message to this activity handler
        MessageDispatcher.getInstance().addHandler(mHandler);

        // A request aborted in onSaveInstanceState is sent again. A page request asks for the same
        // page, so the page counter is stepped back before it is advanced again.
        if(mIsRequestInterrupted){
            mIsRequestInterrupted = false;
            String searchText = mSearchField.getText().toString();
            if(isValidSearchTerm(searchText)){
                if(mTaskId == TASK_ID_PAGE_SEARCH){
                    // While offline an interrupted page request is dropped, and the results stay
                    // as they were.
                    if(NetworkUtils.isNetworkAvailable()){
                        // Steps back so that sendSearchRequest, which advances the counter, asks
                        // for the same page that was aborted.
                        mCurrentPage--;
                        sendSearchRequest(searchText, true);
                    }
                }else{
                    // A first-page search runs again through runSearch, which shows the spinner
                    // again if the device is online.
                    mIcdTenLoadingCircle.setVisibility(View.GONE);
                    mIcdTenResultsListView.setVisibility(View.VISIBLE);
                    runSearch(searchText);
                }
            }
        }
        // Runs on every resume, including the first, so the keyboard opens once the screen
        // appears.
        focusSearchFieldDelayed();
    }

    /**
     * Cancels the typing timer at onPause
     */
    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.scene_enter_left, R.anim.scene_leave_right);
        // stop forwarding received messages to this activity
        MessageDispatcher.getInstance().removeHandler(mHandler);
        // A search still waiting on the timer is dropped here, and onResume does not reschedule
        // it.
        if(timerTyping != null){
    		timerTyping.cancel();
    		mTimerStillTyping = false;
    	}
    }

    /**
     * Aborts any outstanding requests
     */
    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // The outstanding request is aborted rather than saved; onResume sends it again.
        mIsRequestInterrupted = mIsRequestPending;
        cancelRequest();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        // Only successful post-coordination replies are handled; canceled replies and other
        // request codes change nothing.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE_ADD_DIAGNOSIS) {
            // add the coordinated diagnoses to the selection
            addSelectedDiagnoses(data, true);

            // Clearing the field runs afterTextChanged with an empty term, which empties the
            // search section and shows the superbill row again.
            mSearchField.setText("");

            if(mIsPatientDiagnosisSearch) {
                // finish diagnosis search
                finishPatientSearch();
            } else {
                // Goes back to the top, where the selection was added.
                mIcdTenResultsListView.smoothScrollToPosition(0);

                // focus the search field and show soft keyboard
                focusSearchFieldDelayed();
            }
        }
    }

    /**
     * Whenever text is entered schedule a timer for a few milliseconds (wait for user to stop typing)
     * to display results
     */
    @Override
    public void afterTextChanged(Editable s) {
        // The trimmed term is captured by the timer task, so the search uses the text as it was
        // when this keystroke fired.
        final String searchTerm = s.toString().trim();

        updateFilterState();
        // Below two characters the search section and the empty view are cleared and the spinner
        // hidden, so an earlier result list does not stay under a shortened term.
        if(!isValidSearchTerm(searchTerm)){ // check is there's a minimum number of characters
            mSearchMessage.setVisibility(View.GONE);
            mIcdTenLoadingCircle.setVisibility(View.GONE);
            adapter.setSearchResults(new ArrayList<DiagnosisCode>());
            // To display empty results when no search term entered
            TextView emptyTV = (TextView) mIcdTenResultsListView.getEmptyView();
            emptyTV.setText("");

            if(mSearchMessage.getTag() != null && mSearchMessage.getTag().equals("search_failed")){
            }

            // Clears the failure marker that the error handler set on the message view.
            mSearchMessage.setTag("");
        }

        // MFU Diagnoses Logic
		if(isValidSearchTerm(searchTerm)){ // there's a valid search term entered, display full listing
			showMfuDiagnoses(true);
		}else{ // select closest valid search term list view option (preview or full listing)
			showMfuDiagnoses(false);
		}

        // The superbill row and Save are shown only while the field is empty; Save also stays
        // hidden in patient mode.
        if(TextUtils.isEmpty(searchTerm)){
            if(!mIsPatientDiagnosisSearch) {
                superbillRl.setVisibility(View.VISIBLE);
                (findViewById(R.id.btnSave)).setVisibility(View.VISIBLE);
            }else{
                (findViewById(R.id.btnSave)).setVisibility(View.GONE);
            }
        }else{
            superbillRl.setVisibility(View.GONE);
            (findViewById(R.id.btnSave)).setVisibility(View.GONE);
        }

        // cancel any pending searches
        if(mTimerStillTyping) {
        	// Each keystroke restarts the delay. Example: typing "abc" quickly schedules a search
        	// at "ab", the "c" cancels it and schedules again, and only "abc" is searched.
        	timerTyping.cancel();
			mTimerStillTyping = false;
        }

        // filter the displayed items by the search term
        adapter.filterItems(searchTerm);

	    if(!mTimerStillTyping && isValidSearchTerm(searchTerm)){
			mTimerStillTyping = true;
			timerTyping = new Timer();
			// The task runs on the Timer's own thread, so the search is passed to the UI thread
			// before it touches any views.
			timerTyping.schedule(new TimerTask() {
				@Override
				public void run(){
					mTimerStillTyping = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            runSearch(searchTerm);
                        }
                    });
				}
			}, IntentConstants.SEARCH_TIMER_DELAY);
		}

        AppPreferences.updateLastUserActionTime();
    }

    /**
     * Aborts any request still in flight and resets paging before dispatching; called by the
     * debounce timer, by onResume, and by offline footer taps.
     */
    private void runSearch(String searchTerm){
    	AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - " + searchTerm);

    	// cancel any pending outstanding requests and search
        cancelRequest();
        // search() also resets the page through resetSearchResults, but the offline path relies on
        // this line alone.
        mCurrentPage = START_PAGE;
        final String searchText = searchTerm.trim();

        // run search
        if(isValidSearchTerm(searchText)){
        	mSearchMessage.setVisibility(View.GONE);
        	dispatchSearch(searchText);
        }
        else{
        	mIcdTenLoadingCircle.setVisibility(View.GONE);
        }
    }

    /**
     * Takes the post-coordinated item, expands it with buildVisitDiagnoses, passes each result to
     * adapter.toggleDiagnosis, then enables or disables Save from the adapter's selection state.
     */
    private void addSelectedDiagnoses(Intent data, boolean isSearchResult){
        DiagnosisCode diagnosisItem = (DiagnosisCode) data.getSerializableExtra("EXTRA_ICDTEN_ITEM");
        for(DiagnosisCode visitDiagnosis : diagnosisItem.buildVisitDiagnoses()){
            adapter.toggleDiagnosis(visitDiagnosis, isSearchResult);
        }

        if(adapter.hasSelectedDiagnoses()){
            enableSaveButton();
        }else{
            disableSaveButton();
        }
    }

    private void dispatchSearch(String searchTerm){
        // search is valid, check if network is available (if unavailable search locally)
        if(NetworkUtils.isNetworkAvailable()){
            // show filter option when mobile is online regardless of whether prior search was with filter applied, or offline
            isFilterSupposedToShow = true;
            search(searchTerm);
            // INVISIBLE keeps the list's layout space while the spinner shows; handleTaskResult
            // makes the list visible again.
            mIcdTenResultsListView.setVisibility(View.INVISIBLE);
            mIcdTenLoadingCircle.setVisibility(View.VISIBLE);
        }else{
            // Offline search runs right away on the UI thread with no spinner and no reply
            // message.
            loadOfflineResults(searchTerm);
        }
    }

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btnCancel:
			onBackPressed();
			break;
		case R.id.btnSave:
			// finishWithResults sets a result again right after this, and the later call is the
			// one the caller gets.
			setResult(RESULT_OK, intentForBillSummary);
			finishWithResults();
			break;
        case R.id.super_bill_rl:
            showSuperbillDialog();
            break;
		}
	}

    /**
     * Captures the current selection before the dialog opens. On a pick, the adapter lists are
     * cleared and the captured selection is toggled back in, so choosing another superbill keeps
     * what was already selected.
     */
    private void showSuperbillDialog() {

        final ArrayList<DiagnosisCode> diagnosis = getSelectedDiagnoses();

        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                IcdDiagnosisListSearchActivity.this,R.style.IM_AppTheme_Text_Black));
        builder.setTitle(getResources().getString(R.string.SuperbillDialogTitle));

        builder.setPositiveButton(getResources().getString(R.string.dialog_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        DialogInterface.OnClickListener pickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int position) {
                // The dialog list is backed by the superbill cursor, so moving it to the tapped
                // position gives that superbill's row.
                Cursor cursor = ((SimpleCursorAdapter) ((AlertDialog) dialog).getListView().getAdapter()).getCursor();
                cursor.moveToPosition(position);

                // With superbills disabled the template fields keep their earlier values, and
                // those are saved again.
                if(UserConfiguration.get().IsSuperbillEnabled) {
                    mTemplateId = cursor.getString(cursor.getColumnIndexOrThrow("SuperbillId"));
                    mTemplateTitle = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                }

                AppPreferences.saveSuperbill(mTemplateId,mTemplateTitle);

                if(!TextUtils.isEmpty(patientSiteId)) {
                    // The section is reloaded through getDefaultSuperbillId for the site, not from
                    // the picked row's id.
                    String superbillId = SuperbillDiagnosisHelper.getDefaultSuperbillId(patientSiteId);
                    // add super bill dxs
                    ArrayList<DiagnosisCode> superBillDxs = SuperbillDiagnosisHelper.loadDiagnoses(superbillId);
                    String superbillName= SuperbillDiagnosisHelper.getSuperbillName(superbillId);
                    adapter.setSuperBillItems(superBillDxs, superbillName);
                }
                // set section type so selected diagnoses functionality remains unaffected
                adapter.selectedAdapterType = Section.SEARCH_RESULTS;

                // Must run before toggleDiagnoses so the re-added selection does not sit alongside
                // old entries.
                clearAdapterSelections();

                adapter.toggleDiagnoses(diagnosis);

                ((TextView) findViewById(R.id.tv_template_name)).setText(mTemplateTitle);
		        intentForBillSummary.putExtra("superbill_name", mTemplateTitle);
		        intentForBillSummary.putExtra("superbill_id", mTemplateId);

                focusSearchFieldDelayed();
            }
        };
        // Without a cursor the dialog shows only its title and the cancel button.
        if(UserConfiguration.get().IsSuperbillEnabled && dialogCursor != null) {
            builder.setCursor(dialogCursor, pickListener, "Name");
        }
        AlertDialog dlg = builder.create();
        dlg.show();
    }

	public void finishWithResults() {
		final InputMethodManager imm = (InputMethodManager) getSystemService(
				Context.INPUT_METHOD_SERVICE);
		// Hides the keyboard before the screen closes.
		imm.hideSoftInputFromWindow(mSearchField.getWindowToken(), 0);

		// Aborts any search in flight so no reply is expected after the screen finishes.
		cancelRequest();
		Intent intent = new Intent();
		intent.putExtra("EXTRA_DIAGNOSES_ALL", getSelectedDiagnoses());
		setResult(RESULT_OK, intent);
		finish();
	}

    public void finishPatientSearch() {
        (findViewById(R.id.super_bill_rl)).setVisibility(View.GONE);
        mIcdTenResultsListView.setVisibility(View.INVISIBLE);
        setResult(RESULT_OK,intentForBillSummary);
        finishWithResults();
	}

	/**
	 * Keeps the first occurrence of each item as judged by DiagnosisCode.equals, in order.
	 * Example: [A, B, A] becomes [A, B].
	 */
	private ArrayList<DiagnosisCode> getSelectedDiagnoses() {
		// return all chosen diagnoses to their parent
		ArrayList<DiagnosisCode> selectedDiagnoses = adapter.getSelectedDiagnosisItems();
		ArrayList<DiagnosisCode> noDuplicates = new ArrayList<DiagnosisCode>();
		for(DiagnosisCode diagnosis : selectedDiagnoses){
			if(!noDuplicates.contains(diagnosis)){
				noDuplicates.add(diagnosis);
			}
		}
		return noDuplicates;
	}

    /**
     * Empties the adapter's own lists in place through its getters, leaving the search results
     * untouched.
     */
    public void clearAdapterSelections() {

        // clear all lists so frequently used, superbill and selected items don't have duplicates
        adapter.getFrequentlyUsedItems().clear();
        adapter.getSuperBillItems().clear();
        adapter.getSelectedDiagnosisItems().clear();
        adapter.getSelectedDiagnoses().clear();
    }

    /**
     * Turns service messages into screen updates; the activity arrives as the handler target and
     * is cast back.
     */
    protected static class SearchResultHandler extends WeakHandler {

        public SearchResultHandler(IcdDiagnosisListSearchActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, Object target) {
            handleSearchResult(msg, (IcdDiagnosisListSearchActivity)target);
        }

        protected void handleSearchResult(Message msg, IcdDiagnosisListSearchActivity activity) {
            // Cleared for every message, whatever its kind, so onSaveInstanceState no longer sees
            // a pending request.
            activity.mIsRequestPending = false;
            switch(msg.what) {
            case IntentConstants.MSG_ON_ICD_SEARCH: // search completed
                // A reply is ignored if the field no longer holds a valid term, for example after
                // a selection cleared it, so results do not fill an emptied search.
                if(activity.isValidSearchTerm(activity.mSearchField.getText().toString())) {
                    AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - ICD search completed");
                    activity.mIcdTenLoadingCircle.setVisibility(View.GONE);
                    final SearchIcdDiagnosisResponse response = (SearchIcdDiagnosisResponse)msg.obj;
                    boolean hasMorePages = response.hasMorePages;
                    activity.mHasMorePages = hasMorePages;
                    ArrayList<DiagnosisCode> diagnosesResults = response.icdDiagnosesSearchItems;
                    if(diagnosesResults != null && diagnosesResults.size() > 0){
                        // Footer rows are added in the order more results, clear filter, spacer;
                        // removeFooterItems strips them from the end in the reverse order.
                        if(hasMorePages) {
                            diagnosesResults.add(createMoreResultsItem(activity.mMoreResultsText));
                        }

                        if(activity.shouldShowClearFilter()){
                            diagnosesResults.add(createClearFilterItem(activity.mClearFilterText));
                        }

                        // add an empty row to give the clear filter a little padding at the bottom
                        int dummyMaxResultsSize = 20;
                        if(diagnosesResults.size() > dummyMaxResultsSize){
                            diagnosesResults.add(createEmptyItem());
                        }

                    }else{
                        // A null list becomes an empty one so the no-result row can be added.
                        if (diagnosesResults == null) {
                            diagnosesResults = new ArrayList<DiagnosisCode>();
                        }

                        diagnosesResults.add(createNoResultItem(activity));
                        if(activity.shouldShowClearFilter()){
                            diagnosesResults.add(createClearFilterItem(activity.mClearFilterText));
                        }
                    }
                    // Replaces or extends the results according to the kind of the last request
                    // sent.
                    activity.handleTaskResult(activity.mTaskId,diagnosesResults);
                }
                break;
            case IntentConstants.MSG_ON_ERROR: // search failed
                // Clearing the field runs afterTextChanged first, which resets the tag, so the
                // failure text and tag set next stay until the text changes again.
                activity.mSearchField.setText("");
                activity.mSearchMessage.setText(activity.getResources().getString(R.string.msg_dx_search_failed));
                activity.mSearchMessage.setVisibility(View.VISIBLE);
                activity.mSearchMessage.setTag("search_failed");
                // The reason recorded is whatever object the failure message carried.
                AuditLog.logEvent("ICD Search - Unexpected error occurred", "","", "Reason: "+msg.obj);
                AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - Unexpected error occurred - Reason: "+msg.obj);
            }
        }

       /**
        * Each create method builds a marker row identified later only by its description text; the
        * spacer's empty description is what removeFooterItems checks first.
        */
       private DiagnosisCode createNoResultItem(IcdDiagnosisListSearchActivity activity) {
            DiagnosisCode item = new DiagnosisCode();
            item.description = activity.mNoResultMessage;
            item.title = activity.mNoResultMessage;
            return item;
        }

        protected DiagnosisCode createEmptyItem() {
            DiagnosisCode item = new DiagnosisCode();
            item.description = "";
            item.title = "";
            return item;
        }

		protected DiagnosisCode createMoreResultsItem(String moreResultsText) {
			DiagnosisCode item = new DiagnosisCode();
			item.description = moreResultsText;
			item.title = moreResultsText;
			return item;
		}

        protected DiagnosisCode createClearFilterItem(String resultsTxt){
            DiagnosisCode item = new DiagnosisCode();
            item.description = resultsTxt;
            item.title = resultsTxt;
            return item;
        }


    }

    private void focusSearchFieldDelayed() {
        final Activity mActivity = this;
        // Posted to the view, so focus and the keyboard request run on the UI thread 200 ms later.
        mSearchField.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSearchField.requestFocus();
                CommonFunctions.showSoftInput2(mActivity);
            }
        }, 200);
    }

    @Override
    public void onBackPressed() {
        // Back returns only the superbill extras, then aborts any request before the screen
        // closes.
        setResult(RESULT_OK,intentForBillSummary);
        cancelRequest();
        super.onBackPressed();
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The untrimmed text is used for footer actions and sent as it stands by
        // sendSearchRequest.
        String searchTerm = mSearchField.getText().toString();
        DiagnosisCode diagnosisItem;
        // Section headers are not DiagnosisCode items and go to the else branch.
        if(adapter.getItem(position) instanceof DiagnosisCode){
            diagnosisItem = (DiagnosisCode)adapter.getItem(position);
            if(diagnosisItem != null) {
            	// Runs before any branch, so tapping a hidden MFU match expands the MFU section on
            	// its next refresh.
            	expandMfuIfListed(diagnosisItem);
                // Rows whose code is "category" group other rows and expand or collapse, unless
                // superbill rows are shown.
                if (diagnosisItem.icd10Code != null && diagnosisItem.icd10Code.equalsIgnoreCase("category")) {

                    if (!adapter.hasSuperBillDisplayItems()) {
                        adapter.toggleCategory(diagnosisItem.description);
                        mIcdTenResultsListView.smoothScrollToPositionFromTop(position, 0);
                    }

                } else if (diagnosisItem.description.equalsIgnoreCase(mNoResultMessage)) {
                    // do nothing

                } else if (diagnosisItem.description.equalsIgnoreCase(mMoreResultsText)) {
                    // Online with more pages, the next page is requested. Offline, the local
                    // search runs again. Online with no more pages, nothing happens.
                    if (mHasMorePages && NetworkUtils.isNetworkAvailable()) {
                        sendSearchRequest(searchTerm, true);
                    } else if (!NetworkUtils.isNetworkAvailable()) {
                        runSearch(searchTerm);
                    }
                } else if (diagnosisItem.description.equalsIgnoreCase(mShowMoreText)) {
                	showAllMfuDiagnoses();
                } else if (diagnosisItem.description.equalsIgnoreCase(mClearFilterText)) {
                    clearFilterAndSearch(searchTerm);
                } else {
                    View favoritesHeader = parent.findViewWithTag(getResources().getString(R.string.label_favorites));
                    // A tap on the first row while the favorites header is visible is ignored.
                    if (diagnosisItem == null || (favoritesHeader != null && favoritesHeader.getVisibility() == View.VISIBLE && position == 0)) {
                        return;
                    }

                    Section parentType = null;
                    if (view.getTag() != null) {
                        parentType = (Section) view.getTag();
                    }

                    // User is selecting a diagnosis
                    boolean selectionAllowed = adapter.selectItem(position, parentType);
                    if(!selectionAllowed){
                        cancelRequest(); // cancel outstanding search requests

                        // Selection was unsuccessful, check if to proceed to call post coordination
                        startPostCoordination(diagnosisItem);
                    }else{ // selection successful, clear search text
                        // Clearing the text runs afterTextChanged, which resets the search section
                        // and brings back the superbill row.
                        mSearchField.setText("");
                        if(adapter.selectedAdapterType == Section.SEARCH_RESULTS) { // an item in the search results was selected, scroll to top
                            mIcdTenResultsListView.smoothScrollToPosition(0);
                        }
                    }

                    if(adapter.hasSelectedDiagnoses()){
                        enableSaveButton();
                    }else{
                        disableSaveButton();
                    }
                    // In patient mode a plain selection closes the screen; a diagnosis that needs
                    // modifiers closes it later in onActivityResult.
                    if(mIsPatientDiagnosisSearch && !diagnosisItem.areModifiersRequired) {
                            finishPatientSearch();
                    }
                }
            }
        }else{ // item is not a DiagnosisCode, therefore must be a section, check if it's MFU to clear Frequently Used when tapped
            if(view.getTag() != null){
                // A tap on the frequently used header clears that section.
                Section tag = (Section)view.getTag();
                if(tag.equals(Section.FREQUENTLY_USED)){
                    adapter.clearFrequentlyUsed();
                }
            }
        }
    }

    private void startPostCoordination(DiagnosisCode diagnosisItem){
        if(diagnosisItem.areModifiersRequired){
            // Post coordination needs the network, so offline a toast is shown and nothing opens.
            if(!NetworkUtils.isNetworkAvailable()){
                UiHelper.showToastRes(this, R.string.msg_dx_stepdown_offline, Toast.LENGTH_LONG);
                return;
            }
            // diagnosis requires selection of documentation elements
            Intent diagnosisSelectionIntent = new Intent(this, IcdTenPostCoordinationActivity.class);
            diagnosisSelectionIntent.putExtra("EXTRA_ICDTEN_ITEM", diagnosisItem);
            // The bill date goes along so the next screen works against the same date.
            diagnosisSelectionIntent.putExtra("EXTRA_BILL_DATE", mDiagnosisSearchRequest.getBillDate());
            startActivityForResult(diagnosisSelectionIntent, REQUEST_CODE_ADD_DIAGNOSIS);
        }
    }

    /**
     * Online, the filter flags are turned off and a fresh first page is sent without the
     * age/gender filter; offline, the local search runs again, where the filter does not apply.
     */
    private void clearFilterAndSearch(String searchTerm){
        if(NetworkUtils.isNetworkAvailable()){
            isFilterSupposedToShow = false;
            mDiagnosisSearchResults.clear();
            mDiagnosisSearchRequest.setAgeGenderFilterFlag(false);
            sendSearchRequest(searchTerm, false);
        }else{ // offline, run the search locally
            runSearch(searchTerm);
        }
    }

    /**
     * Shows the list, hides the spinner, and then replaces or extends the results according to
     * taskId.
     */
    private void handleTaskResult(int taskId, ArrayList<DiagnosisCode> result){
        AppAnalytics.logCrashMessage("IcdDiagnosisListSearchActivity - icd ten task succeeded");
        mIcdTenResultsListView.setVisibility(View.VISIBLE);
        mIcdTenLoadingCircle.setVisibility(View.GONE);

        switch(taskId){
        case TASK_ID_INITIAL_SEARCH:
            // The field now refers to the reply's own list, footers included, so later page
            // appends change that list.
            mDiagnosisSearchResults = result;
            // An empty list shows the message view and leaves the adapter as it was.
            if(mDiagnosisSearchResults != null && mDiagnosisSearchResults.size() == 0){ // there are no results to be displayed, display message
                mSearchMessage.setVisibility(View.VISIBLE);
                mSearchMessage.setText(mNoResultMessage);
            }else{
            	mIcdTenResultsListView.setSelection(0);
                adapter.setSearchResults(mDiagnosisSearchResults);
            }

            break;
        case TASK_ID_PAGE_SEARCH:
            if(result != null) {
                // The old footers are stripped so they do not end up in the middle of the list;
                // the new page brings its own footers.
                removeFooterItems();
                mDiagnosisSearchResults.addAll(result);
            }
            adapter.setSearchResults(mDiagnosisSearchResults);
            break;
        }
    }

    /**
     * Looks at the last row for the spacer, then clear-filter, then more-results. Example: [...,
     * r20, More, Clear, ""] loses "", then Clear, then More.
     */
    protected void removeFooterItems() {
        if(mDiagnosisSearchResults != null && mDiagnosisSearchResults.size()>0){
            int lastPosItem = mDiagnosisSearchResults.size()-1;
            if(TextUtils.isEmpty(mDiagnosisSearchResults.get(lastPosItem).description)){
                mDiagnosisSearchResults.remove(lastPosItem);
                lastPosItem = mDiagnosisSearchResults.size()-1;
            }
            if(mDiagnosisSearchResults.get(lastPosItem).description.equalsIgnoreCase(mClearFilterText)){
                mDiagnosisSearchResults.remove(lastPosItem);
                lastPosItem = mDiagnosisSearchResults.size()-1;
            }
            if(mDiagnosisSearchResults.get(lastPosItem).description.equalsIgnoreCase(mMoreResultsText)){
                mDiagnosisSearchResults.remove(lastPosItem);
            }
        }
    }

	private void setupLayout() {
		// The layout is set before findViews, which looks up its views.
		setContentView(R.layout.activity_diagnosis_list_search);
		findViews();
		setupListeners();
	}

	private void findViews(){
		mSearchField = (EditText) findViewById(R.id.et_search_icdten_initialsearch);
		Bundle extras = getIntent().getExtras();
		// Defaults to an empty site id, which later skips the default superbill load and the
		// superbill reload after a pick.
		patientSiteId = extras.getString("patient_site_id", "");
        dialogCursor = IxbeTiaProvider.querySuperbills(patientSiteId);
		mSearchMessage = (TextView) findViewById(R.id.tv_message_icdten_initialsearch);
		mSearchMessage.setVisibility(View.GONE);
		mIcdTenLoadingCircle = (ProgressBar) findViewById(R.id.pb_progress_icdten_initialsearch);
		ivDropDown = (ImageView) findViewById(R.id.iv_drop_down);
		tvTemplateName = (TextView) findViewById(R.id.tv_template_name);
		superbillRl = (RelativeLayout) findViewById(R.id.super_bill_rl);
		final boolean isHccEnabled = getIntent().getBooleanExtra("EXTRA_IS_HCC_ENABLED", false);
        if(getIntent().hasExtra("EXTRA_PATIENT_DIAGNOSIS_SEARCH")){
        	mIsPatientDiagnosisSearch = getIntent().getBooleanExtra("EXTRA_PATIENT_DIAGNOSIS_SEARCH", false);
        }

		// The caller's request, with its bill date and filters, is used as it is; a missing one is
		// replaced by a new object.
		mDiagnosisSearchRequest = (DiagnosisSearchRequest) getIntent().getSerializableExtra("EXTRA_DIAGNOSIS_SEARCH");
		if(mDiagnosisSearchRequest == null){ // if request object is null, instantiate a new one
			mDiagnosisSearchRequest = new DiagnosisSearchRequest();
		}

        // Applies the session filter before any search is sent.
        updateFilterState();

        // create the "more results" button programmaticaly
        moreButton = (TextView) getLayoutInflater().inflate(R.layout.diagnosis_search_footer_morebtn, null);
        // Same rules as the more-results row in onItemClick, reading the field text when clicked.
        moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mHasMorePages && NetworkUtils.isNetworkAvailable()) {
                    sendSearchRequest(mSearchField.getText().toString(), true);
                } else if (!NetworkUtils.isNetworkAvailable()) {
                    runSearch(mSearchField.getText().toString());
                }
            }
        });

        // create the "clear filters" button
        clearFilterButton = (TextView) getLayoutInflater().inflate(R.layout.diagnosis_search_footer_clearfiltersbtn,null);
        clearFilterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearFilterAndSearch(mSearchField.getText().toString());
            }
        });

		mIcdTenResultsListView = (ListView) findViewById(R.id.lv_list_icdten_initialsearch);
		// The adapter gets the HCC flag, patient mode and bill date at construction.
		adapter = new CompositeDiagnosisAdapter(
				isHccEnabled, getApplicationContext(), mIsPatientDiagnosisSearch, mDiagnosisSearchRequest.getBillDate());
		mIcdTenResultsListView.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
		mIcdTenResultsListView.setAdapter(adapter);

		// Set the default "No results" message on empty list
		TextView emptyTV = (TextView) findViewById(R.id.empty_tv);
		emptyTV.setText("");
		// Shown by the ListView when the adapter is empty; afterTextChanged clears its text for
		// short terms.
		mIcdTenResultsListView.setEmptyView(emptyTV);
		mIcdTenResultsListView.setOnItemClickListener(this);

        // A superbill passed in by the caller sets the template fields and the header label.
        if(!TextUtils.isEmpty(extras.getString("superbill_id"))){
            mTemplateId = extras.getString("superbill_id");
            mTemplateTitle = extras.getString("superbill_name");
            ((TextView) findViewById(R.id.tv_template_name)).setText(mTemplateTitle);
        }

        // When superbills are enabled but the site has none, the picker is disabled and a notice
        // replaces the name.
        if(UserConfiguration.get().IsSuperbillEnabled && dialogCursor != null && dialogCursor.getCount() == 0){
            ivDropDown.setVisibility(View.GONE);
            superbillRl.setEnabled(false);
            tvTemplateName.setText(R.string.pos_missing_superbill);
        }

        if(mIsPatientDiagnosisSearch) {
            (findViewById(R.id.super_bill_rl)).setVisibility(View.GONE);
            mSearchField.requestFocus();
        }
	}

	private void setupListeners() {
		mSearchField.addTextChangedListener(this);
		mIcdTenResultsListView.setOnScrollListener(new AbsListView.OnScrollListener() {
			@Override
			public void onScrollStateChanged(AbsListView view, int scrollState) {
			    // The keyboard is hidden as soon as the user starts dragging the list.
			    if (scrollState == AbsListView.OnScrollListener.SCROLL_STATE_TOUCH_SCROLL) {

			        InputMethodManager imm = (InputMethodManager)
			        		getSystemService(Context.INPUT_METHOD_SERVICE);
			                imm.hideSoftInputFromWindow(view.getWindowToken(), 0);

			    }
			}
			@Override
			public void onScroll(AbsListView view, int firstVisibleItem,
					int visibleItemCount, int totalItemCount) {
			}
		});
	}

    /**
     * Required by TextWatcher; all the work is done in afterTextChanged.
     */
    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

}
