/*
 * Keeps an editable list of "code | description" strings and returns it to the caller when the
 * user goes back. The list starts from saved state or the intent, grows through onActivityResult,
 * is saved across recreation, and goes back as the result. mItems is the adapter's own list, so
 * every change must be followed by notifyDataSetChanged.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;

import java.util.ArrayList;

/**
 * The superbill's items (action com.ixbetia.mobile.SuperbillItems): CPT codes added through the
 * procedure search, returned as EXTRA_CPT_ARRAY ("code | description") when the screen is left.
 */
public class SuperbillItems extends BaseListActivity {

    private final ArrayList<String> mItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.superbill_items);
        // Saved state comes before the intent. For example, with 2 items from the intent and 1
        // added, recreation restores 3, whereas the intent would give only 2.
        String[] items = savedInstanceState != null
                ? savedInstanceState.getStringArray("EXTRA_CPT_ARRAY")
                : getIntent().getStringArrayExtra("EXTRA_CPT_ARRAY");
        // A missing array leaves the list empty.
        if (items != null) {
            for (String item : items) {
                mItems.add(item);
            }
        }
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, mItems);
        setListAdapter(mAdapter);
        getListView().setOnScrollListener(new SuperbillItems$3(this));
        findViewById(R.id.btnAddProcedure).setOnClickListener(new SuperbillItems$2(this));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled result, or one without data, adds nothing.
        if (requestCode == 343783 && resultCode == Activity.RESULT_OK && data != null) {
            // For example, code 99213 and name "Office visit" give "99213 | Office visit". A
            // missing extra is written as "null".
            mItems.add(data.getStringExtra("EXTRA_CPT_CODE") + " | " + data.getStringExtra("EXTRA_CPT_NAME"));
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putStringArray("EXTRA_CPT_ARRAY", mItems.toArray(new String[0]));
    }

    @Override
    public void onBackPressed() {
        // The result is set before super.onBackPressed finishes the screen, so the caller receives
        // it.
        setResult(Activity.RESULT_OK, new Intent().putExtra("EXTRA_CPT_ARRAY", mItems.toArray(new String[0])));
        super.onBackPressed();
    }
}
