/*
 * Lets the user type an ICD-10 search term, waits for typing to pause, then runs either a
 * background service search when online or a query on the local diagnosis table when offline. Text
 * flows from afterTextChanged through a timer to performSearch and dispatchSearch. Online
 * responses come back as messages to the nested handler, which adds marker rows (more results,
 * clear filter, no result, blank filler) and passes the list to onSearchTaskSucceeded. Paging
 * state, the task id, the more-pages flag and the shown results are shared between the request
 * path and the handler. Tapping a real row returns it as the activity result, or first opens a
 * post-coordination screen when modifiers are required.
 */
package com.ixbetia.mobile.ui.activity.diagnosis;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.DiagnosisDao;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.VisitDiagnosis;
import com.im.data.remote.json.request.DiagnosisSearchRequest;
import com.im.data.remote.json.response.old.SearchIcdDiagnosisResponse;
import com.im.data.remote.soap.SoapService;
import com.im.util.NetworkUtils;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.base.InfiniteScrollAdapter;
import com.ixbetia.mobile.ui.adapter.diagnosis.DiagnosisSearchResultsAdapter;

import java.util.ArrayList;
import java.util.Timer;
import java.util.TimerTask;

public class IcdDiagnosisSearchActivity extends BaseActivity implements TextWatcher, AdapterView.OnItemClickListener {
    /**
     * Request code for the post-coordination screen; an OK result with this code is passed on to
     * this activity's own caller.
     */
    public final static int REQUEST_CODE_ADD_DIAGNOSIS = 3960;
    public final static int REQUEST_CODE_EDIT_DIAGNOSIS = 3961;

    /**
     * Registered with MessageDispatcher in onResume and removed again in onPause.
     */
    private final IcdSearchHandler mHandler = new IcdSearchHandler(this);

    private ListView mIcdTenResultsList;
    private EditText mSearchField;
    private TextView mSearchMessage;
    private ProgressBar mIcdTenLoadingCircle;

    /**
     * Compared against the trimmed term, so " a " counts as length 1 and never starts a search.
     */
    private final int MIN_CHARACTERS = 2;
    /**
     * The handler compares the response size, marker rows included, against this to decide whether
     * to append a blank filler row.
     */
    private final int SEARCH_PAGE_COUNT = 20;
    private final int START_PAGE = 1;
    /**
     * mTaskId holds one of these two ids, set when a request is built; the handler passes it on so
     * the response either replaces or extends the list.
     */
    private final int TASK_ID_INITIAL_SEARCH = 1;
    private final int TASK_ID_PAGE_SEARCH = 2;
    private final String TAG = IcdDiagnosisSearchActivity.class.getSimpleName();
    private String mNoResultMessage;
    /**
     * Non-null only once the age/gender filter has been seen enabled; set to "" after the user
     * clears the filter, and either way the handler then adds no clear-filter row.
     */
    private String mClearFilterText;
    private String mMoreResultsText;

    private DiagnosisSearchRequest mDiagnosisSearchRequest;
    /**
     * Rows currently shown, marker rows included; an initial response replaces the reference and a
     * page response appends to it.
     */
    private ArrayList<DiagnosisCode> mDiagnosisSearchResults = new ArrayList<>();
    private DiagnosisSearchResultsAdapter mIcdTenResultsAdapter;
    /**
     * Overwritten by every search response; paging requests are made only while it is true.
     */
    private boolean mHasMorePages = true;
    /**
     * Set when the service is started, cleared when any handler message arrives or the request is
     * aborted.
     */
    private boolean mIsRequestPending = false;
    private int mCurrentPage = 1;
    private int mTaskId = TASK_ID_INITIAL_SEARCH;
    /**
     * A cancelled java.util.Timer cannot schedule again, so afterTextChanged creates a new Timer
     * for each debounce; mTimerStillTyping is true while a scheduled search has not yet fired.
     */
    private Timer timerTyping = new Timer();
    private boolean mTimerStillTyping = false;

    private boolean isValidSearchTerm(String searchTerm) {
        return searchTerm.trim().length() >= MIN_CHARACTERS;
    }

    private InfiniteScrollAdapter<DiagnosisCode> getAdapter() {
        return mIcdTenResultsAdapter;
    }

    /**
     * Pre-increment returns the new page, so page 1 becomes 2.
     */
    private int nextPage() {
        return ++mCurrentPage;
    }

    private ListView getResultsList() {
        return mIcdTenResultsList;
    }

