package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.im.data.ErrorCodes;
import com.im.data.IntentConstants;
import com.im.util.UiHelper;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

/**
 * The federated sign-in screen (com.ixbetia.mobile.SamlAuthentication): loads the group's sign-in
 * page (EXTRA_SAML_URL) into a WebView. The page hands its token to the app through the script
 * object "SamlAuthentication" (onPayload); the screen returns it to its caller in
 * EXTRA_SAML_PAYLOAD, which checks it.
 */
public class SamlAuthenticationActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_saml_authentication);
        String url = getIntent().getStringExtra(IntentConstants.EXTRA_SAML_URL);
        if (TextUtils.isEmpty(url)) {
            UiHelper.showAlertWithCodeAndExit(this, getString(R.string.login_failure), getString(R.string.login_failure),
                    getString(R.string.dialog_button_ok), ErrorCodes.SAML_URL_is_NULL_or_empty, this);
            return;
        }
        WebView webView = findViewById(R.id.saml_web_view);
        // a plain WebViewClient keeps the page's links and redirects inside this WebView
        webView.setWebViewClient(new WebViewClient());
        webView.getSettings().setJavaScriptEnabled(true);
        webView.addJavascriptInterface(this, "SamlAuthentication");
        webView.loadUrl(url);
    }

    /** Called by the sign-in page with its token. */
    @JavascriptInterface
    public void onPayload(final String payload) {
        runOnUiThread(new Runnable() {
            public void run() {
                setResult(RESULT_OK, new Intent().putExtra(IntentConstants.EXTRA_SAML_PAYLOAD, payload));
                finish();
            }
        });
    }
}
