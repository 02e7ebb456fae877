/*
 * Shows a list of facilities, one row each with name, joined address, phone, a flag for preferred
 * ones, and a rating drawn as a number followed by star glyphs in a bundled icon font.
 * setFacilities may reorder the given list by preferred rank, depending on a saved preference, and
 * keeps it as the data. getView then reads every field from that list by position. Rows use a view
 * holder stored as the row tag, so lookups happen only when a row is first inflated.
 */
package com.ixbetia.mobile.ui.adapter.base;

import android.app.Activity;
import android.content.Context;
import android.graphics.Typeface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.model.Facility;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

/**
 * Custom adapter to show facility data: name, address, phone number, preferred flag and rating.
 */
public class FacilityAdapter extends BaseAdapter {

    private Context context;

    @Override
    public Object getItem(int i) {
        return getFacility(i);
    }

    /**
     * Holds the child views of one row so recycled rows skip findViewById.
     */
    private static class FacilityViewHolder {

        public TextView facilityNameTV;
        public TextView facilityAddressTV;
        public TextView facilityDistanceTV;
        public ImageView ivFlag;
        public TextView tvPhoneNumber;
        public TextView tvRating;
    }

    private ArrayList<Facility> mData;
    private LayoutInflater mInflater;

    public FacilityAdapter(Context context) {
        // The context must be an Activity; the cast throws ClassCastException otherwise.
        mInflater = ((Activity) context).getLayoutInflater();
        this.context = context;

    }

    /**
     * Sorting happens in place on the caller's list, and only when the preference is on and the
     * list is non-empty; no change notification is sent here.
     */
    public void setFacilities(ArrayList<Facility> facilities) {
        boolean preferredFirst = AppPreferences.isSortByPreferred();
        if (facilities != null && facilities.size() > 0 && preferredFirst) {
            Collections.sort(facilities, new Comparator() {
                @Override
                public int compare(Object o1, Object o2) {

                    // The ordering is delegated entirely to Facility.compareByPreferredRank.
                    return compareByRank((Facility) o1, (Facility) o2);
                }

                public int compareByRank(Facility p1, Facility p2) {
                    return p1.compareByPreferredRank(p2);
                }
            });
            mData = facilities;

        } else {
            mData = facilities;
        }

    }

    @Override
    public int getCount() {
        return mData.size();
    }

    public Facility getFacility(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position doubles as the row id.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        FacilityViewHolder holder;
        getItemViewType(position);
        if (convertView == null) {

            holder = new FacilityViewHolder();

            convertView = mInflater
                    .inflate(R.layout.searchable_disposition_search_item, null);
            holder.ivFlag = convertView.findViewById(R.id.ivFlag);
            holder.facilityNameTV =
                    convertView.findViewById(R.id.tvFacilityName);
            holder.facilityAddressTV =
                    convertView.findViewById(R.id.tvFacilityAddress);
            holder.tvPhoneNumber = convertView.findViewById(R.id.tvPhoneNumber);
            holder.tvRating = convertView.findViewById(R.id.tvRating);

            holder.facilityDistanceTV =
                    convertView.findViewById(R.id.tvFacilityDistance);
            convertView.setTag(holder);
        } else {
            // Recycled rows already carry a holder from the branch above.
            holder = (FacilityViewHolder) convertView.getTag();
        }

        holder.facilityNameTV.setText(mData.get(position).facilityName);

        // Builds "address1, city, state zipCode" from the four fields in that order.
        String address = mData.get(position).address1 + ", "
                + mData.get(position).city + ", " + mData.get(position).state
                + " " + mData.get(position).zipCode;
        holder.facilityAddressTV.setText(address);
        holder.tvPhoneNumber.setText(mData.get(position).phoneNumber);
        // A rank of 0 hides the flag; any other rank shows it.
        if (mData.get(position).preferredRank == 0) {
            holder.ivFlag.setVisibility(View.GONE);
        } else {
            holder.ivFlag.setVisibility(View.VISIBLE);
        }

        // The rating glyphs only render in this icon font, so the typeface is set before the text.
        Typeface font = Typeface.createFromAsset(context.getAssets(),
                "fonts/fontawesome-webfont.ttf");
        holder.tvRating.setTypeface(font);
        String rating = formatRating(mData.get(position).rating);
        holder.tvRating.setText(rating);
        // The distance field is always hidden in this list.
        holder.facilityDistanceTV.setVisibility(View.GONE);

        return convertView;
    }

    /**
     * Rounds the fractional part to a whole or half star: up to 0.2 rounds down, above 0.2 through
     * 0.7 adds a half, and above 0.7 rounds up. For 3.5, intPart is 3 and a half is added, giving
     * "3.5 / 5.0 " then three full, one half and one empty glyph. For 4.8 it gives five full
     * glyphs, and for 2.1 two full and three empty.
     */
    private String formatRating(float facilityRating) {
        boolean hasHalfStar = false;
        int ratingCounter = 0;
        double floatPart = facilityRating % 1;
        int intPart = (int) (facilityRating - floatPart);
        if (floatPart <= 0.2) {
            ratingCounter = intPart;
        } else if (floatPart > 0.2 && floatPart <= 0.7) {
            ratingCounter = intPart;
            hasHalfStar = true;
        } else if (floatPart > 0.7) {
            ratingCounter = intPart + 1;
        }
        StringBuilder rating = new StringBuilder();
        String reviewStars = "\uF005";
        String halfReviewStars = "\uf123";
        String emptyReviewStar = "\uF006";

        rating.append(facilityRating).append(" / 5.0 ");
        for (int i = 0; i < ratingCounter; i++) {
            rating.append(reviewStars);
        }
        // The half glyph takes a slot, so the counter grows and the empty-glyph loop fills only
        // the slots left up to five.
        if (ratingCounter < 5 && hasHalfStar) {
            rating.append(halfReviewStars);
            ratingCounter++;
        }
        for (int i = ratingCounter; i < 5; i++) {
            rating.append(emptyReviewStar);
        }
        return rating.toString();
    }


}
