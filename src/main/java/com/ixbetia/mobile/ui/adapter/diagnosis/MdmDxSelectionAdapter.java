/*
 * Shows one row per entry in items, paired by index with the entry at the same position in Dx, so
 * Dx must be at least as long as items and hold no nulls.
 */
package com.ixbetia.mobile.ui.adapter.diagnosis;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.TextView;

import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class MdmDxSelectionAdapter extends ArrayAdapter<String>{
    private final ArrayList<String> items;
    private final ArrayList<String> Dx;
    private LayoutInflater inflater;
    TextView label;
    EditText labelUser;

    public MdmDxSelectionAdapter(Context context, int textViewResourceId,
                                 ArrayList<String> items, ArrayList<String> Dx) {
        super(context, textViewResourceId, items);
        this.items = items;
        this.Dx = Dx;
        inflater=LayoutInflater.from(context);
    }
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call; convertView is not reused.
        View row = inflater.inflate(R.layout.mdm_dx_selection_item, parent, false);

        TextView txtDx = (TextView) row.findViewById(R.id.Value);
        txtDx.setTag(position);
        TextView txtMdmDx = (TextView) row.findViewById(R.id.txtMdmDx);
        txtMdmDx.setText(items.get(position));
        // An empty Dx entry is shown as "0".
        if(!Dx.get(position).equalsIgnoreCase("")){
            txtDx.setText(Dx.get(position));
        }else{
            txtDx.setText("0");
        }
        return row;
    }
}
