/*
 * Lets the user pick one column and an ascending or descending direction for a sort-by, then-by or
 * group-by setting, and hands that choice back to the calling activity. onCreate reads a row id
 * and the current values from the Intent, and setupList builds the matching list of SortItem rows
 * with the current column marked selected. Tapping a row moves the selection through selectRow,
 * which uses the preSelected index that buildItems sets. Tapping a row's button flips that row's
 * direction. Back or up then puts the selected column and direction into the result Intent.
 */
package com.ixbetia.mobile.filter;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.im.data.UserSession;
import com.im.data.local.dao.PatientDao2;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.filter.model.SortItem;
import com.ixbetia.mobile.filter.order.SortDirection;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;

import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

public class SortBy extends BaseListActivity implements View.OnClickListener {
    /**
     * Result extra key; its value is a two-element String array holding a column name and a
     * SortDirection name.
     */
    public static final String SORT_GROUP_RESULTS = "sortGroupResults";
    /**
     * Extra holding the layout id of the caller's row, which chooses the heading and the list
     * built in setupList.
     */
    public static final String ROW_ID = "operationModeKey";

    /**
     * Columns offered for sort-by and then-by; TYPICAL_LOS and FLAG_ID are left out unless the
     * user configuration has IsImpactEnabled set.
     */
    private static final String[] listRowLabels = {
            "FULL_NAME",
            "SITE_NAME",
            "TEAM",
            "ROOM",
            "IS_BILLED",
            "IsMissingBill",
            "DISCHARGE",
            "TYPICAL_LOS",
            "FLAG_ID",
            "IsMissingDocument"
    };

    public static final String[] groupLabels = {
            "SITE_NAME",
            "TEAM"
    };

    //input
    private int rowId;
    /**
     * From the extra sortOrGroupByValues: index 0 is the current column and index 1 is a
     * SortDirection name; for then-by, index 2 names a column that is removed from the choices.
     */
    private String[] sortByGroupByVal;

    //state
    private int preSelected;

    private SortAdapter sortListAdapter;

