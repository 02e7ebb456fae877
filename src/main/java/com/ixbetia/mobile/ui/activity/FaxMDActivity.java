package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.telephony.PhoneNumberFormattingTextWatcher;
import android.telephony.PhoneNumberUtils;
import android.text.Editable;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.remote.json.IMHttpClient;
import com.im.data.remote.json.objects.Physician;
import com.im.data.remote.json.response.GetMDResponse;
import com.im.util.CommonFunctions;
import com.im.util.NetworkUtils;
import com.im.util.log.AppAnalytics;
import com.im.ui.ClickListenerBinder;
import com.im.ui.TextInputUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.physician.adapter.PhysicianListAdapter;
import com.ixbetia.mobile.ui.activity.superclass.IMActivity;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Activity for adding a fax recipient. Provides a search function
 * which looks for physicians that match the user's query. Selecting a result
 * populates the activity's text fields with that physician's information.
 */
public class FaxMDActivity extends IMActivity implements AdapterView.OnItemClickListener, TextInputUtils.TextChangeListener {

    private static final String TAG = "FaxMDActivity";

    private static final int MIN_SEARCH_CHARACTERS = 2;

    private ResponseHandler mWebServiceResultHandler;
    private EditText mRecipientNameField;
    private EditText mFaxNumberField;
    private ListView mSearchResultsList;
    private PhysicianListAdapter mListAdapter;
    private Handler handler;
    private TextView empty;
    private ProgressBar progressBar;

    private String lastSearchText = "";
    private String mPatientVisitId = "";
    private String mSiteName = "";

    private boolean isSearching = false;
    private boolean requestCancelled = false;
    // Set when a running search is cancelled by onPause, so onResume sends it again.
    private boolean searchPendingOnResume = false;
    // Enter data on click
    private boolean settingDataOnClick = false;

    private boolean hasUserEnteredSearchTerm = false;

    private Runnable mdSearchRunnable;

    private String getFullName() {
        return getIntent().getStringExtra("EXTRA_FULLNAME");
    }

    private void showAlert(String title, String message) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        // The dialog cannot be dismissed by back or outside touches, only by the OK button.
        builder.setMessage(message).setTitle(title).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    // Shows the patient's name in the header
    private void setPatientName(String fullName) {
        final TextView patientName = (TextView) findViewById(R.id.textPatientName);
        patientName.setText(fullName);
    }

