/*
 * Lists the appointment schedule rows for the date chosen in the filter bar's schedule picker and
 * lets the user arrive, unarrive or edit those appointments and open a patient's bill editor.
 * setUpViews starts an asynchronous query whose result PatientListQueryHandler stores in mCursor
 * and binds through initFilterSortBar. Each tap or long press moves mCursor to the touched row and
 * copies it into the shared mSelectedSchedule, which the dialogs and arrive paths read afterwards.
 * Each change is written through the ContentResolver, may start the sync service, and ends with a
 * requery. Background services report back through PatientListMessageHandler, which is registered
 * with MessageDispatcher only between onResume and onPause or onStop.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation.census;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.fragment.app.FragmentActivity;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.BillDao2;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SelectedFiltersDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AppointmentStatusContract;
import com.im.data.model.AuditLog;
import com.im.data.model.SchedulingDoctorContract;
import com.im.data.model.patient.AppointmentScheduleDao;
import com.im.data.model.patient.Patient;
import com.im.data.remote.soap.DownloadManager;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.data.remote.soap.UploadManager;
import com.im.data.remote.soap.objects.AppointmentSchedule;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.filter.order.FilterMode;
import com.ixbetia.mobile.ui.activity.SyncLoadingScreen;
import com.ixbetia.mobile.ui.activity.Tutorial;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.mobile.ui.adapter.patient.ScheduledPatientsAdapter;
import com.ixbetia.mobile.ui.dialog.ScheduleNoteDialog;
import com.ixbetia.mobile.ui.dialog.RoomDialog;
import com.ixbetia.mobile.ui.fragment.superclass.CensusListFragment;
import com.ixbetia.mobile.ui.view.DayAdderView;
import com.ixbetia.mobile.ui.view.action.FabAction;
import com.ixbetia.mobile.ui.view.navigation.PromotedActionButtonView;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Acts as its own listener for dialogs, buttons, search, navigation, date changes and the floating
 * action, and is passed as the cookie for list queries so the query handler can hand results back
 * to it.
 */
public class ScheduledPatientsListFragment extends CensusListFragment implements DialogInterface.OnDismissListener, View.OnClickListener, SearchView.OnQueryTextListener, MainNavigationActivity.NavigationCallback, DayAdderView.OnDateChangeListener, PromotedActionButtonView.PromotedOptionSource {

    /**
     * Static, so it holds the context of whichever instance last ran onActivityCreated;
     * initLoadingDialog and the future-date toast in onListItemClick read it.
     */
    private static Context context;
    /**
     * Added to MessageDispatcher in onResume and removed in both onPause and onStop, so service
     * messages only reach this screen while it is resumed.
     */
    private final PatientListMessageHandler HANDLER = new PatientListMessageHandler(this);
    private AlertDialog alertDialog;
    /**
     * Created in onActivityCreated; setUpViews calls it directly, so no query may start before
     * that point in the lifecycle.
     */
    private PatientListQueryHandler queryHandler;
    /**
     * Created once, on the first query result, and then fed each new cursor through updateData so
     * the list keeps the same adapter.
     */
    private ScheduledPatientsAdapter mCursorAdapter;
    /**
     * Current list result; replaced and the old one closed in onQueryComplete, closed in onPause.
     * Callers move it to a row position before calling loadSelectedSchedule.
     */
    private Cursor mCursor = null;
    /**
     * -1 means no row to select; initFilterSortBar applies it only when it falls inside the
     * adapter's range.
     */
    private int mInitialSelection = -1;
    /**
     * Search text; when non-empty it becomes the second query argument after the schedule date.
     */
    private String mSearchFilter;
    private String mAssignedDoctor = UserSession.getUserConfiguration().UserID;
    /**
     * One reused object, overwritten by loadSelectedSchedule on every tap or long press, so
     * dialogs and the arrive flow always act on the row touched last.
     */
    private AppointmentSchedule mSelectedSchedule = new AppointmentSchedule();
    /**
     * Parallel arrays rebuilt by the physician dialog; index 0 is always the "Unassigned" entry
     * with an empty id, so a dialog item index maps straight to both arrays.
     */
    private String[] MDNames = null;
    private String[] MDIds = null;

    private String currentMd = "";
    /**
     * Static row count of the last query, set in onQueryComplete; handleSyncStatus uses it to
     * decide whether to show or drop the progress dialog.
     */
    private static int patientCount;
    /**
     * Patient id of the row to scroll back to; loaded from the user-scoped SchedulePidInFocus
     * preference in onResume and cleared after the next query result is bound.
     */
    private static String lastViewedPuid = "";
    /**
     * Content URI of the long-pressed schedule row, built in onCreateContextMenu; the room save
     * button writes to it.
     */
    private Uri mCurrentPatientUri = null;

    /**
     * True from startArriveAppointment until the handler receives MSG_ON_ERROR or
     * MSG_ON_GET_PATIENT_RECORD, which then perform the local arrive and open the bill editor.
     */
    private boolean arriveAppointmentInProgress = false;
    /**
     * Shared by the initial download, the arrive request and sync status messages; null means none
     * exists. Code that dismisses it also sets it to null so the next flow creates a fresh one.
     */
    private ProgressDialog progressDialog = null;
    private EditText bed = null;
    /**
     * Loading dialog built once by initLoadingDialog; refreshData and the schedule filter result
     * show it, and handler messages cancel it.
     */
    private Dialog customdialog = null;

    /**
     * Remembers the current physician filter name before starting the filter screen by action
     * string; its result comes back to onActivityResult under REQUEST_CODE_SCHEDULE_FILTER.
     */
    private void showFilterPicker() {
        currentMd = SelectedFiltersDao.getSchedulePhysicianName();
        Intent intent = new Intent(new Intent("com.ixbetia.mobile.ScheduleFilterBy"));
        startActivityForResult(intent, IntentConstants.REQUEST_CODE_SCHEDULE_FILTER);
    }

    /**
     * Used only for the first result; the adapter receives the cursor and search text so it can
     * render matches.
     */
    private ScheduledPatientsAdapter createAdapter(){
        return new ScheduledPatientsAdapter(getMainNavigationActivity(), mCursor, mSearchFilter);
    }

    /**
     * Uses the device's default-locale date format; the day buttons in onClick write labels in
     * this format and parseDateLabel reads them back.
     */
    private String formatDate(Date d) {
        DateFormat df = DateFormat.getDateInstance();
        return df.format(d);
    }

    /**
     * Tries the default-locale date format first; on ParseException it falls back to the
     * Date(String) constructor, which throws IllegalArgumentException when it also cannot read the
     * label.
     */
    private Date parseDateLabel(String label) {
        try {
            return DateFormat.getDateInstance().parse(label);
        } catch (ParseException e) {
            return new Date(label);
        }
    }

    /**
     * Finds the local visit for the schedule's patient and site, creating one when none exists,
     * then links the schedule row to that visit and audits the status change; returns the visit id
     * either way.
     */
    private String createPatientFromSchedule(AppointmentSchedule schedule) {
        ContentResolver resolver = getMainNavigationActivity().getContentResolver();

        String puid = PatientDao2.getVisitIdBySiteAndPid(schedule.PatientId, schedule.SiteId);
        // Empty or null means this device has no visit for the patient at that site yet.
        if (TextUtils.isEmpty(puid)) {
            puid = PatientDao2.insertFromSchedule(schedule, resolver);
            AuditLog.logEvent("Add Patient", puid, "", "IsNewPatientVisit = true");

            // A newly created visit is queued both for upload and for download so the server and
            // the device exchange it on the next sync.
            UploadManager.getInstance().addPatientVisitIdToBeUploaded(puid);
            DownloadManager.getInstance().addPatientVisitId(puid);
            LogUtils.info("SchedulePatient", new Object[]{"Patient with pid " + schedule.PatientId + " created"});
        } else {
            LogUtils.info("SchedulePatient", new Object[]{"Patient with pid " + schedule.PatientId + " already created"});
        }

        // Runs for new and existing visits alike, so the schedule row always points at the visit
        // id returned.
        AppointmentScheduleDao.assignPatientVisit(puid, schedule.PatientId, schedule.SiteId, resolver);
        // The audit entry names status 1 as the new value and the schedule's previous status in
        // parentheses.
        AuditLog.logEvent("Edit Appointment Schedule", puid, "", "Status: " + CommonFunctions.getStatusName(1) + "(" + CommonFunctions.getStatusName(schedule.Status) + ")");

        return puid;
    }

