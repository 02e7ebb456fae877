/*
 * Lists the quality measures that apply to one patient visit and lets the user open a measure's
 * questionnaire or the age edit. The visit id and name come from the starting intent in onCreate.
 * onResume queries the measures for that visit and gives the cursor to the list adapter.
 * onListItemClick reads the tapped row from that same cursor to build the questionnaire intent, so
 * it needs onResume to have set an adapter first. onDestroy takes the cursor back off the adapter.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.model.pqrs.MeasureRecordsContract;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.PqrsMeasureAdapter;

/**
 * The quality measures of one visit (action com.ixbetia.mobile.PqrsMeasures, extras
 * EXTRA_PATIENT_VISIT_ID and EXTRA_FULLNAME), one row per billed measure. A row opens its
 * questionnaire; the header opens the age edit that the measures depend on.
 */
public class PqrsMeasures extends BaseListActivity {

    private String mPatientVisitId;
    private String mFullName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pqrs_measures);
        mPatientVisitId = getIntent().getStringExtra("EXTRA_PATIENT_VISIT_ID");
        mFullName = getIntent().getStringExtra("EXTRA_FULLNAME");
        // The header shows the patient's name, and tapping it opens the age edit through onClick.
        TextView header = (TextView) findViewById(R.id.pqrsMeasuresHeader);
        header.setText(mFullName);
        header.setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // This re-queries on every resume, not once in onCreate, so the list is rebuilt from
        // current data each time the user comes back from a screen it opened.
        Cursor cursor = getContentResolver().query(
                Uri.withAppendedPath(MeasureRecordsContract.APPLICABLE_MEASURES_URI, mPatientVisitId), null, null, null, null);
        // With a null cursor, the list keeps whatever adapter and rows it already had.
        if (cursor != null) {
            PqrsMeasureAdapter adapter = (PqrsMeasureAdapter) getListAdapter();
            if (adapter == null) {
                setListAdapter(new PqrsMeasureAdapter(this, cursor));
            } else {
                // A later resume reuses the adapter and only swaps its cursor, so a new adapter is
                // not built each time.
                adapter.changeCursor(cursor);
            }
        }
    }

    @Override
    protected void onDestroy() {
        // The adapter is null if no query ever returned a cursor.
        if (getListAdapter() != null) {
            ((PqrsMeasureAdapter) getListAdapter()).changeCursor(null);
        }
        super.onDestroy();
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.pqrsMeasuresHeader) {
            startActivity(new Intent(this, EditPqrsAge.class).putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId));
        }
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        super.onListItemClick(l, v, position, id);
        Cursor cursor = ((PqrsMeasureAdapter) getListAdapter()).getCursor();
        // List positions match cursor rows one to one, so moving to the clicked position selects
        // that row's measure.
        cursor.moveToPosition(position);
        Intent intent = new Intent(this, PqrsQuestionnaire.class);
        intent.putExtra("EXTRA_FULLNAME", mFullName);
        intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
        // getColumnIndexOrThrow throws if the query result lacks the column, rather than reading
        // from index -1.
        intent.putExtra("EXTRA_MEASURE_ID", cursor.getString(cursor.getColumnIndexOrThrow("MeasureId")));
        intent.putExtra("EXTRA_BID", cursor.getString(cursor.getColumnIndexOrThrow("BillId")));
        intent.putExtra("EXTRA_USER_ID", cursor.getString(cursor.getColumnIndexOrThrow("AnsweredBy")));
        startActivity(intent);
    }
}