    /**
     * Only aborts the call and clears the pending flag; paging state and views are left as they
     * are.
     */
    private void cancelPendingRequest() {
        AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - cancel request called");
        SoapService.abortRequest();
        mIsRequestPending = false;
    }

    private void startInitialSearch(String searchTerm) {
        requestSearch(searchTerm, false);
    }

    /**
     * Paging moves to the next page and marks a page task; any other search clears the results and
     * restarts at page 1 as an initial task. The request object is reused, so fields such as the
     * bill date and the age/gender flag carry over between searches.
     */
    private void requestSearch(String searchTerm, boolean triggeredByPaging) {
        if (triggeredByPaging) {
            AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - page request being built");
            nextPage();
            mTaskId = TASK_ID_PAGE_SEARCH;
        } else {
            AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - regular request being built");
            resetPaging();
            mTaskId = TASK_ID_INITIAL_SEARCH;
        }

        // findViews always leaves a request object in place, so the else branch is the one
        // normally taken.
        if (mDiagnosisSearchRequest == null) {
            mDiagnosisSearchRequest = new DiagnosisSearchRequest();
        } else {
            mDiagnosisSearchRequest.setSearchString(searchTerm);
            mDiagnosisSearchRequest.setPageNumber(mCurrentPage);
        }

        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.ICD_SEARCH");
        intent.putExtra("EXTRA_DIAGNOSIS_SEARCH", mDiagnosisSearchRequest);
        AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - ICD search on BillsIntentService");
        // Marked pending before the service starts, so a later cancelPendingRequest sees it.
        mIsRequestPending = true;
        startService(intent);
    }

    /**
     * Offline path: each local row becomes a VisitDiagnosis with modifiers never required, so
     * picking one returns it directly. A null cursor only clears the favorites data.
     */
    private void loadOfflineResults(String searchTerm) {
        mDiagnosisSearchResults.clear();
        Cursor cursor = DiagnosisDao.queryDiagnoses(searchTerm);
        if (cursor == null) {
            mIcdTenResultsAdapter.setFavoritesData((ArrayList<DiagnosisCode>) null);
        } else {
            ArrayList<DiagnosisCode> favorites = new ArrayList<DiagnosisCode>();

            // Only when at least one row exists is the list shown and the adapter fed both
            // favorites and main data.
            if (cursor.moveToFirst()) {
                do {
                    VisitDiagnosis visitDiagnosis = new VisitDiagnosis();

                    visitDiagnosis.areModifiersRequired = false;
                    visitDiagnosis.description = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
                    visitDiagnosis.icd10Code = cursor.getString(cursor.getColumnIndexOrThrow("Icd10Code"));
                    visitDiagnosis.rootVendorCode = cursor.getString(cursor.getColumnIndexOrThrow("RootVendorCode"));
                    visitDiagnosis.selectedVendorModifierCodes = cursor.getString(cursor.getColumnIndexOrThrow("SelectedVendorModifierCodes"));
                    visitDiagnosis.modifiedVendorCode = cursor.getString(cursor.getColumnIndexOrThrow("ModifiedVendorCode"));
                    visitDiagnosis.expirationDate = cursor.getString(cursor.getColumnIndexOrThrow("ExpirationDate"));
                    // Stored as an integer; 1 means true and any other value false.
                    visitDiagnosis.isHcc = cursor.getInt(cursor.getColumnIndexOrThrow("IsHcc")) == 1;
                    favorites.add(visitDiagnosis);
                } while (cursor.moveToNext());
                mIcdTenResultsAdapter.setFavoritesData(favorites);
                mIcdTenResultsList.setVisibility(View.VISIBLE);
                mDiagnosisSearchResults.addAll(favorites);
                mIcdTenResultsAdapter.setData(mDiagnosisSearchResults);
            }
            // Closed after reading, whether or not any row was found.
            cursor.close();

            // With no rows, the offline message is shown only if the device is still offline; if
            // the network is back, the message is hidden instead.
            if (favorites.size() == 0) {
                if (!NetworkUtils.isOnline()) {
                    mSearchMessage.setVisibility(View.VISIBLE);
                    mSearchMessage.setText(R.string.no_offline_results_found);
                } else {
                    mSearchMessage.setVisibility(View.GONE);
                }
            }

        }

    }

    private void resetPaging() {
        mDiagnosisSearchResults.clear();
        mCurrentPage = START_PAGE;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMoreResultsText = getString(R.string.diagnosis_search_more_results);
        mNoResultMessage = getString(R.string.msg_dx_search_no_results);
        initContent();
        overridePendingTransition(R.anim.scene_enter_right, R.anim.scene_leave_left);
        setupButtons();
    }


