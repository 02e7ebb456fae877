/*
 * Shows exam guideline content read from a SQLCipher database as one vertical column of header
 * rows and item rows. onCreate reads the patient name and guideline from the intent, binds the
 * toolbar and the row container, then calls loadGuidelineData. That method takes one of two query
 * paths depending on whether the guideline's first word is "1995". All rows are appended in order
 * to examBucket, so bindExamBucket must run before loading.
 */
package com.ixbetia.mobile.ui.activity;

import android.database.Cursor;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.im.data.local.dao.ExamDetailQueries;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class MasterCoderExam extends BaseActivity {

    private String mPatientName = "";
    private String mGuideline = "";

    private LinearLayout examBucket;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mastercoder_exam);

        // A missing extras bundle is replaced by an empty one, so both fields keep their
        // empty-string defaults.
        Bundle extras = getIntent().getExtras() != null ? getIntent().getExtras() : new Bundle();
        if (extras.containsKey("EXTRA_PATIENT_NAME")){
            mPatientName = extras.getString("EXTRA_PATIENT_NAME", "");
        }

        if (extras.containsKey("EXTRA_GUIDELINE")){
            mGuideline = extras.getString("EXTRA_GUIDELINE", "");
        }

        bindHeader();
        bindExamBucket();
        loadGuidelineData();
    }

    private void bindHeader() {
        View header = findViewById(R.id.toolbar_header);

        TextView title = (TextView) header.findViewById(R.id.title_header);
        title.setText(mPatientName);

        TextView subTitle = (TextView) header.findViewById(R.id.title_sub_header);
        subTitle.setText(getString(R.string.label_exam));

        TextView backButton = (TextView) header.findViewById(R.id.header_back_button);
        backButton.setText(getString(R.string.btn_back));
        // Back clicks are handled by this activity's onClick; the right-hand action is made
        // invisible, which still keeps its space in the toolbar.
        backButton.setOnClickListener(this);

        TextView saveButton = (TextView) header.findViewById(R.id.header_right_action);
        saveButton.setVisibility(View.INVISIBLE);
    }

    private void bindExamBucket() {
        examBucket = (LinearLayout) findViewById(R.id.mastercoder_exam_bucket);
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

    public void loadGuidelineData() {
        // Only the first space-separated word is tested; for example, "1995 Guidelines" gives
        // "1995", compared ignoring case.
        String[] arrOG = mGuideline.split(" ");
        Cursor cursor = null;
        SQLiteDatabase db = App.getReadableDatabase2();

        if ((arrOG != null) && (arrOG[0].equalsIgnoreCase("1995"))) {
            cursor = ExamDetailQueries.getAreaSystems(db);
            // One slot per cursor row, filled in cursor order.
            String[] combo2 = new String[cursor.getCount()];
            int comboCount = 0;

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        combo2[comboCount++] = cursor.getString(cursor.getColumnIndexOrThrow("AREA_SYSTEM"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            // For the 1995 path, each area system becomes a header followed by every COMBO_2 value
            // stored for it.
            for (int i = 0; i < combo2.length; i++){
                addHeaderRow(combo2[i]);
                Cursor itemCursor = ExamDetailQueries.getCombo2ForAreaSystem(db, combo2[i]);
                if (itemCursor != null){
                    if (itemCursor.moveToFirst()){
                        do {
                            addItemRow(itemCursor.getString(itemCursor.getColumnIndexOrThrow("COMBO_2")));
                        } while (itemCursor.moveToNext());
                    }
                    itemCursor.close();
                }
            }
        } else {
            // Otherwise the whole guideline string is used to look up its COMBO_2 values, and each
            // one is then detailed below.
            cursor = ExamDetailQueries.getCombo2ForCombo1(db, mGuideline);
            int comboCount = 0;
            String[] combo2 = new String[cursor.getCount()];


            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        combo2[comboCount++] = cursor.getString(cursor.getColumnIndexOrThrow("COMBO_2"));
                    } while (cursor.moveToNext());
                }
                cursor.close();
            }

            for (int i = 0; i < combo2.length; i++) {
                Cursor dataCursor = ExamDetailQueries.getExamDetails(db, combo2[i], mGuideline);

                if (dataCursor != null) {
                    if (dataCursor.moveToFirst()) {
                        // A header is added only when the detail query returns a row; its key-area
                        // note comes from the first row only, so "true" there turns "X" into "X
                        // (Key area/sys)".
                        String headerName = combo2[i];
                        String keyAreaSys = dataCursor.getString(dataCursor.getColumnIndexOrThrow("KEY_AREA_SYSTEM"));
                        if (keyAreaSys.equalsIgnoreCase("true")) {
                            headerName = headerName + " (Key area/sys)";
                        }
                        addHeaderRow(headerName);
                        do {
                            // Reads BULLET_1 through BULLET_20 of every row, all under the same
                            // header, and skips empty or null bullets.
                            for (int k = 1; k < 21; k++) {
                                String column = "BULLET_" + k;
                                String bullet = dataCursor.getString(dataCursor.getColumnIndexOrThrow(column));
                                if (!TextUtils.isEmpty(bullet)) {
                                    addItemRow(bullet);
                                }
                            }
                        } while (dataCursor.moveToNext());
                    }
                    dataCursor.close();
                }
            }
        }
    }

    /**
     * Header and item rows share one layout; GONE hides the unused TextView and removes its space
     * in the layout.
     */
    private void addHeaderRow(String text) {
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.mastercoder_exam_data, null, false);

        TextView header = (TextView) row.findViewById(R.id.mastercoder_exam_header);
        TextView item = (TextView) row.findViewById(R.id.mastercoder_exam_item);

        header.setText(text);

        header.setVisibility(View.VISIBLE);
        item.setVisibility(View.GONE);

        examBucket.addView(row);
    }

    private void addItemRow(String text){
        LayoutInflater inflater = this.getLayoutInflater();
        LinearLayout row = (LinearLayout) inflater.inflate(R.layout.mastercoder_exam_data, null, false);

        TextView header = (TextView) row.findViewById(R.id.mastercoder_exam_header);
        TextView item = (TextView) row.findViewById(R.id.mastercoder_exam_item);

        item.setText(text);

        header.setVisibility(View.GONE);
        item.setVisibility(View.VISIBLE);

        examBucket.addView(row);
    }

}
