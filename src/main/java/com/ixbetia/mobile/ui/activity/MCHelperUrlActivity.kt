/*
 * Displays a document named by a URL from the launching intent inside a WebView, under a toolbar
 * whose title comes from a second extra and whose up arrow closes the screen.
 */
package com.ixbetia.mobile.ui.activity

import android.os.Bundle
import android.view.MenuItem
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.widget.Toolbar
import com.ixbetia.mobile.R
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity

class MCHelperUrlActivity : BaseActivity() {

    override fun getScreenTitle(): String? {
        return null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_mc_helper_url)
        // Either extra may be absent: a null title leaves the toolbar without a title, and a null
        // URL leaves the page blank.
        val pageTitle = intent.getStringExtra("EXTRA_PAGE_TITLE")
        val url = intent.getStringExtra("EXTRA_URL")
        setupToolbar(pageTitle)
        loadViewerUrl(url)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when {
            // The toolbar's up arrow arrives as android.R.id.home and just finishes this activity;
            // every other item goes to the base class.
            item.itemId == android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    // Shows the document through the embedded Google Drive viewer
    private fun loadViewerUrl(url: String?) {
        val webView: WebView = findViewById(R.id.web_view)
        // With a null URL, no WebView settings are changed and nothing is loaded.
        url?.let {
            webView.settings.javaScriptEnabled = true
            webView.webViewClient = WebViewClient()
            webView.loadUrl("https://drive.google.com/viewerng/viewer?embedded=true&url=" + url)
            webView.settings.builtInZoomControls = true
        }
    }

    private fun setupToolbar(title: String?) {
        val toolbar: Toolbar = findViewById(R.id.toolbar_actionbar)
        setSupportActionBar(toolbar)
        supportActionBar!!.title = title
        supportActionBar!!.setDisplayHomeAsUpEnabled(true)
    }
}
