package com.ixbetia.mobile.ui.activity.superclass;

/**
 * Used when an activity loads data that may need to be refreshed.
 */
public abstract class IMDataActivity extends IMActivity implements DataRefreshable {
	/**
	 * Subclasses must implement refreshData from DataRefreshable.
	 */
	private static String TAG = IMDataActivity.class.getSimpleName();
}
