/*
 * Base for patient census list screens. A long-press reads the chosen row from mCursor into the
 * mPatient fields and builds a context menu from them. The menu and dialog handlers read those
 * fields back to edit the room, bin or restore the patient, start the discharge date flow, or undo
 * a discharge. Each write goes through the provider or the ContentResolver, marks the data for
 * upload and starts the sync service action. Subclasses rebuild the screen through setUpViews and
 * updatePatient. Search text and the sort toggle also end in setUpViews, and showSyncProgress
 * keeps one progress dialog open while the patient count is zero.
 */
package com.ixbetia.mobile.ui.fragment.superclass;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.SearchView;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.remote.soap.UploadManager;
import com.im.util.CommonFunctions;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.order.FilterMode;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.mobile.ui.dialog.DayOfWeekDialog;
import com.ixbetia.mobile.ui.fragment.DischargeFormHelper;
import com.ixbetia.mobile.ui.view.action.FabAction;
import com.ixbetia.mobile.ui.view.navigation.PromotedActionButtonView;
import com.ixbetia.mobile.util.RegistryDialogs;

import java.util.Calendar;

public abstract class DefaultPatientListFragment extends CensusListFragment
        implements SearchView.OnQueryTextListener, MainNavigationActivity.NavigationCallback,
        DayOfWeekDialog.DateSelectionListener, PromotedActionButtonView.PromotedOptionSource {
    /**
     * Stays null until onCreateContextMenu reads MOVE_TO_BIN from a row. performPatientAction
     * unboxes it, so a context menu must be built before any bin action runs.
     */
    protected Boolean mPatientBinned = null;
    /**
     * Read by position in onCreateContextMenu. When it is null or closed, the context menu gets no
     * header and no items.
     */
    protected Cursor mCursor = null;
    protected DischargeFormHelper mFormHelper = null;
    protected int mInitialSelection = -1;
    protected int mPqrsCount = 0;
    /**
     * Set from the long-pressed row's _id, FULL_NAME, DISCHARGE, PUID and ROOM columns. The PUID
     * is the key for the bin flag, the upload queue, the focus preference and the undo-discharge
     * update.
     */
    protected Long mPatientID = null;
    protected String mPatientFullname = null;
    protected String mPatientDC = null;
    protected String mPatientPUID = null;
    protected String mPatientRoom = null;
    /**
     * Updated by the two query listeners. While it is empty, onContextItemSelected stores the
     * focused patient's PUID.
     */
    protected String mSearchFilter = "";
    /**
     * Row URI made by appending column 0 of the selected row to PatientDao2.CONTENT_URI. The room
     * save writes through it, and both updatePatient calls receive it.
     */
    protected Uri mCurrentPatientUri = null;
    /**
     * Held in a field because onClick reads the typed room when the dialog's save button is
     * pressed.
     */
    protected EditText mRoomField = null;
    /**
     * One dialog reused across showSyncProgress calls. Null means none has been created yet, or it
     * was dismissed after patients appeared.
     */
    protected ProgressDialog mProgressDialog = null;
    /**
     * The room dialog, closed by its own save and cancel buttons in onClick.
     */
    protected AlertDialog mAlertDialog;
    /**
     * Static, so every instance of every subclass shares it. Set true on the sync-complete
     * message, or when the progress dialog is dismissed because patients exist.
     */
    protected static boolean syncHasCompleted = false;
    /**
     * While zero, showSyncProgress shows the progress dialog. Any other value makes it dismiss the
     * dialog.
     */
    protected int mPatientCount = 0;

    @Override
    protected FilterMode getFilterBarType() {
        return FilterMode.DEFAULT;
    }

    /**
     * Works on mPatientPUID from the last context-menu row. The provider write comes before
     * setUpViews, so a list rebuilt from the provider sees the new flag. The visit id is queued
     * with UploadManager before the sync service action starts.
     */
    protected void moveToBin(long i_id) {
        IxbeTiaProvider.setPatientBinned(mPatientPUID, true);
        UploadManager.getInstance().addPatientVisitIdToBeUploaded(mPatientPUID);
        setUpViews();
        App.startServiceAction("com.ixbetia.mobile.sync");
    }

    /**
     * Same sequence as moveToBin, but it clears the bin flag.
     */
    protected void restoreFromBin(long i_id) {
        IxbeTiaProvider.setPatientBinned(mPatientPUID, false);
        UploadManager.getInstance().addPatientVisitIdToBeUploaded(mPatientPUID);
        setUpViews();
        App.startServiceAction("com.ixbetia.mobile.sync");
    }

    /**
     * Seeds a DayOfWeekDialog with the current time under "currentDate". The same Calendar object
     * then goes to showDatePicker, so a picked date changes that object and it is handed back to
     * the dialog.
     */
    protected void showDayOfWeekDialog() {
        Calendar c = Calendar.getInstance();
        Bundle args = new Bundle();
        args.putSerializable("currentDate", c);
        getMainNavigationActivity().getSupportFragmentManager();
        DayOfWeekDialog dayOfWeekDialog = new DayOfWeekDialog();
        dayOfWeekDialog.setDateSelectionListener(this);
        dayOfWeekDialog.setArguments(args);
        showDatePicker(dayOfWeekDialog, c);
    }

    /**
     * Opens the platform picker on the Calendar's current date. On confirm it writes year, month
     * and day into that same Calendar, keeping the time of day, and passes it to setSelectedDate.
     * Month is zero-based: picking March 5 sets MONTH to 2.
     */
    protected void showDatePicker(final DayOfWeekDialog dayOfWeekDialog, final Calendar effectedCalendar) {
        DatePickerDialog d = new DatePickerDialog(getActivity(), R.style.IM_Dialog,
                new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        effectedCalendar.set(Calendar.YEAR, year);
                        effectedCalendar.set(Calendar.MONTH, monthOfYear);
                        effectedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                        dayOfWeekDialog.setSelectedDate(effectedCalendar);
                    }
                }, effectedCalendar.get(Calendar.YEAR),
                effectedCalendar.get(Calendar.MONTH),
                effectedCalendar.get(Calendar.DAY_OF_MONTH));
        // The latest day that can be picked is today, so future dates are blocked.
        d.getDatePicker().setMaxDate(System.currentTimeMillis());

        d.show();
    }

    /**
     * Dispatches on an action code. 17 starts the date-picker flow, 2 asks to bin or restore
     * depending on mPatientBinned, and any other code does nothing. Dialog texts use the name from
     * the last context-menu row.
     */
    protected void performPatientAction(int actionType) {
        String patientFullname = mPatientFullname;

        if (actionType == 17) {
            showDayOfWeekDialog();
        } else if (actionType == 2) {

            // Kept in a local so the confirmation toast shows this name even if a later long-press
            // overwrites mPatientFullname.
            String fullname = patientFullname;
            boolean moveToBin = mPatientBinned;

            // The patient is already binned, so ask to restore. The dialog is not cancelable: back
            // presses and outside taps leave it open until Yes or No is chosen.
            if (moveToBin) {
                new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black))
                        .setMessage(String.format(
                                getResources().getString(R.string.want_to_unbin_active_patient_bin),
                                fullname))
                        .setTitle(getResources().getString(R.string.unbin_patient))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_button_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        // Restores first, then closes the dialog and shows the
                                        // success toast.
                                        restoreFromBin(mPatientID);

                                        dialog.cancel();
                                        UiHelper.showToast(
                                                getMainNavigationActivity(),
                                                String.format(
                                                        DefaultPatientListFragment.this
                                                                .getResources()
                                                                .getString(
                                                                        R.string.successfully_unbinned_active_patient_bin),
                                                        fullname), 0);
                                    }
                                })
                        .setNegativeButton(R.string.dialog_button_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();

                                    }
                                }).create().show();

            } else {
                // The patient is not binned, so run the same confirm flow with moveToBin and its
                // own texts.
                new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black))
                        .setMessage(
                                String.format(
                                        getResources().getString(
                                                R.string.question_want_to_send_to_bin),
                                        fullname))
                        .setTitle(getResources().getString(R.string.bin_patient))
                        .setCancelable(false)
                        .setPositiveButton(R.string.dialog_button_yes,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        moveToBin(mPatientID);
                                        dialog.cancel();

                                        UiHelper.showToast(
                                                getMainNavigationActivity(),
                                                String.format(
                                                        DefaultPatientListFragment.this
                                                                .getResources().getString(
                                                                R.string.patient_moved_to_bin),
                                                        fullname), 0);
                                    }
                                })
                        .setNegativeButton(R.string.dialog_button_no,
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                }).create().show();
            }
        }
    }

    // ===========================================================
    // Callbacks
    // ===========================================================
    @Override
    public void onResume() {
        super.onResume();
        // Registered on every resume so long-presses on the list reach onCreateContextMenu.
        registerForContextMenu(getListView());
    }

    @Override
    public boolean onActionItemSelected(MenuItem item) {
        // The barcode item starts patient creation, edit opens the care team admin list, and sort
        // opens the filter screen. Search is consumed with no action here, because queries arrive
        // through the OnQueryTextListener methods. Unknown ids return false.
        switch (item.getItemId()) {
            case R.id.menuBarcodeScanner:
                startCreatePatient();
                return true;
            case R.id.action_edit:
                startCareTeamAdminPatientList();
                return true;
            case R.id.action_sort:
                startFilterBy();
                return true;
            case R.id.action_search:
                return true;
            default:
                return false;

        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Remember the patient in focus while no search filter is active
        if(mSearchFilter.equals("")){
            // The key is built through buildUserScopedKey, so the stored focus is kept apart per
            // user scope.
            String key = AppPreferences.buildUserScopedKey("PuidInFocus");
            AppPreferences.putString2(key,mPatientPUID);
        }

        // Every handled case consumes the item by returning true. Unknown ids go to the
        // superclass.
        switch (item.getItemId()) {
            case R.id.menu_item_room:
                LayoutInflater inflater = ((LayoutInflater) App.getAppContext()
                        .getSystemService(Context.LAYOUT_INFLATER_SERVICE));
                View layout = inflater.inflate(R.layout.room_dialog, null);
                AlertDialog.Builder alertbox = new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black));
                // Both buttons go to this fragment's onClick, which tells them apart by view id.
                alertbox.setView(layout);
                ((RelativeLayout) layout.findViewById(R.id.btnDialogSave))
                        .setOnClickListener(this);
                ((RelativeLayout) layout.findViewById(R.id.btnDialogCancel))
                        .setOnClickListener(this);

                TextView patientFullNameView = (TextView) layout.findViewById(R.id.patient_name);
                patientFullNameView.setText(mPatientFullname);

                mRoomField = (EditText) layout.findViewById(R.id.roomText);
                mRoomField.setText(mPatientRoom);
                // The dialog is sized after show(), so its own layout on showing does not replace
                // these dimensions.
                mAlertDialog = alertbox.show();
                mAlertDialog.getWindow().setLayout(
                        (int) getResources().getDimension(R.dimen.DialogWidth),
                        (int) getResources().getDimension(R.dimen.DialogHeight));

                // Selects all existing room text so typing replaces it. For "12B" the selection
                // runs from 0 to 3.
                mRoomField.setSelection(0, mRoomField.getText().length());

                // Runs on any focus change, gained or lost. Posting to the field's queue delays
                // the keyboard request until the current event has finished.
                mRoomField.setOnFocusChangeListener(new View.OnFocusChangeListener() {

                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {

                        mRoomField.post(new Runnable() {
                            @Override
                            public void run() {
                                InputMethodManager inputMethodManager = (InputMethodManager) getMainNavigationActivity()
                                        .getSystemService(Context.INPUT_METHOD_SERVICE);
                                inputMethodManager.showSoftInput(mRoomField,
                                        InputMethodManager.SHOW_IMPLICIT);
                            }
                        });
                    }
                });
                // Requesting focus fires the listener above, which brings up the keyboard when the
                // dialog opens.
                mRoomField.requestFocus();
                break;

            // Bin and unbin both send code 2. performPatientAction picks the direction from
            // mPatientBinned.
            case R.id.menu_item_bin:
                performPatientAction(2);
                break;

            case R.id.menu_item_unbin:
                performPatientAction(2);
                break;

            // Discharge only opens the date-picker flow through code 17. No database write happens
            // here.
            case R.id.menu_item_discharge:
                performPatientAction(17);
                break;

            // After confirmation, sets DISCHARGE to "N" and DOD to empty and marks SYNC_STATUS for
            // upload. It then queues the visit id, starts sync and writes an audit event. The same
            // values also go to updatePatient.
            case R.id.menu_item_undischarge:

                new AlertDialog.Builder(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black))
                        .setMessage(
                                getResources().getString(
                                        R.string.msg_remove_discharge_status))
                        .setTitle(
                                getResources().getString(
                                        R.string.label_discharge_patient)).setCancelable(true)
                        .setNegativeButton(
                                getResources().getString(R.string.dialog_button_cancel),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        dialog.cancel();
                                    }
                                })
                        .setPositiveButton(
                                getResources().getString(R.string.dialog_button_ok),
                                new DialogInterface.OnClickListener() {
                                    public void onClick(DialogInterface dialog, int id) {
                                        ContentResolver cr = getActivity().getContentResolver();
                                        ContentValues values = new ContentValues();
                                        values.put("DISCHARGE", "N");
                                        values.put("DOD", "");
                                        values.put("SYNC_STATUS",
                                                IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

                                        // Matches rows by PUID rather than by the row URI, so
                                        // every row with this PUID is updated.
                                        cr.update(PatientDao2.CONTENT_URI, values,
                                                "PUID = ? ",
                                                new String[]{mPatientPUID});
                                        UploadManager.getInstance()
                                                .addPatientVisitIdToBeUploaded(mPatientPUID);
                                        App.startServiceAction("com.ixbetia.mobile.sync");

                                        AuditLog.logEvent(
                                                "Undo Discharge Patient",
                                                mPatientPUID,
                                                "", "");
                                        dialog.cancel();

                                        // Runs after the dialog is cancelled, giving the subclass
                                        // the URI and the values just written.
                                        updatePatient(2, mCurrentPatientUri, values);
                                    }
                                }).create().show();
                break;

            case R.id.menu_item_impact_flags:
                // The flags screen opens only when the user configuration enables it. Otherwise
                // the item is still consumed, with no action.
                if (UserSession.getUserConfiguration().IsImpactEnabled) {
                    Intent intent = new Intent("com.ixbetia.mobile.PatientHighRiskFlags");
                    intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientPUID);
                    // The result comes back to this fragment under REQUEST_CODE_HIGH_RISK_FLAGS.
                    App.startFragmentForResult(this, intent, IntentConstants.REQUEST_CODE_HIGH_RISK_FLAGS);
                }
                break;
            default:
                return super.onContextItemSelected(item);

        }

        return true;
    }

    /**
     * Runs the superclass handler first, then reacts to its own button ids. Any other id gets only
     * the superclass handling.
     */
    @Override
    public void onClick(View view) {
        super.onClick(view);

        switch (view.getId()) {
            // The cancel button only rebuilds the views.
            case R.id.btnCancel:
                setUpViews();
                break;

            case R.id.btnDialogCancel:
                mAlertDialog.cancel();
                break;

            // Writes ROOM and SYNC_STATUS to the selected row's URI. It then tells the subclass,
            // rebuilds the list, closes the dialog and starts sync.
            case R.id.btnDialogSave:
                ContentValues values = new ContentValues();

                ContentResolver cr = getMainNavigationActivity().getContentResolver();
                values.put("ROOM", mRoomField.getText().toString());
                values.put("SYNC_STATUS",
                        IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                cr.update(mCurrentPatientUri, values, null, null);

                updatePatient(2, mCurrentPatientUri, values);
                setUpViews();
                mAlertDialog.cancel();

                App.startServiceAction("com.ixbetia.mobile.sync");
                break;
        }
    }

    /**
     * Moves the cursor to the long-pressed position and caches that row's fields for the item
     * handlers, which run afterwards. It then adds the menu items.
     */
    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        AdapterView.AdapterContextMenuInfo info = (AdapterView.AdapterContextMenuInfo) menuInfo;

        if (mCursor == null || mCursor.isClosed()) {
            return;
        }

        mCursor.moveToPosition(info.position);
        // Column 0 supplies the row id for the URI: id 42 gives CONTENT_URI/42.
        int cursorIndex = mCursor.getInt(0);
        mCurrentPatientUri = Uri.withAppendedPath(PatientDao2.CONTENT_URI,
                String.valueOf(cursorIndex));
        mPatientFullname = mCursor.getString(mCursor
                .getColumnIndexOrThrow("FULL_NAME"));
        mPatientBinned = (mCursor.getInt(mCursor
                .getColumnIndexOrThrow("MOVE_TO_BIN")) == 1);
        mPatientDC = mCursor.getString(mCursor
                .getColumnIndexOrThrow("DISCHARGE"));
        mPatientPUID = mCursor.getString(mCursor
                .getColumnIndexOrThrow("PUID"));
        mPatientID = mCursor.getLong(mCursor
                .getColumnIndexOrThrow("_id"));


        mPatientRoom = mCursor.getString(mCursor
                .getColumnIndexOrThrow("ROOM"));

        // A null name becomes empty so the SpannableString and the header title get a string.
        if (mPatientFullname == null) {
            mPatientFullname = "";
        }

        // Each label is wrapped in a black ForegroundColorSpan covering its full length.
        Spannable patientNameSpan = new SpannableString(mPatientFullname);
        Spannable roomSpan = new SpannableString(getResources().getString(R.string.label_room));
        Spannable unbinSpan = new SpannableString(
                getResources().getString(R.string.label_restore_patient));
        Spannable binSpan = new SpannableString(
                getResources().getString(R.string.label_bin_context));
        Spannable undoDischargeSpan = new SpannableString(
                getResources().getString(R.string.label_undo_discharge_context));
        Spannable dischargeSpan = new SpannableString(
                getResources().getString(R.string.label_discharge_context));
        Spannable impactHighRiskFlagsSpan = new SpannableString(
                getResources().getString(R.string.label_high_risk_flags));

        patientNameSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, patientNameSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        roomSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, roomSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        unbinSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, unbinSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        binSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, binSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        undoDischargeSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0,
                undoDischargeSpan.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        dischargeSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, dischargeSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        impactHighRiskFlagsSpan.setSpan(new ForegroundColorSpan(Color.BLACK), 0, impactHighRiskFlagsSpan.length(),
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);


        menu.setHeaderTitle(mPatientFullname);

        // Editing items appear only when isImpactEditAllowed() is true: room at order 1, bin or
        // restore at order 2, discharge or undo at order 3.
        if (CommonFunctions.isImpactEditAllowed()) {
            menu.add(
                    0,
                    R.id.menu_item_room,
                    1,
                    roomSpan);

            if (mPatientBinned) {
                menu.add(0, R.id.menu_item_unbin, 2, unbinSpan);
            } else {
                menu.add(0,
                        R.id.menu_item_bin,
                        2,
                        binSpan);
            }

            // DISCHARGE "Y", in either case, offers undo discharge. Any other value offers
            // discharge.
            if (mPatientDC.equalsIgnoreCase("Y")) {
                menu.add(0, R.id.menu_item_undischarge, 3, undoDischargeSpan);
            } else {
                menu.add(0,
                        R.id.menu_item_discharge,
                        3,
                        dischargeSpan);
            }
        }
        // The high-risk flags item does not depend on edit permission. It shares order 1 with the
        // room item.
        if (UserSession.getUserConfiguration().IsImpactEnabled)
            menu.add(
                    0,
                    R.id.menu_item_impact_flags,
                    1,
                    impactHighRiskFlagsSpan);
    }

    @Override
    public void onNavigationRequested() {
        getMainNavigationActivity().handleNavigation(getActivity());
    }

    /**
     * Each text change records user activity, stores the text and rebuilds the list at once.
     */
    @Override
    public boolean onQueryTextChange(String newText) {
        AppPreferences.updateLastUserActionTime();
        mSearchFilter = newText;
        setUpViews();
        return true;
    }

    /**
     * Rebuilds only when the submitted text differs from the stored filter. Text already stored by
     * onQueryTextChange therefore causes no second rebuild.
     */
    @Override
    public boolean onQueryTextSubmit(String query) {
        String previousFilter = mSearchFilter;
        mSearchFilter = query;

        if (previousFilter != null && !previousFilter.equals(query)) {
            AppPreferences.updateLastUserActionTime();
            setUpViews();
        }

        return true;
    }

    // ===========================================================
    // Abstract
    // ===========================================================
    protected abstract void updatePatient(int i_type, Uri i_uri, ContentValues i_contentValues);

    /**
     * Subclass hook that rebuilds the list. It is called after every data, filter or sort change
     * in this class.
     */
    protected abstract void setUpViews();

    @Override
    public FabAction getOption() {
        return FabAction.ADD_PATIENT;
    }

    @Override
    public void onPromotedActionClick() {
        getMainNavigationActivity().openAddPatient(getActivity());
    }

    @Override
    protected void onSortFilterBarClick() {
        String currentSortField = AppPreferences.getUserString("groupBy", "None");
        String sortOrderKey = "";
        String currentSortOrder = AppPreferences.getUserString("groupOrder", "ASC");
        if (TextUtils.isEmpty(currentSortField) || currentSortField.equals("None")) {
            currentSortOrder = AppPreferences.getString2(AppPreferences.buildUserScopedKey("sortOrder"), "");
            sortOrderKey = "sortOrder";
        } else {
            sortOrderKey = "groupOrder";
        }

        // An empty or ASC order becomes DESC, any other order becomes ASC
        String newSortOrder = !currentSortOrder.equalsIgnoreCase("") && !currentSortOrder.equalsIgnoreCase("ASC") ? "ASC" : "DESC";
        // No grouping with no stored sortOrder ("") stores "DESC". Grouping with groupOrder "ASC"
        // stores "DESC". A stored "DESC" becomes "ASC".
        AppPreferences.putString2(AppPreferences.buildUserScopedKey(sortOrderKey), newSortOrder);
        setUpViews();
    }

    /**
     * Does nothing while detached. The completion message hides the dialog and stops the swipe
     * refresh. Any other message shows or updates the dialog while the patient count is zero and
     * no registry dialog is open, and dismisses it once patients exist.
     */
    public void showSyncProgress(String i_title, String i_message) {
        if (getActivity() == null) {
            return;
        }

        // Compared, ignoring case, with the string resource for sync complete.
        if (i_message.equalsIgnoreCase(getString(R.string.msg_sync_complete))) {
            hideProgressDialog();
            syncHasCompleted = true;
            // Turns off the refresh indicator once the sync is complete
            if (swipeLayout != null) {
                swipeLayout.setRefreshing(false);
            }
        } else {
            // The "gotoPatients" message is replaced by the downloading text.
            if (i_message.equalsIgnoreCase("gotoPatients")) {
                i_message = getResources().getString(R.string.message_downloading);
            }
            if (mPatientCount == 0) {
                if (!RegistryDialogs.isRegistryDialogShowing()) {
                    if (mProgressDialog == null) {
                        // An empty title falls back to the downloading-records text only when the
                        // dialog is created. On updates, an empty title keeps the current one.
                        if (i_title.equals("")) {
                            i_title = getResources().getString(R.string.downloading_records);
                        }

                        // The final two arguments are indeterminate and cancelable, both false, so
                        // the user cannot dismiss it.
                        mProgressDialog = ProgressDialog.show(new ContextThemeWrapper(getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black),
                                i_title, i_message, false, false);
                        mProgressDialog.setOwnerActivity(getMainNavigationActivity());
                    } else {
                        if (!i_title.equalsIgnoreCase("")) {
                            mProgressDialog.setTitle(i_title);
                        }

                        mProgressDialog.setMessage(i_message);
                        mProgressDialog.show();
                    }
                }
            } else {
                // Dismissed and set to null, so a later message while the count is zero creates a
                // new dialog.
                if (mProgressDialog != null) {
                    mProgressDialog.dismiss();
                    mProgressDialog = null;
                    syncHasCompleted = true;
                }
            }
        }
    }

    /**
     * Hides without clearing mProgressDialog, so the next progress message reuses the same dialog
     * and calls show() on it again.
     */
    private void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.hide();
        }
    }
}
