/*
 * One row of the SortBy list: a fixed column name plus a direction and a selected flag, both of
 * which can change.
 */
package com.ixbetia.mobile.filter.model;

import com.ixbetia.mobile.filter.order.SortDirection;

public class SortItem {
    private String column;
    private SortDirection sortOrder;
    private boolean isSelected;

    /**
     * Every new item starts unselected.
     */
    public SortItem(String label, SortDirection sortOrder) {
        this.column = label;
        this.sortOrder = sortOrder;
        this.isSelected = false;
    }

    public String getColumn() {
        return column;
    }
    public SortDirection getSortOrder() {
        return this.sortOrder;
    }
    public void setSortOrder(SortDirection sortOrder) {
        this.sortOrder = sortOrder;
    }
    public void setSelected(boolean isSelected) {
        this.isSelected = isSelected;
    }
    public boolean isSelected() {
        return this.isSelected;
    }
}
