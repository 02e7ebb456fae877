package com.ixbetia.mobile.ui.activity.superclass;

/**
 * Base of the screens that host fragments under an AppCompat action bar.
 */
public abstract class BaseActionBarActivity extends BaseActivity {
}
