/*
 * Lists patients so a user can select several at once and then move them to or restore them from
 * the holding bin, move them to another site and team, or add or remove themselves or another
 * member on their care teams. On each resume, a filtered query runs through an AsyncQueryHandler.
 * Its cursor arrives in PatientQueryHandler.onQueryComplete and is bound to the list in
 * updateAdapter. The selected visit ids live in one list that the adapter's selection listener,
 * every bulk action and the save and restore of instance state all share. Actions that need a
 * choice start a picker activity for a result, and onActivityResult routes each result by request
 * code. Most write paths end in finishWithSync, which clears the selection and closes the screen.
 */
package com.ixbetia.mobile.ui.activity.lists;

import android.app.AlertDialog;
import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.ContextMenu;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.CareTeamMemberDao;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.CareTeamMember2;
import com.im.data.remote.signalr.enumeration.SignalRCallback;
import com.im.data.remote.signalr.enumeration.SignalRMethod;
import com.im.data.remote.signalr.model.GuidPair;
import com.im.data.remote.signalr.superclass.SignalREventListener;
import com.im.util.CommonFunctions;
import com.im.util.UiHelper;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.filter.FilterOptionsHelper;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.careteam.CareTeamPatientCursorAdapter;
import com.ixbetia.mobile.ui.view.action.PatientListTab;

import java.util.ArrayList;

/**
 * This class is used by Care Team Admin
 */

public class CareTeamAdminPatientList extends BaseListActivity implements View.OnClickListener, View.OnLongClickListener, SignalREventListener {

    private static final String TAG = "CareTeamAdminPatientList";
    /**
     * Bundle key for the selected visit ids, stored as one comma-joined string.
     */
    private static String SAVE_SELECTED_PATIENT_VISIT_ID_LIST = "SAVE_SELECTED_PATIENT_VISIT_ID_LIST";

    /**
     * Tokens tag AsyncQueryHandler operations. QUERY_TOKEN starts and cancels the list query, and
     * onUpdateComplete starts a sync only for UPDATE_TOKEN.
     */
    protected static final int QUERY_TOKEN = 0;
    protected static final int INSERT_TOKEN = 1;
    protected static final int UPDATE_TOKEN = 2;
    protected static final int DELETE_TOKEN = 3;

    public static boolean mBusy = false;
    static int count = 0;

    /**
     * Created in onCreate with this activity's resolver; its callbacks arrive in
     * PatientQueryHandler.
     */
    private AsyncQueryHandler mAQH;
    /**
     * Cursor currently bound to the list. It is closed when a newer result replaces it and in
     * onPause.
     */
    private Cursor mCursor = null;
    /**
     * Set in onPause and cleared in onResume, so onQueryComplete can close a result that lands
     * while the screen is paused.
     */
    private boolean mPaused = false;
    protected CareTeamPatientCursorAdapter mCursorAdapter;

    private int patientCount = 0;
    private boolean isAllSelected = false;
    /**
     * Set by each care team and site write path; finishWithSync starts a sync only when it is
     * true.
     */
    private boolean uploadRequired = false;
    /**
     * Row to scroll to after a query; updateAdapter ignores the default -1 and any index past the
     * row count.
     */
    protected int mInitialSelection = -1;
    /**
     * Fixed in onCreate. It switches the query filter and turns the right button between moving
     * patients to the bin and restoring them.
     */
    boolean isHoldingBinCensus = false;

    /**
     * Handed to each new adapter so that row toggles keep mSelectedPatientVisitIdList in step.
     */
    private CareTeamPatientCursorAdapter.CareTeamPatientSelectionListener mCareTeamPatientSelectionListener = null;
    private String mPatientSiteId = "";

    /**
     * Selected patient visit ids. Its size is the patient count shown in every result toast.
     */
    private ArrayList<String> mSelectedPatientVisitIdList = null;
    ContentChangeObserver contentObserver = new ContentChangeObserver();
    TextView patientsTitle;

    static String getTag() {
        return TAG;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Marks the session as logged in before the base class onCreate runs.
        UserSession.setLoggedIn(1);
        super.onCreate(savedInstanceState);
        setTheme(android.R.style.Theme_Holo_Light);
        setContentView(R.layout.activity_careteam_admin_patientlist);
        mAQH = new PatientQueryHandler(getContentResolver());
        patientsTitle = findViewById(R.id.patientTitle);
        setupButtons();

        // Holding bin mode starts when the last spinner option saved for the Patients tab equals
        // the holding bin label, or when the user's "filterBin" preference is "1". For example, a
        // "Patients" option with "filterBin" set to "0" keeps the normal census.
        String tab = AppPreferences.getLastSpinnerOption(PatientListTab.Patients.toString());
        String blnIsHoldingBinCensus = AppPreferences.getUserString("filterBin", "0");
        if (tab.equalsIgnoreCase(getResources().getString(R.string.label_holding_bin)) || blnIsHoldingBinCensus.equals("1")) {
            this.isHoldingBinCensus = true;
        }

        // Built in onCreate, which runs before onRestoreInstanceState, so the restore can fill
        // this list.
        mSelectedPatientVisitIdList = new ArrayList<>();
        mCareTeamPatientSelectionListener = new CareTeamPatientCursorAdapter.CareTeamPatientSelectionListener() {

            @Override
            public void onSelectionChanged(String iPatientVisitId, boolean iCareTeamSelected) {

                // The contains check stops a repeated select event from adding an id twice, which
                // would make size() over-count the patients in toasts and in the context menu
                // comparison.
                if (iCareTeamSelected) {
                    if (!mSelectedPatientVisitIdList.contains(iPatientVisitId)) {
                        mSelectedPatientVisitIdList.add(iPatientVisitId);
                    } else {
                        Log.w("CareTeamAdmin", "PatientVisitId: " + iPatientVisitId + " already in the list ");
                    }
                } else {
                    // Removes the first matching entry; an id that is not in the list leaves it
                    // unchanged.
                    mSelectedPatientVisitIdList.remove(iPatientVisitId);
                }
            }
        };
    }

