package com.ixbetia.mobile.ui.activity.superclass;

import android.os.Bundle;

/**
 * Base of the screens that build themselves in {@link #onInitialize()}, called from onCreate.
 */
public abstract class IMActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        onInitialize();
    }

    /**
     * Sets the content view and binds it; called once from onCreate.
     */
    protected abstract void onInitialize();
}
