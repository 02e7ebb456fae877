/*
 * Adapter that shows co-clinician visit types as rows, each with a title, an expandable
 * description and a radio button. Selection and expansion state live in the SelectableItem objects
 * of the list it was given. The caller keeps the same list reference, so changes made here through
 * setSelected and setExpanded are visible to the owner and survive a new adapter built over that
 * list.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import com.im.data.model.SelectableItem;
import com.ixbetia.mobile.R;

import java.util.ArrayList;

public class CoClinicianAdapter extends ArrayAdapter<SelectableItem> {
    private Context context;
    private ArrayList<SelectableItem> coClinicianData;

    public CoClinicianAdapter(Context context, ArrayList<SelectableItem> data) {
        // getView inflates the same layout and TextView id that are passed to the superclass here.
        super(context, R.layout.coclinician_visit_type_list_item, R.id.listItemTV, data);
        this.context = context;
        this.coClinicianData = data;
    }

    @Override
    public View getView(final int position, View view, ViewGroup parent) {

        LayoutInflater vi;
        vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        // A fresh row is inflated on every call without a parent and the passed-in view is not
        // reused, so each row's state is rebuilt only from its item.
        View v = vi.inflate(R.layout.coclinician_visit_type_list_item, null);
        TextView typeTV = (TextView)v.findViewById(R.id.listItemTV);
        TextView descriptionTV = (TextView)v.findViewById(R.id.listItemDescriptionTV);

        typeTV.setText(coClinicianData.get(position).getType());
        descriptionTV.setText(coClinicianData.get(position).getDescription());

        // handle the expanding
        TextView listItemDescriptionTV = (TextView) v.findViewById(R.id.listItemDescriptionTV);
        ImageView expandCollapseIcon = (ImageView) v.findViewById(R.id.expandCollapseIV);
        // An expanded item shows its description with the collapse icon; otherwise the description
        // is GONE and the expand icon is shown.
        if (coClinicianData.get(position).isExpanded()) {
            listItemDescriptionTV.setVisibility(View.VISIBLE);
            expandCollapseIcon.setImageDrawable(context.getDrawable(R.drawable.baseline_expand_less_black_24dp));
        } else {
            listItemDescriptionTV.setVisibility(View.GONE);
            expandCollapseIcon.setImageDrawable(context.getDrawable(R.drawable.baseline_expand_more_black_24dp));
        }

        // handle radio button actions
        RadioButton selectorButton = (RadioButton) v.findViewById(R.id.radioButton);
        selectorButton.setChecked(coClinicianData.get(position).isSelected());
        selectorButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // position is the final parameter captured by the listener, so the click selects
                // the row this view was built for.
                selectExclusive(position);
            }
        });

        return v;
    }

    /**
     * Sets the flag without clearing other items or refreshing the list, so several calls can
     * leave several items selected; it suits preselection while the list is being built.
     */
    public void selectItem(int pos) {
        coClinicianData.get(pos).setSelected(true);
    }

    private void selectExclusive(int pos) {
        // since this is an exclusive selector, make sure only one is selected
        for (int i = 0; i < coClinicianData.size(); i++) {
            if (i == pos) {
                coClinicianData.get(i).setSelected(true);
            } else {
                coClinicianData.get(i).setSelected(false);
            }
        }
        // The refresh redraws every row so the radio buttons match the new single selection.
        notifyDataSetChanged();
    }

    public void toggleExpanded(int position) {
        coClinicianData.get(position).setExpanded(!coClinicianData.get(position).isExpanded());
        notifyDataSetChanged();
    }

    /**
     * Returns the first selected item in list order, or null when none is selected, including when
     * the list is empty.
     */
    public SelectableItem getSelectedItem() {
        for (int i = 0; i < coClinicianData.size(); i++) {
            if (coClinicianData.get(i).isSelected()) {
                return coClinicianData.get(i);
            }
        }
        return null;
    }

}