    private void setupButtons() {
        findViewById(R.id.btnSortBy).setOnClickListener(this);

        View btnRight = findViewById(R.id.btnRightList);
        btnRight.setBackgroundResource(R.drawable.btm_btn_deselect);
        btnRight.setOnClickListener(this);

        // btnLeftList is looked up here and again below as btnCareTeam. It is one view, which gets
        // the deselect background, the selected state, the click listener and the context menu.
        View btnCancel = findViewById(R.id.btnLeftList);
        btnCancel.setBackgroundResource(R.drawable.btm_btn_deselect);
        btnCancel.setSelected(true);

        findViewById(R.id.lblCancel).setOnClickListener(this);
        findViewById(R.id.lblSelectDeselect).setOnClickListener(this);

        View btnCareTeam = findViewById(R.id.btnLeftList);
        btnCareTeam.setOnClickListener(this);
        // Registering the view lets onClick open the care team menu for it with openContextMenu.
        registerForContextMenu(btnCareTeam);

        View btnSite = findViewById(R.id.btnMiddleAction);
        btnSite.setBackgroundResource(R.drawable.btm_btn_deselect);
        btnSite.setOnClickListener(this);
    }

    @Override
    public void onCreateContextMenu(ContextMenu menu, View v, ContextMenu.ContextMenuInfo menuInfo) {
        super.onCreateContextMenu(menu, v, menuInfo);
        super.onCreateContextMenu(menu, v, menuInfo);
        MenuInflater inflater = getMenuInflater();

        switch (v.getId()) {
            case R.id.btnLeftList:
                inflater.inflate(R.menu.context_careteam_admin_option, menu);
                // Admins never see "add me to care team".
                if (UserSession.isAdmin()) {
                    menu.removeItem(R.id.add_me_to_care_team);
                }
                menu.setHeaderTitle(R.string.careteam_option_header);
                // Counts how many selected visits already list the current user. With 3 selected,
                // a count of 0 hides "remove me", a count of 3 hides "add me", and a count of 1
                // keeps both.
                int membersPatientVisitsCount = CareTeamMemberDao.countPatientVisitsForUser(mSelectedPatientVisitIdList, UserSession.getUserConfiguration().IMUserID);
                if (membersPatientVisitsCount == 0) {
                    menu.removeItem(R.id.remove_me_from_care_team);
                } else {
                    if (membersPatientVisitsCount == mSelectedPatientVisitIdList.size())
                        menu.removeItem(R.id.add_me_to_care_team);
                }
                break;
        }
    }

    @Override
    public boolean onContextItemSelected(MenuItem item) {
        // Each "selected patients" item runs the same handler as its plain counterpart.
        switch (item.getItemId()) {
            case R.id.remove_me_from_care_team:
                removeMeFromCareTeam();
                return true;

            case R.id.remove_member_from_care_team:
                removeMemberFromCareTeam();
                return true;

            case R.id.remove_member_from_care_team_selected_patients:
                removeMemberFromCareTeam();
                return true;

            case R.id.add_me_to_care_team:
                addMeToCareTeam();
                return true;

            case R.id.add_member_to_care_team:
                addMemberToCareTeam();
                return true;

            case R.id.add_member_to_care_team_selected_patients:
                addMemberToCareTeam();
                return true;

            default:
                return super.onContextItemSelected(item);
        }
    }

