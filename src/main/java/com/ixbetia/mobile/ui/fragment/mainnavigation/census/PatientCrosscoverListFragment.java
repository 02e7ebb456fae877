/*
 * Shows cross-cover patients in a list fed by a cursor loader, and keeps a sticky group header in
 * step with scrolling. onResume registers the message handler, starts or refreshes the loader, and
 * wires up the header views and the scroll listener. onPause unregisters the handler and clears
 * the search text. Each loader result passes through swapPatientCursor, which swaps the adapter
 * cursor, copies it into mCursor and the section indexer, and scrolls back to the patient opened
 * last. Dispatcher messages drive discharge-form editing, error dialogs, the sync screen and
 * reloads, and the date dialog callback marks the chosen patient discharged and queues an upload.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation.census;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.loader.app.LoaderManager;
import androidx.loader.content.CursorLoader;
import androidx.loader.content.Loader;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.FormRecords;
import com.im.data.model.patient.PatientSettings;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.data.remote.soap.responses.GetFormsResponse;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.SectionedCursorIndexer;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.FilterSortBarView;
import com.ixbetia.mobile.ui.activity.SyncLoadingScreen;
import com.ixbetia.mobile.ui.activity.Tutorial;
import com.ixbetia.mobile.ui.adapter.patient.CrosscoverCursorAdapter;
import com.ixbetia.mobile.ui.dialog.DayOfWeekDialog;
import com.ixbetia.mobile.ui.fragment.DischargeFormHelper;
import com.ixbetia.mobile.ui.fragment.superclass.DefaultPatientListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

/**
 * List of cross-cover patients, loaded by a CursorLoader from the "patients_xcover" path of
 * IxbeTiaProvider. It handles MessageDispatcher messages only while resumed.
 */