    /**
     * Hides rather than dismisses and leaves the field set, so later flows can reuse and show the
     * same dialog.
     */
    private void hideProgress() {
        if (progressDialog != null) {
            progressDialog.hide();
        }
    }

    /**
     * Turns the stored sort preferences into an ORDER BY clause and starts the list query; the
     * result reaches onQueryComplete with this fragment as cookie. Example: sortBy "FULL_NAME" and
     * direction "ASC" give "tmp_pt.FULL_NAME ASC".
     */
    protected void setUpViews() {
        String sortBy = AppPreferences.getString2(AppPreferences.buildUserScopedKey("filterSortBy"), "FULL_NAME");
        String sortDirection = AppPreferences.getString2(AppPreferences.buildUserScopedKey("sortOrder"), "ASC");
        String sortOrder = null;
        // FULL_NAME is matched literally, the other keys against string resources; a value
        // matching none leaves sortOrder null, so the provider's default order applies.
        if (sortBy.equalsIgnoreCase("FULL_NAME")) {
            sortOrder = "tmp_pt.FULL_NAME " + sortDirection;
        } else if (sortBy.equalsIgnoreCase(getString(R.string.room))) {
            // Room sort ignores case and uses name ascending as tie-breaker, e.g. direction "DESC"
            // gives "pt.ROOM COLLATE NOCASE DESC, tmp_pt.FULL_NAME ASC".
            sortOrder = "pt.ROOM COLLATE NOCASE " + sortDirection + ", tmp_pt.FULL_NAME ASC";
        } else if (sortBy.equalsIgnoreCase(getString(R.string.billed_patients))) {
            // The direction is inverted here: any stored value other than "DESC" yields
            // "pt.IS_BILLED DESC", and "DESC" yields ASC.
            sortOrder = "pt.IS_BILLED "
                    + ((!sortDirection.equalsIgnoreCase("DESC"))
                    ? "DESC" : "ASC") + ", tmp_pt.FULL_NAME ASC";
        } else if (sortBy.equalsIgnoreCase(getString(R.string.discharged_patients))) {
            // Same inversion as the billed sort, applied to the DISCHARGE column.
            sortOrder = "pt.DISCHARGE "
                    + ((!sortDirection.equalsIgnoreCase("DESC"))
                    ? "DESC" : "ASC") + ", tmp_pt.FULL_NAME ASC";
        }

        // The selection passed is null, so the provider behind LIST_CONTENT_URI receives the date
        // and optional search text only as selection arguments.
        String[] args = buildFilterArgs(currentScheduleDate(), mSearchFilter);
        queryHandler.startQuery(0, this, AppointmentScheduleDao.LIST_CONTENT_URI, null, null, args, sortOrder);
    }

    /**
     * Returns one argument, the date, when the search text is null or empty, and two, date then
     * search text, otherwise.
     */
    private String[] buildFilterArgs(String scheduleDate, String searchFilter) {
        if(TextUtils.isEmpty(searchFilter)) {
            return new String[] { scheduleDate };
        } else {
            return new String[] { scheduleDate, searchFilter };
        }
    }

    /**
     * Formats the picker's date with the fixed pattern MMM d, yyyy in the US locale, independent
     * of the device locale used by formatDate; openBillEditor passes the same string as
     * EXTRA_SCHEDULE_DATE.
     */
    private String currentScheduleDate() {
        Calendar calendar = getFilterSortBarView().getScheduleDatePicker().getCurrentDate();
        return new SimpleDateFormat("MMM d, yyyy", Locale.US).format(calendar.getTime());
    }

    /**
     * Requeries; the query handler's insert, update and delete callbacks and the appointment
     * download message use it.
     */
    private void refreshAfterChange() {
        setUpViews();
    }

    /**
     * Binds the current cursor to the list adapter and restores the initial selection.
     */
    protected void initFilterSortBar() {
        // The empty-state view shows when there is no cursor or it has no rows.
        setNoPatientsVisible(mCursor == null || mCursor.getCount() < 1);

        if(this.mCursorAdapter == null){
            this.mCursorAdapter = createAdapter();
            setListAdapter(this.mCursorAdapter);
        }else{
            this.mCursorAdapter.updateData(mCursor, mSearchFilter);
        }

        // The navigation activity's count is only updated when a cursor exists; a null result
        // leaves the previous count.
        if(mCursor != null){
            getMainNavigationActivity().updatePatientCount(mCursor.getCount());
        }

        if (this.mInitialSelection >= 0 && this.mInitialSelection < this.mCursorAdapter.getCount()) {
            setSelection(this.mInitialSelection);
            getListView().setFocusableInTouchMode(true);
            getListView().requestFocus();
        }
    }

    /**
     * Starts an asynchronous update with a null cookie, so onUpdateComplete skips the requery and
     * reacts only to the token, starting sync for UPDATE_TOKEN.
     */
    private void updateRecord(int token, Uri rowUri, ContentValues values) {
        queryHandler.startUpdate(token, null, rowUri, values, null, null);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_schedule_patient_list, container, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = getContext();
        UserSession.setLoggedIn(1);

        String sortOrder = AppPreferences.buildUserScopedKey("sortOrder");
        String sortBy = AppPreferences.buildUserScopedKey("filterSortBy");

        initLoadingDialog();

        // An empty string from the store counts as missing, so the defaults "ASC" and "FULL_NAME"
        // are written once per user.
        if (AppPreferences.getString2(sortOrder, "").equalsIgnoreCase("")) {
            AppPreferences.putString2(sortOrder, "ASC");
        }
        if (AppPreferences.getString2(sortBy, "").equalsIgnoreCase("")) {
            AppPreferences.putString2(sortBy, "FULL_NAME");
        }
        // An admin using API scheduling with no physician chosen is sent straight to the filter
        // screen; the download then starts from onActivityResult.
        if (UserSession.isAdmin() && UserSession.getUserConfiguration().UseApiForSchedule
                && TextUtils.isEmpty(SelectedFiltersDao.getSchedulePhysicianName())) {
            showFilterPicker();
        }
        queryHandler = new PatientListQueryHandler(getActivity().getContentResolver());
        registerForContextMenu(getListView());
        getFilterSortBarView().getScheduleDatePicker().setOnDateChangeListener(this);

        boolean useApiForSchedule = UserSession.getUserConfiguration().UseApiForSchedule;
        // Admins never auto-download here, even with API scheduling on; only non-admin API users
        // reach the download below.
        if (UserSession.isAdmin()) useApiForSchedule = false;
        if (useApiForSchedule) {
            if (!NetworkUtils.isConnected()) {
                UiHelper.showAlert(getContext(), getResources().getString(R.string.network_error_title_standard), getResources().getString(R.string.network_error_body_standard), getResources().getString(R.string.dialog_button_ok));
            } else {
                // The stored physician id falls back to the signed-in user's id, which is then
                // saved so later launches reuse it.
                String mdId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("scheduleFilterMdId"), "");
                if (TextUtils.isEmpty(mdId)) {
                    mdId = UserSession.getUserConfiguration().UserID;
                    AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduleFilterMdId"), mdId);
                }
                if (!TextUtils.isEmpty(mdId)) {
                    // Non-cancelable progress dialog; hideProgress closes it when the handler
                    // receives MSG_DOWNLOAD_APPOINTMENT_SCHEDULE or a non-array MSG_ON_ERROR.
                    progressDialog = ProgressDialog.show(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black), "", getResources().getString(R.string.message_downloading), false, false);
                    downloadAppointments(mdId);
                }
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        AppPreferences.putInt2(AppPreferences.buildUserScopedKey("loginScreen"), 3);
        MessageDispatcher messageDispatcher = MessageDispatcher.getInstance();
        lastViewedPuid = AppPreferences.getString2(AppPreferences.buildUserScopedKey("SchedulePidInFocus"), "");
        messageDispatcher.addHandler(this.HANDLER);
        AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);
        getFilterSortBarView().refreshBar();

