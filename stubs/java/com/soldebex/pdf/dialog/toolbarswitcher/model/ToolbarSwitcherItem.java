package com.soldebex.pdf.dialog.toolbarswitcher.model;

import android.content.Context;

/**
 * Stand-in for the PDF SDK's toolbar switcher entry: a toolbar's tag, name (a string resource),
 * icon (a drawable resource), whether it is listed visibly, and whether it is selected.
 */
public class ToolbarSwitcherItem {

    private final String tag;
    private final int nameRes;
    private final int icon;
    private final boolean visible;
    public boolean selected;

    public ToolbarSwitcherItem(String tag, int nameRes, int icon, boolean visible) {
        this.tag = tag;
        this.nameRes = nameRes;
        this.icon = icon;
        this.visible = visible;
    }

    public String getTag() {
        return tag;
    }

    public String getName(Context context) {
        return context.getString(nameRes);
    }

    public int getIcon() {
        return icon;
    }

    public boolean isVisible() {
        return visible;
    }
}
