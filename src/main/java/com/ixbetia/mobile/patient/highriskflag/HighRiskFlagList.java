/*
 * Shows the high-risk flags that a patient visit does not yet carry, leaving out any flag ids
 * handed in by the calling screen, and returns the flag the user taps. onCreate reads the visit
 * id, row id and excluded ids from the intent extras. It loads the unassigned flags through the
 * DAO and then filters them with getAvailableFlags, which replaces the shared list. A tap wraps
 * the chosen flag with the visit id, marks it new, sets it as an OK result together with the visit
 * and row ids, and closes the screen.
 */
package com.ixbetia.mobile.patient.highriskflag;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.model.patient.PatientFlag;
import com.im.data.model.patient.PatientHighRiskFlagDao;
import com.im.data.model.patient.PatientFlag2;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class HighRiskFlagList extends BaseActivity {

    private TextView mTvHeaderLeftAction, mTvHeaderTitle;
    private ListView mHighRiskFlagList;

    private ArrayList<PatientFlag> mHighRiskFlags = new ArrayList<PatientFlag>();
    private String mPatientVisitId = "";
    /**
     * -1 means no row id was passed. The value is sent back unchanged in the result.
     */
    private int mFlagRowId = -1;

    /**
     * These flag ids are hidden from the list. Each flag's id is checked against them in
     * getAvailableFlags.
     */
    private ArrayList<String> flagIdsFromEdit;

    @Override
    protected String getScreenTitle() {
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Bundle extras = this.getIntent().getExtras();
        if (extras != null) {
            mPatientVisitId = extras.getString("EXTRA_PATIENT_VISIT_ID");
            mFlagRowId = extras.getInt("EXTRA_FLAG_ROW_ID", -1);
            flagIdsFromEdit = new ArrayList<String>();
            flagIdsFromEdit.addAll(Arrays.asList(extras.getStringArray("EXTRA_FLAG_IDS")));
        }

        setContentView(R.layout.high_risk_flag_list);

        mTvHeaderLeftAction = (TextView) findViewById(R.id.tvHeaderBackAction);
        mTvHeaderLeftAction.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                onBackPressed();
            }

        });

        mTvHeaderTitle = (TextView) findViewById(R.id.tvHeaderTitle);
        mTvHeaderTitle.setText(R.string.label_select_high_risk_flag);

        TextView rightAction = (TextView) findViewById(R.id.tvHeaderRightAction);
        rightAction.setVisibility(View.GONE);

        // Get the list view
        mHighRiskFlagList = (ListView) findViewById(R.id.lvHighRiskFlags);
        mHighRiskFlagList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
                if (mHighRiskFlags != null) {
                    // position indexes mHighRiskFlags, which by now holds the same filtered list
                    // the adapter shows, so the tapped row and the chosen flag line up.
                    PatientFlag selectedFlag = mHighRiskFlags.get(position);
                    PatientFlag2 pf = new PatientFlag2(selectedFlag, mPatientVisitId);
                    pf.setNewFlag(true);
                    Intent resultIntent = new Intent("com.ixbetia.mobile.PatientHighRiskFlags");
                    resultIntent.putExtra("EXTRA_PATIENT_HIGH_RISK_FLAG", pf);
                    resultIntent.putExtra("EXTRA_PATIENT_VISIT_ID", mPatientVisitId);
                    resultIntent.putExtra("EXTRA_FLAG_ROW_ID", mFlagRowId);
                    // The caller receives the flag, visit id and row id in this intent, and finish
                    // then hands control back to it.
                    setResult(RESULT_OK, resultIntent);
                    finish();
                }
            }

        });

        // Get the list of high risk flags for the visit
        mHighRiskFlags = PatientHighRiskFlagDao.getUnassignedFlags(mPatientVisitId);

        // getAvailableFlags must run after the DAO load above, because it filters and then
        // overwrites mHighRiskFlags. For example, if the loaded flags are A, B and C and B's id is
        // in flagIdsFromEdit, the list becomes A and C, and tapping position 1 selects C.
        HighRiskFlagAdapter adapter = new HighRiskFlagAdapter(HighRiskFlagList.this, R.layout.high_risk_flag_list_row, getAvailableFlags());
        mHighRiskFlagList.setAdapter(adapter);
    }

    private class HighRiskFlagAdapter extends ArrayAdapter<PatientFlag> {
        private ArrayList<PatientFlag> mHighRiskFlags = new ArrayList<PatientFlag>();
        private int layoutId;

        public HighRiskFlagAdapter(Context context, int layoutId, List<PatientFlag> flags) {
            super(context, layoutId, flags);
            // The adapter holds the same list object as the activity, so getView reads exactly the
            // rows the click handler indexes.
            mHighRiskFlags = (ArrayList<PatientFlag>) flags;
            this.layoutId = layoutId;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            PatientFlag flag = mHighRiskFlags.get(position);
            // convertView is not reused, so each call inflates a new row from layoutId. The
            // context must be an Activity for this cast to work.
            View row = ((Activity) this.getContext()).getLayoutInflater().inflate(this.layoutId, parent, false);
            TextView tvFlagDesc = ((TextView) row.findViewById(R.id.tvFlagDesc));
            tvFlagDesc.setText(flag.getDescription());
            return row;
        }
    }

    private ArrayList<PatientFlag> getAvailableFlags() {
        ArrayList<PatientFlag> list = new ArrayList<PatientFlag>();
        for (PatientFlag pf : mHighRiskFlags) {
            // contains uses equals to compare each excluded id with the flag's id.
            if (!flagIdsFromEdit.contains(pf.getFlagId())) {
                list.add(pf);
            }
        }
        // The field is overwritten so that click positions refer to the filtered rows rather than
        // the full DAO result.
        this.mHighRiskFlags = list;
        return this.mHighRiskFlags;
    }

}
