/*
 * Shows disposition types as a list and puts a check icon beside the one whose long description
 * matches the current filter, ignoring case. The constructor lays out the dialog, binds an inner
 * ArrayAdapter over the given list and passes row clicks straight to the caller's listener, so the
 * dialog itself neither records a choice nor dismisses. The adapter inflates rows with the
 * dialog's inflater and reuses them through a view holder stored in each row's tag.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.im.data.remote.soap.objects.PatientDispositionType;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class DispositionFilterDialog extends Dialog {
    private Context context;
    private ListView listView;
    private DispositionAdapter adapter;
    private LayoutInflater inflater;

    public DispositionFilterDialog(Context context, ArrayList<PatientDispositionType> dispositionTypes, String currentFilter, AdapterView.OnItemClickListener listener) {
        super(context);
        // requestWindowFeature has to run before setContentView, or the platform throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        this.context = context;
        setContentView(R.layout.dialog_disposition_filter_type_selection);
        listView = (ListView) findViewById(R.id.dispoFacilityTypeDialogList);
        adapter = new DispositionAdapter(getContext(), R.layout.adapter_disposition_type_row, dispositionTypes, currentFilter);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(listener);
        // Rows are only built when the list is laid out, after the constructor returns, so setting
        // the inflater last is still in time for getView.
        inflater = getLayoutInflater();
    }

    /**
     * Keeps its own reference to the list passed in, so each position given to getView indexes the
     * same items the base class counts.
     */
    private class DispositionAdapter extends ArrayAdapter<PatientDispositionType> {
        private ArrayList<PatientDispositionType> facilityTypes;
        private String selectedDispo;
        private int layoutId;

        public DispositionAdapter(Context context, int textViewResourceId, ArrayList<PatientDispositionType> objects, String selectedDispo) {
            super(context, textViewResourceId, objects);
            this.facilityTypes = objects;
            this.layoutId = textViewResourceId;
            this.selectedDispo = selectedDispo;
        }

        @Override
        public View getView(final int position, final View convertView, final ViewGroup parent) {
            View row = convertView;
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row, so one is inflated and its two
            // views are cached in a holder set as the tag. Otherwise the cached holder is reused.
            if (row == null) {
                row = inflater.inflate(layoutId, parent, false);
                viewHolder = new ViewHolder();
                viewHolder.dispoTypeTv = (TextView) row.findViewById(R.id.dispo_type_row_txt);
                viewHolder.iconGraphic = (ImageView) row.findViewById(R.id.dispo_type_indicator_icon);
                row.setTag(viewHolder);
            } else {
                viewHolder = (ViewHolder) row.getTag();
            }
            PatientDispositionType option = facilityTypes.get(position);
            viewHolder.dispoTypeTv.setText(option.dispositionTypeLongDesc);
            // The match is made on the long description, not on an id. A null selectedDispo
            // matches no row.
            if (option.dispositionTypeLongDesc.equalsIgnoreCase(selectedDispo)) {
                viewHolder.iconGraphic.setImageDrawable(ContextCompat.getDrawable(getContext(), R.drawable.ic_done_black_24dp));
                viewHolder.iconGraphic.setVisibility(View.VISIBLE);
            } else {
                // The icon has to be hidden again here because a recycled row may still show the
                // check. INVISIBLE keeps the icon's space in the row.
                viewHolder.iconGraphic.setVisibility(View.INVISIBLE);
            }

            return row;
        }

        private class ViewHolder {
            TextView dispoTypeTv;
            ImageView iconGraphic;
        }
    }
}
