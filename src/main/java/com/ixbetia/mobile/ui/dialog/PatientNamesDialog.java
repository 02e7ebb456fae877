/*
 * Lists the toolbar's spinner option titles and applies the one tapped: it becomes the toolbar
 * caption, is saved as the last option in preferences, and is passed to the navigation activity
 * before the dialog closes. The list and the click handler each read the titles from the toolbar,
 * so a tapped position points at the right title only while that array stays the same.
 */
package com.ixbetia.mobile.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.im.data.AppPreferences;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.view.navigation.IMToolbar;

public class PatientNamesDialog extends Dialog {

    private IMToolbar toolbar;

    public PatientNamesDialog(Context context, IMToolbar toolbar) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_patient_list_names);
        this.toolbar = toolbar;

        populateList();
    }

    private void populateList() {
        ListView listView = (ListView) this.findViewById(R.id.list);
        listView.setAdapter(new ArrayAdapter<>(getContext(), R.layout.view_spinner_simple_item, R.id.tv_spinner_label,
                toolbar.getSpinnerOptionTitles()));

        listView.setOnItemClickListener(new android.widget.AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The titles are fetched again here, and the list position indexes them directly.
                final String option = toolbar.getSpinnerOptionTitles()[position];
                toolbar.setCaption(option);
                AppPreferences.setLastSpinnerOption(option);
                // The choice is saved to preferences before the activity is told, so the stored
                // option is already current when the activity reacts.
                toolbar.getMainNavigationActivity().onSpinnerOptionSelected(option);
                PatientNamesDialog.this.dismiss();
            }
        });
    }
}
