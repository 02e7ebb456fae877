/*
 * Shows care team search results from a list of CareTeamSearchMember objects, with facility, name,
 * specialty, formatted phone and a dial button on each row. Rows are recycled through a view
 * holder stored in the row's tag, so the child views are looked up only when a row is first
 * inflated. getView turns a null phone or facility into an empty string on the member object
 * itself before display. The dial button is shown only on non-tablet devices when a phone number
 * exists. Tapping it opens the dialer if a SIM is ready and shows a toast otherwise.
 */
package com.ixbetia.mobile.ui.adapter.careteam;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import com.im.util.CommonFunctions;
import com.im.util.PhoneUtils;
import com.im.util.TabletDetector;
import com.im.util.UiHelper;
import com.im.data.remote.soap.objects.CareTeamSearchMember;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class CareTeamSearchAdapter extends ArrayAdapter<CareTeamSearchMember> {

    /**
     * The same list handed to the superclass. getView reads members from it by position.
     */
    private ArrayList<CareTeamSearchMember> mData;
    private int layoutId;

    /**
     * Caches a row's child views so recycled rows skip findViewById.
     */
    private static class CareTeamSearchViewHolder {
        TextView facility;
        TextView specialty;
        TextView name;
        TextView phone;
        ImageButton phoneBtn;
    }

    public CareTeamSearchAdapter(final Context context, final int layoutResourceId,
        final ArrayList<CareTeamSearchMember> data) {

        super(context, layoutResourceId, data);
        mData = data;
        layoutId = layoutResourceId;
    }

    @Override
    public View getView(final int position, final View convertView, final ViewGroup parent) {

        View row = convertView;

        // getContext() is cast to Activity, so the adapter must be built with an Activity context
        // or this throws ClassCastException.
        LayoutInflater inflater = ((Activity) getContext()).getLayoutInflater();

        CareTeamSearchViewHolder holder;

        // A null convertView means a brand-new row, which is inflated and given a holder.
        // Otherwise the holder saved in the recycled row's tag is reused.
        if (convertView == null) {
            row = inflater.inflate(layoutId, parent, false);
            holder = new CareTeamSearchViewHolder();
            holder.facility = (TextView) row
                .findViewById(R.id.care_team_selection_row_facilityname_tv);
            holder.name = (TextView) row.findViewById(R.id.care_team_selection_row_name_tv);
            holder.specialty = (TextView) row
                .findViewById(R.id.care_team_selection_row_specialty_tv);
            holder.phone = (TextView) row.findViewById(R.id.care_team_selection_row_phone_tv);
            holder.phoneBtn = (ImageButton) row
                .findViewById(R.id.care_team_selection_row_phone_icon);
            row.setTag(holder);
        } else {
            holder = (CareTeamSearchViewHolder) row.getTag();
        }

        CareTeamSearchMember member = mData.get(position);

        // The empty string is written back into the member, so later binds and the isEmpty check
        // below never see null here.
        if (member.phoneNumber == null) {
            member.phoneNumber = "";
        }

        if (member.facilityName == null) {
            member.facilityName = "";
        }

        holder.facility.setText(member.facilityName);

        // The formatted number is used both for display and for the tel: URI, and it is captured
        // by the click handler.
        final String formattedNumber = PhoneUtils.formatPhone(member.phoneNumber);

        holder.phone.setText(formattedNumber);

        holder.name.setText(member.name);

        holder.specialty.setText(member.specialty);

        // Only show phone icon when there is number and device is not tablet
        if (!TabletDetector.isTablet && !member.phoneNumber.isEmpty()) {

            holder.phoneBtn.setVisibility(View.VISIBLE);
            // Marking the button focusable lets it receive its own clicks within the list row.
            holder.phoneBtn.setFocusable(true);
            holder.phoneBtn.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(final View v) {
                    if (CommonFunctions.isSimReady(v.getContext())) {
                        // ACTION_DIAL opens the dialer with the number filled in and does not
                        // place the call itself.
                        Intent intent = new Intent(Intent.ACTION_DIAL);
                        intent.setData(Uri.parse("tel:" + formattedNumber));
                        v.getContext().startActivity(intent);
                    } else {
                        UiHelper
                            .showToastRes(v.getContext(), R.string.feature_not_supported, Toast.LENGTH_LONG);
                    }
                }
            });
        } else {
            // INVISIBLE keeps the button's space, so rows without a number line up with rows that
            // have one.
            holder.phoneBtn.setVisibility(View.INVISIBLE);
        }

        return row;
    }
}
