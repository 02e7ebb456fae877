package com.ixbetia.mobile.ui.adapter.patient;

import android.os.AsyncTask;
import android.view.View;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.BillDao2;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.BillRow;

/**
 * Finishes a census row off the main thread: reads the patient's bill flags and shows the
 * mid-level icon (1 asterisk, 4 exclamation) once the row still shows the same position.
 * Params: the row's BillRow holder and its position.
 */
public class BindPatientRowTask extends AsyncTask<Object, Void, Integer> {

    private BillRow mHolder;
    private int mPosition;

    @Override
    protected Integer doInBackground(Object... params) {
        mHolder = (BillRow) params[0];
        mPosition = (Integer) params[1];
        return BillDao2.getBillFlags(mHolder.patientVisitId);
    }

    @Override
    protected void onPostExecute(Integer billFlags) {
        // Without impact the row hides the icon for good (see the adapters' newView).
        if (mHolder.position != mPosition || mHolder.midLevelIcon == null
                || !UserSession.getUserConfiguration().IsImpactEnabled) {
            return;
        }
        switch (billFlags) {
            case IntentConstants.NURSE_BILL:
                mHolder.midLevelIcon.setImageResource(R.drawable.ic_cencus_midelevel_asterisk);
                mHolder.midLevelIcon.setVisibility(View.VISIBLE);
                break;
            case IntentConstants.SUPERVISING_MD_BILL:
                mHolder.midLevelIcon.setImageResource(R.drawable.ic_cencus_midlevel_exclamation);
                mHolder.midLevelIcon.setVisibility(View.VISIBLE);
                break;
            default:
                mHolder.midLevelIcon.setVisibility(View.GONE);
                break;
        }
    }
}
