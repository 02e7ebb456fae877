package com.ixbetia.mobile.ui.fragment;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.model.Disposition;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.SearchableDisposition;

import java.util.ArrayList;

/**
 * Filter page of SearchableDisposition: narrows the facility search to one type of care under the
 * selected disposition type.
 */
public class SearchableDispositionFilterFragment extends Fragment {

    private final ArrayList<Disposition> mChildren = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private boolean mFilterChanged;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searchable_dispo_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mAdapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_list_item_1, new ArrayList<String>());
        ListView list = view.findViewById(R.id.list_dispo);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                ((SearchableDisposition) getActivity()).setFilterTypeSelected(mChildren.get(position).toPatientDispositionType());
                mFilterChanged = true;
                ((SearchableDisposition) getActivity()).navigateBack();
            }
        });
    }

    /** Lists the types of care of the selected disposition type. */
    public void onViewShown() {
        mFilterChanged = false;
        mChildren.clear();
        mAdapter.clear();
        mChildren.addAll(PatientDispositionTypeDao.findChildEntries(((SearchableDisposition) getActivity()).getTypeSelectedID()));
        for (Disposition child : mChildren) {
            mAdapter.add(child.toPatientDispositionType().dispositionTypeLongDesc);
        }
    }

    /** True once a type of care was picked, so the search runs again with it. */
    public boolean shouldSyncDispoTypes() {
        return mFilterChanged;
    }

    /** Leaving without a pick clears the filter and goes back to the search. */
    public void handleBack() {
        ((SearchableDisposition) getActivity()).setFilterTypeSelected(null);
        mFilterChanged = true;
        ((SearchableDisposition) getActivity()).navigateBack();
    }
}
