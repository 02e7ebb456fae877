/*
 * Shows the emergency department patient list for one site, filtered by a search string. Each
 * refresh goes through queryPatients, which runs an asynchronous provider query on
 * CursorQueryHandler. onQueryResult then swaps the fragment's cursor, rebuilds or updates the
 * EdPatientCursorAdapter and reloads site settings. MessageHandler is registered with
 * MessageDispatcher only between onResume and onPause. It ends a pull-to-refresh and requeries
 * when patient updates arrive, and it forces a logout on an invalid-decrypt-key error. The chosen
 * site and admitter are kept in user-scoped preferences, and picking a new admitter writes it to
 * the site row and starts an upload.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation.census;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.SearchView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.handler.WeakQueryHandler;
import com.im.data.local.dao.ChatConversationDb;
import com.im.data.local.dao.EdAdmitterDao;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.RequestStatus;
import com.im.data.model.chat.ChatConversation2;
import com.im.data.model.patient.PatientSettings;
import com.im.util.CommonFunctions;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.chat.ui.MessagesActivity;
import com.ixbetia.mobile.filter.order.FilterMode;
import com.ixbetia.mobile.ui.activity.mainnavigation.MainNavigationActivity;
import com.ixbetia.mobile.ui.adapter.patient.EdPatientCursorAdapter;
import com.ixbetia.mobile.ui.fragment.superclass.CensusListFragment;

public class EdPatientsListFragment extends CensusListFragment implements SearchView.OnQueryTextListener, MainNavigationActivity.NavigationCallback {
    private static class MessageHandler extends WeakHandler {
        /**
         * Stops the swipe spinner before requerying, so the spinner ends even if the query result
         * is slow; a progress dialog, if set, is dismissed and cleared.
         */
        public void finishRefresh(EdPatientsListFragment edpatientslistfragment) {
            if (edpatientslistfragment.swipeLayout != null) {
                edpatientslistfragment.swipeLayout.setRefreshing(false);
            }
            edpatientslistfragment.queryPatients();
            if (edpatientslistfragment.mProgressDialog != null) {
                edpatientslistfragment.mProgressDialog.dismiss();
                edpatientslistfragment.mProgressDialog = null;
            }
        }

        public void showLoginError(int i, String s, EdPatientsListFragment edpatientslistfragment) {
            // The login progress flag is reset for every error code, including those that return
            // without a dialog.
            AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);
            if (i != IntentConstants.LOGIN_FAILURE_INVALID_DECRYPT_KEY) {
                return;
            } else {
                // The dialog cannot be cancelled, so OK is the only way out; OK disables quick PIN
                // and forces a logout with this fragment's name as the source.
                new AlertDialog.Builder(new ContextThemeWrapper(((EdPatientsListFragment) get()).getMainNavigationActivity(), R.style.IM_AppTheme_Text_Black)).setMessage(s).setTitle(((EdPatientsListFragment) get()).getResources().getString(R.string.login_failure)).setCancelable(false).setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialoginterface, int j) {
                        DateUtils2.disableQuickPin();
                        UserSession.forceLogout(((EdPatientsListFragment) MessageHandler.this.get()).getContext(), "EdPatientsListFragment");
                        dialoginterface.cancel();
                    }
                }).create().show();
                return;
            }
        }

        protected void dispatchMessage(Message message, EdPatientsListFragment edpatientslistfragment) {
            // Unhandled message codes are ignored.
            switch (message.what) {
                case IntentConstants.MSG_ON_ERROR:
                    if (edpatientslistfragment.swipeLayout != null) {
                        edpatientslistfragment.swipeLayout.setRefreshing(false);
                    }
                    // payload is { error code, error message }
                    if (message.obj.getClass().isArray()) {
                        // Element 0 must parse as an integer error code, and element 1 is shown as
                        // the dialog text.
                        String as[] = (String[]) message.obj;
                        showLoginError(Integer.parseInt(as[0]), as[1], edpatientslistfragment);
                    }
                    break;

                case IntentConstants.MSG_ON_ED_PATIENTS_UPDATED:
                    finishRefresh(edpatientslistfragment);
                    break;

                // Message code 5 refreshes the list only when its payload is an array; other
                // payloads are dropped.
                case 5:
                    if (message.obj.getClass().isArray()) {
                        finishRefresh(edpatientslistfragment);
                    }
                    break;
            }
        }

        @Override
        protected void handleMessage(Message message, Object obj) {
            dispatchMessage(message, (EdPatientsListFragment) obj);
        }

        public MessageHandler(EdPatientsListFragment edpatientslistfragment) {
            super(edpatientslistfragment);
        }
    }

    /**
     * Every insert, update or delete completion requeries, so any write made through this handler
     * ends with a fresh list.
     */
    private static class CursorQueryHandler extends WeakQueryHandler<EdPatientsListFragment> {
        @Override
        protected void onInsertComplete(int i, Object obj, Uri uri) {
            ((EdPatientsListFragment) getReference()).queryPatients();
        }

        @Override
        protected void onQueryResult(int i, Object obj, Cursor cursor, EdPatientsListFragment edpatientslistfragment) {
            // A null cursor or a fragment that is gone leaves the current cursor and list
            // untouched.
            if (cursor != null && edpatientslistfragment != null) {
                // The old cursor is closed before it is replaced, so only one query result stays
                // open at a time.
                if (edpatientslistfragment.mCursor != null) {
                    edpatientslistfragment.mCursor.close();
                }
                edpatientslistfragment.mCursor = cursor;
                // When the fragment is detached, the new cursor is kept, but no views are touched,
                // since updateList and the list view need a live activity.
                if (edpatientslistfragment.getActivity() == null) {
                    return;
                }
                edpatientslistfragment.updateList();
                edpatientslistfragment.getListView().setFocusableInTouchMode(true);
                edpatientslistfragment.loadSiteSettings();
                edpatientslistfragment.getFilterSortBarView().refreshBar();
            }
        }

        @Override
        protected void onUpdateComplete(int i, Object obj, int j) {
            // Only updates started with token 2 also trigger the sync service before the requery.
            if (i == 2) {
                App.startServiceAction("com.ixbetia.mobile.sync");
            }
            ((EdPatientsListFragment) getReference()).queryPatients();
        }

        @Override
        protected void onDeleteComplete(int i, Object obj, int j) {
            ((EdPatientsListFragment) getReference()).queryPatients();
        }

        public CursorQueryHandler(Context context, EdPatientsListFragment edpatientslistfragment) {
            super(context, edpatientslistfragment);
        }
    }


    /**
     * String fields start as empty strings rather than null, so the equals("") checks and the
     * query parameters work before any preference is read.
     */
    public EdPatientsListFragment() {
        super();
        mCursor = null;
        mSiteId = "";
        mSiteName = "";
        mAdmitter = "";
        mSearchString = "";
        mProgressDialog = null;
        // The handler is created once per fragment and only registered while the fragment is
        // resumed.
        HANDLER = new MessageHandler(this);
    }

    private void showFilterOptions() {
        // With no ED sites there is nothing to filter by, so the user gets a toast instead of the
        // filter screen.
        if (SiteDao.hasEdSites()) {
            Intent intent = new Intent("com.ixbetia.mobile.EdPatientFilterBy");
            App.startActivityInApp(getActivity(), intent);
        } else {
            UiHelper.showToastAt(getContext(), getString(R.string.ed_site_not_available), 0, 0x11);
        }
    }

    private void queryPatients() {
        Uri.Builder builder = IxbeTiaProvider.CONTENT_URI.buildUpon();
        // Empty site or search strings are still sent as parameters; the provider receives them as
        // given.
        Uri uri = builder.appendPath("ed_patients_list").appendQueryParameter("Site", mSiteName).appendQueryParameter("SearchString", mSearchString).build();
        // Token 0 and no cookie; the cursor comes back in CursorQueryHandler.onQueryResult.
        mAQH.startQuery(0, null, uri, null, null, null, null);
    }

    private void updateList() {
        boolean flag;
        // The empty-state view shows both for a null cursor and for a cursor with zero rows.
        if (mCursor == null || mCursor.getCount() < 1) {
            flag = true;
        } else {
            flag = false;
        }
        setNoPatientsVisible(flag);
        // A null cursor drops the adapter, so the next non-null cursor builds a fresh adapter
        // instead of reusing one.
        if (mCursor == null) {
            mCursorAdapter = null;
            setListAdapter(null);
            return;
        }
        if (mCursorAdapter == null) {
            mCursorAdapter = new EdPatientCursorAdapter(getActivity(), mCursor, mSearchString);
            setListAdapter(mCursorAdapter);
        } else {
            // The search string is updated before the cursor changes, so rows are bound with the
            // current search text.
            mCursorAdapter.setSearchString(mSearchString);
            mCursorAdapter.changeCursor(mCursor);
            mCursorAdapter.notifyDataSetChanged();
        }
        // The count is reported only when a cursor exists; the null path returns earlier without
        // updating it.
        getMainNavigationActivity().updatePatientCount(mCursor.getCount());
    }

    private void loadSiteSettings() {
        // Runs after each query result, so preference changes made elsewhere, such as on the
        // filter screen, are picked up here.
        mSiteId = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), "");
        mSiteName = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "");
        // With no stored site, the first ED site becomes the default and is saved, so later reads
        // find it.
        if (mSiteName.equals("")) {
            PatientSettings patientsettings = SiteDao.getFirstEdSite();
            mSiteId = patientsettings.sid;
            mSiteName = patientsettings.name;
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("edPatientSite"), mSiteName);
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), mSiteId);
        }
        // The site maps to an admitter key, which maps to a display name; if that lookup is empty,
        // the previous mAdmitter is kept.
        String s = SiteDao.getEdAdmitterByName(mSiteName);
        if (!TextUtils.isEmpty(s)) {
            mAdmitter = EdAdmitterDao.getAdmitterName(s);
        }
        // For example, a site without an admitter while mAdmitter is already "X" leaves "X" in
        // place and stores it again; only an empty result is normalised to "".
        if (!TextUtils.isEmpty(mAdmitter)) {
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("edAdmitter"), mAdmitter);
        } else {
            mAdmitter = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater layoutinflater, ViewGroup viewgroup, Bundle bundle) {
        return layoutinflater.inflate(R.layout.fragment_ed_patients_list, viewgroup, false);
    }

    @Override
    public void onActivityCreated(Bundle bundle) {
        super.onActivityCreated(bundle);
        // Created here because it needs the activity context; onResume, which calls queryPatients,
        // runs later, so mAQH is set by then.
        mAQH = new CursorQueryHandler(getActivity(), this);
        // The ED list fetches the server's ED patients itself, as the holding bin does.
        App.startServiceAction("com.ixbetia.mobile.GET_ED_PATIENT");
    }

    @Override
    protected FilterMode getFilterBarType() {
        return FilterMode.ED;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Registering here and removing in onPause keeps messages from arriving while the fragment
        // is not visible.
        MessageDispatcher.getInstance().addHandler(HANDLER);
        AppPreferences.putInt2("PREF_LOGIN_PROGRESS", 0);
        // Only the site name is re-read here; mSiteId keeps its earlier value unless the fallback
        // below runs.
        mSiteName = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSite"), "");
        if (mSiteName.equals("")) {
            PatientSettings patientsettings = SiteDao.getFirstEdSite();
            mSiteId = patientsettings.sid;
            mSiteName = patientsettings.name;
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("edPatientSite"), mSiteName);
            AppPreferences.putString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), mSiteId);
        }
        // The first query of each resume; later queries come from search text, messages and write
        // completions.
        queryPatients();
        ((Button) getActivity().findViewById(R.id.btnAdmitter)).setOnClickListener(this);
        AppAnalytics.trackPageView(getContext(), "ED Patient List");
        AppPreferences.updateLastUserActionTime();
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(HANDLER);
        // The cursor is closed on pause, and updateList with a null cursor drops the adapter so
        // the list no longer points at a closed cursor.
        if (mCursor != null) {
            mCursor.close();
            mCursor = null;
            updateList();
        }
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            mProgressDialog = null;
        }
    }

    @Override
    public boolean onActionItemSelected(MenuItem menuitem) {
        boolean flag;
        switch (menuitem.getItemId()) {
            default:
                flag = false;
                break;

            case R.id.action_sort:
                showFilterOptions();
                flag = true;
                break;

            // The search item is consumed, but here it only logs; filtering is driven by the query
            // text callbacks.
            case R.id.action_search:
                LogUtils.debug(this, "SEARCH CLICKED");
                flag = true;
                break;
        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        // The base class handles its own clicks first; only the admitter button is handled here.
        super.onClick(view);
        if (view.getId() == R.id.btnAdmitter) {
            Intent intent = new Intent("com.ixbetia.mobile.EdAdmitterSelection");
            intent.putExtra("EXTRA_PATIENT_VISIT_ID", "");
            intent.putExtra("EXTRA_FULLNAME", "Select an admitter");
            intent.putExtra("EXTRA_SEARCH_FOR", "SiteAdmitter");
            // An empty visit id is passed, and the chosen admitter comes back through
            // onActivityResult.
            App.startFragmentForResult(this, intent, IntentConstants.REQUEST_CODE_ED_ADMITTER);
        }
    }

    @Override
    public void onActivityResult(int i, int j, Intent intent) {
        super.onActivityResult(i, j, intent);
        // A result code of 0 is Activity.RESULT_CANCELED, so a cancelled picker changes nothing.
        if (j == 0) {
            return;
        }
        if (i == 1005) {
            String s = intent.getStringExtra("EXTRA_TEAM_MEMBER");
            String s2 = CommonFunctions.prefixEnterpriseName(intent.getStringExtra("EXTRA_USER_ID"));
            // The site row is written and uploaded only when the picked admitter differs from the
            // stored one; the filter bar is refreshed either way.
            if (!s.equals(AppPreferences.getString2(AppPreferences.buildUserScopedKey("edAdmitter"), ""))) {
                mAdmitter = s;
                AppPreferences.putString2(AppPreferences.buildUserScopedKey("edAdmitter"), mAdmitter);
                String s3 = AppPreferences.getString2(AppPreferences.buildUserScopedKey("edPatientSiteId"), "");
                ContentResolver contentresolver = getActivity().getContentResolver();
                ContentValues contentvalues = new ContentValues();
                contentvalues.put("sid", s3);
                // The row stores the enterprise-prefixed user id, while preferences keep the team
                // member name shown to the user.
                contentvalues.put("EdAdmitter", s2);
                contentvalues.put("SyncStatus", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                // This is a synchronous update through the ContentResolver rather than through
                // mAQH, so it does not trigger the handler's requery.
                contentresolver.update(SiteDao.CONTENT_URI, contentvalues, "sid =? ", new String[] {
                    s3
                });
                // Starts the upload service to send rows flagged with the needs-upload sync
                // status.
                App.startServiceAction("com.ixbetia.mobile.UPLOAD_ED_DATA");
            }
            getFilterSortBarView().refreshBar();
        }
    }

    @Override
    protected void onSortFilterBarClick() {
        showFilterOptions();
    }

    @Override
    public void onListItemClick(ListView listview, View view, int i, long l) {
        super.onListItemClick(listview, view, i, l);
        // The cursor is positioned before any read; list positions match cursor rows because the
        // adapter is backed by mCursor.
        mCursor.moveToPosition(i);
        // Users without the ED Physician role only get a toast, whatever the row's status.
        if (!UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("ED Physician")) {
            UiHelper.showToast(getActivity(), getString(R.string.non_ed_role_cannot_admit), 0);
            return;
        }
        String s = mCursor.getString(mCursor.getColumnIndexOrThrow("StatusId"));
        String s1 = mCursor.getString(mCursor.getColumnIndexOrThrow("Site"));
        String s2 = mCursor.getString(mCursor.getColumnIndexOrThrow("PatientVisitId"));
        // New requests open the admit screen; every other status opens the chat for that visit.
        if (s.equalsIgnoreCase(RequestStatus.STATUS_ID_NEW)) {
            String s3 = mCursor.getString(mCursor.getColumnIndexOrThrow("FullName"));
            Intent intent1 = new Intent("com.ixbetia.mobile.AdmitRequest");
            intent1.putExtra("EXTRA_PATIENT_VISIT_ID", s2);
            intent1.putExtra("EXTRA_FULLNAME", s3);
            intent1.putExtra("EXTRA_SITE_ID", s1);
            App.startActivityInApp(getActivity(), intent1);
            return;
        }
        String s4 = SiteDao.getEdAdmitterByName(s1);
        Intent intent = new Intent(getActivity(), MessagesActivity.class);
        ChatConversation2 chatconversation2 = ChatConversationDb.findByContextId(s2);
        // The chat opens only when a conversation exists for this visit id; otherwise the tap does
        // nothing.
        if (chatconversation2 != null) {
            intent.putExtra("MESSAGES_USER", (new String[] {
                s4
            }));
            intent.putExtra("EXTRA_CONVERSATION_ID", chatconversation2.conversationId);
            intent.putExtra("MSG_ID_KEY", chatconversation2.lastMessageId);
            startActivity(intent);
            return;
        } else {
            return;
        }
    }

    @Override
    public boolean onQueryTextChange(String s) {
        AppPreferences.updateLastUserActionTime();
        mSearchString = s;
        queryPatients();
        return true;
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        AppPreferences.updateLastUserActionTime();
        mSearchString = s;
        queryPatients();
        return true;
    }

    @Override
    protected boolean refreshData() {
        // Delegates to the base class, then returns true in all cases; the list is refreshed later
        // by the update message.
        syncOrShowNetworkError();
        return true;
    }

    /**
     * Owned by this fragment: it is closed when replaced in onQueryResult and when the fragment
     * pauses.
     */
    private Cursor mCursor;
    private CursorQueryHandler mAQH;
    private EdPatientCursorAdapter mCursorAdapter;
    private String mSiteId;
    private String mSiteName;
    /**
     * Display name of the current admitter, as stored under the user-scoped edAdmitter key.
     */
    private String mAdmitter;
    /**
     * The last text from the search view; it goes into both the query URI and the adapter.
     */
    private String mSearchString;
    private ProgressDialog mProgressDialog;
    private final MessageHandler HANDLER;
}
