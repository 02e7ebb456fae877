package com.ixbetia.mobile.ui.activity.superclass;

/**
 * This is an interface that describes an object that contains data that can be refreshed.
 */
public interface DataRefreshable {

    /**
     * Refresh the data displayed by this object.
     */
    public void refreshData();
}
