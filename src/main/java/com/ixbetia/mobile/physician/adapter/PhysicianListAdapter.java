/*
 * Adapts Physician objects to rows of the given layout, by default care_team_selection_row.
 * setFilteredItems narrows a full list by name and specialty and replaces the adapter's contents
 * through setItems. getView fills each row's four text views.
 */
package com.ixbetia.mobile.physician.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.im.data.remote.json.objects.Physician;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.Locale;

/**
 * Rows of physicians found by a search: name, specialty, phone and facilities.
 */
public class PhysicianListAdapter extends ArrayAdapter<Physician> {

    private final int mLayoutId;

    public PhysicianListAdapter(Context context) {
        this(context, R.layout.care_team_selection_row, new ArrayList<Physician>());
    }

    public PhysicianListAdapter(Context context, int layoutId, ArrayList<Physician> physicians) {
        super(context, layoutId, physicians);
        mLayoutId = layoutId;
    }

    /**
     * clear and addAll act on the list the adapter was built with, which for the three-argument
     * constructor is the caller's own list.
     */
    public void setItems(ArrayList<Physician> physicians) {
        clear();
        addAll(physicians);
    }

    /**
     * Keeps the physicians whose name contains the search text and, when a specialty is given,
     * who have that specialty (case ignored).
     */
    public void setFilteredItems(ArrayList<Physician> physicians, String searchText, String specialty) {
        // A null search text becomes empty, which every non-null name contains; Locale.US keeps
        // the lowercasing the same whatever the device locale.
        String text = searchText == null ? "" : searchText.toLowerCase(Locale.US);
        ArrayList<Physician> filtered = new ArrayList<>();
        for (Physician physician : physicians) {
            // A physician with no name never matches, even when the search text is empty.
            boolean nameMatches = physician.name != null && physician.name.toLowerCase(Locale.US).contains(text);
            // Example: specialty "cardiology" keeps a physician whose specialty is "Cardiology"
            // and drops one whose specialty is null; an empty or null specialty keeps everyone.
            boolean specialtyMatches = TextUtils.isEmpty(specialty) || specialty.equalsIgnoreCase(physician.specialty);
            if (nameMatches && specialtyMatches) {
                filtered.add(physician);
            }
        }
        setItems(filtered);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled row is refilled in full; the facilities get empty text when null, so the row
        // does not keep an earlier physician's list.
        View row = convertView != null ? convertView : LayoutInflater.from(getContext()).inflate(mLayoutId, parent, false);
        Physician physician = getItem(position);
        ((TextView) row.findViewById(R.id.care_team_selection_row_name_tv)).setText(physician.name);
        ((TextView) row.findViewById(R.id.care_team_selection_row_specialty_tv)).setText(physician.specialty);
        ((TextView) row.findViewById(R.id.care_team_selection_row_phone_tv)).setText(physician.phone);
        ((TextView) row.findViewById(R.id.care_team_selection_row_facilityname_tv)).setText(
                physician.facilityNames != null ? TextUtils.join(", ", physician.facilityNames) : "");
        return row;
    }
}
