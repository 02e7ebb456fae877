/*
 * Shows the user's analytics dashboard in a WebView and asks the service for its address on every
 * resume. DashboardHandler is registered with MessageDispatcher only between onResume and onPause.
 * Its reply either loads the address into the WebView or hides the WebView and shows an
 * unavailable message in its place.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;

/**
 * The analytics tab: the dashboard page whose address the server returns for the user.
 */
public class AnalyticsFragment extends IMFragment {

    private WebView mWebView;
    private TextView mMessage;
    private final DashboardHandler mHandler = new DashboardHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_analytics, container, false);
        mWebView = (WebView) view.findViewById(R.id.analytics_webview);
        // JavaScript is enabled so that scripts on the dashboard page can run.
        mWebView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());
        mMessage = (TextView) view.findViewById(R.id.analytics_message);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        // Asked again on each resume, so the page address is fetched every time the tab returns.
        App.startServiceAction("com.ixbetia.mobile.GET_DASHBOARD_URL");
    }

    @Override
    public void onPause() {
        super.onPause();
        // Removed on pause so that replies arriving while paused do not reach the views.
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    private static class DashboardHandler extends WeakHandler<AnalyticsFragment> {
        DashboardHandler(AnalyticsFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Message msg, AnalyticsFragment fragment) {
            // 73 carries the dashboard address; 80 means the server sent none.
            if (msg.what == IntentConstants.MSG_ON_GET_DASHBOARD_URL) {
                fragment.mMessage.setVisibility(View.GONE);
                fragment.mWebView.setVisibility(View.VISIBLE);
                // msg.obj must be a String. The two views swap visibility so that only one of them
                // shows at a time.
                fragment.mWebView.loadUrl((String) msg.obj);
            } else if (msg.what == IntentConstants.MSG_ON_GET_DASHBOARD_URL_ERR) {
                fragment.mWebView.setVisibility(View.GONE);
                fragment.mMessage.setVisibility(View.VISIBLE);
                fragment.mMessage.setText(R.string.msg_dashboard_unavailable);
            }
        }
    }
}
