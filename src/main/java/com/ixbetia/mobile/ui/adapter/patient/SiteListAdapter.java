/*
 * Lists sites by name, each with an arrow that appears only when the site has teams. Tapping the
 * arrow reports that site's id to a listener registered through setSiteListener.
 */
package com.ixbetia.mobile.ui.adapter.patient;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.data.model.patient.PatientSettings;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.adapter.base.BaseDataAdapter;

import java.util.ArrayList;

public class SiteListAdapter extends BaseDataAdapter<PatientSettings> {

    public interface OnSiteSelectedListener {
        void onSiteSelected(String id);
    }

    public void setSiteListener(OnSiteSelectedListener siteListener) {
        mSiteListener = siteListener;
    }

    /**
     * Optional; while null, taps are ignored.
     */
    private OnSiteSelectedListener mSiteListener = null;

    public SiteListAdapter(Context context, ArrayList<PatientSettings> data) {
        super(context, data);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.line_selection;
    }

    @Override
    protected int[] getViewIds() {
        // The base class caches these as tags when a row is inflated, though bindItem looks the
        // views up directly.
        return new int[] {
                R.id.txtMainItem,
                R.id.rightArrow,
        };
    }

    @Override
    protected void bindItem(View row, PatientSettings data) {
        TextView txtMainItem = row.findViewById(R.id.txtMainItem);
        txtMainItem.setText(data.name);
        ImageView rightArrow = row.findViewById(R.id.rightArrow);
        if (data.Teams.size() <= 0) {
            // INVISIBLE keeps the arrow's space, so names stay aligned whether or not a site has
            // teams.
            rightArrow.setVisibility(View.INVISIBLE);
        } else {
            rightArrow.setVisibility(View.VISIBLE);
            // The id travels on the view tag, so a tap reports whichever site the recycled row
            // shows now.
            rightArrow.setTag(data.sid);
            rightArrow.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (view.getTag() != null) {
                        String selectedSiteId = (String) view.getTag();
                        // The listener is read at tap time, so one set after binding still
                        // receives taps.
                        if(mSiteListener != null) {
                        mSiteListener.onSiteSelected(selectedSiteId);
                        }
                    }
                }
            });
        }
    }
}