    private void loadIntentExtras() {
        Intent mDataIntent = getIntent();
        // Defaults to 0 when the extra is absent, and 0 matches none of the three row ids.
        rowId = mDataIntent.getIntExtra(ROW_ID, 0);
        sortByGroupByVal = mDataIntent.getStringArrayExtra("sortOrGroupByValues");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sort_by);
        setupToolbar();
        loadIntentExtras();
        // -1 means no row is selected yet; it must be reset before setupList, because buildItems
        // may overwrite it.
        preSelected = -1;
        setupList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        ListView lv = getListView();
        lv.addFooterView(new View(this));
        lv.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
    }

    private void setupList() {
        TextView mSubHeading = findViewById(R.id.text_view_toolbar_header);
        List<SortItem> sortGroupItemList = null;
        switch (rowId) {
            case R.id.sort_by_row:
                mSubHeading.setText(getString(R.string.label_sort_by_header));
                sortGroupItemList = buildSortByItems();
                break;
            case R.id.primary_group_by_row:
                mSubHeading.setText(getString(R.string.label_group_by_header));
                sortGroupItemList = buildGroupByItems();
                break;
            case R.id.sort_then_by_row:
                mSubHeading.setText(getString(R.string.label_then_by_header));
                sortGroupItemList = buildThenByItems();
                break;
        }
        // For any other rowId, no list or adapter is built.
        if (sortGroupItemList != null) {
            sortListAdapter = new SortAdapter(this, sortGroupItemList);
            setListAdapter(sortListAdapter);
        }
    }

    private List<SortItem> buildGroupByItems() {
        // valueOf throws IllegalArgumentException unless index 1 is exactly ASC or DESC.
        SortItem selectedItem = new SortItem(sortByGroupByVal[0], SortDirection.valueOf(sortByGroupByVal[1]));
        selectedItem.setSelected(true);

        List<String> listItems = new LinkedList<>();
        Collections.addAll(listItems, groupLabels);

        return buildItems(selectedItem, listItems);
    }

    /**
     * Turns each label into a SortItem in the same order, each one ASC and unselected, except the
     * label that matches selectedItem's column case-insensitively; that label is replaced by
     * selectedItem itself, keeping its spelling and direction. Example: group-by with {"team",
     * "DESC"} gives [SITE_NAME ASC, team DESC selected] and sets preSelected to 1. If no label
     * matches, nothing is selected and preSelected keeps its value.
     */
    private List<SortItem> buildItems(SortItem selectedItem, List<String> listItems) {
        List<SortItem> sortGroupItemList = new LinkedList<>();
        for (String listItem : listItems) {
            if (listItem.equalsIgnoreCase(selectedItem.getColumn())) {
                sortGroupItemList.add(selectedItem);
                // indexOf returns the first equal label, which is also the loop position, since
                // the label arrays hold no duplicates.
                preSelected = listItems.indexOf(listItem);
            } else {
                sortGroupItemList.add(new SortItem(listItem, SortDirection.ASC));
            }
        }
        return sortGroupItemList;
    }

    private List<SortItem> buildSortByItems() {
        SortItem selectedItem = new SortItem(sortByGroupByVal[0], SortDirection.valueOf(sortByGroupByVal[1]));
        selectedItem.setSelected(true);
        if (UserSession.getUserConfiguration().IsImpactEnabled){
            // Arrays.asList gives a fixed-size list, which is enough here because buildItems only
            // reads it; the other branch needs a LinkedList copy because remove is unsupported on
            // that view.
            return buildItems(selectedItem, Arrays.asList(listRowLabels));
        } else {
            List<String> listItems = new LinkedList<>();
            Collections.addAll(listItems, listRowLabels);
            listItems.remove("TYPICAL_LOS");
            listItems.remove("FLAG_ID");
            return buildItems(selectedItem, listItems);
        }
    }

    private List<SortItem> buildThenByItems() {
        SortItem selectedItem = new SortItem(sortByGroupByVal[0], SortDirection.valueOf(sortByGroupByVal[1]));
        selectedItem.setSelected(true);
        List<String> listItems = new LinkedList<>();
        Collections.addAll(listItems, listRowLabels);
        // Removes the index 2 column by exact, case-sensitive match, so that column is not
        // offered; a value matching no label removes nothing. Example: {"ROOM", "ASC",
        // "FULL_NAME"} offers every label except FULL_NAME, with ROOM selected.
        listItems.remove(sortByGroupByVal[2]);
        if (!UserSession.getUserConfiguration().IsImpactEnabled)
        {
            listItems.remove("TYPICAL_LOS");
            listItems.remove("FLAG_ID");
        }
        return buildItems(selectedItem, listItems);
    }

    private void setupToolbar() {
        final Toolbar toolbar = findViewById(R.id.toolbar_sort_by_activity);
        setActionBar(toolbar);
        final ActionBar actionBar = getActionBar();
        if (actionBar != null) {
            actionBar.setDisplayHomeAsUpEnabled(true);
            // The title is left empty because setupList puts the heading in
            // text_view_toolbar_header.
            actionBar.setTitle("");
        }
    }

    @Override
    public boolean onNavigateUp() {
        // Sends up navigation through onBackPressed, so both paths return the same result.
        onBackPressed();
        return true;
    }

    @Override
    public void onBackPressed() {
        // The result must be set before super.onBackPressed finishes the activity, or it would not
        // reach the caller.
        String[] sortGroupByResults = getSortResult();
        Intent mDataIntent = new Intent();
        mDataIntent.putExtra(SORT_GROUP_RESULTS, sortGroupByResults);
        setResult(RESULT_OK, mDataIntent);
        super.onBackPressed();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_button_sort_row) {
            // The button's tag is the row position that RowHolder.bind stored.
            toggleSortOrder((Integer) view.getTag());
        }
    }

    /**
     * Returns the column and direction name of the first selected item. If none is selected,
     * because the starting column matched no label, it returns FULL_NAME for the sort-by row and
     * None for the others, both with ASC.
     */
    public String[] getSortResult() {
        List<SortItem> sortedItemList = sortListAdapter.getItems();
        for (SortItem sortItem : sortedItemList) {
            if (sortItem.isSelected()) {
                return new String[]{sortItem.getColumn(), sortItem.getSortOrder().name()};
            }
        }
        String defaultVal = (rowId == R.id.sort_by_row ? "FULL_NAME" : "None");
        return new String[]{defaultVal, SortDirection.ASC.name()};
    }

    /**
     * Keeps its own reference to the list given to ArrayAdapter. selectRow and toggleSortOrder
     * change that same list in place and pass it back through setItems, so getItem and getItems
     * keep reading the same items.
     */
    private class SortAdapter extends ArrayAdapter<SortItem> {
        private List<SortItem> rowItemList;

        public SortAdapter(Context context, List<SortItem> items) {
            super(context, R.layout.control_sort_row, items);
            rowItemList = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View rowView = convertView;
            // Inflates a row only when the ListView offers no recycled one, and stores a RowHolder
            // in the row's tag so later binds skip findViewById.
            if (rowView == null) {
                LayoutInflater inflater = LayoutInflater.from(parent.getContext());
                rowView = inflater.inflate(R.layout.control_sort_row, parent, false);
                rowView.setTag(new RowHolder(rowView));
            }
            SortItem rowItem = getItem(position);
            RowHolder vh = (RowHolder) rowView.getTag();
            if (rowItem != null) {
                vh.bind(rowItem, position);
            }
            return rowView;
        }

        public void setItems(List<SortItem> items) {
            this.rowItemList = items;
            notifyDataSetChanged();
        }
        public List<SortItem> getItems() {
            return rowItemList;
        }

        private class RowHolder {
            private TextView mTextView;
            private ImageButton mImageButton;

            RowHolder(View row) {
                mTextView = row.findViewById(R.id.text_sort_by);
                mImageButton = row.findViewById(R.id.image_button_sort_row);
            }
            void bind(SortItem rowItem, int position) {
                String title = PatientDao2.getLocalizedFilterLabel(rowItem.getColumn());
                mTextView.setText(title);
                // Only the selected row shows its direction button; INVISIBLE rather than GONE
                // keeps the button's space, so labels line up across rows.
                int visibility = (rowItem.isSelected() ? View.VISIBLE : View.INVISIBLE);
                mImageButton.setVisibility(visibility);
                int iconResId = rowItem.getSortOrder().getIconResId();
                mImageButton.setImageResource(iconResId);
                // Recycled rows move to new positions, so the tag is rewritten on every bind for
                // onClick to read.
                mImageButton.setTag(position);
                mImageButton.setOnClickListener(SortBy.this);
            }
        }
    }

    /**
     * Selects the tapped row and clears the previously selected one. Example: with preSelected 0,
     * a tap on row 2 selects row 2, clears row 0 and sets preSelected to 2. Tapping the already
     * selected row leaves it selected.
     */
    private void selectRow(int position){
        List<SortItem> items = sortListAdapter.getItems();
        SortItem currItem = items.get(position);
        currItem.setSelected(true);
        items.set(position, currItem);
        if (preSelected > -1 && preSelected != position) {
            currItem = items.get(preSelected);
            currItem.setSelected(false);
            items.set(preSelected, currItem);
            preSelected = position;
        } else if (position < items.size()) {
            preSelected = position;
        }
        // notifyDataSetChanged inside setItems makes the ListView rebind its rows, so the button
        // moves to the new selection.
        sortListAdapter.setItems(items);
        getListView().setSelection(position);
    }

    private void toggleSortOrder(int position) {
        List<SortItem> items = sortListAdapter.getItems();
        SortItem currItem = items.get(position);
        SortDirection sortOrder = currItem.getSortOrder();
        // next() alternates between ASC and DESC; only the selected row shows the button, so this
        // flips the direction that getSortResult returns.
        currItem.setSortOrder(sortOrder.next());
        items.set(position, currItem);
        sortListAdapter.setItems(items);
    }

    @Override
    protected void onListItemClick(ListView l, View v, int position, long id) {
        selectRow(position);
    }

}
