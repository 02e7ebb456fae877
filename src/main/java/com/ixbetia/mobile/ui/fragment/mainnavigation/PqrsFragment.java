/*
 * Lists the patients that have quality measures, read from the provider's patients_pqrs path, and
 * reloads that cursor on every resume. The previous cursor is closed only after a new adapter has
 * replaced it. For medical directors and admins, the adapter is told to add header rows. A tap's
 * list position is therefore mapped back to a cursor row, and that row's visit id and full name
 * are passed to the measures screen.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.im.data.UserSession;
import com.im.data.local.provider.IxbeTiaProvider;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.QualityMeasuresCursorAdapter;
import com.ixbetia.mobile.ui.fragment.superclass.IMListFragment;

/**
 * The quality-measures tab: the patients with quality measures to answer; medical directors and
 * admins see their own patients' measures first. A row opens the patient's measures.
 */
public class PqrsFragment extends IMListFragment {

    private Cursor mCursor;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_pqrs_list, container, false);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The old cursor stays open until the new adapter has replaced the one built on it, and
        // only then is it closed.
        Cursor old = mCursor;
        Uri uri = IxbeTiaProvider.CONTENT_URI.buildUpon().appendPath("patients_pqrs").build();
        // An empty selection with a null projection and order asks for every column, with no
        // filter or sort from this side.
        mCursor = getActivity().getContentResolver().query(uri, null, "", null, null);
        setListAdapter(new QualityMeasuresCursorAdapter(getActivity(), mCursor,
                UserSession.isMedicalDirector() || UserSession.isAdmin()));
        if (old != null) {
            old.close();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mCursor != null) {
            mCursor.close();
        }
    }

    @Override
    public void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Cursor cursor = mCursor;
        int row = position;
        if (UserSession.isMedicalDirector() || UserSession.isAdmin()) {
            // the adapter's two header rows: "my" measures at 0, the others after the user's own rows
            int mine = 0;
            // Counts the leading rows flagged myPqrs = 1, so the user's own rows must come first
            // in the cursor for this count to match the adapter's first section.
            for (cursor.moveToFirst(); !cursor.isAfterLast() && cursor.getInt(cursor.getColumnIndexOrThrow("myPqrs")) == 1; cursor.moveToNext()) {
                mine++;
            }
            // Taps on either header row open nothing.
            if (position == 0 || position == mine + 1) {
                return;
            }
            // Example with mine = 3: positions 1 to 3 map to rows 0 to 2, position 4 is the second
            // header, and position 5 maps to row 3 (5 − 2).
            row = position > mine + 1 ? position - 2 : position - 1;
        }
        // A position past the cursor's last row is ignored.
        if (cursor == null || !cursor.moveToPosition(row)) {
            return;
        }
        Intent intent = new Intent("com.ixbetia.mobile.PqrsMeasures");
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", cursor.getString(cursor.getColumnIndexOrThrow("PUID")));
        intent.putExtra("EXTRA_FULLNAME", cursor.getString(cursor.getColumnIndexOrThrow("FULL_NAME")));
        App.startActivityInApp(getActivity(), intent);
    }
}
