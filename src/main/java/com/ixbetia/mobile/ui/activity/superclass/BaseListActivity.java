package com.ixbetia.mobile.ui.activity.superclass;

import android.app.ListActivity;
import android.view.View;

import com.im.data.AppPreferences;
import com.im.data.service.WatchDogService;

/**
 * Base of the app's list screens: the platform ListActivity, with the same idle-time and
 * session handling as {@link BaseActivity}.
 */
public abstract class BaseListActivity extends ListActivity implements View.OnClickListener {

    @Override
    protected void onResume() {
        super.onResume();
        if (WatchDogService.checkOrRestart()) {
            BaseActivity.openLoginPage(this);
            return;
        }
        AppPreferences.updateLastUserActionTime();
    }

    @Override
    public void onClick(View v) {
        AppPreferences.updateLastUserActionTime();
    }
}