    @Override
    protected void onResume() {

        super.onResume();
        mPaused = false;
        // The sort key defaults to FULL_NAME, and getSortLabel turns it into display text.
        String s = AppPreferences.getUserString("filterSortBy", "FULL_NAME");
        String siteLabel = FilterOptionsHelper.getSiteLabel(false);
        String teamLabel = FilterOptionsHelper.getTeamLabel(false);
        String userLabel = FilterOptionsHelper.getUserLabel(false);

        TextView txtSiteFilter = findViewById(R.id.txtSiteFilter);
        txtSiteFilter.setText(siteLabel);

        TextView txtTeamFilter = findViewById(R.id.txtTeamFilter);
        txtTeamFilter.setText(teamLabel);

        TextView txtUsers = findViewById(R.id.txtUsers);
        txtUsers.setText(userLabel);

        View btnLeft = findViewById(R.id.btnLeftList);
        // The care team button is shown only when IsImpactEnabled is set in the user
        // configuration.
        if (!UserSession.getUserConfiguration().IsImpactEnabled) {
            btnLeft.setVisibility(View.GONE);
        } else {
            btnLeft.setVisibility(View.VISIBLE);
        }

        TextView tvHeader = findViewById(R.id.lblScreenHeader);
        tvHeader.setText(getString(R.string.act_title_patient_edit_list));

        View btnRight = findViewById(R.id.btnRightList);
        // Users whose role is CareTeam (matched without case) get neither the bin button nor the
        // site button.
        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("CareTeam")) {
            btnRight.setVisibility(View.GONE);
        } else {
            btnRight.setVisibility(View.VISIBLE);
            TextView txtRightAction = findViewById(R.id.textRightAction);
            txtRightAction.setText(isHoldingBinCensus ? getString(R.string.restore_from_bin) : getString(R.string.move_to_bin));
        }
        View btnMiddleAction = findViewById(R.id.btnMiddleAction);
        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("CareTeam")) {
            btnMiddleAction.setVisibility(View.GONE);
        } else {
            btnMiddleAction.setVisibility(View.VISIBLE);
        }

        // An empty key leaves the sort label text as it is.
        if (!s.equals("")) {
            TextView txtSortBy = findViewById(R.id.txtSortBy);
            txtSortBy.setText(getString(R.string.label_sort, getSortLabel(s)));
        }

        // Runs on every resume because onPause closed the previous cursor.
        queryPatients();

    }

    @Override
    protected void onStop() {
        super.onStop();
    }

    @Override
    protected void onPause() {
        super.onPause();

        App.getAppContext().getContentResolver().unregisterContentObserver(contentObserver);
        // Writes this class name as "lastActivity" into the private preferences file "X"; commit
        // writes it before returning.
        SharedPreferences sp = getSharedPreferences("X", MODE_PRIVATE);
        SharedPreferences.Editor e = sp.edit();
        e.putString("lastActivity", this.getClass().getName());
        e.commit(); // to save state

        // The cursor is detached from the adapter before it is closed, so the list never draws
        // from a closed cursor.
        if (mCursorAdapter != null) {
            mCursorAdapter.swapCursor(null);
        }
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
        }
        // Cancels any query still running. A result that still arrives while the screen is paused
        // is closed in onQueryComplete instead of reopening the list on a paused screen.
        mAQH.cancelOperation(QUERY_TOKEN);
        // Set after the cancel, so any result that arrives later is closed in onQueryComplete.
        mPaused = true;
    }

    /**
     * buildFilterQuery returns a three-element array holding the where clause, its arguments and
     * the order by clause, in that order. The query targets the "patients_list" path under the
     * provider URI, and its cursor comes back in onQueryComplete.
     */
    protected void queryPatients() {
        Object[] objFilterData = PatientDao2.buildFilterQuery(isHoldingBinCensus);
        String where = (String) objFilterData[0];
        String[] whereArg = (String[]) objFilterData[1];
        String orderBy = (String) objFilterData[2];
        Uri baseUri = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath("patients_list").build();
        mAQH.startQuery(QUERY_TOKEN, null, baseUri, null, where, whereArg, orderBy);

    }

    /**
     * Called from the handler's insert, update and delete callbacks to reload the list.
     */
    private void refreshPatients() {
        queryPatients();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Positions the cursor on the tapped row.
        mCursor.moveToPosition(position);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Rebuilds the selection from the saved comma string. For example, "a,b" becomes [a, b]
        // and replaces any current entries. A missing or empty string leaves the list as it is.
        String puidListSelectedStr = savedInstanceState.getString(SAVE_SELECTED_PATIENT_VISIT_ID_LIST);
        if (puidListSelectedStr != null && !puidListSelectedStr.equals("")) {
            String[] puidListSelectedArr = puidListSelectedStr.split(",");
            int len = puidListSelectedArr.length;
            if (len > 0) {
                mSelectedPatientVisitIdList.clear();
                for (int i = 0; i < len; i++) {
                    mSelectedPatientVisitIdList.add(puidListSelectedArr[i]);
                }
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves only a non-empty selection. For example, [a, b, c] is stored as "a,b,c" with no
        // trailing comma.
        if (mSelectedPatientVisitIdList.size() > 0) {
            int len = mSelectedPatientVisitIdList.size();
            if (len > 0) {
                StringBuilder puidListSelected = new StringBuilder();
                for (int i = 0; i < len; i++) {
                    puidListSelected.append(mSelectedPatientVisitIdList.get(i));
                    if (i < (len - 1)) {
                        puidListSelected.append(",");
                    }
                }
                outState.putString(SAVE_SELECTED_PATIENT_VISIT_ID_LIST, puidListSelected.toString());
            }
        }
    }

    @Override
    public boolean onLongClick(View v) {
        // Consumes long presses on the care team and site buttons after closing any open context
        // menu; other views return false.
        switch (v.getId()) {
            case R.id.btnLeftList:
            case R.id.btnMiddleAction:
                closeContextMenu();
                return true;

        }
        return false;
    }

    /**
     * Returns null when there is no cursor or it is closed. The visit id passed to the adapter is
     * empty.
     */
    protected CareTeamPatientCursorAdapter createCursorAdapter() {
        CareTeamPatientCursorAdapter c = null;
        String sVisitId = "";
        if (mCursor != null && !mCursor.isClosed()) {
            c = new CareTeamPatientCursorAdapter(this, mCursor, sVisitId);
            //Set Care team listener
            c.setCareTeamPatientSelectionListener(mCareTeamPatientSelectionListener);

        } else {
            Log.e(TAG, "Cursor is already closed! Something is wrong!");
        }
        return c;
    }

    /***
     * On Query complete
     */
    protected void updateAdapter() {
        // A null cursor removes the adapter, leaving the list empty.
        if (mCursor == null) {
            mCursorAdapter = null;
            setListAdapter(mCursorAdapter);
            return;
        }
        // The first result creates the adapter. Later results reuse it by handing over the current
        // selection and the new cursor.
        if (mCursorAdapter == null) {
            mCursorAdapter = createCursorAdapter();
            mCursorAdapter.setPuidListSelected(mSelectedPatientVisitIdList);
            setListAdapter(mCursorAdapter);
        } else {
            mCursorAdapter.setPuidListSelected(mSelectedPatientVisitIdList);
            mCursorAdapter.changeCursor(mCursor);
            mCursorAdapter.notifyDataSetChanged();
        }
        // Scrolls to mInitialSelection only when it is a valid row, then focuses the list so the
        // selection shows in touch mode.
        if (mInitialSelection >= 0 && mInitialSelection < mCursorAdapter.getCount()) {
            setSelection(mInitialSelection);
            getListView().setFocusableInTouchMode(true);
            getListView().requestFocus();
        }
    }

    /*********************************************************************************
     * Click operations
     ***********************************************************************************/
    @Override
    public void onClick(View v) {
        // The base class handles the click first; the cases below cover this screen's own views.
        super.onClick(v);

        switch (v.getId()) {
            case R.id.btnLeftList:
                // The care team menu opens only when something is selected; otherwise a toast asks
                // for a selection.
                if (mSelectedPatientVisitIdList.size() > 0) {
                    openContextMenu(v);
                } else {
                    UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_selection_required_for_care_team), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                }
                break;

            case R.id.btnRightList:

                if (mSelectedPatientVisitIdList.size() > 0) {
                    // Passes !isHoldingBinCensus as the binned flag. In bin mode this is false,
                    // which restores the patients; in the normal census it is true, which moves
                    // them to the bin.
                    IxbeTiaProvider.setPatientsBinned(mSelectedPatientVisitIdList, !isHoldingBinCensus, true);
                    if (isHoldingBinCensus) {
                        UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_restore_complete, mSelectedPatientVisitIdList.size()), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                    } else {
                        UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_bin_complete, mSelectedPatientVisitIdList.size()), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                    }
                    // Starts the sync service directly, without uploadRequired, then clears the
                    // selection and closes the screen.
                    App.startServiceAction("com.ixbetia.mobile.sync");
                    clearSelection();
                    finish();

                } else {
                    if (isHoldingBinCensus)
                        UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_selection_required_for_unbin), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                    else
                        UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_selection_required_for_bin), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                }
                break;

            case R.id.btnMiddleAction:
                // The site picker opens only for a non-empty selection.
                if (mSelectedPatientVisitIdList.size() > 0) {
                    chooseSite();
                } else {
                    UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_selection_required_for_move), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                }
                break;

            case R.id.lblCancel:
                onBackPressed();
                break;

            case R.id.lblSelectDeselect:

                // The label shows the next action. After selecting all it reads "deselect all",
                // and isAllSelected flips at the end of the case.
                if (isAllSelected) {
                    clearSelection();
                    (((TextView) v)).setText(R.string.select_all);

                    // Set the selection on adapter
                    mCursorAdapter.setPuidListSelected(mSelectedPatientVisitIdList);
                    mCursorAdapter.notifyDataSetChanged();
                } else {
                    selectAllPatients();
                    (((TextView) v)).setText(R.string.deselect_all);
                    // Set the selection on adapter
                    mCursorAdapter.setPuidListSelected(mSelectedPatientVisitIdList);
                    mCursorAdapter.notifyDataSetChanged();
                }
                isAllSelected = !isAllSelected;
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A canceled picker returns before data is read, so nothing changes.
        if (resultCode == RESULT_CANCELED) {
            return;
        }

        // Every branch except the site branch uses the CARE_TEAM_MEMBER extra, which is read up
        // front.
        CareTeamMember2 careTeamMember = (CareTeamMember2) data.getSerializableExtra("CARE_TEAM_MEMBER");
        // A role picked in the role screen is applied directly.
        if (requestCode == IntentConstants.REQUEST_CODE_CARE_TEAM_ROLE) {
            handleCareTeamMember(careTeamMember);
        } else if (requestCode == IntentConstants.REQUEST_CODE_CARE_TEAM_MEMBER) {
            String roleid = careTeamMember.getRoleId();
            String roleName = careTeamMember.getRoleName();
            String userId = careTeamMember.getUserId();
            // A picked member needs a role id, a role name and a user id. If any is empty, a toast
            // is shown and the screen stays open with its selection.
            if (TextUtils.isEmpty(roleid) || TextUtils.isEmpty(roleName) || TextUtils.isEmpty(userId)) {
                UiHelper.showToastAt(App.getAppContext(), getString(R.string.no_care_team_role), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                return;
            } else {
                handleCareTeamMember(careTeamMember);
            }
        } else if (requestCode == IntentConstants.REQUEST_CODE_CARE_TEAM_MEMBER_TO_REMOVE) {
            // Removes the picked member from every selected visit, then shows the name and count
            // and closes with a sync.
            CareTeamMemberDao.removeCareTeamMembersForUser(mSelectedPatientVisitIdList, careTeamMember.getUserId());
            uploadRequired = true;
            UiHelper.showToastAt(App.getAppContext(), getString(R.string.remove_complete_for_other, careTeamMember.getName(), mSelectedPatientVisitIdList.size()), Toast.LENGTH_SHORT, Gravity.BOTTOM);
            finishWithSync();
        } else if (requestCode == IntentConstants.REQUEST_CODE_SELECT_SITE) {

            String SiteId = data.getStringExtra("EXTRA_SITE_ID");
            String TeamId = data.getStringExtra("EXTRA_TEAM_NAME");
            // The "no team" label stands for no team and is turned into an empty team id.
            if (TeamId.equals(getString(R.string.no_team)))
                TeamId = "";

            // if site move process should update the site charges of those patients
            boolean blnIsBillAvailable = IxbeTiaProvider.hasBillsForPatients(mSelectedPatientVisitIdList);

            // A confirmation appears first only when charges follow site changes and at least one
            // selected patient has bills.
            if (UserSession.getUserConfiguration().IsUpdateChargesOnSiteChange && blnIsBillAvailable) {

                confirmSiteChange(SiteId, TeamId, blnIsBillAvailable);
            } else {
                moveToSite(SiteId, TeamId, blnIsBillAvailable);
            }


        }

    }

    private void moveToSite(final String SiteId, String TeamId, boolean blnIsBillAvailable) {
        // Taken before the move, so it holds the visits that were outside the target site before
        // they moved.
        ArrayList<String> PVIDOutsideSite = PatientDao2.getVisitIdsOutsideSite(mSelectedPatientVisitIdList, SiteId);

        // Any denied visit stops here. The dialog lists them and returns with no toast, no sync
        // flag, no bill update and no finish.
        ArrayList<String> deniedList = IxbeTiaProvider.movePatientsToSiteTeam(this, mSelectedPatientVisitIdList, SiteId, TeamId);
        if (!deniedList.isEmpty()) {
            // The dialog message shows the site id.
            String siteName = SiteId;

            String strDeniedPatients = String.format(getResources().getString(R.string.dialog_text_patient_exist_at_site), siteName);
            int count = 0;
            // Lists at most three names. With 5 denied, 3 names are shown, then a line built from
            // the remaining count of 2.
            while (deniedList.size() >= count + 1 && count < 3) {
                strDeniedPatients += "\n" + deniedList.get(count);
                count++;
            }
            if (deniedList.size() > 3) {
                strDeniedPatients += "\n" + String.format(getResources().getString(R.string.dialog_text_more_than_three_patients), deniedList.size() - 3);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_Dialog);
            builder.setTitle(getResources().getString(R.string.dialog_title_no_patients_moved));
            builder.setMessage(strDeniedPatients);
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }
        UiHelper.showToastAt(App.getAppContext(), getString(R.string.patient_move_complete, mSelectedPatientVisitIdList.size(), SiteId, TeamId), Toast.LENGTH_SHORT, Gravity.BOTTOM);
        uploadRequired = true;
        // Bills are moved only for visits that were outside the target site, and only when the
        // charge setting is on and bills exist.
        if (UserSession.getUserConfiguration().IsUpdateChargesOnSiteChange && blnIsBillAvailable && !PVIDOutsideSite.isEmpty())
            IxbeTiaProvider.updateBillsSite(PVIDOutsideSite, SiteId);

        finishWithSync();

    }

    /**
     * The dialog cannot be dismissed without a choice. OK runs moveToSite with the same arguments;
     * Cancel closes it and moves nothing.
     */
    private void confirmSiteChange(final String SiteId, final String TeamId, final boolean blnIsBillAvailable) {

        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_Dialog);
        builder.setTitle(getResources().getString(R.string.dialog_title_warning));
        // The singular text is used for one patient and the plural text for any other count.
        if (mSelectedPatientVisitIdList.size() == 1)
            builder.setMessage(getResources().getString(R.string.dialog_text_update_charges_site));
        else
            builder.setMessage(getResources().getString(R.string.dialog_text_update_charges_site_plural));
        builder.setCancelable(false);
        builder.setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                moveToSite(SiteId, TeamId, blnIsBillAvailable);
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
            }
        });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Starts a sync when a write set uploadRequired, then clears the selection and closes the
     * screen.
     */
    private void finishWithSync() {
        if (uploadRequired) {
            App.startServiceAction("com.ixbetia.mobile.sync");
        }
        clearSelection();
        finish();
    }

    /**
     * The toast is built before finishWithSync clears the selection, so it reports the right
     * count. The current user gets the "for me" text; anyone else is named.
     */
    private void notifyAssignment(String careTeamUserId, String careTeamMemberName) {
        // determine if it is a me assignment or member

        if (careTeamUserId.equals(UserSession.getUserConfiguration().IMUserID))
            UiHelper.showToastAt(App.getAppContext(), getString(R.string.assignment_complete_for_me, mSelectedPatientVisitIdList.size()), Toast.LENGTH_SHORT, Gravity.BOTTOM);
        else
            UiHelper.showToastAt(App.getAppContext(), getString(R.string.assignment_complete_for_other, careTeamMemberName, mSelectedPatientVisitIdList.size()), Toast.LENGTH_SHORT, Gravity.BOTTOM);
        // finish with sync
        finishWithSync();
    }

    /**
     * Builds a member from the session user. Users with the USER role, and MedicalDirector users
     * who are admins, pick a role in the role screen. Any other role is assigned the stored
     * "otherRoleId" as a non-standard member, which goes through the duplicate check in
     * assignCareTeamMember.
     */
    private void addMeToCareTeam() {

        CareTeamMember2 cm = new CareTeamMember2();
        cm.setName(UserSession.getUserConfiguration().UserName);
        cm.setUserId(UserSession.getUserConfiguration().IMUserID);
        cm.setSource("User");

        // Then prompt for role or assign other role
        if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("USER")
                || (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("MedicalDirector") && UserSession.isAdmin())) {
            cm.setPatientName("Selected patients");
            Intent i = new Intent("com.ixbetia.mobile.CareTeamRoleSelection");
            i.putExtra("CARE_TEAM_MEMBER", cm);
            App.startActivityForResultInApp(this, i, IntentConstants.REQUEST_CODE_CARE_TEAM_ROLE);
        } else {
            // assign other role
            String otherRoleId = AppPreferences.getString2("otherRoleId", "");
            // With no stored role, a toast is shown, the selection is cleared and the screen
            // closes without any write.
            if (otherRoleId.equals("")) {
                UiHelper.showToastAt(App.getAppContext(), getString(R.string.no_care_team_role), Toast.LENGTH_SHORT, Gravity.BOTTOM);
                mSelectedPatientVisitIdList.clear();
                finish();
                return;
            } else {
                cm.setRoleId(otherRoleId);
                cm.setStandard(0);
                handleCareTeamMember(cm);
            }
        }
    }

    /**
     * Maps a sort key to its label. Any other key, including an empty one, gives "".
     */
    private String getSortLabel(String s) {
        String sortby = "";
        if (s.equals("FULL_NAME"))
            return getString(R.string.name);
        if (s.equals("ROOM"))
            return getString(R.string.room);
        if (s.equals("IS_BILLED"))
            return getString(R.string.billed_patients);
        if (s.equals("DISCHARGE"))
            return getString(R.string.discharged_patients);
        if (s.equals("TYPICAL_LOS"))
            return getString(R.string.los);
        if (s.equals("FLAG_ID"))
            return getString(R.string.label_high_risk_flags);
        return sortby;
    }

    /**
     * Removes the current user from all selected visits with no picker, then closes with a sync.
     */
    private void removeMeFromCareTeam() {
        CareTeamMemberDao.removeCareTeamMembersForUser(mSelectedPatientVisitIdList, UserSession.getUserConfiguration().IMUserID);
        UiHelper.showToastAt(App.getAppContext(), getString(R.string.remove_complete_for_me, mSelectedPatientVisitIdList.size()), Toast.LENGTH_SHORT, Gravity.BOTTOM);
        uploadRequired = true;
        finishWithSync();
    }

    /**
     * A member can be added only when all selected visits share exactly one site. A null list, an
     * empty list, or visits from two or more sites clears the selection, redraws the rows
     * unchecked and shows the multi-site error.
     */
    private void addMemberToCareTeam() {
        ArrayList<String> siteList = CareTeamMemberDao.getSiteNamesForPatients(mSelectedPatientVisitIdList);
        if (siteList == null || siteList.size() != 1) {
            clearSelection();
            mCursorAdapter.setPuidListSelected(mSelectedPatientVisitIdList);
            mCursorAdapter.notifyDataSetChanged();
            ErrorDialog dialogMultiSite = new ErrorDialog(this, R.string.careTeam_multiSite_title, R.string.careTeam_multiSite_message);
            dialogMultiSite.show();

        } else {

            CareTeamMember2 cm = new CareTeamMember2();
            // "CareTeam" is placed in the patient visit id field, and the single site is sent to
            // the member picker.
            cm.setPatientVisitId("CareTeam");
            cm.setPatientName(getString(R.string.select_a_member));
            cm.setSite(siteList.get(0));
            Intent i = new Intent("com.ixbetia.mobile.CareTeamMemberSelection");
            i.putExtra("CARE_TEAM_MEMBER", cm);
            App.startActivityForResultInApp(this, i, IntentConstants.REQUEST_CODE_CARE_TEAM_MEMBER);
        }
    }

    /**
     * Sends the selection to the member picker as a SQL quoted list in the patient visit id field;
     * the picked member returns under REQUEST_CODE_CARE_TEAM_MEMBER_TO_REMOVE.
     */
    private void removeMemberFromCareTeam() {
        String puid = CommonFunctions.toSqlQuotedList(mSelectedPatientVisitIdList);
        CareTeamMember2 cm = new CareTeamMember2();
        cm.setPatientVisitId(puid);
        cm.setPatientName(getString(R.string.select_a_member));
        Intent i = new Intent("com.ixbetia.mobile.CareTeamMemberSelection");
        i.putExtra("CARE_TEAM_MEMBER", cm);
        i.putExtra("EXTRA_SEARCH_FOR", "CareTeam");
        i.putExtra("EXTRA_FILTER_CARETEAM_USER", false);
        App.startActivityForResultInApp(this, i, IntentConstants.REQUEST_CODE_CARE_TEAM_MEMBER_TO_REMOVE);
    }

    ///********************************** Helper Functions ***************///

    private void selectAllPatients() {
        // Replaces the selection with the PUID of every row in the current cursor. With no cursor,
        // or no rows, the selection ends up empty.
        mSelectedPatientVisitIdList.clear();
        if (mCursor != null && mCursor.moveToFirst()) {
            do {
                String patientVisitId = mCursor.getString(mCursor.getColumnIndexOrThrow("PUID"));
                mSelectedPatientVisitIdList.add(patientVisitId);

            } while (mCursor.moveToNext());
        }
    }

    private void clearSelection() {
        mSelectedPatientVisitIdList.clear();
    }

    private void chooseSite() {
        // Patients with duplicate names block the site move; the dialog lists them and the site
        // picker is not opened.
        ArrayList<String> duplicateNames = PatientDao2.getDuplicatePatientNames(mSelectedPatientVisitIdList);
        if (!duplicateNames.isEmpty()) {
            String strDuplicatePatients = getResources().getString(R.string.dialog_text_patients_with_same_pid);
            int count = 0;
            // Shows at most three names plus a line with the remaining count, in the same way as
            // moveToSite.
            while (duplicateNames.size() >= count + 1 && count < 3) {
                strDuplicatePatients += "\n" + duplicateNames.get(count);
                count++;
            }
            if (duplicateNames.size() > 3) {
                strDuplicatePatients += "\n" + String.format(getResources().getString(R.string.dialog_text_more_than_three_patients), duplicateNames.size() - 3);
            }

            AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.Alert_Dialog);
            builder.setTitle(getResources().getString(R.string.dialog_title_patients_cannot_be_moved));
            builder.setMessage(strDuplicatePatients);
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialog, int id) {
                    dialog.dismiss();
                }
            });
            AlertDialog alert = builder.create();
            alert.show();
            return;
        }
        // The chosen site and team come back in onActivityResult under REQUEST_CODE_SELECT_SITE.
        Intent i = new Intent("com.ixbetia.mobile.SiteListActivity");
        App.startActivityForResultInApp(this, i, IntentConstants.REQUEST_CODE_SELECT_SITE);

    }

    /**
     * A standard value of 1 adds the member to every selected visit right away. Any other value
     * goes through assignCareTeamMember, which checks first for an existing member.
     */
    private void handleCareTeamMember(CareTeamMember2 aCareTeamMember) {
        if (aCareTeamMember.getStandard() == 1) {
            //standard
            CareTeamMemberDao.addCareTeamMember(mSelectedPatientVisitIdList, aCareTeamMember);
            uploadRequired = true;
            notifyAssignment(aCareTeamMember.getUserId(), aCareTeamMember.getName());
        } else {
            // non-standard
            assignCareTeamMember(mSelectedPatientVisitIdList, aCareTeamMember);
        }

    }

    private void assignCareTeamMember(ArrayList<String> puidList, CareTeamMember2 aCareTeamMember) {
        // Filter out patient visits that already have this user in this role
        final ArrayList<String> unassignedPuidList = IxbeTiaProvider.getUnassignedPatientVisitIds(puidList, aCareTeamMember.getUserId(), aCareTeamMember.getRoleId());
        String chatUserRole = "";
        String chatUserSpecialty = "";
        boolean isExists = false;

        // Reads specialty and role from the chat user's first row, if there is one; the cursor is
        // closed either way.
        Cursor chatUserData = CareTeamMemberDao.getChatUserInfo(aCareTeamMember.getUserId(), aCareTeamMember.getSource());
        if (chatUserData != null) {
            if (chatUserData.moveToFirst()) {
                chatUserSpecialty = chatUserData.getString(chatUserData.getColumnIndexOrThrow("Specialty"));
                chatUserRole = chatUserData.getString(chatUserData.getColumnIndexOrThrow("UserRole"));
            }
            chatUserData.close();
        }
        // The conflict check runs only when both the role and the specialty are non-empty.
        if (!chatUserRole.equals("") && !chatUserSpecialty.equals("")) {
            ArrayList<CareTeamMember2> careTeamList = CareTeamMemberDao.getCareTeamMembers(unassignedPuidList);
            if (careTeamList != null) {
                for (CareTeamMember2 member : careTeamList) {
                    String specialty = member.getSpecialty();
                    String role = member.getRoleName();
                    // A conflict needs the chat user's role to be CareTeam and an existing member
                    // with the same specialty and role, compared without case.
                    if (specialty.equalsIgnoreCase(chatUserSpecialty) && role.equalsIgnoreCase(chatUserRole) && chatUserRole.equalsIgnoreCase("CareTeam")) {
                        isExists = true;
                        break;
                    }
                }

            }

        }
        // With no conflict, the member is inserted or updated on the unassigned visits and the
        // screen closes with a sync.
        if (!isExists) {
            CareTeamMemberDao.insertOrUpdateCareTeamMembers(unassignedPuidList, aCareTeamMember);
            uploadRequired = true;
            notifyAssignment(aCareTeamMember.getUserId(), aCareTeamMember.getName());
            return;
        }

        // On a conflict the user picks Replace, Add or Cancel. Replace and Add write and then
        // close the screen; Cancel keeps the screen and its selection.
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        builder.setTitle(getString(R.string.title_found_member_dialog));
        builder.setMessage(getString(R.string.member_found_alert));

        builder.setPositiveButton(getResources().getString(R.string.dialog_button_replace), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CareTeamMemberDao.replaceCareTeamMembers(unassignedPuidList, aCareTeamMember);
                uploadRequired = true;
                dialog.cancel();
                notifyAssignment(aCareTeamMember.getUserId(), aCareTeamMember.getName());
            }
        });
        builder.setNeutralButton(getResources().getString(R.string.dialog_button_add), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                CareTeamMemberDao.insertOrUpdateCareTeamMembers(unassignedPuidList, aCareTeamMember);
                uploadRequired = true;
                dialog.cancel();
                notifyAssignment(aCareTeamMember.getUserId(), aCareTeamMember.getName());
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {

            public void onClick(DialogInterface dialog, int which) {

                dialog.cancel();
            }
        });

        builder.show();
    }

    /**
     * Receives the results of mAQH's operations.
     */
    private class PatientQueryHandler extends AsyncQueryHandler {

        public PatientQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            Log.v("PatientQuery", "completed");

            // A result that arrives after the activity is finishing or destroyed is not bound.
            if (cursor == null || isDestroyed() || isFinishing()) {
                return;
            }
            // A result that lands while paused is closed rather than bound, because onPause has
            // already released the list's cursor.
            if (mPaused) {
                cursor.close();
                return;
            }

            // The previous cursor is closed before the new one replaces it.
            if (mCursor != null) {
                mCursor.close();
            }

            mCursor = cursor;
            patientCount = mCursor.getCount();
            Log.v("PatientQuery", "Total patients: " + patientCount);
            updateAdapter();

        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            refreshPatients();
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            Log.i(getTag(), "onUpdateComplete: " + result);
            // A completed update starts the sync service only when it was tagged UPDATE_TOKEN; the
            // list is reloaded in either case.
            if (token == UPDATE_TOKEN) {
                App.startServiceAction("com.ixbetia.mobile.sync");
            }
            refreshPatients();
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            refreshPatients();
        }
    }

    /**
     * Returns true to the SignalR listener contract. The remaining SignalR callbacks below take no
     * action on this screen.
     */
    @Override
    public boolean shouldNotifiy() {
        return true;
    }

    @Override
    public void onStateChanged(com.github.signalr4j.client.ConnectionState oldState, com.github.signalr4j.client.ConnectionState newState) {

    }

    @Override
    public void onConversationIdChanged(GuidPair guidPair) {

    }

    @Override
    public void onMessage(SignalRCallback callback, Object extra) {

    }

    @Override
    public void onResult(SignalRMethod method, boolean requiresConnectedState, Object extra) {

    }

    @Override
    public void onLocalDataChanged() {

    }

    @Override
    public void onError(SignalRMethod method, Exception e) {

    }


    /**
     * Requeries the patient list on change notifications. Built with a null handler, so onChange
     * runs on the thread that sends the notification.
     */
    private class ContentChangeObserver extends ContentObserver {
        public ContentChangeObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            Log.i(getTag(), "onChange: " + selfChange);
            // Only a change reported as a self change triggers a requery.
            if (selfChange) {
                queryPatients();
            }
        }
    }
}
