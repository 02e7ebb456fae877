package com.soldebex.pdf.dialog.toolbarswitcher.model;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for the PDF SDK's list of toolbars that the toolbar switcher offers.
 */
public class ToolbarItemList {

    private final List<ToolbarSwitcherItem> items;

    public ToolbarItemList(List<ToolbarSwitcherItem> items) {
        this.items = new ArrayList<>(items);
    }

    public ToolbarSwitcherItem getItem(int index) {
        return items.get(index);
    }

    public int size() {
        return items.size();
    }
}