        // The empty view's text is set right after setUpViews starts the query; the result is
        // delivered later, so the text is in place before the list is bound.
        TextView emptyview = (TextView) this.getView().findViewById(R.id.no_patients);
        setUpViews();
        AppAnalytics.trackPageView(getContext(), "Schedule List");
        emptyview.setText(getString(R.string.msg_no_scheduled_appointments_found));
        // Checked on every resume, so returning to the screen during a running sync can trigger
        // the reload.
        syncIfNeeded();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(this.HANDLER);
        SharedPreferences pref = getMainNavigationActivity().getSharedPreferences("X", 0);
        SharedPreferences.Editor e = pref.edit();

        e.putString("lastActivity", getClass().getName());
        e.commit();

        if (this.mCursor != null) {
            this.mCursor.close();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        MessageDispatcher.getInstance().removeHandler(this.HANDLER);
        if (progressDialog != null) {
            progressDialog.dismiss();
            progressDialog = null;
        }
    }

    /**
     * Copies every column of the cursor's current row into mSelectedSchedule, so callers must
     * position mCursor first; getColumnIndexOrThrow throws IllegalArgumentException if the list
     * query lacks any of these columns.
     */
    private void loadSelectedSchedule(){
        mSelectedSchedule.FeedId = mCursor.getString(mCursor.getColumnIndexOrThrow("FEED_ID"));
        mSelectedSchedule.PatientId = mCursor.getString(mCursor.getColumnIndexOrThrow("PATIENT_ID"));
        mSelectedSchedule.PatientVisitId = mCursor.getString(mCursor.getColumnIndexOrThrow("PATIENTVISIT_ID"));
        mSelectedSchedule.FirstName = mCursor.getString(mCursor.getColumnIndexOrThrow("FIRST_NAME"));
        mSelectedSchedule.LastName = mCursor.getString(mCursor.getColumnIndexOrThrow("LAST_NAME"));
        mSelectedSchedule.Room = mCursor.getString(mCursor.getColumnIndexOrThrow("ROOM"));
        mSelectedSchedule.SiteName = mCursor.getString(mCursor.getColumnIndexOrThrow("SITE"));
        mSelectedSchedule.SiteId = mCursor.getString(mCursor.getColumnIndexOrThrow("SITE_ID"));
        mSelectedSchedule.StartDateTime = mCursor.getString(mCursor.getColumnIndexOrThrow("START_DATETIME"));
        mSelectedSchedule.Status = mCursor.getInt(mCursor.getColumnIndexOrThrow("STATUS"));
        mSelectedSchedule.MdName = mCursor.getString(mCursor.getColumnIndexOrThrow("MD_NAME"));
        mSelectedSchedule.MdId = mCursor.getString(mCursor.getColumnIndexOrThrow("MD_ID"));
        mSelectedSchedule.Notes = mCursor.getString(mCursor.getColumnIndexOrThrow("NOTES"));
        mSelectedSchedule.FillerId = mCursor.getString(mCursor.getColumnIndexOrThrow("FILLER_ID"));
        // The two flags are true only when the stored integer is exactly 1; any other value,
        // including 0, reads as false.
        mSelectedSchedule.HasBills = (mCursor.getInt(mCursor.getColumnIndexOrThrow("HAS_BILLS")) == 1);
        mSelectedSchedule.HasArchivedPatientVisit = (mCursor.getInt(mCursor.getColumnIndexOrThrow("HAS_ARCHIVED_PATIENT_VISIT")) == 1);
    }

    /**
     * Runs only when online and a sync is already in progress; the reload runs on a new background
     * thread so the database work stays off the main thread.
     */
    private void syncIfNeeded() {
        if (NetworkUtils.isConnected() && SyncTimeCalculator.getInstance().syncInProgress) {
            new Thread(new Runnable() {
                @Override
                public void run() {
                    PatientDao.reloadIfEmpty();
                }
            }).start();
        }
    }

    private void openSyncLoadingScreen() {
        Intent intent = new Intent(getActivity(), SyncLoadingScreen.class);
        startActivity(intent);
    }

