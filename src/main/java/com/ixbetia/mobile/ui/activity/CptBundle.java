/*
 * Shows a searchable list of CPT bundles from a content provider, narrowed by a category and an
 * optional search term. Queries run through an AsyncQueryHandler. Each completed query replaces
 * the shared cursor and is pushed into the list adapter. Category comes from preferences on each
 * resume, and search text and category changes arrive as local broadcasts that re-run the query.
 * Tapping a row broadcasts the bundle id and name; tapping the adapter's arrow opens a bundle
 * detail screen for a result.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.AsyncQueryHandler;
import android.content.BroadcastReceiver;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.database.ContentObserver;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.CursorAdapter;
import android.widget.ListView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.model.billing.CptBundleContract;
import com.im.util.LogUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.BundleCursorAdapter;

/**
 * Bundle activity so we can search bundles based on CPT code.
 */
public class CptBundle extends BaseListActivity {

    private static final String TAG = "CptBundle";
    public static final String LOG = "CptBundle";
    IntentFilter mFilter;
    /**
     * "All Categories" (matched case-insensitively in queryBundles) means no CATEGORY filter is
     * applied.
     */
    private String catSelected = "All Categories";
    /**
     * Result of the latest completed query; list positions index into it, and it is closed when
     * replaced or when the activity is destroyed.
     */
    private Cursor mCursor;

    private CptFilterBroadcastReceiver mReciever;

    private BundleCursorAdapter.BundleViewListener mBundleSearchListener;
    private AsyncQueryHandler mAQH;


    /**
     * Null means no search term; setSearchFilter turns an empty string into null.
     */
    public String mSearchFilter = null;

