/*
 * Runs the facility search through the host activity. Requests go out from refreshSearchList with
 * the field's text and a type id. Answers come back through showSearchResults, which fills
 * mResults and the adapter in step. mVisible is set by onViewShown and cleared by onViewHidden.
 * Typing only starts a search while it is set, so text changed while the page is hidden sends no
 * request.
 */
package com.ixbetia.mobile.ui.fragment;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.im.data.model.Facility;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.SearchableDisposition;

import java.util.ArrayList;

/**
 * Facility search of SearchableDisposition: the typed text is sent to the server for the selected
 * disposition type; picking a facility ends the screen with it.
 */
public class SearchableDispositionSearchFragment extends Fragment {

    private EditText mSearchText;
    private TextView mStatus;
    private ArrayAdapter<String> mAdapter;
    /**
     * Same order as the adapter's names, so a row position indexes this list in the click
     * listener.
     */
    private final ArrayList<Facility> mResults = new ArrayList<>();
    private boolean mVisible;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searchable_dispo_search, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mSearchText = view.findViewById(R.id.et_dispo_search);
        mStatus = view.findViewById(R.id.tv_dispo_search_status);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = view.findViewById(R.id.list_dispo_facilities);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                Facility facility = mResults.get(position);
                SearchableDisposition activity = getDispositionActivity();
                // The facility name and id are stored and the data is marked dirty before
                // finishWithResult ends the screen with them.
                activity.setFacilitySelected(facility.facilityName);
                activity.setFacilitySelectedID(facility.facilityId);
                activity.markDataDirty();
                activity.finishWithResult();
            }
        });
        mSearchText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // resetSearch's setText("") also fires this watcher, so a reset while shown starts
                // a new search with empty text.
                if (mVisible) {
                    refreshSearchList();
                }
            }
        });
    }

    private SearchableDisposition getDispositionActivity() {
        return (SearchableDisposition) getActivity();
    }

    public void onViewShown() {
        mVisible = true;
        refreshSearchList();
    }

    public void onViewHidden() {
        mVisible = false;
    }

    /** Searches again with the current text and the selected type (or the filter's type). */
    public void refreshSearchList() {
        SearchableDisposition activity = getDispositionActivity();
        // Both are null before onViewCreated, and the activity is null once detached. In either
        // case no search is sent.
        if (activity == null || mSearchText == null) {
            return;
        }
        // A filter type wins. With a filter type of id 12 under selected type 5, typeId is 12.
        // With no filter, it is 5.
        int typeId = activity.getFilterTypeSelected() != null
                ? activity.getFilterTypeSelected().dispositionTypeId : activity.getDispoTypeSelected().dispositionTypeId;
        // The status reads as searching until showSearchResults or stopSearch replaces it.
        mStatus.setText(R.string.label_searching);
        activity.searchDispoFacilities(mSearchText.getText().toString(), typeId);
    }

    /**
     * Null counts as no results. The status then shows the no-results label. When there are
     * results, the status is cleared.
     */
    public void showSearchResults(ArrayList<Facility> facilities) {
        mResults.clear();
        mAdapter.clear();
        if (facilities != null) {
            for (Facility facility : facilities) {
                mResults.add(facility);
                mAdapter.add(facility.facilityName);
            }
        }
        mStatus.setText(mResults.isEmpty() ? getString(R.string.label_no_results) : "");
    }

    public void clearSearchResults() {
        showSearchResults(null);
    }

    /**
     * Only the status text changes, and the list keeps the last results shown.
     */
    public void stopSearch() {
        if (mStatus != null) {
            mStatus.setText(R.string.network_connection_title);
        }
    }

    /**
     * setText fires the watcher before the list is cleared. When shown, a search with empty text
     * has already started when clearSearchResults runs.
     */
    public void resetSearch() {
        if (mSearchText != null) {
            mSearchText.setText("");
            clearSearchResults();
        }
    }

    /**
     * Searches again with whatever text and type are current after the dialog closes.
     */
    public void onDialogDismissed() {
        refreshSearchList();
    }
}
