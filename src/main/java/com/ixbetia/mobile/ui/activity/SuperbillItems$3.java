/*
 * Scroll listener for a SuperbillItems list that clears the current input focus when a touch
 * scroll begins; scroll positions are ignored.
 */
package com.ixbetia.mobile.ui.activity;

import android.view.View;
import android.widget.AbsListView;

class SuperbillItems$3 implements AbsListView.OnScrollListener {
    final SuperbillItems superbillItems;

    SuperbillItems$3(SuperbillItems superbillItems) {
        this.superbillItems = superbillItems;
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // drop the input focus once the user starts scrolling by touch
        if (1 == scrollState) {
            View currentFocus = this.superbillItems.getCurrentFocus();
            if (currentFocus != null) {
                currentFocus.clearFocus();
                return;
            }
        }
    }
}
