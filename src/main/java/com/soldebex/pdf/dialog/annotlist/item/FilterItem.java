/*
 * Base row type; enabled stays false unless a subclass sets it.
 */
package com.soldebex.pdf.dialog.annotlist.item;

public class FilterItem {
    protected boolean enabled;

    public FilterItem() {
    }

    public boolean isEnabled() {
        return enabled;
    }
}
