/*
 * Shows a procedure code bundle chosen by the caller: its name and category in two text views and
 * its codes in a list. Each resume starts two asynchronous queries keyed by tokens, and
 * BundleQueryHandler routes each result back to the activity. The name and category cursor is read
 * and closed at once. The detail cursor becomes mCursor and feeds the list adapter, and the
 * activity closes it when paused.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.widget.CursorAdapter;
import android.widget.TextView;

import com.im.data.handler.WeakQueryHandler;
import com.im.data.model.billing.CptBundleContract;
import com.im.data.model.billing.CptBundleDetail;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.ProcedureCodeCursorAdapter;

public class BundleSelection extends BaseListActivity {
    private Cursor mCursor;
    private CursorAdapter mCursorAdapter = null;
    private BundleQueryHandler queryHandler;
    private String mBundleCategory = "";
    private String mBundleId = "";
    private String mBundleName = "";

    protected void startQueries() {
        // Read again on every resume, and used as the BUNDLEID argument of both queries.
        mBundleId = this.getIntent().getStringExtra("EXTRA_BUNDLE_SELECTED");
        queryHandler.startQuery(BundleQueryHandler.BUNDLE_NAME_TOKEN, null, CptBundleContract.CONTENT_URI, null,
                "BUNDLEID = ? ", new String[] { mBundleId }, null);

        queryHandler.startQuery(BundleQueryHandler.BUNDLE_DETAIL_TOKEN, null, CptBundleDetail.CONTENT_URI, null,
                "BUNDLEID = ? ", new String[] { mBundleId }, null);
    }

    protected void updateAdapter() {
        // The adapter is created only once; later results swap the new cursor into it.
        if (mCursorAdapter == null) {
            mCursorAdapter = new ProcedureCodeCursorAdapter(this, mCursor);
            // The adapter is attached to the list only when the first detail result has rows.
            if (mCursorAdapter.getCount() > 0) {
                setListAdapter(mCursorAdapter);
            }

        } else {
            mCursorAdapter.changeCursor(mCursor);
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.bundle_select_view);
        queryHandler = new BundleQueryHandler(this, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        startQueries();

    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCursor != null)
            mCursor.close();
    }

    private static class BundleQueryHandler extends WeakQueryHandler<BundleSelection> {
        /**
         * These tokens tell the two concurrent query results apart in onQueryResult.
         */
        public static final int BUNDLE_NAME_TOKEN = 50;
        public static final int BUNDLE_DETAIL_TOKEN = 51;

        public BundleQueryHandler(Context context, BundleSelection activity) {
            super(context, activity);
        }

        @Override
        protected void onQueryResult(int token, Object cookie, Cursor cursor, BundleSelection activity) {
            if (cursor == null)
                return;

            switch (token) {
                case BUNDLE_NAME_TOKEN:
                    // When no row matches, name and category keep their previous values ("" on the
                    // first load), and those values are shown.
                    if (cursor.moveToFirst()) {
                        activity.mBundleName = cursor.getString(cursor.getColumnIndexOrThrow("NAME"));
                        activity.mBundleCategory = cursor.getString(cursor.getColumnIndexOrThrow("CATEGORY"));
                    }
                    cursor.close();
                    ((TextView) activity.findViewById(R.id.bundleName)).setText(activity.mBundleName);
                    ((TextView) activity.findViewById(R.id.categoryName)).setText(activity.mBundleCategory);

                    break;

                case BUNDLE_DETAIL_TOKEN:
                    // The previous detail cursor is closed before the fresh one from this resume
                    // replaces it.
                    if (activity.mCursor != null) {
                        activity.mCursor.close();
                    }
                    activity.mCursor = cursor;
                    activity.updateAdapter();
                    break;
            }
        }
    }
}
