/*
 * Builds a tappable list of the top-level disposition types, leaving out the type whose id is in
 * mExcludeTypeId. It passes the tapped type to the host SearchableDisposition activity. The list
 * is built once in onViewCreated, so setExcludeTypeId has effect only if it runs before the view
 * is created. Otherwise the DAO gets -1. For a searchable type, the type and its id are stored on
 * the activity and the data is marked dirty before the search view is shown. Any other type goes
 * to selectDispoType.
 */
package com.ixbetia.mobile.ui.fragment;

import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.im.data.local.dao.PatientDispositionTypeDao;
import com.im.data.remote.soap.objects.PatientDispositionType;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.SearchableDisposition;

import java.util.ArrayList;

/**
 * First page of SearchableDisposition: the disposition types to pick from. A searchable type opens
 * the facility search; any other type is taken at once.
 */
public class SearchableDispositionDischargeFragment extends Fragment {

    private int mExcludeTypeId = -1;
    /**
     * Kept in the same order as the adapter's name list, so a row position n is mTypes.get(n) in
     * the click listener.
     */
    private final ArrayList<PatientDispositionType> mTypes = new ArrayList<>();

    public void setExcludeTypeId(int excludeTypeId) {
        mExcludeTypeId = excludeTypeId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_searchable_dispo_list, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The cast assumes the host is SearchableDisposition. The header shows the activity's
        // current type description.
        final SearchableDisposition activity = (SearchableDisposition) getActivity();
        ((TextView) view.findViewById(R.id.tv_dispo_header)).setText(activity.getDispoTypeDescription());

        // Cleared first so that a recreated view does not append a second copy of the types, which
        // would shift every position after the first copy.
        mTypes.clear();
        ArrayList<String> names = new ArrayList<>();
        // the top-level types (a parent stands as its types of care), less the excluded one
        @SuppressWarnings("unchecked")
        ArrayList<PatientDispositionType> types = (ArrayList<PatientDispositionType>)
                PatientDispositionTypeDao.findTopLevelTypesExcluding(mExcludeTypeId).get(0);
        for (PatientDispositionType type : types) {
            mTypes.add(type);
            names.add(type.dispositionTypeLongDesc);
        }
        ListView list = view.findViewById(R.id.list_dispo);
        list.setAdapter(new ArrayAdapter<>(activity, android.R.layout.simple_list_item_1, names));
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                PatientDispositionType type = mTypes.get(position);
                if (type.isSearchable) {
                    // The search page's refreshSearchList reads getDispoTypeSelected, so the type
                    // is stored before showSearchView is called.
                    activity.setDispoTypeSelected(type);
                    activity.setTypeSelectedID(type.dispositionTypeId);
                    activity.markDataDirty();
                    activity.showSearchView();
                } else {
                    activity.selectDispoType(type);
                }
            }
        });
    }
}
