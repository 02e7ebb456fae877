/*
 * Restyles the tab strip whenever the selected tab changes. Every tab is first reset to the white
 * background with black title text, and then only the current tab gets the red background and
 * white text. The current tab index is stored under "Last_Fav_Tab", the activity's list is
 * refreshed, and the search field is emptied and focused.
 */
package com.ixbetia.mobile.ui.activity;

import android.graphics.Color;
import android.widget.TabHost;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.ixbetia.mobile.R;

class ProcedureSearchActivity$1 implements TabHost.OnTabChangeListener {
    final ProcedureSearchActivity activity;
    final TabHost tabHost;

    ProcedureSearchActivity$1(final ProcedureSearchActivity activity, final TabHost tabHost) {
        this.activity = activity;
        this.tabHost = tabHost;
    }

    @Override
    public void onTabChanged(final String s) {
        // Resetting every tab first means the previously selected tab loses its highlight without
        // the listener having to track which tab it was.
        for (int i = 0; i < this.tabHost.getTabWidget().getChildCount(); ++i) {
            this.tabHost.getTabWidget().getChildAt(i).setBackgroundResource(R.drawable.white_grediants);
            final TextView textView = (TextView)this.tabHost.getTabWidget().getChildAt(i).findViewById(android.R.id.title);
            textView.setTextColor(Color.parseColor("#000000"));
        }
        // getCurrentTab returns a zero-based index, so the first tab is saved as 0.
        AppPreferences.putInt2("Last_Fav_Tab", this.tabHost.getCurrentTab());
        this.tabHost.getTabWidget().getChildAt(this.tabHost.getCurrentTab()).setBackgroundResource(R.drawable.red_grediants);
        final TextView textView2 = (TextView)this.tabHost.getCurrentTabView().findViewById(android.R.id.title);
        textView2.setTextColor(Color.parseColor("#ffffff"));
        // The list is refreshed before the search text is cleared.
        this.activity.refreshList();
        final TextView textView3 = (TextView)this.activity.findViewById(R.id.txtSearch);
        textView3.setText((CharSequence)"");
        textView3.requestFocus();
        textView3.setText((CharSequence)"");
    }
}
