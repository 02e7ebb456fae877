package com.ixbetia.mobile.ui.activity;

import android.app.TabActivity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;
import android.widget.TabHost;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.im.data.AppPreferences;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

/**
 * CPT search (action com.ixbetia.mobile.CPT_SEARCH): a search box over two tabs, the favourite
 * and master CPTs (MasterCPT) and the CPT bundles (CptBundle). The box's text goes to the tabs
 * as CPT_SEARCH_FILTER; the code a tab picks comes back as CPT_SELECTED and is returned to the
 * caller (EXTRA_CPT_CODE, EXTRA_CPT_NAME, EXTRA_HPDC_CODE, EXTRA_CPTBUNDLE_PRESENT).
 */
public class ProcedureSearchActivity extends TabActivity {

    private EditText mSearch;

    private final BroadcastReceiver mSelectionReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            Intent result = new Intent();
            result.putExtras(intent);
            ProcedureSearchActivity.this.setResult(RESULT_OK, result);
            finish();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.procedure_search);
        mSearch = (EditText) findViewById(R.id.txtSearch);

        TabHost tabHost = getTabHost();
        tabHost.addTab(tabHost.newTabSpec("cpt").setIndicator(getString(R.string.label_favorites))
                .setContent(new Intent(this, MasterCPT.class)));
        tabHost.addTab(tabHost.newTabSpec("bundles").setIndicator(getString(R.string.label_cpt_bundles))
                .setContent(new Intent(this, CptBundle.class)));
        tabHost.setOnTabChangedListener(new ProcedureSearchActivity$1(this, tabHost));
        int lastTab = AppPreferences.getInt2("Last_Fav_Tab", 0);
        if (lastTab > 0 && lastTab < tabHost.getTabWidget().getChildCount()) {
            tabHost.setCurrentTab(lastTab);
        }

        mSearch.setOnKeyListener(new ProcedureSearchActivity$2(this));
        mSearch.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                refreshList();
            }
        });
        LocalBroadcastManager.getInstance(this).registerReceiver(mSelectionReceiver,
                new IntentFilter("com.ixbetia.mobile.CPT_SELECTED"));
    }

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(mSelectionReceiver);
        super.onDestroy();
    }

    /** Sends the search text (and the bill date the caller gave) to the tabs. */
    void refreshList() {
        Intent filter = new Intent("com.ixbetia.mobile.CPT_SEARCH_FILTER");
        filter.putExtra("EXTRA_CPT_FILTER", mSearch.getText().toString());
        filter.putExtra("EXTRA_BILL_DATE", getIntent().getStringExtra("EXTRA_BILL_DATE"));
        App.sendLocalBroadcast(filter);
    }
}
