package com.im.ui;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

public class ListViewUtils
{
    /**
     * Sets the list height to the sum of all row heights plus dividers, so every row fits without
     * the list scrolling.
     */
    public static void fitListViewHeight(ListView listView)
    {
        // Get the list item adapters from the list view so that it can be measured
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null) { return; }

        // Get the total height of all of the items in the list
        int totalListViewHeight = 0;
        for (int index = 0; index < listAdapter.getCount(); index++)
        {
            // Create a list item layout
            View    listDataItemView    = listAdapter.getView(index, null, listView);

            // Build the layout
            listDataItemView.measure(0,0);

            // Tally up the sum of all of the item heights to assign to the list view
            totalListViewHeight = totalListViewHeight + listDataItemView.getMeasuredHeight();
        }

        // To set the list height it is necessary to get the layout parameters and set them after setting
        // the total list view height
        ViewGroup.LayoutParams  listViewLayoutParams    = listView.getLayoutParams();
        // Three 100px rows with a 2px divider give 304. With no items the divider term is
        // zero. The list must already have layout params.
        listViewLayoutParams.height                     = totalListViewHeight + (listView.getDividerHeight() * Math.max(0, listAdapter.getCount() - 1));

        // Set the layout parameters
        listView.setLayoutParams(listViewLayoutParams);
        listView.requestLayout();
    }
}