public class PatientCrosscoverListFragment extends DefaultPatientListFragment
		implements SearchView.OnQueryTextListener, LoaderManager.LoaderCallbacks, DayOfWeekDialog.DateSelectionListener
{
	/**
	 * Created in onStart. Its cursor is the one copied into mCursor after every swap or reset, so
	 * the two stay the same object.
	 */
	private CrosscoverCursorAdapter mCursorAdapter;
	/**
	 * Taken from the adapter in onStart and after every swap. When it is null or has no group
	 * headers, the scroll listener hides the sticky header.
	 */
	private SectionedCursorIndexer imSectionIndexer;
	private RelativeLayout stickyHeaderLayout;
	private TextView stickyHeaderText;
	private TextView stickyHeaderCount;

	private ProgressBar mProgressBar;
	/**
	 * Loader id used for every init, restart and lookup in this fragment.
	 */
	private static final int CROSS_COVER_LOADER = 3834;
	/**
	 * Static, so it outlives a single fragment instance. It is filled from the user-scoped
	 * "PuidInFocus" preference in onResume, and the first swap with a non-null cursor uses it and
	 * resets it to "".
	 */
	private static String lastViewedPatientVisitId = "";
	/**
	 * Added to the dispatcher in onResume and removed in onPause.
	 */
	private final CrosscoverMessageHandler HANDLER = new CrosscoverMessageHandler(this);


	/**
	 * Forwards each message to dispatchMessage, together with the fragment object that
	 * handleMessage receives.
	 */
	private static class CrosscoverMessageHandler extends WeakHandler
	{
		@Override
		protected void handleMessage(Message msg, Object obj) {
			dispatchMessage(msg, (PatientCrosscoverListFragment) obj);
		}

		public CrosscoverMessageHandler(PatientCrosscoverListFragment fragment) {
			super(fragment);
		}

		@SuppressWarnings("WeakerAccess")
		protected void dispatchMessage(Message msg, PatientCrosscoverListFragment fragment) {
			// Message codes not listed here are ignored.
			switch (msg.what) {
				case IntentConstants.MSG_ON_GET_FORM: // form retrieved
					// The fetching dialog is dismissed for both a form reply and a form error,
					// before either result is handled.
					if (DischargeFormHelper.fetchingFormDialog != null)
						DischargeFormHelper.fetchingFormDialog.dismiss();
					// For this code the payload is cast to GetFormsResponse. When gotForm is
					// false, the web-service error dialog is shown instead of an editor.
					GetFormsResponse response = (GetFormsResponse) msg.obj;
					if (response.gotForm) {
                        // The primary physician of the patient discharged. With a null or closed
                        // cursor, no editor starts. Results for request 786 take no action in
                        // onActivityResult.
                        if (fragment.mCursor != null && !fragment.mCursor.isClosed()) {
                            // The visit id and form id are read from the static
                            // DischargeFormHelper fields. A null PrimaryMD is sent as "" in
                            // EXTRA_DOCTOR_NAME.
                            String doctorName = PatientDao2.getPatientByVisitId(DischargeFormHelper.mPatientVisitId).PrimaryMD;
                            Intent mIntent = new Intent("com.ixbetia.mobile.PDFEditActivity");
                            mIntent.putExtra("EXTRA_FORMNAME", DischargeFormHelper.getFormName(DischargeFormHelper.mFormID)); // Pass the name of the selected form
                            mIntent.putExtra("EXTRA_FORMID", response.formInstanceId); // Pass a reference to the selected form
                            mIntent.putExtra("EXTRA_FORMTYPEID", DischargeFormHelper.mFormID);
                            mIntent.putExtra("EXTRA_PATIENT_VISIT_ID", DischargeFormHelper.mPatientVisitId);
                            mIntent.putExtra("EXTRA_DOCTOR_NAME", doctorName != null ? doctorName : "");
                            mIntent.putExtra("EXTRA_FORMISFAXABLE", FormRecords.isFaxable(DischargeFormHelper.mFormID));
                            mIntent.putExtra("EXTRA_FULLNAME", fragment.mPatientFullname);

                            App.startFragmentForResult(fragment, mIntent, IntentConstants.REQUEST_CODE_PDF_EDIT_ACTIVITY);
                        }
                    } else {
						String msgError = ((PatientCrosscoverListFragment) get()).getResources().getString(R.string.msg_webservice_error);
						String msgTryAgain = ((PatientCrosscoverListFragment) get()).getResources().getString(R.string.msg_empty_server_response);
						DischargeFormHelper.showErrorDialog(fragment.getMainNavigationActivity(), msgError, msgTryAgain);
					}
					break;
				case IntentConstants.MSG_ON_ERROR: // form could not be retrieved
					if (DischargeFormHelper.fetchingFormDialog != null)
						DischargeFormHelper.fetchingFormDialog.dismiss();

					// Only array payloads carry a tag. A second element equal to "FORMS" marks a
					// failed form request; any other error leaves nothing to do here.
					if (msg.obj != null && msg.obj.getClass().isArray()) {
						String[] tag = (String[]) msg.obj;
						if (tag[1] != null && tag[1].equals("FORMS")) {
							// With a network, the administrator-contact dialog is shown and the
							// form id and name are written to the audit log and the app log.
							// Without one, only the standard network error dialog is shown.
							if (NetworkUtils.isNetworkAvailable()) {
								String msgError = ((PatientCrosscoverListFragment) get()).getResources().getString(R.string.error_retrieving_form);
								String msgTryAgain = ((PatientCrosscoverListFragment) get()).getResources().getString(R.string.msg_contact_administrator);
								DischargeFormHelper.showErrorDialog(fragment.getActivity(), msgError, msgTryAgain);
								AuditLog.logEvent("com.ixbetia.mobile.PatientCrossCover", DischargeFormHelper.mPatientVisitId, "", "FormID: " + DischargeFormHelper.mFormID + " FormName: " + DischargeFormHelper.getFormName(DischargeFormHelper.mFormID));
								LogUtils.info("###### PatientCrosscover ######", "PatientVisitID: " + DischargeFormHelper.mPatientVisitId + " FormID: " + DischargeFormHelper.mFormID + " FormName: " + DischargeFormHelper.getFormName(DischargeFormHelper.mFormID));
							} else {
								String msgError = ((PatientCrosscoverListFragment) get()).getResources().getString(R.string.network_error_title_standard);
								String msgTryAgain = ((PatientCrosscoverListFragment) get()).getResources().getString(R.string.network_error_body_standard);
								DischargeFormHelper.showErrorDialog(fragment.getActivity(), msgError, msgTryAgain);
							}
						}
					}
					break;
				case IntentConstants.MSG_ON_SHOW_DOWNLOAD_PAGE: // show the sync loading screen
					// The sync loading screen is not opened while Tutorial.isShowing is set.
					if (!Tutorial.isShowing)
						fragment.openSyncLoadingScreen();
					break;
				case 5: // sync progress update
					// The payload's elements 0 and 1 are passed to showSyncProgress as its two
					// arguments.
					if (msg.obj.getClass().isArray()) {
						String[] userDataArray = (String[]) msg.obj;
						fragment.showSyncProgress(userDataArray[0], userDataArray[1]);
					}
					break;
				case IntentConstants.MSG_ON_PATIENTS_UPDATED: // records downloaded
					// The filter bar is reset for every download message. The list reloads only
					// when the response holds at least one patient.
					fragment.resetFilterBar();
					if (msg.obj != null) {
						DownloadRecordsResponse response_latest = (DownloadRecordsResponse) msg.obj;
						if (response_latest.patients != null && !response_latest.patients.isEmpty())
							fragment.refreshLoader();
					}
					break;
			}
		}
	}

	private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {

		}

		@Override
		public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
			// With groups present, element 0 of getStickyHeaderInfo for the first visible row is
			// the header label and element 1 is the count.
			if (imSectionIndexer == null || !imSectionIndexer.hasGroupHeaders()) {
				stickyHeaderLayout.setVisibility(View.GONE);
			} else {
				if (stickyHeaderLayout != null) {
					String[] headerInfo = imSectionIndexer.getStickyHeaderInfo(firstVisibleItem);

					stickyHeaderLayout.setVisibility(View.VISIBLE);
					stickyHeaderText.setText(headerInfo[0]);
					stickyHeaderCount.setText(headerInfo[1]);
				}
			}
		}
	};


	@Override
	protected void setUpViews() {
		// restartLoader drops the previous loader's data, so every call runs the query again.
		LoaderManager.getInstance(this).restartLoader(CROSS_COVER_LOADER, null, this);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_crosscover_patients_list, container, false);
	}

	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		mProgressBar = view.findViewById(R.id.crosscover_progress_bar);
	}

	@Override
	public void onStart() {
		super.onStart();
		// The adapter starts with whatever mCursor and mSearchFilter hold at this point; loader
		// results replace the cursor later.
		mCursorAdapter = new CrosscoverCursorAdapter(getMainNavigationActivity(), mCursor, mSearchFilter);
		setListAdapter(mCursorAdapter);
		imSectionIndexer = mCursorAdapter.getSectionIndexer();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// A stored sort order that matches "ASC" in any case, such as "asc", is written back as
		// "ASC". Any other value, including an empty one, is left unchanged.
		String sortOrder = AppPreferences.getString2(AppPreferences.buildUserScopedKey("sortOrder"), "");
		if(sortOrder.equalsIgnoreCase("ASC")) {
			AppPreferences.putString2(AppPreferences.buildUserScopedKey("sortOrder"), "ASC");
		}
		// The swipe layout checks the list view to decide whether its child can still scroll up.
		swipeLayout.setScrollUpChild(getListView());
	}

	@Override
	public void onResume() {
		super.onResume();

		AppPreferences.putInt2(AppPreferences.buildUserScopedKey("loginScreen"), 2);
		MessageDispatcher.getInstance().addHandler(HANDLER);
		// This is the PUID that onListItemClick stored, so the next load can scroll back to that
		// patient.
		lastViewedPatientVisitId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("PuidInFocus"), "");
		registerForContextMenu(getListView());

		AppAnalytics.trackPageView(getContext(), "CrossCover");

		AppPreferences.updateLastUserActionTime();

		// The first resume creates the loader. Later resumes call onContentChanged on the existing
		// loader, which makes a started loader query again.
		Loader<Cursor> loader = LoaderManager.getInstance(this).getLoader(CROSS_COVER_LOADER);
		if (loader == null)
			LoaderManager.getInstance(this).initLoader(CROSS_COVER_LOADER, null, this);
		else
			LoaderManager.getInstance(this).getLoader(CROSS_COVER_LOADER).onContentChanged();


		// The header views are looked up before the scroll listener is attached, because onScroll
		// writes to them.
		stickyHeaderLayout = getView().findViewById(R.id.group_by_header);
		stickyHeaderText = getView().findViewById(R.id.group_by_header_text);
		stickyHeaderCount = getView().findViewById(R.id.group_by_header_count);

		getListView().setOnScrollListener(scrollListener);
		initFilterSortBar();
	}

	@Override
	public void onPause() {
		super.onPause();
		MessageDispatcher.getInstance().removeHandler(HANDLER);
		// Clearing the search text means the next query after resuming is unfiltered, and
		// restoring the last-viewed row only happens when the search text is empty.
		mSearchFilter = "";
	}

	@Override
	protected boolean refreshData() {
		// Returns true once a sync or a network error message has been requested.
		syncOrShowNetworkError();
		return true;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A cancelled result is ignored. Only an OK result for the FILTER request restarts the
		// loader, so the new filter applies.
		if (resultCode == Activity.RESULT_CANCELED)
			return;
		else if (resultCode == Activity.RESULT_OK) {
			if (requestCode == FILTER) {
				LoaderManager.getInstance(this).restartLoader(CROSS_COVER_LOADER, null, this);
			}
		}
	}

	@Override
	public void onDateSelected(DayOfWeekDialog dialog, Calendar calendar) {
        // The discharge applies to the patient whose row the context menu was opened on (the
        // cursor may have been queried again or moved since). Without an open cursor, nothing
        // changes.
        if (mCursor == null || mCursor.isClosed())
            return;
        
		// The resolver is used for the lookup and the update below, both matched on the same PUID.
		ContentResolver resolver = getActivity().getContentResolver();

		String puid = mPatientPUID;
		// The patient row is read before the update so its SITE_NAME is still available
		// afterwards. moveToFirst assumes the PUID matched a row, and the cursor is closed once
		// the site name has been read.
		Cursor patient = resolver.query(PatientDao2.CONTENT_URI, null, "PUID = ? ", new String[]{puid}, null);
		patient.moveToFirst();

		ContentValues dischargeValues = new ContentValues();
		// The discharge flag, the date of discharge and the upload status are written together in
		// one update. For example, day 5 of month index 2 gives a DOD of "<year>-03-05".
		dischargeValues.put("DISCHARGE", "Y");

		String year = String.valueOf(calendar.get(Calendar.YEAR));
		// Calendar.MONTH is zero-based, so month index 2 becomes "3". The audit log's values are
		// not zero-padded ("3-5-<year>"); DOD is written as the census list writes it, yyyy-MM-dd.
		String month = String.valueOf(calendar.get(Calendar.MONTH) + 1);
		String day = String.valueOf(calendar.get(Calendar.DAY_OF_MONTH));

		dischargeValues.put("DOD", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(calendar.getTime()));
		dischargeValues.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);  //set sync status to needs upload

        AuditLog.logEvent("Discharge Patient", puid, "", "Discharged Date: " + month + "-" + day + "-" + year);

        // The row filter is the same one used in the query above.
        resolver.update(PatientDao2.CONTENT_URI, dischargeValues, "PUID = ? ", new String[]{puid});

		// The PUID is queued before the sync service starts, so the service can find it in the
		// upload list.
		UploadManager.getInstance().addPatientVisitIdToBeUploaded(puid);      //mark this patient to be uploaded

		Intent service = App.buildServiceIntent("com.ixbetia.mobile.sync");
		getMainNavigationActivity().startService(service);

		// The site is looked up by name, and only if its flag is enabled is a new
		// DischargeFormHelper kept in mFormHelper and asked to check the discharge form for this
		// PUID.
		String siteName = patient.getString(patient.getColumnIndexOrThrow("SITE_NAME"));
		patient.close();
		if (SiteDao.findByName(siteName).isMetisEnabled()) {
			mFormHelper = new DischargeFormHelper(getActivity());
			mFormHelper.checkDischargeForm(puid);
		}
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		super.onListItemClick(l, v, position, id);
		ListAdapter listAdapter = l.getAdapter();
		// The adapter item is its cursor. If moving to the clicked position fails, the click is
		// ignored.
		Cursor c = (Cursor) listAdapter.getItem(position);
		if (c == null || !c.moveToPosition(position))
			return;
		String puid = c.getString(c.getColumnIndexOrThrow("PUID"));

		// Only rows whose patient still exists in the provider open. The PUID is saved as the
		// focused patient, so coming back scrolls to this row.
		if (IxbeTiaProvider.patientExists(puid)) {
			String patientFullname = c.getString(c.getColumnIndexOrThrow("FULL_NAME"));
			String siteId = c.getString(c.getColumnIndexOrThrow("SITE_ID"));
			PatientSettings site = SiteDao.findBySid(siteId);
			AppPreferences.putString2(AppPreferences.buildUserScopedKey("PuidInFocus"), puid);

			Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.CROSSCOVER");

            // Sites set to bypass charge capture open the image capture screen with the site
            // object instead of the cross-cover editor. Both intents get the visit id and the full
            // name.
            if (site.isBypassChargeCapture()) {
                //start a new intent to ImageCaptureActivity
                intent = new Intent("com.ixbetia.mobile.patient.document.ImageCapture");
                intent.putExtra("EXTRA_IMAGE_CAPTURE_CONTEXT", "BY_PASS_CHARGE_CAPTURE");
                intent.putExtra("EXTRA_SITE_OBJECT", site);
            }

            intent.putExtra("EXTRA_PATIENT_VISIT_ID", puid);
            intent.putExtra("EXTRA_PATIENT_DATA", patientFullname);

			App.startActivityInApp(getMainNavigationActivity(), intent);
		}
	}

	/**
	 * Intentionally empty: this list makes no patient updates through this hook.
	 */
	@Override
	protected void updatePatient(int id, Uri uri, ContentValues values) {

	}


	@Override
	public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
		// mCursor is synced with the adapter before the superclass builds the menu, because it
		// reads the pressed row's patient from mCursor.
		mCursor = mCursorAdapter.getCursor();

		super.onCreateContextMenu(menu, v, menuInfo);
	}

	@Override
	public Loader<Cursor> onCreateLoader(int i, Bundle bundle) {
		// Stale groups are cleared, and the list and empty view are hidden behind the progress bar
		// until swapPatientCursor reverses this.
		if (mCursorAdapter != null)
			mCursorAdapter.clearSectionIndexer();
		mProgressBar.setVisibility(View.VISIBLE);

		getListView().getEmptyView().setVisibility(View.GONE);
		getListView().setVisibility(View.GONE);
		// When a row view is recycled, any pending async task on its holder is cancelled so it
		// can't fill the reused view with old data.
		getListView().setRecyclerListener(new AbsListView.RecyclerListener() {
			@Override
			public void onMovedToScrapHeap(View view) {
				CrosscoverCursorAdapter.CrosscoverViewHolder holder = (CrosscoverCursorAdapter.CrosscoverViewHolder) view.getTag();
				if (holder != null && holder.async != null) {
					// Cancel a previous running task to populate data
					// for the ViewHolder
					holder.async.cancel(true);
				}
			}
		});

		if (getContext() != null) {
			Uri baseUri = IxbeTiaProvider.CONTENT_URI;

			// Elements 0, 1 and 2 of the filter arguments are passed to the CursorLoader as the
			// selection, the selection args and the sort order. The search text goes to the
			// provider as the SearchString query parameter.
			Object[] arguments = PatientDao2.buildFilterQuery(false);
			String selection = (String) arguments[0];
			Uri partialUri = baseUri.buildUpon().appendPath("patients_xcover").appendQueryParameter("SearchString", mSearchFilter).build();

			return new CursorLoader(getContext(), partialUri, null, selection, (String[]) arguments[1], (String) arguments[2]);
		}
		// Without a context no loader is created.
		return null;
	}

	@Override
	public void onLoadFinished(Loader loader, Object cursor) {
		swapPatientCursor(loader, (Cursor) cursor);
	}

	public void swapPatientCursor(Loader<Cursor> loader, Cursor newCursor) {
		mProgressBar.setVisibility(View.GONE);
		getListView().getEmptyView().setVisibility(View.GONE);
		getListView().setVisibility(View.VISIBLE);

		mCursorAdapter.swapCursor(newCursor);
		// mCursor is reassigned from the adapter so the context menu and the discharge code read
		// the same cursor the list shows.
		mCursor = mCursorAdapter.getCursor();
		imSectionIndexer = mCursorAdapter.getSectionIndexer();
		stickyHeaderLayout.setVisibility(View.GONE);

		// With a null cursor, the patient count and the last-viewed id are left unchanged.
		if (newCursor != null) {
			mPatientCount = newCursor.getCount();
			int pos = 0;
			// Restoring the position only happens when there is a last-viewed id and no search
			// text. The rows are scanned for a case-insensitive PUID match: a match at row 7 calls
			// setSelection(7), while a match at row 0 or no match leaves the list where it is.
			if (!lastViewedPatientVisitId.equalsIgnoreCase("") && mSearchFilter.equals("") && newCursor.moveToFirst()) {
				int cnt = newCursor.getCount();
				String puid = "";

				for (int j = 0; j < cnt; j++) {
					//noinspection ResultOfMethodCallIgnored
					newCursor.moveToPosition(j);
					puid = newCursor.getString(newCursor.getColumnIndexOrThrow("PUID"));
					if (puid.equalsIgnoreCase(lastViewedPatientVisitId)) {
						pos = j;
						break;
					}
				}
			}

			if (pos != 0) getListView().setSelection(pos);
			// The id is used once and cleared even when no row matched, so later reloads don't
			// jump.
			lastViewedPatientVisitId = "";

			getMainNavigationActivity().setPatientCount(newCursor.getCount());
		}

		// Whether it is null or empty, the search text reaches the adapter as "".
		if (!TextUtils.isEmpty(mSearchFilter)) {
			mCursorAdapter.setSearchString(mSearchFilter);
		} else
			mCursorAdapter.setSearchString("");

		View root = getView();
		if (root != null) {
			// The filter bar is refreshed so it matches the newly loaded results.
			FilterSortBarView filterBar = root.findViewById(R.id.v_sort_filter_bar);
			filterBar.refreshBar();
		}
	}

	@Override
	public void onLoaderReset(Loader loader) {
		// The adapter drops its cursor, and mCursor follows it, when the loader's data is reset.
		mCursorAdapter.swapCursor(null);
		mCursor = mCursorAdapter.getCursor();
	}

	@Override
	public boolean onQueryTextChange(String newText) {
		super.onQueryTextChange(newText);

		// Restarting makes onCreateLoader build the query again with the current mSearchFilter.
		LoaderManager.getInstance(this).restartLoader(CROSS_COVER_LOADER, null, this);
		return true;
	}

	private void initFilterSortBar() {
		// Only when a network is present and a sync is in progress does reloadIfEmpty run, and it
		// runs on a separate thread, off the main thread.
		if (NetworkUtils.isNetworkAvailable()) {
			if (SyncTimeCalculator.getInstance().syncInProgress) {
				Thread filterSortBarInitThread = new Thread(new Runnable() {
					@Override
					public void run() {
						PatientDao.reloadIfEmpty();
					}
				});
				filterSortBarInitThread.start();
			}
		}
	}

	private void openSyncLoadingScreen() {
		// Started as a plain activity, with no result expected back.
		Intent intent = new Intent(getActivity(), SyncLoadingScreen.class);
		startActivity(intent);
	}

	private void refreshLoader() {
		Loader<Cursor> loader = LoaderManager.getInstance(this).getLoader(CROSS_COVER_LOADER);
		// With no loader yet, nothing is reloaded. Otherwise onContentChanged triggers a new
		// query.
		if (loader != null)
				LoaderManager.getInstance(this).getLoader(CROSS_COVER_LOADER).onContentChanged();
	}

}
