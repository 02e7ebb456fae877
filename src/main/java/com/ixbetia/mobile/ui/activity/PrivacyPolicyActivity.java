/*
 * Displays the privacy policy page, whose address comes from UrlManager, in a WebView under a
 * toolbar. The toolbar's up arrow closes the screen, and every other menu item goes to the base
 * class.
 */
package com.ixbetia.mobile.ui.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.widget.Toolbar;

import com.im.data.remote.json.UrlManager;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

public class PrivacyPolicyActivity extends BaseActivity
{

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_privacy_policy);
        setupToolbar();

        WebView privacyPolicyWebView = findViewById(R.id.privacy_web_view);
        String url = UrlManager.getPrivacyPolicyUrl();
        privacyPolicyWebView.loadUrl(url);

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        switch (item.getItemId()) {
            // The up arrow finishes the activity, returning to the previous screen.
            case android.R.id.home:
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    private void setupToolbar()
    {
        Toolbar toolbar = findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_privacy_policy);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }
}
