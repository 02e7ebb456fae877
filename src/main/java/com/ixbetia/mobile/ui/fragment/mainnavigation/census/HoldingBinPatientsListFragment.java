/*
 * Shows the holding-bin patient list, loading rows from the provider's patients_list URI in the
 * background through QueryHandler and putting each result into a PatientCursorAdapter with a
 * sticky group header. onResume re-reads the last viewed PUID, registers two handlers with
 * MessageDispatcher and starts the query; onPause unregisters them, clears the search filter and
 * cancels the pending query. The fragment-owned mCursor is closed and replaced on each query
 * result, so the QueryHandler callbacks are the only place it changes. Picking a discharge date
 * marks the patient discharged, logs it, queues the upload and starts a sync, then fetches a
 * discharge form when the site has the Metis setting on; the fetch outcome comes back through
 * mHandler.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation.census;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.handler.WeakQueryHandler;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.FormRecords;
import com.im.data.model.patient.PatientSettings;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.responses.GetFormsResponse;
import com.im.util.CommonFunctions;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.SectionedCursorIndexer;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.FilterSortBarView;
import com.ixbetia.mobile.ui.activity.SyncLoadingScreen;
import com.ixbetia.mobile.ui.activity.Tutorial;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.mobile.ui.adapter.patient.PatientCursorAdapter;
import com.ixbetia.mobile.ui.dialog.DayOfWeekDialog;
import com.ixbetia.mobile.ui.fragment.DischargeFormHelper;
import com.ixbetia.mobile.ui.fragment.superclass.DefaultPatientListFragment;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Implements DayOfWeekDialog.DateSelectionListener so the chosen discharge date is delivered to
 * onDateSelected.
 */
public class HoldingBinPatientsListFragment extends DefaultPatientListFragment implements DayOfWeekDialog.DateSelectionListener {


    /**
     * Holds the fragment weakly and handles list reloads, login-failure, restore and download-page
     * messages; it is added to the dispatcher in onResume and removed in onPause.
     */
    private final ResultHandler HANDLER = new ResultHandler(HoldingBinPatientsListFragment.this);
    /**
     * Static, so it is shared by every instance; onResume fills it from the user-scoped
     * "PuidInFocus" preference and onQueryResult uses it once to restore the selection, then
     * resets it to empty.
     */
    private static String lastViewedPuid = "";
    private static Context context;
    /**
     * Created in onActivityCreated, so setUpViews and updatePatient can only run after that point.
     */
    private QueryHandler mQueryHandler;
    /**
     * Created on the first non-null cursor and reset to null when a query yields no cursor; later
     * results are swapped into the existing adapter.
     */
    private PatientCursorAdapter mCursorAdapter;

    /**
     * Taken again from the adapter after every list update, because each new cursor can change the
     * group boundaries.
     */
    private SectionedCursorIndexer imSectionIndexer;
    private RelativeLayout stickyHeaderLayout;
    private TextView stickyHeaderText;
    private TextView stickyHeaderCount;

