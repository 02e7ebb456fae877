package com.ixbetia.mobile;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TabHost;
import android.widget.TabWidget;
import android.widget.TextView;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowTabHost;

/**
 * As on a device, each added tab puts its indicator (its label in android.R.id.title) into the
 * TabWidget, where a tap selects the tab (Robolectric's own shadow keeps the tabs in a list only).
 */
@Implements(TabHost.class)
public class TabHostShadow extends ShadowTabHost {
    @RealObject
    private TabHost host;

    @Implementation
    @Override
    protected void addTab(TabHost.TabSpec spec) {
        super.addTab(spec);
        TabWidget widget = getTabWidget();
        View indicator = ((ShadowTabSpec) Shadow.extract(spec)).getIndicatorAsView();
        if (indicator == null) {
            indicator = LayoutInflater.from(host.getContext()).inflate(
                    host.getResources().getIdentifier("tab_indicator", "layout", "android"), widget, false);
            ((TextView) indicator.findViewById(android.R.id.title)).setText(((ShadowTabSpec) Shadow.extract(spec)).getIndicatorLabel());
        }
        widget.addView(indicator);
        int index = widget.getChildCount() - 1;
        indicator.setOnClickListener(v -> host.setCurrentTab(index)); // a tap on it picks the tab
    }

    @Implementation
    protected View getCurrentTabView() {
        return getTabWidget().getChildTabViewAt(getCurrentTab());
    }
}