    @Override
    public boolean onActionItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            case R.id.action_sort:
                showFilterPicker();
                return true;
            case R.id.menuBarcodeScanner:
                startCreatePatient();
                return true;
            default:
                return false;
        }
    }

    @Override
    public void onDateChanged(DayAdderView v, Calendar newDate) {
        setUpViews();
    }

    @Override
    protected boolean refreshData() {
        syncOrShowNetworkError();

        if (NetworkUtils.isConnected()) {
            customdialog.show();
        }
        return true;
    }

    @Override
    protected FilterMode getFilterBarType() {
        return FilterMode.SCHEDULE;
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) item.getMenuInfo();
        this.mCursor.moveToPosition(info.position);
        loadSelectedSchedule();

        AppPreferences.putString2(AppPreferences.buildUserScopedKey("SchedulePidInFocus"), mSelectedSchedule.PatientId);

        switch (item.getItemId()) {
            case R.id.menu_item_arrive_patient:
                // Online with no local patient for this site and pid, the arrive request goes to
                // the service and the handler finishes it; otherwise the appointment is arrived
                // locally at once.
                Patient patient = PatientDao2.getPatientBySiteAndPid(mSelectedSchedule.PatientId, mSelectedSchedule.SiteId);
                if (NetworkUtils.isConnected() && patient == null) {
                    arriveAppointmentInProgress = true;
                    startArriveAppointment();
                } else {
                    arriveAndOpenBill();
                }
                return true;
            case R.id.menu_item_edit_notes:
                showDialogById(IntentConstants.DIALOG_SCHEDULE_NOTES);
                return true;
            case R.id.menu_item_change_room:
                showDialogById(IntentConstants.DIALOG_SCHEDULE_ROOM);
                return true;
            case R.id.menu_item_change_physician:
                showDialogById(IntentConstants.DIALOG_SCHEDULE_PHYSICIAN);
                return true;
            case R.id.menu_item_change_status:
                showDialogById(IntentConstants.DIALOG_SCHEDULE_STATUS);
                return true;
            case R.id.menu_item_unarrive_patient:
                unarrivePatient();
                return true;
            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnDialogSave:
                ContentValues cv = new ContentValues();
                ContentResolver resolver = getMainNavigationActivity().getContentResolver();
                cv.put("ROOM", bed.getText().toString());
                cv.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                // The same values are written synchronously here and again through updateRecord;
                // the asynchronous copy's completion starts sync via UPDATE_TOKEN.
                resolver.update(mCurrentPatientUri, cv, null, null);
                updateRecord(PatientListQueryHandler.UPDATE_TOKEN, mCurrentPatientUri, cv);
                setUpViews();
                alertDialog.cancel();
                App.startServiceAction("com.ixbetia.mobile.sync");

                break;
            // The latest viewable day is now plus OutpatientAppointmentFutureDays with the
            // millisecond, second, minute and HOUR fields cleared; the label's date plus one day
            // is accepted only if not after that bound.
            case R.id.btnNextDay:
                Date qDate1 = new Date();
                Calendar cal1 = Calendar.getInstance();
                cal1.setTime(qDate1);
                cal1.clear(Calendar.MILLISECOND);
                cal1.clear(Calendar.SECOND);
                cal1.clear(Calendar.MINUTE);
                cal1.clear(Calendar.HOUR);
                // Example: with 2 future days and today's date on the label, the next day is today
                // plus 1, which is not after the bound, so it is accepted; from today plus 2 the
                // step is refused with the toast.
                cal1.add(Calendar.DAY_OF_YEAR, UserSession.getUserConfiguration().OutpatientAppointmentFutureDays);

                TextView tvDate1 = (TextView) this.getView().findViewById(R.id.btnCurrentDay);
                String cntrlDate1 = tvDate1.getText().toString();

                Date date1 = parseDateLabel(cntrlDate1);
                java.util.Calendar maxDate = java.util.Calendar.getInstance();
                java.util.Calendar nxtDate = java.util.Calendar.getInstance();
                maxDate.setTime(cal1.getTime());
                nxtDate.setTime(date1);
                nxtDate.add(Calendar.DAY_OF_YEAR, 1);
                // Not after means a day equal to the bound is still allowed.
                if (!nxtDate.after(maxDate)) {
                    String strDate = formatDate(nxtDate.getTime());
                    tvDate1.setText(strDate);
                    AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduledate"), strDate);
                } else {
                    UiHelper.showToast(getMainNavigationActivity(), "Warning : You cannot view patients beyond this date", Toast.LENGTH_SHORT);
                }
                // Requeries whether the step was accepted or refused.
                this.setUpViews();
                break;
            // The earliest viewable day is now minus OutpatientAppointmentPriorDays minus 1, with
            // the same fields cleared; the label's date minus one day is accepted unless it falls
            // before that bound.
            case R.id.btnPrevDay:
                Date qDate = new Date();
                Calendar cal = Calendar.getInstance();
                cal.setTime(qDate);
                cal.clear(Calendar.MILLISECOND);
                cal.clear(Calendar.SECOND);
                cal.clear(Calendar.MINUTE);
                cal.clear(Calendar.HOUR);
                // Example: with 3 prior days the bound is 4 days back, so stepping back from today
                // is accepted down to that day and refused one day beyond.
                cal.add(Calendar.DAY_OF_YEAR, -UserSession.getUserConfiguration().OutpatientAppointmentPriorDays - 1);

                TextView tvDate = (TextView) this.getView().findViewById(R.id.btnCurrentDay);
                String cntrlDate = tvDate.getText().toString();

                Date date = parseDateLabel(cntrlDate);
                java.util.Calendar minDate = java.util.Calendar.getInstance();
                java.util.Calendar prevDate = java.util.Calendar.getInstance();
                minDate.setTime(cal.getTime());
                prevDate.setTime(date);
                prevDate.add(Calendar.DAY_OF_YEAR, -1);
                if (!prevDate.before(minDate)) {
                    String strDate = formatDate(prevDate.getTime());
                    tvDate.setText(strDate);
                    AppPreferences.putString2(AppPreferences.buildUserScopedKey("scheduledate"), strDate);
                } else {
                    UiHelper.showToast(getMainNavigationActivity(), "Warning : You cannot view patients beyond this date", Toast.LENGTH_SHORT);
                }
                this.setUpViews();
                break;
        }
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;
        this.mCursor.moveToPosition(info.position);
        // Column 0 of the list query is read as the integer row id appended to the schedule
        // content URI.
        mCurrentPatientUri = Uri.withAppendedPath(AppointmentScheduleDao.CONTENT_URI, String.valueOf(this.mCursor.getInt(0)));
        loadSelectedSchedule();
        if (mSelectedSchedule.HasArchivedPatientVisit) return;

        java.util.Calendar cal1 = Calendar.getInstance();
        int year = cal1.get(java.util.Calendar.YEAR);
        int month = cal1.get(java.util.Calendar.MONTH) + 1;
        int day = cal1.get(java.util.Calendar.DAY_OF_MONTH);
        // Builds an unpadded year-month-day string from the current calendar day, e.g.
        // single-digit months stay one digit.
        String yesterdaysDate = year + "-" + month + "-" + day;

        // A negative result leaves the menu empty; onListItemClick treats the same comparison as a
        // future appointment.
        if (DateTimeUtils.compareDatePart(yesterdaysDate, mSelectedSchedule.StartDateTime) < 0) {
            return;
        }

        String patientName = mSelectedSchedule.LastName + ", " + mSelectedSchedule.FirstName;

        Spannable patientTitle = new SpannableString(patientName);
        patientTitle.setSpan(new ForegroundColorSpan(Color.BLACK), 0, patientTitle.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        menu.setHeaderTitle(patientTitle);

        Spannable mi1 = new SpannableString(getResources().getString(R.string.label_edit_notes));
        mi1.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mi1.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable mi2 = new SpannableString(getResources().getString(R.string.label_change_room));
        mi2.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mi2.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable mi3 = new SpannableString(getResources().getString(R.string.label_change_physician));
        mi3.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mi3.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable mi5 = new SpannableString(getResources().getString(R.string.label_change_status));
        mi5.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mi5.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable mi6 = new SpannableString(getResources().getString(R.string.label_arrive_patient));
        mi6.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mi6.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        Spannable mi7 = new SpannableString(getResources().getString(R.string.label_unarrive_patient));
        mi7.setSpan(new ForegroundColorSpan(Color.BLACK), 0, mi7.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

        // For status 1 the order numbers run in sequence: without API scheduling notes 1, room 2,
        // physician 3, status 4; with it notes 1, room 2, unarrive 3.
        if (mSelectedSchedule.Status == 1) {
            menu.add(0, R.id.menu_item_edit_notes, 1, mi1);
            menu.add(0, R.id.menu_item_change_room, 2, mi2);
            int i = 3;
            if (!UserSession.getUserConfiguration().UseApiForSchedule) {
                menu.add(0, R.id.menu_item_change_physician, i, mi3);
                i++;
            }
            if (UserSession.getUserConfiguration().UseApiForSchedule) {
                menu.add(0, R.id.menu_item_unarrive_patient, i++, mi7);
            } else {
                menu.add(0, R.id.menu_item_change_status, i++, mi5);
            }
        } else {
            // Any other status gets a single item: arrive with API scheduling, change status
            // without it.
            if (UserSession.getUserConfiguration().UseApiForSchedule) {
                menu.add(0, R.id.menu_item_arrive_patient, 1, mi6);
            } else {
                menu.add(0, R.id.menu_item_change_status, 1, mi5);
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        String type = dialog.getClass().getName();

        if (type.equalsIgnoreCase(RoomDialog.class.getName())) {
            RoomDialog roomDialog = (RoomDialog)dialog;
            if(!roomDialog.isCancelled()){
                App.startServiceAction("com.ixbetia.mobile.sync");
            }

            setUpViews();
        } else if (type.equalsIgnoreCase(ScheduleNoteDialog.class.getName())) {
            ScheduleNoteDialog noteDialog = (ScheduleNoteDialog)dialog;

            if(!noteDialog.isCancelled()){
                App.startServiceAction("com.ixbetia.mobile.sync");
            }

            setUpViews();
        }
    }

    /**
     * Saves the selected schedule as a local patient, queues the returned visit for upload and
     * download, syncs when online and requeries; opening the bill editor is left to the callers.
     */
    private void arriveAndOpenBill(){
        Patient patient = AppointmentScheduleDao.saveSchedule(mSelectedSchedule, getMainNavigationActivity().getContentResolver());
        UploadManager.getInstance().addPatientVisitIdToBeUploaded(patient.patientVisitId);
        DownloadManager.getInstance().addPatientVisitId(patient.patientVisitId);
        if(NetworkUtils.isConnected()){
            App.startServiceAction("com.ixbetia.mobile.sync");
        }

        setUpViews();
    }

    /**
     * Marks the selected schedule cancelled locally, then syncs when online and requeries.
     */
    private void unarrivePatient(){
        AppointmentScheduleDao.markCancelled(mSelectedSchedule, getMainNavigationActivity().getContentResolver());
        if(NetworkUtils.isConnected()){
            App.startServiceAction("com.ixbetia.mobile.sync");
        }

        setUpViews();
    }

    /**
     * A null dialog, returned when its data cannot be loaded, means nothing is shown.
     */
    private void showDialogById(int dialogId){
        Dialog dialog = createDialog(dialogId);
        if(dialog != null){
            dialog.show();
        }
    }

    /**
     * Starts download of appointment schedules
     */
    private void downloadAppointments(String mdId) {
        // Does nothing without API scheduling or with an empty physician id; the service receives
        // the physician id and an empty sync date, and reports back with
        // MSG_DOWNLOAD_APPOINTMENT_SCHEDULE.
        if (!UserSession.getUserConfiguration().UseApiForSchedule || TextUtils.isEmpty(mdId)) {
            return;
        }

        Intent downloadScheduleIntent = App.buildServiceIntent("com.ixbetia.mobile.DOWNLOAD_APPOINTMENT_SCHEDULE");
        downloadScheduleIntent.putExtra("EXTRA_MD_ID", mdId);
        downloadScheduleIntent.putExtra("EXTRA_SYNC_DATE", "");
        getActivity().startService(downloadScheduleIntent);
    }

    private void initLoadingDialog() {
        // Relies on the static context, so it must run after onActivityCreated stores it.
        customdialog = new Dialog(context);
        customdialog.setContentView(R.layout.custom_progress_dialog);
        TextView tv = (TextView) customdialog.findViewById(R.id.custom_dialog_text);
        tv.setText(getResources().getString(R.string.message_loading_appointments));
    }

    /**
     * Builds the dialog for the given id, or returns null when its data cannot be loaded.
     */
    protected Dialog createDialog(int dialogId) {
        Dialog dialog = null;
        AlertDialog.Builder builder;
        switch (dialogId) {
            case IntentConstants.DIALOG_SCHEDULE_NOTES:
                // Gets the patient id and current notes; onDismiss then decides whether to sync.
                ScheduleNoteDialog scheduleNoteDialog = new ScheduleNoteDialog(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black), mSelectedSchedule.PatientId, mSelectedSchedule.Notes);
                dialog = scheduleNoteDialog;
                scheduleNoteDialog.setOnDismissListener(this);

                break;
            case IntentConstants.DIALOG_SCHEDULE_ROOM:
                RoomDialog roomDialog = new RoomDialog(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black), mSelectedSchedule.PatientId, mSelectedSchedule.Room);
                dialog = roomDialog;
                roomDialog.setOnDismissListener(this);
                break;
            case IntentConstants.DIALOG_SCHEDULE_PHYSICIAN:
                // The physician dialog needs the list cursor because its click handler reads from
                // it.
                if (mCursor == null) return null;

                String sitename = "";
                String siteid = "";
                // Takes the site of the first schedule row for this patient; both values stay
                // empty when no row matches.
                Cursor cursor = getMainNavigationActivity().getContentResolver().query(AppointmentScheduleDao.CONTENT_URI,
                        new String[]{"SITE", "SITE_ID"},
                        "PATIENT_ID = ? ",
                        new String[]{mSelectedSchedule.PatientId},
                        null);
                if (cursor != null) {
                    if (cursor.moveToFirst()) {
                        sitename = cursor.getString(cursor.getColumnIndexOrThrow("SITE"));
                        siteid = cursor.getString(cursor.getColumnIndexOrThrow("SITE_ID"));
                    }
                    cursor.close();
                }

                // A site found by name overrides the schedule's SITE_ID; the sid-keyed query below
                // is closed without being read.
                Cursor cursor2 = getMainNavigationActivity().getContentResolver().query(SiteDao.CONTENT_URI,
                        new String[]{"sid"},
                        "name =? ",
                        new String[]{sitename},
                        null);
                Cursor cursor3 = getMainNavigationActivity().getContentResolver().query(SiteDao.CONTENT_URI,
                        new String[]{"sid"},
                        "sid =? ",
                        new String[]{siteid},
                        null);
                if (cursor3 != null) cursor3.close();
                if (cursor2 != null) {
                    if (cursor2.moveToFirst()) {
                        siteid = cursor2.getString(cursor2.getColumnIndexOrThrow("sid"));
                    }
                    cursor2.close();
                }

                // Loads the physicians of the resolved site sorted by name; a null cursor cancels
                // the dialog.
                Cursor cursor4 = getMainNavigationActivity().getContentResolver().query(SchedulingDoctorContract.CONTENT_URI, null,
                        "SID = ? ",
                        new String[]{siteid},
                        "MDNAME ASC ");
                if (cursor4 == null) return null;

                // Arrays are one longer than the physician count to make room for "Unassigned" at
                // index 0; with 2 physicians they have length 3 and the physicians land at indices
                // 1 and 2.
                this.MDNames = new String[cursor4.getCount() + 1];
                this.MDIds = new String[cursor4.getCount() + 1];
                this.MDNames[0] = "Unassigned";
                this.MDIds[0] = "";

                int i = 0;
                // Pre-increment writes the first row to index 1, keeping index 0 for the
                // unassigned entry.
                if (cursor4.moveToFirst()) do {
                    this.MDNames[++i] = cursor4.getString(cursor4.getColumnIndexOrThrow("MDNAME"));
                    this.MDIds[i] = cursor4.getString(cursor4.getColumnIndexOrThrow("MDID"));
                } while (cursor4.moveToNext());

                cursor4.close();
                LayoutInflater li = (LayoutInflater) getMainNavigationActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout dialogLayout1 = (LinearLayout) li.inflate(R.layout.header, null);
                TextView tv1 = (TextView) dialogLayout1.findViewById(R.id.txtHeader);
                tv1.setText(getResources().getString(R.string.label_physician));

                builder = new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));

                builder.setCustomTitle(dialogLayout1);

                builder.setPositiveButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }

                });

                DialogInterface.OnClickListener onClickListener1 = new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        ContentValues cv = new ContentValues();
                        // which is the tapped item's position in MDNames, which is also the
                        // matching position in MDIds.
                        String newPhysician = MDNames[which];
                        String newPhysicianId = MDIds[which];

                        // Choosing "Unassigned" stores an empty name along with the empty id from
                        // slot 0.
                        if (newPhysician.equals("Unassigned")) {
                            newPhysician = "";
                        }
                        cv.put("MD_ID", newPhysicianId);
                        cv.put("MD_NAME", newPhysician);
                        cv.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                        // The update is keyed on PATIENT_ID, so every schedule row of that patient
                        // gets the new physician, not only the selected one.
                        getMainNavigationActivity().getContentResolver().update(AppointmentScheduleDao.CONTENT_URI, cv,
                                "PATIENT_ID = ? ",
                                new String[]{mSelectedSchedule.PatientId});
                        String patientUid = mCursor.getString(mCursor.getColumnIndexOrThrow("PATIENTVISIT_ID"));
                        String mdname = mCursor.getString(mCursor.getColumnIndexOrThrow("MD_NAME"));
                        // Audits the new physician with the previous one, from mSelectedSchedule,
                        // in parentheses.
                        AuditLog.logEvent("Edit Appointment Schedule", mSelectedSchedule.PatientVisitId, "", "Physician: " + newPhysician + "(" + mSelectedSchedule.MdName + ")");

                        if(NetworkUtils.isConnected()){
                            App.startServiceAction("com.ixbetia.mobile.sync");
                        }
                        setUpViews();
                        dialog.dismiss();
                    }
                };
                builder.setItems(this.MDNames, onClickListener1);
                return builder.create();
            case IntentConstants.DIALOG_SCHEDULE_STATUS:
                // The status list is loaded from the status table; startManagingCursor ties the
                // cursor to the activity, and both the cancel button and a successful change stop
                // that management.
                Cursor cursor5 = getMainNavigationActivity().getContentResolver().query(
                        AppointmentStatusContract.CONTENT_URI,
                        null,
                        null,
                        null,
                        null);
                if (cursor5 == null) {
                    return null;
                }
                getMainNavigationActivity().startManagingCursor(cursor5);

                LayoutInflater inflater = (LayoutInflater) getMainNavigationActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                LinearLayout dialogLayout = (LinearLayout) inflater.inflate(R.layout.header, null);
                TextView tv = (TextView) dialogLayout.findViewById(R.id.txtHeader);
                tv.setText(getResources().getString(R.string.label_status));

                builder = new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));
                builder.setCustomTitle(dialogLayout);

                builder.setPositiveButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The cancel button reaches the cursor through the dialog list's adapter,
                        // since this listener has no other reference to it.
                        AlertDialog d = (AlertDialog) dialog;
                        SimpleCursorAdapter adapter = (SimpleCursorAdapter)d.getListView().getAdapter();
                        Cursor cursor = adapter.getCursor();
                        getMainNavigationActivity().stopManagingCursor(cursor);
                        dialog.cancel();
                    }

                });

                DialogInterface.OnClickListener onClickListener2 = new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Choosing the current status only dismisses. A move to 2, or any move
                        // away from 1, is allowed only when the patient has no bills and then
                        // deletes the local patient; a move to 1 is refused when the start time is
                        // after now.
                        boolean proceed = true;
                        AlertDialog d = (AlertDialog) dialog;
                        SimpleCursorAdapter adapter = (SimpleCursorAdapter)d.getListView().getAdapter();
                        Cursor currentStatusCursor = adapter.getCursor();
                        currentStatusCursor.moveToPosition(which);
                        int newStatusId = currentStatusCursor.getInt(currentStatusCursor.getColumnIndexOrThrow("StatusId"));
                        if (mSelectedSchedule.Status != newStatusId) {
                            // Example: previous status 1 and new status 3 goes through this bill
                            // check; previous 3 and new 1 goes to the date check below.
                            if (newStatusId == 2 || mSelectedSchedule.Status == 1) {
                                int qBillCount = 0;
                                Cursor c = getMainNavigationActivity().getContentResolver().query(BillDao2.BILL_CONTENT_URI,
                                        new String[]{"BID"},
                                        "PID = ? ",
                                        new String[]{mSelectedSchedule.PatientId},
                                        null);
                                if (c != null) {
                                    qBillCount = c.getCount();
                                    c.close();
                                }
                                // With no bills the local patient rows are deleted by PID; with
                                // any bill the change is refused and a warning is shown.
                                if (qBillCount == 0) {
                                    getMainNavigationActivity().getContentResolver().delete(PatientDao2.CONTENT_URI,
                                            "PID = ? ",
                                            new String[]{mSelectedSchedule.PatientId}
                                    );

                                    // The upload and download queues are touched only when the row
                                    // carries a non-empty visit id.
                                    if (!mSelectedSchedule.PatientVisitId.equals("")) {
                                        UploadManager.getInstance().removePatientVisitIdFromToBeUploaded(mSelectedSchedule.PatientVisitId);
                                        DownloadManager.getInstance().removePatientVisitId(mSelectedSchedule.PatientVisitId);
                                    }
                                } else {
                                    proceed = false;
                                    UiHelper.showToast(getMainNavigationActivity(), getResources().getString(R.string.msg_warning_cannot_change_status), Toast.LENGTH_LONG);
                                }
                            } else if (newStatusId == 1 && mSelectedSchedule.Status != 1) { //mSelectedSchedule : previous status  newStatusId : new status
                                // Compares the full start date and time with the current moment,
                                // so an appointment later today is also refused.
                                Date currentDate = Calendar.getInstance().getTime();
                                Calendar appDate = DateTimeUtils.parseDate(mSelectedSchedule.StartDateTime);
                                if (appDate.getTime().after(currentDate)) {
                                    proceed = false;
                                    UiHelper.showToast(getMainNavigationActivity(), getResources().getString(R.string.msg_DOA_future_date), Toast.LENGTH_LONG);
                                }
                            }

                            if (proceed) {
                                // Moving to status 1 creates or links the visit through
                                // createPatientFromSchedule; this branch writes no STATUS column
                                // itself, while every other status is written here and audited.
                                if (newStatusId == 1) {
                                    LogUtils.info("SchedulePatient", new Object[]{"Patient with " + mSelectedSchedule.PatientId + " getting created"});
                                    createPatientFromSchedule(mSelectedSchedule);
                                } else {
                                    ContentValues values = new ContentValues();
                                    values.put("STATUS", newStatusId);
                                    values.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                                    getMainNavigationActivity().getContentResolver().update(AppointmentScheduleDao.CONTENT_URI, values,
                                            "PATIENT_ID = ? ",
                                            new String[]{mSelectedSchedule.PatientId});

                                    String PatientVisitID = mSelectedSchedule.PatientVisitId;
                                    AuditLog.logEvent("Edit Appointment Schedule", PatientVisitID, "", "Status: " + CommonFunctions.getStatusName(newStatusId) + "(" + CommonFunctions.getStatusName(mSelectedSchedule.Status) + ")");
                                }
                                getMainNavigationActivity().stopManagingCursor(currentStatusCursor);

                                if(NetworkUtils.isConnected()){
                                    App.startServiceAction("com.ixbetia.mobile.sync");
                                }
                                setUpViews();
                            }
                        }
                        // Dismisses after every choice, including refused and unchanged ones.
                        dialog.dismiss();
                    }
                };

                // Preselects the row whose StatusId equals the current status; -1 leaves nothing
                // checked when none matches.
                int selected = -1;
                if (cursor5.moveToFirst()) {
                    do {
                        int statusId = cursor5.getInt(cursor5.getColumnIndexOrThrow("StatusId"));
                        if (mSelectedSchedule.Status == statusId) {
                            selected = cursor5.getPosition();
                            break;
                        }
                    } while (cursor5.moveToNext());
                }
                // Shows the Name column of each status row as the radio item text.
                builder.setSingleChoiceItems(cursor5, selected, "Name", onClickListener2);

                return builder.create();
            case IntentConstants.DIALOG_CONFIRM_LOGOUT:
                // While a sync runs, logging out is refused with an informational dialog;
                // otherwise a non-cancelable confirmation forces logout on yes.
                if (!SyncTimeCalculator.getInstance().syncInProgress) {
                    builder = new AlertDialog.Builder(getMainNavigationActivity());
                    builder.setMessage(getResources().getString(R.string.dialog_text_logout_of_application))
                            .setTitle(getResources().getString(R.string.dialog_title_logout_question))
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                    UserSession.forceLogout(getContext(), "ScheduledPatientsListFragment");
                                }
                            })
                            .setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    dialog = builder.create();
                } else {
                    String msg = getResources().getString(R.string.dialog_wait_sync);
                    builder = new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));
                    builder.setMessage(msg)
                            .setTitle(getResources().getString(R.string.dialog_cannot_logout))
                            .setCancelable(false)
                            .setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });

                    dialog = builder.create();
                }
                break;
            default:
                break;
        }
        // Null for unknown ids, so showDialogById shows nothing.
        return dialog;
    }

    /**
     * Handles the results of the sort and schedule filter pickers.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent i) {
        LogUtils.debug(this, "onActivityResult and resultCode = " + resultCode);
        super.onActivityResult(requestCode, resultCode, i);

        // A cancelled result returns before any extra is read from the intent.
        if (resultCode == Activity.RESULT_CANCELED) return;

        switch (requestCode) {
            // Only logs the picker's extras; the else branch covers result codes other than OK and
            // CANCELED.
            case IntentConstants.DIALOG_SORTBY_SELECT:
                String sortBy = i.getStringExtra("EXTRA_SORT_BY");
                String site = i.getStringExtra("EXTRA_FILTER_SITE");
                String team = i.getStringExtra("EXTRA_FILTER_TEAM");
                String bin = i.getStringExtra("EXTRA_FILTER_BIN");
                if (resultCode == Activity.RESULT_OK) {
                    LogUtils.info(this, "Activity Result for DIALOG_SORTBY_SELECT: " + sortBy + " , " + site + " , " + team + " , " + bin);
                } else {
                    LogUtils.info(this, "Activity Failed to Return for DIALOG_SORTBY_SELECT: " + sortBy + " , " + site + " , " + team + " , " + bin);
                }
                break;

            case IntentConstants.REQUEST_CODE_SCHEDULE_FILTER:
                // Only admins with API scheduling download here, and only when a physician id is
                // stored and no sync date is.
                if (UserSession.getUserConfiguration().UseApiForSchedule && UserSession.isAdmin()) {
                    String mdId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("scheduleFilterMdId"), "");
                    String syncDate = AppPreferences.getString2(AppPreferences.buildUserScopedKey("scheduleFilterSyncDate"), "");

                    if (!TextUtils.isEmpty(mdId) && TextUtils.isEmpty(syncDate)) {
                        if (!NetworkUtils.isConnected()) {
                            UiHelper.showAlert(getContext(), getResources().getString(R.string.network_error_title_standard), getResources().getString(R.string.network_error_body_standard), getResources().getString(R.string.dialog_button_ok));
                        } else {
                            if (!TextUtils.isEmpty(mdId)) {
                                // The loading dialog is shown before the download so the handler's
                                // download message has something to cancel.
                                customdialog.show();
                                downloadAppointments(mdId);
                            }
                        }
                    }
                }
                break;

            default:
                break;
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);

        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(java.util.Calendar.YEAR);
        int month = calendar.get(java.util.Calendar.MONTH) + 1;
        int day = calendar.get(java.util.Calendar.DAY_OF_MONTH);
        // Built unpadded, like the string in onCreateContextMenu, for the same compareDatePart
        // check.
        String todaysDate = year + "-" + month + "-" + day;

        this.mCursor.moveToPosition(position);
        loadSelectedSchedule();

        if (mSelectedSchedule.HasArchivedPatientVisit) {
            ErrorDialog dialog = new ErrorDialog(getMainNavigationActivity(), R.string.label_archive_title, R.string.label_archive_message);
            dialog.show();
            return;
        }

        if (DateTimeUtils.compareDatePart(todaysDate, mSelectedSchedule.StartDateTime) < 0) {
            UiHelper.showToast(context, getResources().getString(R.string.msg_DOA_future_date), Toast.LENGTH_LONG);
            return;
        }

        if (mSelectedSchedule.Status == 1) {
            // The cursor is still on the clicked row, so the visit id read here matches
            // mSelectedSchedule.
            Cursor c = this.mCursor;
            openBillEditor(c.getString(c.getColumnIndexOrThrow("PATIENTVISIT_ID")));
        } else {
            if(UserSession.getUserConfiguration().UseApiForSchedule){
                Patient patient = PatientDao2.getPatientBySiteAndPid(mSelectedSchedule.PatientId, mSelectedSchedule.SiteId);
                if (NetworkUtils.isConnected() && patient == null) {
                    arriveAppointmentInProgress = true;
                    // The bill editor is opened later by the handler once the service answers.
                    startArriveAppointment();
                } else {
                    arriveAndOpenBill();
                    openBillEditor(mSelectedSchedule.PatientVisitId);
                }
            }else{
                openPatientFromList();
            }
        }
    }

    /**
     * Serializes mSelectedSchedule into the service intent, then shows an "Arriving" progress
     * dialog, reusing the existing one when present; the handler dismisses it when the service
     * answers.
     */
    private void startArriveAppointment(){
        Intent intent = AppBridge.newBillsIntent("com.ixbetia.mobile.ARRIVE_APPOINTMENT");
        Bundle extras = new Bundle();
        extras.putSerializable("Schedule", mSelectedSchedule);
        intent.putExtras(extras);

        getMainNavigationActivity().startService(intent);

        if(progressDialog == null){
            progressDialog = ProgressDialog.show(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black), "", "Arriving", false, false);
            progressDialog.setOwnerActivity(getMainNavigationActivity());
            progressDialog.show();
        } else {
            progressDialog.setMessage("Arriving");
            progressDialog.show();
        }
    }

    /**
     * Saves the patient id for reselection, creates or links the visit, syncs when online and
     * opens the bill editor for the returned visit id.
     */
    private void openPatientFromList(){
        AppPreferences.putString2(AppPreferences.buildUserScopedKey("SchedulePidInFocus"), mSelectedSchedule.PatientId);
        String puid = createPatientFromSchedule(mSelectedSchedule);
        if(NetworkUtils.isConnected()){
            App.startServiceAction("com.ixbetia.mobile.sync");
        }
        openBillEditor(puid);
    }

    /**
     * Opens the bill editor only when the visit id is non-empty and the provider has that patient;
     * otherwise only logs an error. The intent carries the create action, the US-formatted
     * schedule date and the visit id.
     */
    private void openBillEditor(String puid){
        if (!TextUtils.isEmpty(puid) && IxbeTiaProvider.patientExists(puid)) {
            LogUtils.info("SchedulePatientsList", new Object[]{"PUID = *" + puid + "*"});
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("SchedulePidInFocus"), mSelectedSchedule.PatientId);
            Intent intent = new Intent("com.ixbetia.mobile.PatientEditor.Bill");
            intent.putExtra("BILLS_ACTION", "com.ixbetia.mobile.Bill.CREATE");
            intent.putExtra("EXTRA_SCHEDULE_DATE", currentScheduleDate());
            intent.putExtra("EXTRA_PATIENT_VISIT_ID", puid);
            App.startActivityInApp(getActivity(), intent);
        } else {
            LogUtils.error("AppointmentSchedule", new Object[]{"Patient record does not exist for id " + mSelectedSchedule.PatientId});
        }
    }

    @Override
    public FabAction getOption() {
        // Tells the navigation to show the add-patient floating action on this screen.
        return FabAction.ADD_PATIENT;
    }

    @Override
    public void onPromotedActionClick() {
        FragmentActivity activity = getActivity();
        if(activity instanceof MainNavigationActivity){
            ((MainNavigationActivity)activity).openAddPatient(getActivity());
        }
    }

    @Override
    public boolean onQueryTextSubmit(String query) {
        String oldFilter = mSearchFilter;
        mSearchFilter = query;

        if (oldFilter != null && !oldFilter.equals(mSearchFilter)) {
            this.setUpViews();
        }

        return true;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        mSearchFilter = newText;
        setUpViews();

        return true;
    }

    // No action for this screen.
    @Override
    protected void onSortFilterBarClick() {}

    /**
     * handleMessage forwards each message with the fragment to dispatchMessage; the helper methods
     * reach the same fragment through get().
     */
    private static class PatientListMessageHandler extends WeakHandler<ScheduledPatientsListFragment> {
        public PatientListMessageHandler(ScheduledPatientsListFragment scheduledPatientsListFragment) {
            super(scheduledPatientsListFragment);
        }

        @Override
        protected void handleMessage(Message message, ScheduledPatientsListFragment scheduledPatientsListFragment) {
            dispatchMessage(message, scheduledPatientsListFragment);
        }

        protected void dispatchMessage(Message msg, ScheduledPatientsListFragment context) {
            // Drops messages once no fragment is available.
            if (context == null)
                return;

            String[] results;
            switch(msg.what) {
                case IntentConstants.MSG_ON_ERROR:
                    // An array payload carries an error code and a message; the code goes through
                    // Integer.parseInt, which throws NumberFormatException if it is not numeric.
                    // Other payloads just close the progress and loading dialogs.
                    if(msg.obj.getClass().isArray()){
                        results = (String[])(msg.obj);
                        handleLoginError(Integer.parseInt(results[0]),results[1]);
                    }else{
                        context.hideProgress();
                        if(context.customdialog != null){
                            context.customdialog.cancel();
                        }
                    }

                    // An arrive request was pending, so open the patient now
                    if(context.arriveAppointmentInProgress){
                        // A pending arrive is finished locally even after an error, so the user
                        // still reaches the bill editor.
                        if (context.progressDialog != null) {
                            context.progressDialog.dismiss();
                            context.progressDialog = null;
                        }
                        context.arriveAppointmentInProgress = false;
                        context.arriveAndOpenBill();
                        context.openBillEditor(get().mSelectedSchedule.PatientVisitId);
                    }
                    break;
                // A String array payload supplies a title and a status for handleSyncStatus, after
                // which the loading dialog is cancelled; other payloads are ignored.
                case 5:
                    if (msg.obj.getClass().isArray()) {
                        results = (String[]) msg.obj;
                        handleSyncStatus(results[0], results[1]);
                        context.customdialog.cancel();
                    }
                    break;
                // Resets the filter bar before the requery so the new list uses its reset state,
                // then drops any progress dialog.
                case IntentConstants.MSG_ON_PATIENTS_UPDATED:
                    context.resetFilterBar();
                    refreshAfterSync();

                    break;
                // The service has the patient record, so the arrive finishes locally and the bill
                // editor opens for the selected visit.
                case IntentConstants.MSG_ON_GET_PATIENT_RECORD:
                    if(context.progressDialog != null){
                        context.progressDialog.dismiss();
                        context.progressDialog = null;
                    }

                    context.arriveAppointmentInProgress = false;
                    context.arriveAndOpenBill();
                    context.openBillEditor(get().mSelectedSchedule.PatientVisitId);

                    break;
                case IntentConstants.MSG_ON_RESTORE_ERROR:
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(context.getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));
                    builder.setMessage(R.string.dialog_restore_patient_error)
                            .setTitle((get()).getResources().getString(R.string.unbin_error))
                            .setCancelable(false)
                            .setPositiveButton((get()).getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();
                                }
                            });
                    AlertDialog alert = builder.create();
                    alert.show();
                    break;
                // Audits the restore for the patient id carried in the message, with empty
                // insurance text.
                case IntentConstants.MSG_ON_RESTORE_PATIENT:
                    String patientUid = (String) msg.obj;
                    String insurance = "";
                    AuditLog.logEvent("Restore from Bin", patientUid, "", insurance);
                    break;
                case IntentConstants.MSG_ON_SHOW_DOWNLOAD_PAGE:
                    // Not opened while the tutorial is showing.
                    if (!Tutorial.isShowing) {
                        context.openSyncLoadingScreen();
                    }
                    break;
                case IntentConstants.MSG_DOWNLOAD_APPOINTMENT_SCHEDULE:
                    // The appointment download has finished: close both dialogs and requery to
                    // show the new rows.
                    context.hideProgress();
                    if(context.customdialog != null){
                        context.customdialog.cancel();
                    }
                    context.refreshAfterChange();
            }
        }

        /**
         * Always clears the login progress flag; only an invalid decrypt key shows an alert, whose
         * OK disables the quick PIN and forces logout.
         */
        private void handleLoginError(int nError, String statusMsg) {
            AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);

            if (nError == IntentConstants.LOGIN_FAILURE_INVALID_DECRYPT_KEY) {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(get().getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));
                builder.setMessage(statusMsg)
                        .setTitle((get()).getResources().getString(R.string.login_failure))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int id) {
                                DateUtils2.disableQuickPin();
                                UserSession.forceLogout(get().getContext(), "ScheduledPatientsListFragment");
                                dialog.cancel();
                            }
                        });
                AlertDialog alert = builder.create();
                alert.show();
            }
        }

        /**
         * Requeries and drops the progress dialog so a new one can be created by the next flow.
         */
        private void refreshAfterSync() {
            get().setUpViews();
            if (get().progressDialog != null) {
                get().progressDialog.dismiss();
                get().progressDialog = null;
            }
        }

        /**
         * A completed sync hides progress and stops the swipe refresh; any other status is shown
         * in a progress dialog while the list is empty and drops the dialog once rows exist.
         */
        private void handleSyncStatus(String title, String status) {
            String message;

            if (status.equalsIgnoreCase(get().getString(R.string.msg_sync_complete))) {
                LogUtils.debug(this, "Sync complete");

                get().hideProgress();

                if(get().swipeLayout != null){
                    get().swipeLayout.setRefreshing(false);
                }
            } else {

                // The "gotoPatients" status is replaced by the downloading message before display.
                if (status.equalsIgnoreCase("gotoPatients")){
                    status = get().getResources().getString(R.string.message_downloading);
                    message = status;
                }else{
                    message = status;
                }

                // Uses the row count of the last query. Example: count 0, empty title and no
                // dialog yet create a dialog titled with downloading_records; a non-empty title
                // replaces the title of an existing dialog.
                int count = patientCount;

                if (count == 0) {
                    if (get().progressDialog == null) {
                        if (title.equals("")) {
                            title = get().getResources().getString(R.string.downloading_records);
                        }

                        get().progressDialog = ProgressDialog.show(new ContextThemeWrapper(get().getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black), title, message, false, false);
                        get().progressDialog.setOwnerActivity(get().getMainNavigationActivity());
                    } else {
                        if (!title.equalsIgnoreCase("")) {
                            get().progressDialog.setTitle(title);
                        }

                        get().progressDialog.setMessage(message);
                        get().progressDialog.show();
                    }

                } else if (get().progressDialog != null) {
                    get().progressDialog.dismiss();
                    get().progressDialog = null;
                }
            }
        }
    }

    /**
     * Runs the fragment's queries and updates off the main thread and delivers results through
     * callbacks; queries pass the fragment as cookie, while updateRecord passes null.
     */
    private static class PatientListQueryHandler extends AsyncQueryHandler {
        public PatientListQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // The cast has no check because setUpViews, the only starter of queries, always passes
            // the fragment.
            ScheduledPatientsListFragment context = (ScheduledPatientsListFragment)cookie;

            if (cursor != null) {
                // The previous cursor is closed before being replaced, so only the newest result
                // stays open.
                if (context.mCursor != null) {
                    context.mCursor.close();
                }

                context.mCursor = cursor;
                patientCount = context.mCursor.getCount();
                AppPreferences.putInt2("PREF_SHOW_PROGRESS_ON_EMPTY_LIST", 0);

                ListView patientsList = context.getListView();
                int selectedItem = 0;

                // Scans every row for the last viewed patient id; the last match wins, e.g. a
                // match at row 4 gives selectedItem 4.
                if (!lastViewedPuid.equalsIgnoreCase("") && context.mCursor.moveToFirst()) {
                    int count = context.mCursor.getCount();
                    for (int i = 0; i < count; i++) {
                        context.mCursor.moveToPosition(i);
                        String patuid = context.mCursor.getString(context.mCursor.getColumnIndexOrThrow("PATIENT_ID"));

                        if (patuid.equalsIgnoreCase(lastViewedPuid)) {
                            selectedItem = i;
                        }
                    }
                }

                // The new cursor is bound before scrolling so the selection refers to the new
                // rows; position 0 needs no explicit selection.
                context.initFilterSortBar();
                if (selectedItem != 0) {
                    patientsList.setSelection(selectedItem);
                }

                // Cleared so later requeries do not jump back to the same patient.
                lastViewedPuid = "";
            } else {
                // With no cursor the adapter keeps its old data and the count becomes 0.
                context.mCursor = null;
                patientCount = 0;
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            if(!(cookie instanceof ScheduledPatientsListFragment)){
                return;
            }

            ((ScheduledPatientsListFragment) cookie).refreshAfterChange();
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            if (token == PatientListQueryHandler.UPDATE_TOKEN) {
                App.startServiceAction("com.ixbetia.mobile.sync");
            }

            if(!(cookie instanceof ScheduledPatientsListFragment)){
                return;
            }

            ((ScheduledPatientsListFragment) cookie).refreshAfterChange();
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            if(!(cookie instanceof ScheduledPatientsListFragment)){
                return;
            }

            ((ScheduledPatientsListFragment) cookie).refreshAfterChange();
        }

        /**
         * Differs from the token 0 used by setUpViews, so only updateRecord's updates trigger sync
         * in onUpdateComplete.
         */
        private static final int UPDATE_TOKEN = 2;
    }
}