    CptContentObserver contentObserver = new CptContentObserver();
    protected int mInitialSelection = -1;
    protected CursorAdapter mCursorAdapter;
    protected static final int QUERY_TOKEN = 0;
    protected static final int INSERT_TOKEN = 1;
    protected static final int UPDATE_TOKEN = 2;
    protected static final int DELETE_TOKEN = 3;
    /**
     * Used only for the unfiltered CONTENT_URI query; the search query passes a null projection.
     */
    private final String[] cptBundle_projection = new String[]{"_id",
            "BUNDLEID", "NAME", "CATEGORY"};


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.favoriteicd);
        // Must exist before onResume, since queryBundles uses it.
        mAQH = new CptQueryHandler(getContentResolver());
        mReciever = new CptFilterBroadcastReceiver();
        mFilter = new IntentFilter();
        // Both action strings must match the ones compared in
        // CptFilterBroadcastReceiver.onReceive.
        mFilter.addAction("com.ixbetia.mobile.CPT_SEARCH_FILTER");
        mFilter.addAction("com.ixbetia.mobile.FILTER CPT_CATEGORY");
        final ListView lv = getListView();
        lv.setOnTouchListener(new View.OnTouchListener() {
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                // Hides the soft keyboard on any touch, and returning false lets the list still
                // scroll and handle clicks.
                imm.hideSoftInputFromWindow(lv.getWindowToken(), 0);
                return false;
            }
        });
        mBundleSearchListener = new BundleCursorAdapter.BundleViewListener() {
            @Override
            public void onArrowClick(int position) {
                LogUtils.info("CPT bundle","showBundleSelected "+position);
                // The adapter position indexes mCursor directly, so the cursor is moved before the
                // BUNDLEID column is read.
                mCursor.moveToPosition(position);
                String bid = mCursor.getString(mCursor.getColumnIndexOrThrow("BUNDLEID"));
                Intent openDetaislIntent = new Intent("com.ixbetia.mobile.BundleSelection");
                openDetaislIntent.putExtra("EXTRA_BUNDLE_SELECTED", bid);
                App.startActivityForResultInApp(CptBundle.this, openDetaislIntent, IntentConstants.REQUEST_CODE_VIEW_SELECTED_BUNDLE);

            }
        };
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Re-read on every resume, so a category set through setCategory is replaced by the stored
        // preference when the screen returns.
        catSelected = AppPreferences.getString2(AppPreferences.buildCategoryKey(), "All Categories");
        queryBundles();
        LocalBroadcastManager.getInstance(this).registerReceiver(mReciever, mFilter);
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The cursor stays open while paused and is closed when the activity is destroyed.
        if(mCursor!=null){
            mCursor.close();
        }
    }


    @Override
    protected void onStop() {
        super.onStop();
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mReciever);
    }


    protected void queryBundles() {

        // For example "Cardiology" gives selection "CATEGORY = ? " with args {"Cardiology"}, while
        // "all categories" gives no selection and no args.
        boolean catisAll = catSelected.equalsIgnoreCase("All Categories");

        if (mSearchFilter != null) {

            // The term becomes an extra path segment of SEARCH_URI; with null projection and sort
            // order, the provider decides columns and order. Token 50 is the value onQueryComplete
            // accepts.
            mAQH.startQuery(50, null, CptBundleContract.SEARCH_URI.buildUpon()
                    .appendPath(mSearchFilter).build(), null, catisAll ? null : "CATEGORY = ? ", catisAll ? null
                    : new String[]{catSelected}, null);
        } else {

            // Sorted by name, then category, both case-insensitive.
            mAQH.startQuery(50, null, CptBundleContract.CONTENT_URI, cptBundle_projection, catisAll ? null : "CATEGORY = ? ", catisAll ? null
                    : new String[]{catSelected}, "NAME COLLATE NOCASE ASC, CATEGORY COLLATE NOCASE ASC ");
        }

    }

    public void setSearchFilter(String value) {
        // The value must be non-null; an empty string clears the search and shows the full,
        // category-filtered list.
        mSearchFilter = (value.equals("")) ? null : value;
        queryBundles();
    }

    public void setCategory(String category) {
        catSelected = category;
        queryBundles();
    }

    private void requery() {
        queryBundles();
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        // Reading by position relies on mCursor being the cursor the adapter currently shows.
        mCursor.moveToPosition(position);
        String cptCode = mCursor.getString(mCursor.getColumnIndexOrThrow("BUNDLEID"));
        String cptName = mCursor.getString(mCursor.getColumnIndexOrThrow("NAME"));
        LogUtils.info("CPT Bundle", "onListItemClick: bundleId = " + cptCode);
        // The selection is sent as a local broadcast rather than an activity result, and this
        // screen is not finished.
        Intent returnIntent = new Intent("com.ixbetia.mobile.CPT_SELECTED");
        returnIntent.putExtra("EXTRA_CPT_CODE", cptCode);
        returnIntent.putExtra("EXTRA_CPT_NAME", cptName);
        returnIntent.putExtra("EXTRA_CPTBUNDLE_PRESENT", true);
        App.sendLocalBroadcast(returnIntent);


    }

    protected CursorAdapter createAdapter() {
        BundleCursorAdapter adapter = new BundleCursorAdapter(this, mCursor);
        adapter.setBundleViewListener(mBundleSearchListener);
        return adapter;
    }

    protected void updateAdapter() {
        if (mCursorAdapter == null) {
            // Created lazily on the first query result, since mCursor is null until then.
            mCursorAdapter = createAdapter();
            // On the first result the adapter is attached. Later results swap
            // the cursor into the existing adapter.
            setListAdapter(mCursorAdapter);
        } else {
            // Later results swap the new cursor into the existing adapter so the list keeps its
            // adapter.
            mCursorAdapter.changeCursor(mCursor);
            mCursorAdapter.notifyDataSetChanged();
        }

        // Apply the initial selection, if any.
        if (mInitialSelection >= 0 && mInitialSelection < mCursorAdapter.getCount()) {
            setSelection(mInitialSelection);
            getListView().setFocusableInTouchMode(true);
            getListView().requestFocus();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    private class CptQueryHandler extends AsyncQueryHandler {
        public CptQueryHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor is ignored and the previous results stay on screen.
            if (cursor == null) return;
            LogUtils.info(LOG,"onQueryComplete: " + cursor.getCount());
            if (token == 50) {
                // Closes the old cursor before dropping the reference so it is not leaked.
                if (mCursor != null) mCursor.close();
                mCursor = cursor;
                updateAdapter();
            }
        }

        @Override
        protected void onInsertComplete(int token, Object cookie, Uri uri) {
            // Any finished insert, update or delete re-runs the current query so the list reflects
            // the change.
            requery();
        }

        @Override
        protected void onUpdateComplete(int token, Object cookie, int result) {
            requery();
        }

        @Override
        protected void onDeleteComplete(int token, Object cookie, int result) {
            requery();
        }
    }

    private class CptContentObserver extends ContentObserver {
        public CptContentObserver() {
            super(null);
        }

        @Override
        public void onChange(boolean selfChange) {
            super.onChange(selfChange);
            LogUtils.info(LOG,"onChange: " + selfChange);
            // Re-runs the query with the current search term and category.
            queryBundles();
        }
    }

    public class CptFilterBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            LogUtils.debug("IcdFilterBroadcastReceiver", "intent=" + intent);
            String action = intent.getAction();
            if (action.equals("com.ixbetia.mobile.CPT_SEARCH_FILTER")) {
                // Both actions carry their value under the same EXTRA_CPT_FILTER key.
                String code = intent.getStringExtra("EXTRA_CPT_FILTER");
                LogUtils.debug("CptFilterBroadcastReceiver", "Code: " + code);
                setSearchFilter(code);
            } else if (action.equals("com.ixbetia.mobile.FILTER CPT_CATEGORY")) {
                String category = intent.getStringExtra("EXTRA_CPT_FILTER");
                // Updates catSelected in memory only; the stored preference is not changed here.
                setCategory(category);
            }
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
