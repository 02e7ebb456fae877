/*
 * Searches physicians remotely. Each edit in the search box restarts a delayed search on a
 * main-thread handler. When the delay passes, a query of at least two characters starts a service
 * carrying the text, user id, visit id and site name. Results arrive as messages from
 * MessageDispatcher at SearchResultHandler, which fills the list. The flags isSearching,
 * requestCancelled and searchPendingOnResume carry cancellation across typing and pause/resume.
 * Picking a row, or receiving a physician from AddPhysician, ends the screen with RESULT_OK and
 * the Physician under "EXTRA_PHYSICIAN_OBJECT".
 */
package com.ixbetia.mobile.physician;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Editable;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextWatcher;
import android.text.style.TextAppearanceSpan;
import android.view.ContextThemeWrapper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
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
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.physician.adapter.PhysicianListAdapter;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.view.EditTextWithClearButton;

import java.util.ArrayList;

public class PhysicianSearch extends BaseListActivity implements
		TextWatcher {
	/**
	 * Passed to startActivityForResult for AddPhysician. onActivityResult does not compare it, so
	 * any non-cancelled result with data is forwarded.
	 */
	private final int REQUEST_ADD_PHYSICIAN = 23;
	private static String TAG = PhysicianSearch.class.getSimpleName();
	private EditTextWithClearButton searchView;

	/**
	 * Example: "S" only resets the prompt and clears the list, while "Sm" is sent.
	 */
	private final int MIN_SEARCH_CHAR_LENGTH = 2;
	/**
	 * The latest text typed. It is resent by onResume after a cancel and decides whether an empty
	 * result shows the no-results message.
	 */
	private String lastSearchText = "";
	private Handler handler;
	/**
	 * The pending delayed search. It is set to null when it runs, so onResume reposts only a
	 * search that had not fired yet.
	 */
	private Runnable mdSearchRunnable;
	/**
	 * True from sending a request until results, an error or a cancel arrive.
	 */
	private boolean isSearching = false;
	/**
	 * While set, the next search response is dropped instead of shown.
	 */
	private boolean requestCancelled = false;
	// Set when a running search is cancelled by onPause, so onResume sends it again.
	private boolean searchPendingOnResume = false;
	/**
	 * List clicks index into this list, so it must be the same list handed to the adapter.
	 */
	private ArrayList<Physician> mSearchResult;
	private SearchResultHandler mWebServiceResultHandler;
	private String patientVisitId;
	private String siteName;
	private ProgressBar progressBar;

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.physician_search);
		progressBar = (ProgressBar) findViewById(R.id.progressBar);

		mWebServiceResultHandler = new SearchResultHandler(this);
		getActionBar().setDisplayHomeAsUpEnabled(true);
		// Uses the main looper, so delayed searches run on the UI thread and can touch views
		// directly.
		handler = new Handler(Looper.getMainLooper());

		SpannableString titleString = new SpannableString(getResources()
				.getString(R.string.label_physician_search));
		titleString.setSpan(new TextAppearanceSpan(this,
				R.style.Theme_ActionBar_Text), 0, titleString.length(),
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		getActionBar().setTitle(titleString);
		View v = findViewById(R.id.list_empty);
		ListView lv = getListView();
		if (lv != null) {
			// The empty view shows the prompt, offline or no-results text while the list has no
			// rows.
			lv.setEmptyView(v);
		}

		findViewById(R.id.add_new_physician_bar).setOnClickListener(this);
	}

	@Override
	protected void onResume() {
		super.onResume();

		Bundle extras = getIntent().getExtras();
		// Read on every resume and sent with each search. Without extras both fields stay null.
		if (extras != null) {
			patientVisitId = extras.getString(
					"EXTRA_PATIENT_VISIT_ID", "");
			siteName = extras.getString("EXTRA_SITE_NAME", "");
		}

		TextView tv = (TextView) findViewById(R.id.list_empty);
		// The starting message depends on the network state at resume time.
		if (NetworkUtils.isNetworkAvailable()) {
			tv.setText(getResources().getString(
					R.string.physician_search_initial_msg));
		} else {
			tv.setText(getResources().getString(
					R.string.physician_search_offline_msg));
		}

		searchView = (EditTextWithClearButton) findViewById(R.id.txtSearch);
		searchView.addTextChangedListener(this);
		searchView.requestFocus();
		CommonFunctions.setSoftInputAlwaysVisible(this);
		// Registered here and removed in onPause, so search responses reach this handler only
		// while the screen is resumed.
		MessageDispatcher.getInstance().addHandler(mWebServiceResultHandler);
		if (mdSearchRunnable != null) {
			// onPause removed the pending callback, so reposting restarts its full delay.
			handler.postDelayed(mdSearchRunnable, IntentConstants.SEARCH_TIMER_DELAY);
		}
		if (searchPendingOnResume) {
			searchPendingOnResume = false;
			performSearch(lastSearchText);
		}
	}

	@Override
	protected void onPause() {
		super.onPause();

		MessageDispatcher.getInstance()
				.removeHandler(mWebServiceResultHandler);
		handler.removeCallbacks(mdSearchRunnable);
		// An in-flight search is cancelled, because its response would come while the handler is
		// unregistered. It is flagged so onResume sends it again with the latest text.
		if (isSearching) {
			cancelSearch();
			searchPendingOnResume = true;
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.physician_search_menu, menu);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case android.R.id.home:
			onBackPressed();
			break;
		case R.id.action_add:
			Intent intent = new Intent(this, AddPhysician.class);
			startActivityForResult(intent, REQUEST_ADD_PHYSICIAN);
			break;
		default:
			break;
		}
		return false;
	}

	@Override
	public void onClick(View v) {
		super.onClick(v);
		switch (v.getId()) {
		case R.id.add_new_physician_bar:
			Intent intent = new Intent(this, AddPhysician.class);
			startActivityForResult(intent, REQUEST_ADD_PHYSICIAN);
			break;
		}

	}

	@Override
	protected void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);

		// The picked Physician comes from mSearchResult at the clicked position.
		Intent i = new Intent("com.ixbetia.mobile.PhysicianSearchResult");
		Physician md = mSearchResult.get(position);
		i.putExtra("EXTRA_PHYSICIAN_OBJECT", md);
		setResult(RESULT_OK, i);
		finish();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancel in AddPhysician yields null data, so this screen stays open for another search.
		if (data == null)
			return;
		if (resultCode != RESULT_CANCELED) {
			Intent i = getIntent();
			// Copies AddPhysician's extras, including EXTRA_PHYSICIAN_OBJECT, so the caller reads
			// the same key as for a picked row.
			i.putExtras(data.getExtras());
			setResult(RESULT_OK, i);
			finish();
		}
	}

	private void showSearchResults(ArrayList<Physician> searchResult) {
		// Search state and the progress bar are reset even when searchResult is null, and then the
		// list is left as it was.
		isSearching = false;
		if (searchResult != null) {
			if (searchResult.size() == 0
					&& lastSearchText.length() >= MIN_SEARCH_CHAR_LENGTH) {
				TextView tv = (TextView) findViewById(R.id.list_empty);
				tv.setText(getResources().getString(
						R.string.label_no_results));
			}
			mSearchResult = searchResult;
			PhysicianListAdapter adapter = new PhysicianListAdapter(this,
					R.layout.care_team_selection_row, searchResult);

			ListView listView = getListView();
			listView.setAdapter(adapter);
		}
		setLoading(false);
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	@Override
	public void afterTextChanged(Editable s) {
		String searchString = s.toString();
		lastSearchText = searchString;
		// The in-flight request is cancelled and flagged, so its response is dropped if it still
		// arrives before the next search is sent. Meanwhile the list is cleared.
		if (isSearching) {
			cancelSearch();
			requestCancelled = true;
			showSearchResults(new ArrayList<Physician>());
		}
		// Each change drops the pending runnable and posts a new one holding this text. Typing
		// "Smi" quickly posts three, but only the "Smi" search runs, after SEARCH_TIMER_DELAY with
		// no further typing.
		handler.removeCallbacks(mdSearchRunnable);
		mdSearchRunnable = new Runnable() {

			@Override
			public void run() {
				// Cleared before searching so a later onResume does not repost a search that
				// already ran.
				mdSearchRunnable = null;
				performSearch(searchString);
			}
		};
		handler.postDelayed(mdSearchRunnable, IntentConstants.SEARCH_TIMER_DELAY);
	}

	private void cancelSearch() {
		AppAnalytics.logCrashMessage("cancel request called");
		// The UI state is reset at once, on the caller's thread. The network cancel runs later on
		// its own thread.
		isSearching = false;
		setLoading(false);
		// perform input/output operation on a separate thread

		Runnable runnable = new Runnable() {
			public void run() {
				IMHttpClient.get().cancelJsonRequest();
			}
		};
		Thread thread = new Thread(runnable);
		thread.start();
	}

	private void setLoading(boolean isLoading) {
		if (isLoading) {
			progressBar.setVisibility(View.VISIBLE);
		} else {
			// INVISIBLE rather than GONE, so the layout keeps the bar's space.
			progressBar.setVisibility(View.INVISIBLE);
		}
	}

	private void performSearch(String searchString) {
		if (searchString.length() >= MIN_SEARCH_CHAR_LENGTH) {
			// When offline, a dialog is shown and no request is started, so isSearching stays
			// false.
			if (!NetworkUtils.isNetworkAvailable()) {
				showErrorDialog(
						getResources().getString(
								R.string.dialog_title_feature_unavailable),
						getResources().getString(
								R.string.dialog_text_offline_physician_search));
			} else {
				isSearching = true;
				// The flag is reset before sending, so the response to this request is shown.
				requestCancelled = false;
				setLoading(true);
				Intent imLoginServiceIntent = App
						.buildServiceIntent("com.ixbetia.mobile.SEARCH_MD");
				imLoginServiceIntent.putExtra("EXTRA_USER_ID",
						UserSession.getImUserId());
				imLoginServiceIntent.putExtra("SEARCH_STRING",
						searchString);
				imLoginServiceIntent.putExtra("EXTRA_PATIENT_VISIT_ID",
						patientVisitId);
				imLoginServiceIntent
						.putExtra("EXTRA_SITE_NAME", siteName);
				startService(imLoginServiceIntent);
			}
		} else {
			TextView tv = (TextView) findViewById(R.id.list_empty);
			tv.setText(getResources().getString(
					R.string.physician_search_initial_msg));
			showSearchResults(new ArrayList<Physician>());
		}
	}

	private void showErrorDialog(String title, String body) {
		AlertDialog.Builder builder = new AlertDialog.Builder(
				new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));

		// Not cancelable: only the OK button closes the dialog.
		builder.setMessage(body)
				.setTitle(title)
				.setCancelable(false)
				.setPositiveButton(R.string.dialog_button_ok,
						new DialogInterface.OnClickListener() {
							public void onClick(DialogInterface dialog, int id) {
								dialog.cancel();
							}
						});
		AlertDialog alert = builder.create();
		alert.show();
	}

	/**
	 * Handles the search result and error messages posted to MessageDispatcher while the screen is
	 * registered.
	 */
	private class SearchResultHandler extends WeakHandler {

		PhysicianSearch activity;

		public SearchResultHandler(PhysicianSearch activity) {
			super(activity);
			this.activity = activity;
		}

		@Override
		public void handleMessage(Message msg, Object _activity) {
			handleResponse(msg, (PhysicianSearch) _activity);
		}

		public void handleResponse(Message msg, PhysicianSearch callingActivity) {

			// Only the search-result and error codes are handled; every other message is ignored.
			switch (msg.what) {

			// physician search result
			case IntentConstants.MSG_ON_SEARCH_MD:
				// Message 53 carries a GetMDResponse. After a cancellation one response that comes
				// before the next search is sent is skipped and the flag is reset.
				GetMDResponse response = (GetMDResponse) msg.obj;
				if (requestCancelled) {
					requestCancelled = false;
					break;
				}
				// A response with null physicians only stops the loading state and leaves the list
				// unchanged.
				activity.showSearchResults(response.physicians);
				break;
			// network error
			case IntentConstants.MSG_ON_ERROR:
				// A network error ends the search state and shows a dialog. requestCancelled is
				// left as it is.
				isSearching = false;
				setLoading(false);
				showErrorDialog(
						getResources().getString(
								R.string.network_error_title_standard),
						getResources().getString(
								R.string.network_error_body_standard));
				break;

			default:
				// do nothing;
			}
		}
	}
}