    private void cancelSearch() {
        AppAnalytics.logCrashMessage("cancel request called");
        isSearching = false;
        setProgressVisible(false);

        // The request is cancelled on its own thread so the call stays off the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                IMHttpClient.get().cancelJsonRequest();
            }
        }).start();

    }

    private void setProgressVisible(boolean visible) {
        if (visible) {
            progressBar.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE, so the bar keeps its space in the layout.
            progressBar.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Start a service request to retrieve physicians based on the given
     * search text. If the search text is < 2 characters no request is sent.
     *
     * @param searchText the text to search for
     */
    private void searchPhysicians(String searchText) {
        // With 0 or 1 characters no request is sent; the list is cleared and the initial hint is
        // shown again, as it is after clearFields empties the name field.
        if (searchText.length() >= MIN_SEARCH_CHARACTERS) {
            if (!NetworkUtils.isNetworkAvailable()) {
                showAlert(getResources().getString(R.string.dialog_title_feature_unavailable), getResources().getString(R.string.dialog_text_offline_physician_search));
                empty.setVisibility(View.VISIBLE);
                empty.setText(getResources().getString(R.string.physician_search_offline_msg));
                isSearching = false;
            } else {
                isSearching = true;
                requestCancelled = false;
                setProgressVisible(true);
                Intent intent = App.buildServiceIntent("com.ixbetia.mobile.SEARCH_MD");
                intent.putExtra("EXTRA_USER_ID", UserSession.getImUserId());
                intent.putExtra("SEARCH_STRING", searchText);
                intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
                intent.putExtra("EXTRA_SITE_NAME", mSiteName);
                startService(intent);
            }
        }
        // If the user's search term is less than 2 characters then show the same message as the patient list screen.
        else {
            empty.setVisibility(View.VISIBLE);
            empty.setText(getResources().getString(R.string.physician_search_initial_msg));
            mListAdapter.setItems(new ArrayList<Physician>());
        }
    }

    /**
     * Shows the physicians returned by a search. If there is exactly one result whose
     * name equals the search text and the search text was not typed by the user,
     * its fax number is filled in directly; otherwise the results are listed.
     *
     * @param results the physicians found, may be null
     */
    private void showResults(ArrayList<Physician> results) {
        isSearching = false;
        if (results != null) {
            // An empty result for a search text under MIN_SEARCH_CHARACTERS shows no message. A
            // null result changes nothing but isSearching.
            if (results.size() == 0 && lastSearchText.length() >= MIN_SEARCH_CHARACTERS) {
                empty.setVisibility(View.VISIBLE);
                empty.setText(getResources().getString(R.string.label_no_results));
            } else if (results.size() == 1 && !TextUtils.isEmpty(results.get(0).name) && lastSearchText.equalsIgnoreCase(results.get(0).name)
                    && !TextUtils.isEmpty(results.get(0).fax) && !hasUserEnteredSearchTerm) {
                empty.setVisibility(View.GONE);
                mFaxNumberField.setText(results.get(0).fax);
                //Clear adapter so that previous results do not show.
                mListAdapter.setItems(new ArrayList<Physician>());
            } else {
                empty.setVisibility(View.GONE);
                mListAdapter.setFilteredItems(results, lastSearchText, "");
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Bundle b = getIntent().getExtras();

        if (b != null) {
            mPatientVisitId = b.getString("EXTRA_PATIENT_VISIT_ID", "");
            mSiteName = b.getString("EXTRA_SITE_NAME", "");
        }

        if (NetworkUtils.isNetworkAvailable()) {
            empty.setText(getResources().getString(R.string.physician_search_initial_msg));
        } else {
            empty.setText(getResources().getString(R.string.physician_search_offline_msg));
        }
        // Search responses reach this screen only between onResume and onPause; a response that
        // comes while paused is not handled here.
        MessageDispatcher.getInstance().addHandler(mWebServiceResultHandler);
        if (searchPendingOnResume) {
            searchPendingOnResume = false;
            searchPhysicians(lastSearchText);
        }
        if (mdSearchRunnable != null) {
            handler.postDelayed(mdSearchRunnable, IntentConstants.SEARCH_TIMER_DELAY);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mWebServiceResultHandler);
        handler.removeCallbacks(mdSearchRunnable);
        if (isSearching) {
            cancelSearch();
            searchPendingOnResume = true;
        }
    }

    @Override
    protected void onInitialize() {
        handler = new Handler(Looper.getMainLooper());
        mWebServiceResultHandler = new ResponseHandler(this);

        // The name field is filled from the intent before setUpListeners binds the text watcher,
        // so that text does not count as typed and hasUserEnteredSearchTerm stays false, which
        // showResults needs for its auto-fill.
        initViews();
        setUpListeners();

        // If a search text was supplied, initiate a
        // request based on it.
        if (!TextUtils.isEmpty(lastSearchText)) {
            empty.setVisibility(View.GONE);
            searchPhysicians(lastSearchText);
        }
    }

    /**
     * Set up the views and populate the field for the patient name, if available
     */
    private void initViews() {
        setContentView(R.layout.activity_add_fax_recipient);
        mRecipientNameField = (EditText) findViewById(R.id.et_recipientname);
        mFaxNumberField = (EditText) findViewById(R.id.et_faxnumber);
        mFaxNumberField.addTextChangedListener(new PhoneNumberFormattingTextWatcher());
        mSearchResultsList = (ListView) findViewById(R.id.lv_search_results_list);
        progressBar = (ProgressBar) findViewById(R.id.progressBar);
        empty = (TextView) findViewById(R.id.list_empty);
        mListAdapter = new PhysicianListAdapter(this);
        mSearchResultsList.setAdapter(mListAdapter);
        setPatientName(getFullName());

        //if the search terms are supplied by an intent
        String searchTerms = getIntent().getStringExtra("EXTRA_DOCTOR_NAME");
        mRecipientNameField.setText(searchTerms);
        // This is null when the intent has no doctor name; onInitialize uses TextUtils.isEmpty, so
        // no search starts in that case.
        lastSearchText = searchTerms;

        // clear the fax number
        mFaxNumberField.setText("");
    }

    private void setUpListeners() {
        ClickListenerBinder.setWindowClickListeners(getWindow(), this, new int[]{R.id.btnCancel, R.id.btnFax
                , R.id.iv_btn_clear});

        TextInputUtils.bindTextWatcher(this, mRecipientNameField);
        mSearchResultsList.setOnItemClickListener(this);
    }

    @Override
    public void onTextEdited(TextView view, Editable e) {
        // Only edits the user makes to the name field count; text set by onItemClick is skipped
        // through settingDataOnClick.
        if (view.getId() == R.id.et_recipientname && settingDataOnClick == false) {
            hasUserEnteredSearchTerm = true;
            lastSearchText = e.toString();
            if (isSearching) {
                cancelSearch();
                // The cancelled request's response can still arrive; this flag makes the response
                // handler drop a search response that comes before the next search is sent,
                // instead of listing stale results.
                requestCancelled = true;
                showResults(new ArrayList<Physician>());
            }
            final String searchText = lastSearchText;

            handler.removeCallbacks(mdSearchRunnable);

            // Each keystroke removes the pending search and schedules a new one 750 ms later, so
            // only the text left after a pause is sent. The search text is captured now, not when
            // the runnable runs.
            mdSearchRunnable = new Runnable() {
                public void run() {
                    mdSearchRunnable = null;
                    searchPhysicians(searchText);
                }
            };

            // debounce the search
            handler.postDelayed(mdSearchRunnable, IntentConstants.SEARCH_TIMER_DELAY);
        }
    }

    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            case R.id.btnCancel:
                closeWithoutResult();
                break;

            case R.id.btnFax:
                submitFax();
                break;

            case R.id.iv_btn_clear:
                clearFields();
                break;
        }
    }

    /**
     * When the user clicks a search result, populate the fax activity's text
     * fields with that result.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The flag stays set while both fields are filled, because setText calls the text watcher
        // right away; onTextEdited checks it so picking a result does not start a new search or
        // mark the name as typed by the user.
        settingDataOnClick = true;
        Physician p = mListAdapter.getItem(position);

        mRecipientNameField.setText(p.name);
        mFaxNumberField.setText(p.fax);
        // put cursor at end of text
        mRecipientNameField.setSelection(mRecipientNameField.getText().length());
        mFaxNumberField.setSelection(mFaxNumberField.getText().length());

        mListAdapter.setItems(new ArrayList<Physician>());
        settingDataOnClick = false;
        // Hide the keyboard.
        CommonFunctions.hideSoftInput(this);
    }

    private void closeWithoutResult() {
        setResult(RESULT_CANCELED);
        finish();
    }

    private void clearFields() {
        mRecipientNameField.setText(null);
        mFaxNumberField.setText(null);
        mRecipientNameField.requestFocus();
        CommonFunctions.showSoftInput2(this);

    }

    /**
     * Return the name and fax number that the user entered in
     * the text fields.
     */
    private void submitFax() {

        String faxRecipientName = mRecipientNameField.getText().toString();
        Editable editablePhone = mFaxNumberField.getText();

        // Format the phone number. Default country is US.
        PhoneNumberUtils.formatNumber(editablePhone, PhoneNumberUtils.getFormatTypeForLocale(Locale.US));
        String phone = editablePhone.toString();
        // Remove formatting characters before validating the number
        if (!TextUtils.isEmpty(phone)) {
            phone = PhoneNumberUtils.stripSeparators(phone);
        }

        // Validate the phone number before returning the result and closing.
        // We use the function provided by the Android API.
        boolean isValidPhoneNumber = !TextUtils.isEmpty(phone)
                && PhoneNumberUtils.isGlobalPhoneNumber(phone);

        // Validate the phone number length country code + area code + local number
        int len = phone.length();
        boolean isValidLength = len >= 10 && len <= 11;

        if (!isValidPhoneNumber || !isValidLength) {
            showAlert(getString(R.string.enter_information), getString(R.string.enter_fax_number));
            // An invalid number is cleared, not kept, so the user re-enters it from scratch.
            mFaxNumberField.setText("");
            mFaxNumberField.requestFocus();
        } else {
            // update the ui
            mFaxNumberField.setText(phone);

            // The fax number is checked before the name, so a missing name is reported only once
            // the number is valid.
            if (faxRecipientName.length() > 0) {
                // If both fields are valid and have data, return the results
                // and close the activity.
                Intent i = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                i.putExtra("EXTRA_DOCTOR_NAME", faxRecipientName);
                i.putExtra("EXTRA_FAX_NUMBER", phone);

                setResult(RESULT_OK, i);

                finish();
            } else {
                showAlert(getString(R.string.enter_information), getString(R.string.enter_recipient));
                mRecipientNameField.requestFocus();
            }
        }
    }

    @Override
    public boolean isActive() {
        return true;
    }

    private class ResponseHandler extends WeakHandler {
        FaxMDActivity activity;

        public ResponseHandler(FaxMDActivity a) {
            super(a);
            this.activity = a;
        }

        @Override
        public void handleMessage(Message msg, Object ref) {
            handleResponse(msg, (FaxMDActivity) ref);
        }

        public void handleResponse(Message msg, FaxMDActivity ref) {
            switch (msg.what) {
                // A what of 0 is handled as a network error: progress and search state are reset
                // and an alert is shown.
                case IntentConstants.MSG_ON_ERROR:
                    setProgressVisible(false);
                    isSearching = false;

                    empty.setVisibility(View.GONE);
                    showAlert(getResources().getString(R.string.network_error_title_standard),
                            getResources().getString(R.string.network_error_body_standard));
                    break;
                // This message carries a GetMDResponse whose physicians list is passed to
                // showResults, which also accepts null.
                case IntentConstants.MSG_ON_SEARCH_MD:
                    setProgressVisible(false);

                    isSearching = false;
                    //Handle the response
                    GetMDResponse phyResponse = (GetMDResponse) msg.obj;
                    if (requestCancelled) {
                        requestCancelled = false;
                    } else {
                        activity.showResults(phyResponse.physicians);
                    }
                    break;
            }
        }
    }
}