    // use this Handler to receive messages from the DischargeForm helper class
    private final Handler mHandler = new Handler() {
        // Reacts to the outcome of a DischargeFormHelper form fetch. In both cases it first
        // dismisses the helper's static progress dialog if one is showing.
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                // error during fetching form
                case IntentConstants.MSG_ON_ERROR:
                    if (DischargeFormHelper.fetchingFormDialog != null) {
                        DischargeFormHelper.fetchingFormDialog.dismiss();
                    }
                    // msg.obj is expected to be a String array whose element 1 names the error;
                    // only a "FORMS" error shows a dialog, and any other error just closes the
                    // progress dialog.
                    if (msg.obj != null && msg.obj.getClass().isArray()) {
                        String[] array = (String[]) msg.obj;
                        String errorName = array[1];
                        if (errorName != null && errorName.equals("FORMS")) {
                            // check internet connection
                            if (NetworkUtils.isNetworkAvailable()) {
                                // Has internet connection
                                String errorMsg = getMainNavigationActivity().getString(R.string.msg_please_contact_your_administrator);
                                // When online, the failure is treated as a server-side form
                                // problem, so it is shown to the user and written to both the
                                // audit log and logcat with the visit and form ids.
                                String errorTitle = getMainNavigationActivity().getString(R.string.error_retrieving_form);
                                DischargeFormHelper.showErrorDialog(getMainNavigationActivity(), errorTitle, errorMsg);

                                // Log to Permanent Audit Log
                                AuditLog.logEvent("com.ixbetia.mobile.PatientsList", DischargeFormHelper.mPatientVisitId, "",
                                        "FormID: " + DischargeFormHelper.mFormID + " FormName: " + DischargeFormHelper.getFormName(DischargeFormHelper.mFormID));
                                // Log to Logcat
                                LogUtils.info("###### PatientList ######", "PatientVisitID: " + DischargeFormHelper.mPatientVisitId + " FormID: " + DischargeFormHelper.mFormID + " FormName: " + DischargeFormHelper.getFormName(DischargeFormHelper.mFormID));
                            } else {
                                // When offline, the standard network error is shown instead, and
                                // nothing is written to the audit log.
                                String errorTitle = getResources().getString(R.string.network_error_title_standard);
                                String errorMsg = getResources().getString(R.string.network_error_body_standard);
                                DischargeFormHelper.showErrorDialog(getMainNavigationActivity(), errorTitle, errorMsg);
                            }
                        }
                    }
                    break;
                // opening the form successfully
                case IntentConstants.MSG_ON_GET_FORM:
                    if (DischargeFormHelper.fetchingFormDialog != null) {
                        DischargeFormHelper.fetchingFormDialog.dismiss();
                    }

                    // The cast assumes this message always carries a GetFormsResponse; gotForm
                    // says whether the server returned a form instance.
                    GetFormsResponse gFResult = (GetFormsResponse) msg.obj;
                    if (gFResult.gotForm) {
                        // The PDF editor gets the form name and type, the new instance id, the
                        // visit id and the patient name; the doctor name is mPrimaryMD, which
                        // onDateSelected sets, or an empty string when it was never set.
                        Intent intent = new Intent("com.ixbetia.mobile.PDFEditActivity");
                        intent.putExtra("EXTRA_FORMNAME", DischargeFormHelper.getFormName(DischargeFormHelper.mFormID));
                        intent.putExtra("EXTRA_FORMID", gFResult.formInstanceId);
                        intent.putExtra("EXTRA_FORMTYPEID", DischargeFormHelper.mFormID);
                        intent.putExtra("EXTRA_PATIENT_VISIT_ID", DischargeFormHelper.mPatientVisitId);
                        String primaryPhysician = (mPrimaryMD != null ? mPrimaryMD : "");
                        intent.putExtra("EXTRA_DOCTOR_NAME", primaryPhysician);
                        intent.putExtra("EXTRA_FORMISFAXABLE", FormRecords.isFaxable(DischargeFormHelper.mFormID));
                        intent.putExtra("EXTRA_FULLNAME", mPatientFullname);
                        App.startFragmentForResult(HoldingBinPatientsListFragment.this, intent, IntentConstants.REQUEST_CODE_PDF_EDIT_ACTIVITY);
                    } else {
                        // the server response did not contain the form
                        DischargeFormHelper.showErrorDialog(getMainNavigationActivity(),getResources().getString(R.string.msg_webservice_error),getResources().getString(R.string.msg_empty_server_response));
                    }
                    break;
            }
        }
    };
    /**
     * Primary physician of the patient being discharged; set in onDateSelected only for
     * Metis-enabled sites.
     */
    private String mPrimaryMD = null;

    private AbsListView.OnScrollListener scrollListener = new AbsListView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(AbsListView absListView, int state) {
        }

        // Updates the sticky header for the group that holds the first visible row;
        // getStickyHeaderInfo returns the header text at index 0 and its count at index 1.
        @Override
        public void onScroll(AbsListView absListView, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (imSectionIndexer != null && imSectionIndexer.hasGroupHeaders()) {

                if (stickyHeaderLayout != null) {
                    String[] stickyHeaderData = imSectionIndexer.getStickyHeaderInfo(firstVisibleItem);
                    stickyHeaderLayout.setVisibility(View.VISIBLE);
                    stickyHeaderText.setText(stickyHeaderData[0]);
                    stickyHeaderCount.setText(stickyHeaderData[1]);
                }
            } else {
                // Hidden when there is no indexer yet or the current sort has no group headers.
                stickyHeaderLayout.setVisibility(View.GONE);
            }
        }
    };

    /**
     * Returns null when there is no open cursor, so the adapter is never built over a closed
     * cursor.
     */
    private PatientCursorAdapter createCursorAdapter() {
        if (mCursor == null || mCursor.isClosed()) {
            LogUtils.error(this, "Cursor is already closed! Something is wrong!");
            return null;
        }
        return new PatientCursorAdapter(getMainNavigationActivity(), mCursor, mSearchFilter);
    }

    @Override
    protected void setUpViews() {
        // buildFilterQuery returns the selection, its arguments and the sort order as a
        // three-element array, which map to the selection, selectionArgs and orderBy arguments of
        // startQuery; showBinned picks between binned and unbinned rows.
        Object[] objQuery = PatientDao2.buildFilterQuery(showBinned());

        // The search filter travels as the "SearchString" query parameter instead of as part of
        // the selection.
        Uri partialUri = IxbeTiaProvider.CONTENT_URI.buildUpon()
                .appendPath("patients_list")
                .appendQueryParameter("SearchString", mSearchFilter)
                .build();

        // Token 0 marks the list query; onPause cancels exactly this token.
        mQueryHandler.startQuery(0, null, partialUri, null, (String) objQuery[0], (String[]) objQuery[1], (String) objQuery[2]);
    }

    /**
     * The holding bin lists the binned patients; its subclass PatientsListFragment, the census
     * list, lists the others.
     */
    protected boolean showBinned() {
        return true;
    }

    /**
     * Applies the cursor that onQueryResult has just stored in mCursor to the empty view, the
     * adapter, the section indexer, the activity's patient count and the initial selection.
     */
    private void updateListView() {
        // A null cursor and a cursor with zero rows both show the empty view.
        if (mCursor == null || (mCursor.getCount() < 1)) {
            setNoPatientsVisible(true);
        } else {
            setNoPatientsVisible(false);
        }

        if (mCursor == null) {
            mCursorAdapter = null;
            setListAdapter(null);
            return;
        }

        if (mCursorAdapter == null) {
            mCursorAdapter = createCursorAdapter();
            setListAdapter(mCursorAdapter);
        } else {
            // Passes the adapter the current filter text, or an empty string when there is none,
            // before the new cursor is swapped in.
            if (mSearchFilter.length() > 0) {
                mCursorAdapter.setSearchString(mSearchFilter);
            } else {
                mCursorAdapter.setSearchString("");
            }

            // swapCursor does not close the old cursor; onQueryResult has already closed it before
            // storing the new one in mCursor.
            mCursorAdapter.swapCursor(mCursor);
            mCursorAdapter.notifyDataSetChanged();
        }
        imSectionIndexer = mCursorAdapter.getSectionIndexer();
        // The header stays hidden until the next scroll event works out the right group.
        stickyHeaderLayout.setVisibility(View.GONE);
        getMainNavigationActivity().setPatientCount(mCursor.getCount());
        // mInitialSelection is applied only when it names an existing row; for example, 5 with
        // three rows is ignored.
        if (mInitialSelection >= 0 && mInitialSelection < mCursorAdapter.getCount()) {
            setSelection(mInitialSelection);
            getListView().setFocusableInTouchMode(true);
            getListView().requestFocus();
        }

    }

    @Override
    protected void updatePatient(int token, Uri uri, ContentValues values) {
        // The token is passed on to onUpdateComplete; token 2 marks the discharge update and makes
        // that callback also start a sync.
        mQueryHandler.startUpdate(token, null, uri, values, null, null);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View layout = inflater.inflate(R.layout.fragment_patients_list, container, false);
        return layout;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);


        // Marks the session as logged in and starts the patient fetch service action before the
        // list is wired up; the swipe layout uses the list to tell whether it can still scroll up.
        UserSession.setLoggedIn(1);
        App.startServiceAction("com.ixbetia.mobile.GET_ED_PATIENT");
        swipeLayout.setScrollUpChild(getListView());
        mQueryHandler = new QueryHandler(getActivity(), this);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Writes the user-scoped "loginScreen" preference as 1 on every resume.
        AppPreferences.putInt2(AppPreferences.buildUserScopedKey("loginScreen"), 1);

        MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
        context =getContext();
        // Read before setUpViews, so the query result can bring the last opened patient back into
        // view.
        lastViewedPuid = AppPreferences.getString2(AppPreferences.buildUserScopedKey("PuidInFocus"), "");

        // Both handlers are registered before the query starts, so update events that arrive
        // during the load still reach the fragment.
        messageDispatcher.addHandler(HANDLER);
        messageDispatcher.addHandler(mHandler);

        AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);

        // Starts the query; its result is handled in QueryHandler.onQueryResult, which calls
        // updateListView and so relies on the sticky header views looked up below.
        setUpViews();
        AppAnalytics.trackPageView(getContext(), "Holding Bin List");
        AppPreferences.updateLastUserActionTime();

        stickyHeaderLayout = (RelativeLayout) getView().findViewById(R.id.group_by_header);
        stickyHeaderText = (TextView) getView().findViewById(R.id.group_by_header_text);
        stickyHeaderCount = (TextView) getView().findViewById(R.id.group_by_header_count);

        getListView().setOnScrollListener(scrollListener);
        // Starts the background reload check only if a sync is already under way.
        runSyncIfNeeded();
    }

    @Override
    public void onPause() {
        // Mirrors onResume: it unregisters both handlers so no messages reach a paused fragment.
        super.onPause();
        MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
        //remove from message dispatcher
        messageDispatcher.removeHandler(HANDLER);
        messageDispatcher.removeHandler(mHandler);

        MainNavigationActivity theParent = getMainNavigationActivity();
        getMainNavigationActivity();
        SharedPreferences settings = theParent.getSharedPreferences("X", 0);

        // The search filter is cleared, so the next resume queries the full list.
        mSearchFilter = "";

        SharedPreferences.Editor editor = settings.edit();
        // Stores this class's name as "lastActivity" in the "X" preferences; commit writes it
        // synchronously.
        editor.putString("lastActivity", this.getClass().getName());
        editor.commit();
        // Cancels a list query still in flight and drops queued callbacks, so no result is applied
        // while the fragment is paused.
        mQueryHandler.cancelOperation(0);
        mQueryHandler.removeCallbacksAndMessages(null);
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // The fragment owns mCursor, so it is closed here; the adapter does not close it.
        if (mCursor != null)
            mCursor.close();
    }

    private void runSyncIfNeeded() {
        // The background thread calls PatientDao.reloadIfEmpty only when the network is up and
        // SyncTimeCalculator reports a sync in progress.
        if(NetworkUtils.isNetworkAvailable() && SyncTimeCalculator.getInstance().syncInProgress) {
            Thread thread = new Thread(new Runnable() {
                @Override
                public void run() {
                    PatientDao.reloadIfEmpty();
                }
            });
            thread.start();
        }
    }

    /**
     * Reached from ResultHandler when a download-page message arrives and the tutorial is not
     * showing.
     */
    private void openSyncScreen() {
        Intent i = new Intent(getActivity(), SyncLoadingScreen.class);
        startActivity(i);
    }

    /**
     * Marks the selected patient as discharged on the picked day, records it for upload and sync,
     * and starts the discharge form check for Metis-enabled sites.
     */
    @Override
    public void onDateSelected(DayOfWeekDialog dayOfWeekDialog, Calendar dischargeCalender) {
        ContentResolver cr = getMainNavigationActivity().getContentResolver();
        // The patient whose row the context menu was opened on: the shared cursor may have been
        // queried again or moved while the date was picked, so the row is read again by its PUID.
        String puid = mPatientPUID;
        // Queried before the update so that EDOD and SITE_NAME can be read from it further down.
        Cursor patient = cr.query(PatientDao2.CONTENT_URI, null, "PUID = ? ", new String[]{puid}, null);
        patient.moveToFirst();

        ContentValues values = new ContentValues();
        values.put("DISCHARGE", "Y");
        // The deprecated Date constructor counts years from 1900 and takes a zero-based month like
        // Calendar.MONTH; the time is left at midnight, so the stored value always ends in
        // 00:00:00.
        String dischargeDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date(dischargeCalender.get(Calendar.YEAR) - 1900, dischargeCalender.get(Calendar.MONTH), dischargeCalender.get(Calendar.DAY_OF_MONTH)));
        values.put("DOD", dischargeDate);
        values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        // Log to Permanent Audit Log
        AuditLog.logEvent("Discharge Patient", puid, "", "Discharged Date: "
                + dischargeDate.substring(5, 7) + "-" + dischargeDate.substring(8, 10) + "-" + dischargeDate.substring(0, 4));
        // update the patient through the query handler
        updatePatient(2, mCurrentPatientUri, values);
        // update the local patient record
        cr.update(PatientDao2.CONTENT_URI, values, "PUID = ? ", new String[]{puid});
        // Add this patientvisitId to upload queue on currently running Sync
        UploadManager.getInstance().addPatientVisitIdToBeUploaded(puid);

        // Recalculates the length of stay from the patient's EDOD with the discharge flag "Y".
        CommonFunctions.updateCalculatedLos(puid, patient.getString(patient.getColumnIndexOrThrow("EDOD")), "Y");

        // onUpdateComplete starts this same action again once the token 2 update issued above has
        // finished.
        App.startServiceAction("com.ixbetia.mobile.sync");

        //we need to check whether site is metis enabled or not
        String siteName = patient.getString(patient.getColumnIndexOrThrow("SITE_NAME"));
        // Closed right after its last read; the site lookup below only needs the name.
        patient.close();
        PatientSettings site = SiteDao.findByName(siteName);
        // For Metis-enabled sites the primary physician is saved for the PDF intent, and
        // checkDischargeForm reports its result back through mHandler.
        if (site.isMetisEnabled()) {
            mPrimaryMD = PatientDao2.getPatientByVisitId(puid).PrimaryMD;
            mFormHelper = new DischargeFormHelper(getMainNavigationActivity());
            mFormHelper.checkDischargeForm(puid);
        }
    }

    @Override
    protected boolean refreshData() {
        // Syncs, or shows the network error when offline, and reports success either way.
        syncOrShowNetworkError();
        return true;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == Activity.RESULT_CANCELED)
            return;

        switch (requestCode) {
            case IntentConstants.REQUEST_CODE_HIGH_RISK_FLAGS:
                if (resultCode == Activity.RESULT_OK) {
                    String puid = data.getStringExtra("EXTRA_PID");
                    if (puid != null && puid.length() > 0) {
                        mCursorAdapter.notifyDataSetChanged();
                    }
                }
                break;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        mCursor.moveToPosition(position);
        String puid = mCursor.getString(mCursor.getColumnIndexOrThrow("PUID"));
        if (!IxbeTiaProvider.patientExists(puid)) {
            return;
        }

        // store current puid here and open the patient
        AppPreferences.putString2(AppPreferences.buildUserScopedKey("PuidInFocus"), puid);

        String fullName = mCursor.getString(mCursor.getColumnIndexOrThrow("FULL_NAME"));
        PatientSettings site = SiteDao.findBySid(mCursor.getString(mCursor.getColumnIndexOrThrow("SITE_ID")));
        if (site == null || TextUtils.isEmpty(site.sid)) return;

        Intent intent;

        // The target screen is chosen in order: image capture when the site bypasses charge
        // capture, otherwise the bills editor when impact editing is allowed, otherwise the
        // cross-cover editor.
        if (site.isBypassChargeCapture()) {
            intent = new Intent("com.ixbetia.mobile.patient.document.ImageCapture");
            intent.putExtra("EXTRA_IMAGE_CAPTURE_CONTEXT", "BY_PASS_CHARGE_CAPTURE");
            intent.putExtra("EXTRA_SITE_OBJECT", site);
        } else if (CommonFunctions.isImpactEditAllowed()) {
            intent = new Intent("com.ixbetia.mobile.PatientEditor.Bills");
        } else {
            intent = new Intent("com.ixbetia.mobile.PatientEditor.CROSSCOVER");
        }

        intent.putExtra("EXTRA_PATIENT_VISIT_ID", puid);
        intent.putExtra("EXTRA_PATIENT_DATA", fullName);

        App.startActivityInApp(getActivity(), intent);
    }

    @Override
    protected void setNoPatientsVisible(boolean noPatients) {
        View theView = getView();
        if (theView != null) {
            theView.findViewById(R.id.patients_list_progress_bar).setVisibility(View.GONE);
            theView.findViewById(android.R.id.list).setVisibility(noPatients ? View.GONE : View.VISIBLE);
            theView.findViewById(android.R.id.empty).setVisibility(noPatients ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Static, holding the fragment through WeakQueryHandler, so a pending query does not keep a
     * finished fragment alive.
     */
    private static class QueryHandler extends WeakQueryHandler<HoldingBinPatientsListFragment> {

        public QueryHandler(Context context, HoldingBinPatientsListFragment fragment) {
            super(context, fragment);
        }

        @Override
        protected void onQueryResult(int token, Object cookie, Cursor cursor, HoldingBinPatientsListFragment fragment) {
            if (cursor == null || fragment == null || fragment.getActivity() == null || fragment.getActivity().isFinishing() ||
                    fragment.getActivity().isDestroyed()) {
                if (cursor != null) {
                    cursor.close();
                }
                return;
            }

            if (fragment.getView() == null || fragment.getListView() == null) {
                cursor.close();
                return;
            }

            // The previous cursor is closed here, because the adapter's swapCursor hands it back
            // without closing it.
            if (fragment.mCursor != null) {
                fragment.mCursor.close();
            }

            fragment.mCursor = cursor;

            // now update the content view
            AppPreferences.putInt2("PREF_SHOW_PROGRESS_ON_EMPTY_LIST", 0);
            ListView listView = fragment.getListView();
            int indexPuidInFocus = 0;

            // Searches for the last viewed PUID only when no search filter is set and there are
            // rows; with no break, the last case-insensitive match wins. If it sits at row 7,
            // indexPuidInFocus is 7 and the list selects row 7.
            if (!lastViewedPuid.equalsIgnoreCase("") && fragment.mSearchFilter.equals("") && fragment.mCursor.moveToFirst()) {
                int max = fragment.mCursor.getCount();
                for (int i = 0; i < max; i++) {
                    fragment.mCursor.moveToPosition(i);
                    String puid = fragment.mCursor.getString(
                            fragment.mCursor.getColumnIndexOrThrow("PUID"));
                    if (puid.equalsIgnoreCase(lastViewedPuid)) {
                        indexPuidInFocus = i;
                    }
                }
            }
            fragment.updateListView();

            // A match at row 0 needs no explicit selection, since the list already starts at the
            // top.
            if (indexPuidInFocus != 0) {
                listView.setSelection(indexPuidInFocus);
            }

            listView.setFocusableInTouchMode(true);
            // Cleared so later reloads, such as those after updates, do not jump back to that
            // patient.
            lastViewedPuid = "";

            View rootView = fragment.getView();
            //Need to refresh the patient Count in FilterSort toolbar
            if (rootView != null) {
                // The filter and sort bar shows the patient count, so it is refreshed after every
                // new result.
                FilterSortBarView mFilterSortBar = (FilterSortBarView) rootView.findViewById(R.id.v_sort_filter_bar);
                mFilterSortBar.refreshBar();
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            // Each insert, update or delete completion runs the list query again so the rows match
            // the provider.
            getReference().setUpViews();
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            // Token 2 is the discharge update issued from onDateSelected.
            if (token == 2) {
                App.startServiceAction("com.ixbetia.mobile.sync");
            }
            getReference().setUpViews();
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            getReference().setUpViews();
        }

    }

    /**
     * Receives dispatcher messages with the fragment taken from WeakHandler and passes them to
     * dispatchMessage with that fragment.
     */
    private static class ResultHandler extends WeakHandler {

        public ResultHandler(HoldingBinPatientsListFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Message msg, Object item) {
            dispatchMessage(msg, (HoldingBinPatientsListFragment) item);
        }

        /**
         * reloads data from DB into the list
         */
        public void reloadList(HoldingBinPatientsListFragment fragment) {
            fragment.setUpViews();
        }

        /**
         * Shows an error dialog based on the given error code.
         *
         * @param errorName  The given error code
         * @param errorToast The error message to show to the user
         */
        public void showErrorDialog(int errorName, String errorToast, HoldingBinPatientsListFragment fragment) {
            // The login-progress flag is reset for every error code, but only an invalid decrypt
            // key shows a dialog.
            AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);
            switch (errorName) {
                case IntentConstants.LOGIN_FAILURE_INVALID_DECRYPT_KEY:
                    AlertDialog.Builder logoutBuilder = new AlertDialog.Builder(
                            new ContextThemeWrapper(((HoldingBinPatientsListFragment) get()).getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));

                    logoutBuilder.setMessage(errorToast).setTitle(((HoldingBinPatientsListFragment) get()).getResources().getString(R.string.login_failure)).setCancelable(false)
                            .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    // Confirming turns off quick PIN first, then forces a logout;
                                    // the dialog cannot be cancelled, so OK is the only way out.
                                    DateUtils2.disableQuickPin();
                                    UserSession.forceLogout(((HoldingBinPatientsListFragment) get()).getContext(), "HoldingBinPatientsListFragment");
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = logoutBuilder.create();
                    alert.show();
                    break;
            }
        }

        /**
         * MSG_ON_ERROR carries a String array of the error code as decimal text and the message;
         * Integer.parseInt throws NumberFormatException when the code is not an integer.
         */
        protected void dispatchMessage(Message msg, HoldingBinPatientsListFragment fragment) {
            AlertDialog.Builder builder;
            switch (msg.what) {
                case IntentConstants.MSG_ON_ERROR:
                    if (msg.obj.getClass().isArray()) {
                        String[] array = (String[]) msg.obj;
                        int errorCode = Integer.parseInt(array[0]);
                        String errorMsg = array[1];
                        showErrorDialog(errorCode, errorMsg, fragment);
                    }
                    break;
                // Both events run the list query again and reset the filter bar.
                case IntentConstants.MSG_ON_PATIENTS_UPDATED:
                case IntentConstants.MSG_ON_MISSING_BILLS_UPDATED:
                    reloadList(fragment);
                    fragment.resetFilterBar();
                    break;
                case IntentConstants.MSG_ON_RESTORE_ERROR:
                    builder = new AlertDialog.Builder(
                            new ContextThemeWrapper(fragment.getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));

                    builder.setMessage(R.string.dialog_restore_patient_error).setTitle(((HoldingBinPatientsListFragment) get()).getResources().getString(R.string.unbin_error))
                            .setCancelable(false)
                            .setPositiveButton(((HoldingBinPatientsListFragment) get()).getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {

                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();
                                }

                            });
                    builder.create().show();
                    break;
                // msg.obj is the restored patient's id, which is logged and written to the audit
                // log.
                case IntentConstants.MSG_ON_RESTORE_PATIENT:
                    String message = (String) msg.obj;
                    LogUtils.verbose("PatientList", "Patient (" + message + ") unbinned from search list");
                    AuditLog.logEvent("Restore from Bin", message, "", "");
                    break;
                // The sync screen is not opened while the tutorial is showing, so it does not
                // cover it.
                case IntentConstants.MSG_ON_SHOW_DOWNLOAD_PAGE:
                    if (!Tutorial.isShowing) {
                        fragment.openSyncScreen();
                    }
                    break;

            }
        }
    }

}
