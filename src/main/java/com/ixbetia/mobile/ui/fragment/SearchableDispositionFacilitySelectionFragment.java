/*
 * Shows the facility layout. Each time the fragment is unhidden, it rewrites the header with the
 * host's current disposition type description, so the header follows a type picked while the
 * fragment was hidden.
 */
package com.ixbetia.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.SearchableDisposition;

/**
 * Facility page of SearchableDisposition: the disposition type whose facility is being chosen.
 */
public class SearchableDispositionFacilitySelectionFragment extends Fragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searchable_dispo_facility, container, false);
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // getView() is null before onCreateView and after the view is destroyed, and the header is
        // then left alone.
        if (!hidden && getView() != null) {
            ((TextView) getView().findViewById(R.id.tv_dispo_header))
                    .setText(((SearchableDisposition) getActivity()).getDispoTypeDescription());
        }
    }
}
