package com.ixbetia.mobile.ui.activity.superclass;

import android.content.Intent;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;

import com.im.data.AppPreferences;
import com.im.data.service.WatchDogService;
import com.im.util.log.AppAnalytics;

/**
 * Base of the app's AppCompat screens. Resuming and clicking count as user activity for the
 * watchdog's idle limit; a screen resumed after the watchdog has ended the session goes back to
 * the login page. Subclasses name themselves through {@link #getScreenTitle()}.
 */
public abstract class BaseActivity extends AppCompatActivity implements View.OnClickListener {

    @Override
    protected void onResume() {
        super.onResume();
        if (WatchDogService.checkOrRestart()) {
            openLoginPage(this);
            return;
        }
        AppPreferences.updateLastUserActionTime();
        String title = getScreenTitle();
        AppAnalytics.trackPageView(getApplicationContext(), title != null ? title : getClass().getSimpleName());
    }

    @Override
    public void onClick(View v) {
        AppPreferences.updateLastUserActionTime();
    }

    /**
     * The screen's title, also the page name for analytics; null when the screen has none.
     */
    protected String getScreenTitle() {
        return null;
    }

    /**
     * Opens the login page over the task and finishes the given screen.
     */
    static void openLoginPage(android.app.Activity activity) {
        Intent intent = new Intent("com.ixbetia.mobile.LoginPage");
        intent.setPackage(activity.getPackageName());
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        activity.startActivity(intent);
        activity.finish();
    }
}
