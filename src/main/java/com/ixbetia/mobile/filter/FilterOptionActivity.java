/*
 * Shows one filter's options as a multiple-choice list whose rows and checks all come from
 * FilterOptionsHelper. The helper is set up from the starting intent's extras. Each change (the
 * first load, a search keystroke or a row tap) asks the helper for a new option list, which
 * showOptions redraws. Back hands the helper's result bundle to the starter.
 */
package com.ixbetia.mobile.filter;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.im.data.model.FilterOption;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

/**
 * Picks the options of one filter (census sites, teams or users; schedule sites, physician or
 * statuses), named by EXTRA_FILTER_OPTION, through FilterOptionsHelper. Back returns the
 * helper's result bundle.
 */
public class FilterOptionActivity extends BaseActivity implements AdapterView.OnItemClickListener {

    /**
     * Holds all option state for the screen; the list view keeps none of its own, since each
     * redraw is rebuilt from what the helper returns.
     */
    private final FilterOptionsHelper mHelper = new FilterOptionsHelper();
    private ListView mList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_filter_option);
        mHelper.initialize(this, getIntent().getExtras());
        ((TextView) findViewById(R.id.filter_option_title)).setText(mHelper.getTitle(this));
        mList = (ListView) findViewById(R.id.filter_option_list);
        mList.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        mList.setOnItemClickListener(this);
        ((EditText) findViewById(R.id.filter_option_search)).addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                showOptions(mHelper.search(s.toString()));
            }
        });
        // The first list comes from resetFilter; the search watcher fires only on edits to the
        // field, so it does not run here.
        showOptions(mHelper.resetFilter());
    }

    @Override
    protected String getScreenTitle() {
        return "Filter Options";
    }

    private void showOptions(ArrayList<FilterOption> options) {
        ArrayList<String> names = new ArrayList<>();
        for (FilterOption option : options) {
            names.add(option.getOptionName());
        }
        mList.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        // Every redraw brings a new adapter, so each row's check is set again from its option's
        // isSelected; row i is option i because the names were added in the same order.
        for (int i = 0; i < options.size(); i++) {
            mList.setItemChecked(i, options.get(i).isSelected());
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The position is the row as last shown, which after a search is a row of the searched
        // list; the helper returns the list to show next.
        showOptions(mHelper.toggleOption(position));
    }

    @Override
    public void onBackPressed() {
        // Back always ends with RESULT_OK and the helper's bundle; super.onBackPressed is not
        // called, so finish is what closes the screen.
        Intent data = new Intent();
        data.putExtras(mHelper.buildResultBundle());
        setResult(RESULT_OK, data);
        finish();
    }
}