    /**
     * Runs on every text change. When the session filter is on, it restores the clear-filter text
     * and sets the flag on the request, undoing an earlier clearFilterAndSearch; when off, it
     * changes nothing.
     */
    private void refreshAgeGenderFilter() {
        if (UserSession.isAgeGenderFilterEnabled()) {
            mClearFilterText = getString(R.string.diagnosis_search_clear_filter_message);
            mDiagnosisSearchRequest.setAgeGenderFilterFlag(UserSession.isAgeGenderFilterEnabled());
        }
    }

    /**
     * setOnClickListener(this) works because BaseActivity supplies the click listener; onClick
     * acts only on the cancel button, and Save starts disabled.
     */
    private void setupButtons() {
        Button btnSave = (Button) findViewById(R.id.btnSave);
        btnSave.setEnabled(false);
        btnSave.setOnClickListener(this);

        ImageButton btnCancel = (ImageButton) findViewById(R.id.btnCancel);
        btnCancel.setOnClickListener(this);

        TextView titleText = (TextView) findViewById(R.id.patientTitle);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
        titleText.setText(R.string.ICD10DiagnosisSearch);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) { //This is the up button (not actually the home button)
            onBackPressed();
        }
        return false;
    }


    /**
     * If a page load was under way when the activity paused (adapter loading, more pages left) and
     * the device is online, that page is asked for again. The page is decremented first because
     * requestSearch increments it, so page 3 goes to 2 and back to 3.
     */
    @Override
    protected void onResume() {
        super.onResume();

        if (mDiagnosisSearchResults != null && !mDiagnosisSearchResults.isEmpty()) {
            if (getAdapter().isLoading() && mHasMorePages) {
                if (NetworkUtils.isOnline()) {
                    mCurrentPage--;
                    requestSearch(mSearchField.getText().toString(), true);
                }
            }
        }

        MessageDispatcher.getInstance().addHandler(mHandler);

        mSearchField.requestFocus();

    }

    @Override
    protected void onPause() {
        super.onPause();
        overridePendingTransition(R.anim.scene_enter_left, R.anim.scene_leave_right);
        MessageDispatcher.getInstance().removeHandler(mHandler);

        // Stops a pending debounced search from firing while paused; the next keystroke creates a
        // fresh Timer.
        if (timerTyping != null) {
            timerTyping.cancel();
            mTimerStillTyping = false;
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        // Aborts the in-flight request before state is saved; onResume may reissue an interrupted
        // page request.
        cancelPendingRequest();
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only an OK result from the add-diagnosis screen is forwarded, with its data passed
        // through unchanged, and then this screen closes.
        if (resultCode == RESULT_OK && requestCode == REQUEST_CODE_ADD_DIAGNOSIS) {
            setResult(RESULT_OK, data);
            finish();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    /**
     * An invalid term hides the spinner and list at once. Any pending timer is cancelled and, for
     * a valid term, a new one is scheduled, so only the last edit within the delay searches. The
     * timer thread hands the work to the UI thread because performSearch touches views, and it
     * uses the trimmed term captured here.
     */
    @Override
    public void afterTextChanged(final Editable s) {
        String searchTerm = s.toString().trim();
        refreshAgeGenderFilter();

        if (!isValidSearchTerm(searchTerm)) {
            mIcdTenLoadingCircle.setVisibility(View.GONE);
            getAdapter().setLoading(false);
            getResultsList().setVisibility(View.GONE);
        }

        if (mTimerStillTyping) {
            timerTyping.cancel();
            mTimerStillTyping = false;
        }

        if (!mTimerStillTyping && isValidSearchTerm(searchTerm)) {
            mTimerStillTyping = true;
            timerTyping = new Timer();
            timerTyping.schedule(new TimerTask() {
                @Override
                public void run() {
                    // Cleared on the timer thread before the search is posted, so the next
                    // keystroke schedules a new timer instead of cancelling this one.
                    mTimerStillTyping = false;
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            performSearch(searchTerm);
                        }
                    });
                }
            }, IntentConstants.SEARCH_TIMER_DELAY);
        }

        // Every edit counts as user activity, valid or not.
        AppPreferences.updateLastUserActionTime();
    }

    /**
     * Aborts any in-flight request, restarts at page 1, empties the adapter and scrolls to the top
     * before dispatching. The term is trimmed again because onItemClick passes the raw field text.
     */
    private void performSearch(String searchTerm) {
        AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - " + searchTerm);
        cancelPendingRequest();
        mCurrentPage = START_PAGE;
        getAdapter().clear();
        getResultsList().setSelectionAfterHeaderView();
        searchTerm = searchTerm.trim();

        if (isValidSearchTerm(searchTerm)) {
            mSearchMessage.setVisibility(View.GONE);
            dispatchSearch(searchTerm);
        } else {
            mIcdTenLoadingCircle.setVisibility(View.GONE);
            getAdapter().setLoading(false);
            getResultsList().setVisibility(View.GONE);
        }
    }

    /**
     * Online: the list is made INVISIBLE and the spinner shown until the handler delivers results.
     * Offline: local results are shown at once. The adapter gets the term in both cases.
     */
    private void dispatchSearch(String searchTerm) {
        if (NetworkUtils.isOnline()) {
            startInitialSearch(searchTerm);
            mIcdTenResultsList.setVisibility(View.INVISIBLE);
            mIcdTenLoadingCircle.setVisibility(View.VISIBLE);
        } else {
            loadOfflineResults(searchTerm);
        }
        mIcdTenResultsAdapter.setSearchTerm(searchTerm);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnCancel) {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        cancelPendingRequest();
    }

    /**
     * Rows are told apart by matching description against the marker texts, ignoring case. A
     * no-result row does nothing. A more-results row fetches the next page online, or reruns the
     * whole search offline. A clear-filter row searches again without the filter. When the
     * favorites label is visible, position 0 is that header and is ignored. Any other row aborts
     * the request and finishes with the item. While mClearFilterText is null,
     * equalsIgnoreCase(null) is false, so no row matches it.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        DiagnosisCode item = getAdapter().getItem(position);
        final String searchTerm = mSearchField.getText().toString();

        if (!item.description.equalsIgnoreCase(mNoResultMessage)) {
            if (item.description.equalsIgnoreCase(mMoreResultsText)) {
                if (mHasMorePages && NetworkUtils.isOnline()) {
                    getAdapter().setLoading(true);
                    requestSearch(searchTerm, true);
                } else if (!NetworkUtils.isOnline()) {
                    performSearch(searchTerm);
                }
            } else {
                if (item.description.equalsIgnoreCase(mClearFilterText)) {
                    clearFilterAndSearch(searchTerm);
                    return;
                }

                View favoritesLabelView = parent.findViewWithTag(getResources().getString(R.string.label_favorites));

                if (item != null) {
                    if (favoritesLabelView == null ||
                            favoritesLabelView.getVisibility() != View.VISIBLE || position != 0) {
                        cancelPendingRequest();
                        finishWithItem(item);
                    }
                }
            }
        }
    }

    /**
     * Online: the clear-filter text is emptied so the handler stops adding that row, the request's
     * filter flag is turned off, and a fresh page-1 search starts. Offline: the local search runs
     * instead.
     */
    private void clearFilterAndSearch(String searchTerm) {
        if (NetworkUtils.isOnline()) {
            mClearFilterText = "";
            mDiagnosisSearchResults.clear();
            mDiagnosisSearchRequest.setAgeGenderFilterFlag(false);
            getAdapter().setLoading(true);
            requestSearch(searchTerm, false);
        } else {
            performSearch(searchTerm);
        }
    }

    /**
     * Items needing modifiers open the post-coordination screen with the item and the request's
     * bill date, and onActivityResult forwards that screen's OK result. Other items are returned
     * straight away.
     */
    private void finishWithItem(DiagnosisCode item) {
        if (item.areModifiersRequired) {
            Intent addDiagnosisIntent = new Intent(this, IcdTenPostCoordinationActivity.class);
            addDiagnosisIntent.putExtra("EXTRA_ICDTEN_ITEM", item);
            addDiagnosisIntent.putExtra("EXTRA_BILL_DATE", mDiagnosisSearchRequest.getBillDate());
            startActivityForResult(addDiagnosisIntent, REQUEST_CODE_ADD_DIAGNOSIS);
        } else {
            Intent returnIntent = new Intent();
            returnIntent.putExtra("EXTRA_ICDTEN_ITEM", item);
            setResult(RESULT_OK, returnIntent);
            finish();
        }
    }

    /**
     * A page response first strips the previous page's trailing markers, then appends the new
     * rows, which carry their own markers. An initial response replaces the list reference
     * outright and scrolls to the top.
     */
    private void onSearchTaskSucceeded(int taskId, final ArrayList<DiagnosisCode> results) {
        AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - icd ten task succeeded");
        mIcdTenResultsList.setVisibility(View.VISIBLE);
        mIcdTenLoadingCircle.setVisibility(View.GONE);
        switch (taskId) {
            case TASK_ID_PAGE_SEARCH:
                if (results != null) {
                    removeTrailingItems();
                    mDiagnosisSearchResults.addAll(results);
                }
                mIcdTenResultsAdapter.setData(mDiagnosisSearchResults);
                break;
            case TASK_ID_INITIAL_SEARCH:
                mDiagnosisSearchResults = results;
                if (results != null && results.size() == 0) {
                    mSearchMessage.setVisibility(View.VISIBLE);
                    mSearchMessage.setText(mNoResultMessage);
                } else {
                    mIcdTenResultsList.setSelection(0);
                    mIcdTenResultsAdapter.setData(results);
                }
                break;

            default:
                break;
        }
    }

    /**
     * Removes up to three markers from the end, in the reverse of the order the handler appended
     * them: blank filler, clear filter, more results. For example, [A, B, More, Clear, ""] becomes
     * [A, B].
     */
    private void removeTrailingItems() {
        if (mDiagnosisSearchResults != null && mDiagnosisSearchResults.size() > 0) {
            int count = mDiagnosisSearchResults.size();

            int index = count - 1;
            if (TextUtils.isEmpty(mDiagnosisSearchResults.get(index).description)) {
                mDiagnosisSearchResults.remove(index);
                index = mDiagnosisSearchResults.size() - 1;
            }

            if (mDiagnosisSearchResults.get(index).description.equalsIgnoreCase(mClearFilterText)) {
                mDiagnosisSearchResults.remove(index);
                index = mDiagnosisSearchResults.size() - 1;
            }

            if (mDiagnosisSearchResults.get(index).description.equalsIgnoreCase(mMoreResultsText)) {
                mDiagnosisSearchResults.remove(index);
            }
        }
    }

    /**
     * The layout must be set before findViews, and findViews must run before attachListeners,
     * which uses the views it found.
     */
    private void initContent() {
        setContentView(R.layout.activity_diagnosis_search);

        findViews();
        attachListeners();
    }

    private void findViews() {
        mSearchField = (EditText) findViewById(R.id.et_search_icdten_initialsearch);
        mSearchField.requestFocus();
        mSearchMessage = (TextView) findViewById(R.id.tv_message_icdten_initialsearch);
        mSearchMessage.setVisibility(View.GONE);
        mIcdTenLoadingCircle = (ProgressBar) findViewById(R.id.pb_progress_icdten_initialsearch);
        boolean isHccDiagnosisCodeSearch = getIntent().getBooleanExtra("EXTRA_IS_HCC_ENABLED", false);

        // Request supplied by the caller, such as one holding a bill date; a default request is
        // used when none is given.
        mDiagnosisSearchRequest = (DiagnosisSearchRequest) getIntent().getSerializableExtra("EXTRA_DIAGNOSIS_SEARCH");

        if (mDiagnosisSearchRequest == null) {
            mDiagnosisSearchRequest = new DiagnosisSearchRequest();
        }

        // Must run after the request exists, since it writes the flag to it, and before the
        // adapter is built, so the adapter gets the clear-filter text.
        refreshAgeGenderFilter();

        mIcdTenResultsList = (ListView) findViewById(R.id.lv_list_icdten_initialsearch);
        // The adapter receives the marker texts and the HCC flag read from the intent.
        mIcdTenResultsAdapter = new DiagnosisSearchResultsAdapter(this, isHccDiagnosisCodeSearch, mMoreResultsText, mClearFilterText);
        mIcdTenResultsList.setAdapter(mIcdTenResultsAdapter);
        mIcdTenResultsList.setVisibility(View.GONE);
    }

    private void attachListeners() {
        mSearchField.addTextChangedListener(this);
        getResultsList().setOnItemClickListener(this);
    }

    @Override
    protected String getScreenTitle() {
        return "ICD 10 Diagnosis Search";
    }

    /**
     * handleMessage receives the activity object from WeakHandler and casts it before handling the
     * response.
     */
    private static class IcdSearchHandler extends WeakHandler {

        public IcdSearchHandler(IcdDiagnosisSearchActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, Object activityObject) {
            handleResponse(msg, (IcdDiagnosisSearchActivity) activityObject);
        }

        protected void handleResponse(Message msg, IcdDiagnosisSearchActivity activity) {
            ArrayList<DiagnosisCode> icdEntries;
            // Any message ends the pending state, an error as well as a result.
            activity.mIsRequestPending = false;
            switch (msg.what) {

                // ICD diagnosis search response
                case IntentConstants.MSG_ON_ICD_SEARCH:
                    // If the field has since dropped below the minimum length, the response is
                    // dropped and the views stay as afterTextChanged left them.
                    if (!activity.isValidSearchTerm(activity.mSearchField.getText().toString())) {
                        return;
                    }

                    AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - ICD search completed");
                    activity.mIcdTenLoadingCircle.setVisibility(View.GONE);
                    activity.getAdapter().setLoading(false);

                    SearchIcdDiagnosisResponse searchIcdDiagnosisResponse = (SearchIcdDiagnosisResponse) msg.obj;
                    activity.mHasMorePages = searchIcdDiagnosisResponse.hasMorePages;
                    icdEntries = searchIcdDiagnosisResponse.icdDiagnosesSearchItems;

                    // With results, the markers go on in order: more results, then clear filter.
                    // With none, a no-result row comes first, then clear filter.
                    if (icdEntries != null && icdEntries.size() > 0) {
                        if (activity.mHasMorePages) {
                            icdEntries.add(createMessageItem(activity.mMoreResultsText));
                        }
                        if (!TextUtils.isEmpty(activity.mClearFilterText)) {
                            icdEntries.add(createClearFilterItem(activity.mClearFilterText));
                        }
                    } else {
                        if (icdEntries == null) {
                            icdEntries = new ArrayList<>();
                        }

                        icdEntries.add(createNoResultItem(activity));

                        if (!TextUtils.isEmpty(activity.mClearFilterText)) {
                            icdEntries.add(createClearFilterItem(activity.mClearFilterText));
                        }

                    }

                    // The size includes markers, so 20 codes plus a more-results row gives 21,
                    // which is over 20, and a blank filler row is appended.
                    if (icdEntries.size() > activity.SEARCH_PAGE_COUNT) {
                        icdEntries.add(createEmptyItem());
                    }

                    // mTaskId, set when the request was built, decides whether these entries
                    // replace or extend the list.
                    activity.onSearchTaskSucceeded(activity.mTaskId, icdEntries);
                    break;
                // error notification
                case IntentConstants.MSG_ON_ERROR:
                    // The message depends on connectivity when the error arrives. Clearing the
                    // field then fires afterTextChanged with empty text, which hides the list and
                    // spinner.
                    if (NetworkUtils.isOnline()) {
                        activity.mSearchMessage.setText(activity.getResources().getString(R.string.msg_dx_search_failed));
                    } else {
                        activity.mSearchMessage.setText(activity.getResources().getString(R.string.msg_dx_search_offline));
                    }
                    activity.mSearchMessage.setVisibility(View.VISIBLE);
                    activity.mSearchField.setText("");
                    AuditLog.logEvent("ICD Search - Unexpected error occurred", "", "", "Reason: " + msg.obj);
                    AppAnalytics.logCrashMessage("IcdDiagnosisSearchActivity - Unexpected error occurred - Reason: " + msg.obj);
                    break;
                default:
            }
        }

        /**
         * Marker rows set description and title to the same text; onItemClick and
         * removeTrailingItems recognise them by description alone.
         */
        private DiagnosisCode createNoResultItem(IcdDiagnosisSearchActivity activity) {
            DiagnosisCode icdTen = new DiagnosisCode();
            icdTen.description = activity.mNoResultMessage;
            icdTen.title = activity.mNoResultMessage;
            return icdTen;
        }

        /**
         * The empty description lets removeTrailingItems spot this filler with TextUtils.isEmpty.
         */
        private DiagnosisCode createEmptyItem() {
            DiagnosisCode icdTen = new DiagnosisCode();
            icdTen.description = "";
            icdTen.title = "";
            return icdTen;
        }

        private DiagnosisCode createMessageItem(String message) {
            DiagnosisCode icdTen = new DiagnosisCode();
            icdTen.description = message;
            icdTen.title = message;
            return icdTen;
        }

        private DiagnosisCode createClearFilterItem(String message) {
            DiagnosisCode icdTen = new DiagnosisCode();
            icdTen.description = message;
            icdTen.title = message;
            return icdTen;
        }

    }
}
