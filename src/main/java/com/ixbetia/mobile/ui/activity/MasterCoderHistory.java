/*
 * Shows a fixed checklist for a patient's history: the patient name in the toolbar, then
 * history-of-present-illness elements and review-of-systems entries as rows. Only the patient name
 * comes from the intent; every label is hard-coded. onCreate binds the toolbar and both containers
 * before populating them, since each populate method appends rows to a container found by
 * bindBuckets.
 */
package com.ixbetia.mobile.ui.activity;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

public class MasterCoderHistory extends BaseActivity {

    private String mPatientName = "";

    private LinearLayout hpiBucket, rosBucket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mastercoder_history);

        // The patient name keeps its empty default when the extra is absent.
        Bundle extras = getIntent().getExtras();
        if (extras.containsKey("EXTRA_PATIENT_NAME")){
            mPatientName = extras.getString("EXTRA_PATIENT_NAME", "");
        }

        bindHeader();
        bindBuckets();
        populateHpi();
        populateRos();
    }

    private void bindHeader() {
        View header = findViewById(R.id.toolbar_header);

        TextView title = (TextView) header.findViewById(R.id.title_header);
        title.setText(mPatientName);

        TextView subTitle = (TextView) header.findViewById(R.id.title_sub_header);
        subTitle.setText(getString(R.string.label_history));

        TextView backButton = (TextView) header.findViewById(R.id.header_back_button);
        backButton.setText(getString(R.string.btn_back));
        backButton.setOnClickListener(this);

        // Invisible rather than gone, so the toolbar keeps its layout space.
        TextView saveButton = (TextView) header.findViewById(R.id.header_right_action);
        saveButton.setVisibility(View.INVISIBLE);
    }

    private void bindBuckets() {
        hpiBucket = (LinearLayout) findViewById(R.id.mastercoder_history_hpi_bucket);
        rosBucket = (LinearLayout) findViewById(R.id.mastercoder_history_ros_bucket);
    }

    /**
     * Eight labels, each inflated into its own row and shown in list order.
     */
    private void populateHpi() {
        ArrayList<String> content = new ArrayList<String>();
        content.add("Location");
        content.add("Severity");
        content.add("Timing");
        content.add("Modifying Factors");
        content.add("Quality");
        content.add("Duration");
        content.add("Context");
        content.add("Associated Signs and Symptoms");

        LayoutInflater inflater = this.getLayoutInflater();
        for (String entry : content) {
            RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.mastercoder_history_data, null, false);

            TextView item = (TextView) row.findViewById(R.id.mastercoder_history_item);
            item.setText(entry);

            hpiBucket.addView(row);
        }
    }

    /**
     * Fifteen entries; the last is a full instruction sentence whose curly quotes are written as
     * Unicode escapes.
     */
    private void populateRos() {
        ArrayList<String> content = new ArrayList<String>();
        content.add("Constitutinal (wt loss,etc)");
        content.add("Skin");
        content.add("Eyes");
        content.add("ENMT");
        content.add("Resp");
        content.add("CV");
        content.add("GI");
        content.add("GU");
        content.add("Musculo");
        content.add("Neuro");
        content.add("Psych");
        content.add("Endo");
        content.add("Heme/Lymph");
        content.add("All/Immuno");
        content.add("When applicable, state \u201cAll other systems were reviewed and found to be negative\u201d");

        LayoutInflater inflater = this.getLayoutInflater();
        for (String entry : content) {

            RelativeLayout row = (RelativeLayout) inflater.inflate(R.layout.mastercoder_history_data, null, false);

            TextView item = (TextView) row.findViewById(R.id.mastercoder_history_item);
            item.setText(entry);

            rosBucket.addView(row);
        }
    }

    @Override
    public void onClick(View view){
        int id = view.getId();

        if (id == R.id.header_back_button){
            // The button is dimmed as feedback before the screen closes.
            view.setAlpha(0.5f);
            finish();
        }
    }

    /**
     * Override method
     */
    @Override
    protected String getScreenTitle() {
        return null;
    }
}
