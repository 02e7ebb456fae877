/*
 * Runs a three-section calculator (diagnoses, risk, data) as a passive view for ItemListPresenter.
 * Taps on diagnosis rows, risk level buttons and data rows go to the presenter, and the presenter
 * pushes results back through the ItemListView show methods, which write into the summary boxes
 * and rows. Tapping a section box highlights it and shows only its sub-panel. Cancel closes the
 * screen with no result, and submit returns the presenter's current key as MDM_CALCULATED.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.im.data.model.DiagnosisCode;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.MdmCalculator.CalcItem;
import com.ixbetia.mobile.mdm.ItemListPresenter;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.diagnosis.DxRowAdapter;

import java.util.ArrayList;

/**
 * Handles its own clicks, receives presenter output as ItemListView, and receives diagnosis row
 * taps through DxRowAdapter.RowClickListener.
 */
public class PosMdmCalculator extends BaseListActivity implements View.OnClickListener, ItemListPresenter.ItemListView, DxRowAdapter.RowClickListener
{
    private TextView dxTv;
    private TextView riskTv;
    private TextView dataTv;
    private TextView mdmTv;
    private TextView infoTv;

    private DxRowAdapter dxAdapter;
    private RelativeLayout dxSubPanelLayout;


    private TextView riskNoneButton;
    private TextView riskMinButton;
    private TextView riskLowButton;
    private TextView riskModButton;
    private TextView riskHighButton;

    private TextView dataRiskTv;
    private TextView examRiskTv;
    private TextView needsRiskTv;

    private RelativeLayout riskSubPanelLayout;
    private ScrollView dataSubPanelLayout;
    private LinearLayout noLinkedDxLayout;
    private LinearLayout riskInfoLayout;
    private LinearLayout dataSubPanelBucket;

    private ItemListPresenter mPresenter;

    /**
     * Ids of the three section boxes; highlightSection walks them to give exactly one the selected
     * background.
     */
    private ArrayList<Integer> mdmSectionsViewsList;
    /**
     * Ids of the five risk level buttons, walked by highlightRiskButton in the same way.
     */
    private ArrayList<Integer> riskSelectorViewsList;
    /**
     * Diagnoses taken from the intent; stays null when the extra is absent and is passed to the
     * presenter as is.
     */
    private ArrayList<DiagnosisCode> mDiagnoses;

    private String mPatientName = "";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pos_mdm_calculator);

        // get arguments
        Bundle extras = getIntent().getExtras();
        if(extras.containsKey("EXTRA_PATIENT_NAME")) {
            // The patient name defaults to an empty title when the caller sent none.
            mPatientName = extras.getString("EXTRA_PATIENT_NAME", "");
        }
        if(extras.containsKey("EXTRA_DIAGNOSES_ALL")) {
            mDiagnoses = (ArrayList<DiagnosisCode>) extras.getSerializable("EXTRA_DIAGNOSES_ALL");
        }
        // The presenter must exist before setupViews, because populateDataSections reads its item
        // array, and before setupDiagnosisList, which reads its items.
        mPresenter = new ItemListPresenter(this, this, mDiagnoses);

        setupHeader();
        setupViews();
        setupClickListeners();

        // Runs after setupViews because it toggles noLinkedDxLayout, which setupViews looks up.
        setupDiagnosisList();
    }

    private void setupHeader(){
        View header = findViewById(R.id.toolbar_header);

        TextView title = header.findViewById(R.id.title_header);
        title.setText(mPatientName);

        TextView subtitle = header.findViewById(R.id.title_sub_header);
        subtitle.setText(getString(R.string.mdm_subpanel_header));

        TextView cancelBtn = header.findViewById(R.id.header_back_button);
        cancelBtn.setText(getString(R.string.btn_cancel));
        // Both header buttons route to onClick, which tells them apart by id.
        cancelBtn.setOnClickListener(this);
        TextView doneBtn = header.findViewById(R.id.header_right_action);
        doneBtn.setText(getString(R.string.btn_submit));
        doneBtn.setOnClickListener(this);
    }

    private void setupViews(){
        // mdm calculator sections (dx, risk, data)
        mdmSectionsViewsList = new ArrayList<>();
        mdmSectionsViewsList.add(R.id.mdmcal_dx_box);
        mdmSectionsViewsList.add(R.id.mdmcal_risk_box);
        mdmSectionsViewsList.add(R.id.mdmcal_data_box);

        dxTv = findViewById(R.id.mdmcal_dx_box);
        riskTv = findViewById(R.id.mdmcal_risk_box);
        dataTv = findViewById(R.id.mdmcal_data_box);
        mdmTv = findViewById(R.id.mdmcal_mdm_box);
        infoTv = findViewById(R.id.mdmcal_info);

        // dx section
        dxSubPanelLayout = findViewById(R.id.dx_sub_panel_layout);
        noLinkedDxLayout = findViewById(R.id.dx_sub_panel_no_diagnosis_layout);

        // risk selector items
        riskSelectorViewsList = new ArrayList<>();
        riskSelectorViewsList.add(R.id.risk_button_none);
        riskSelectorViewsList.add(R.id.risk_button_min);
        riskSelectorViewsList.add(R.id.risk_button_low);
        riskSelectorViewsList.add(R.id.risk_button_mod);
        riskSelectorViewsList.add(R.id.risk_button_high);

        // risk section
        riskSubPanelLayout = findViewById(R.id.risk_sub_panel_layout);
        riskInfoLayout = findViewById(R.id.risk_info_layout);
        riskNoneButton = findViewById(R.id.risk_button_none);
        riskMinButton = findViewById(R.id.risk_button_min);
        riskLowButton = findViewById(R.id.risk_button_low);
        riskModButton = findViewById(R.id.risk_button_mod);
        riskHighButton = findViewById(R.id.risk_button_high);

        dataRiskTv = findViewById(R.id.data_risk_text);
        examRiskTv = findViewById(R.id.exam_risk_text);
        needsRiskTv = findViewById(R.id.needs_risk_text);

        // These tags are the level keys that highlightRiskButton passes to
        // presenter.showItemDetails.
        riskNoneButton.setTag("NONE");
        riskMinButton.setTag("MIN");
        riskLowButton.setTag("LOW");
        riskModButton.setTag("MOD");
        riskHighButton.setTag("HIGH");

        // data section
        dataSubPanelLayout = findViewById(R.id.data_sub_panel_layout);
        dataSubPanelBucket = findViewById(R.id.data_sub_panel_bucket);
        // Needs both dataSubPanelBucket and mPresenter to be set already.
        populateDataSections();
    }

    private void setupClickListeners(){
        dxTv.setOnClickListener(this);
        riskTv.setOnClickListener(this);
        dataTv.setOnClickListener(this);
        infoTv.setOnClickListener(this);

        riskNoneButton.setOnClickListener(this);
        riskMinButton.setOnClickListener(this);
        riskLowButton.setOnClickListener(this);
        riskModButton.setOnClickListener(this);
        riskHighButton.setOnClickListener(this);
    }

    /**
     * The adapter is always created, because showKey later refreshes it, but it is attached to the
     * list only when it has rows; otherwise the no-diagnosis layout stays visible.
     */
    private void setupDiagnosisList(){
        dxAdapter = new DxRowAdapter(this, R.layout.pos_mdm_calculator_dx_layout, mPresenter.getItems());
        dxAdapter.setRowClickListener(this);
        if(!dxAdapter.isEmpty()) {
            getListView().setAdapter(dxAdapter);
            noLinkedDxLayout.setVisibility(View.GONE);
        }
        else {
            noLinkedDxLayout.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Looks each box up by id and gives only the tapped one the selected drawable, so selection is
     * never cumulative.
     */
    private void highlightSection(int selectedSectionId){
        for(int sectionId : mdmSectionsViewsList ){
            TextView sectionTv = findViewById(sectionId);
            if( sectionId == selectedSectionId ){
                sectionTv.setBackground(getDrawable(R.drawable.mdm_calculator_box_selected));
            }
            else{
                sectionTv.setBackground(getDrawable(R.drawable.mdm_calculator_box));
            }
        }
    }

    /**
     * Each of these three methods leaves exactly one sub-panel visible and the other two gone.
     */
    private void showDiagnosisPanel(){
        dxSubPanelLayout.setVisibility(View.VISIBLE);
        riskSubPanelLayout.setVisibility(View.GONE);
        dataSubPanelLayout.setVisibility(View.GONE);
    }

    private void showRiskPanel(){
        dxSubPanelLayout.setVisibility(View.GONE);
        riskSubPanelLayout.setVisibility(View.VISIBLE);
        dataSubPanelLayout.setVisibility(View.GONE);
    }

    private void showDataPanel(){
        dxSubPanelLayout.setVisibility(View.GONE);
        riskSubPanelLayout.setVisibility(View.GONE);
        dataSubPanelLayout.setVisibility(View.VISIBLE);
    }

    /**
     * Gives the chosen button the white background and the rest a transparent one, and asks the
     * presenter for the details of the chosen button's level tag.
     */
    private void highlightRiskButton(int selectedRiskButtonId){
        for(int riskBtnId : riskSelectorViewsList ){
            TextView riskBtn = findViewById(riskBtnId);
            if( riskBtnId == selectedRiskButtonId ){
                riskBtn.setBackground(getDrawable(R.drawable.button_bar_white_button));
                mPresenter.showItemDetails((String)riskBtn.getTag());
            }
            else{
                riskBtn.setBackground(getDrawable(R.drawable.rect_transparent));
            }
        }
    }

    /**
     * Inflates one row per CalcItem and tags it with the item's tag. The tag lets showSelection
     * find the row and lets onClick report which item was chosen, since these rows reach onClick
     * through the View.NO_ID case.
     */
    private void populateDataSections(){
        CalcItem[] items = mPresenter.getItemArray();
        LayoutInflater inflater = getLayoutInflater();
        for(CalcItem item : items){
            RelativeLayout itemLayout = (RelativeLayout) inflater.inflate(R.layout.pos_mdm_calculator_data_layout, null, false);
            TextView dataTitle = itemLayout.findViewById(R.id.data_title);
            TextView dataSubTitle = itemLayout.findViewById(R.id.data_subtitle);
            dataTitle.setText(item.getTitle());
            dataSubTitle.setText(item.getSubTitle());
            itemLayout.setTag(item.getTag());
            itemLayout.setOnClickListener(this);
            dataSubPanelBucket.addView(itemLayout);
        }
    }

    @Override
    public void onClick(View v)
    {
        int id = v.getId();
        switch(id){
            case R.id.mdmcal_dx_box:
                highlightSection(id);
                showDiagnosisPanel();
                break;
            case R.id.mdmcal_risk_box:
                highlightSection(id);
                showRiskPanel();
                break;
            case R.id.mdmcal_data_box:
                highlightSection(id);
                showDataPanel();
                break;
            case R.id.mdmcal_info:
                // Shows the explanation dialog; its only button just closes it.
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(
                        this,R.style.IM_AppTheme_Text_Black));
                builder.setMessage(App.getAppContext().getResources().getString(R.string.dialog_text_mdm));
                builder.setTitle(getResources().getString(R.string.label_mdm));
                builder.setNegativeButton(getResources().getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener()
                {
                    @Override
                    public void onClick(DialogInterface dialog, int which)
                    {
                        dialog.cancel();
                    }
                }).show();
                break;
            case R.id.risk_button_none:
                // INVISIBLE rather than GONE keeps the info area's space, so the panel layout does
                // not jump when switching between levels.
                riskInfoLayout.setVisibility(View.INVISIBLE);
                highlightRiskButton(v.getId());
                break;
            case R.id.risk_button_min:
            case R.id.risk_button_low:
            case R.id.risk_button_mod:
            case R.id.risk_button_high:
                // show risk info
                riskInfoLayout.setVisibility(View.VISIBLE);
                highlightRiskButton(v.getId());
                break;
            case R.id.header_back_button:
                // Dims the tapped header button as feedback before the screen closes.
                v.setAlpha(0.5f);
                finish();
                break;
            case R.id.header_right_action:
                v.setAlpha(0.5f);
                Intent results = new Intent();
                results = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                // Carries the presenter's current key back to the caller in the result.
                results.putExtra("MDM_CALCULATED", mPresenter.getCurrentKey());

                setResult(RESULT_OK, results);
                finish();
                break;
            // Any clicked view without an id ends up here; only rows whose parent is the data
            // bucket are treated as data selections.
            case View.NO_ID:
                // data section
                if(v.getParent().equals(dataSubPanelBucket)){
                    String selected = (String) v.getTag();
                    mPresenter.selectItem(selected);
                }
                break;
        }
    }

    /**
     * Writes the key into the diagnosis box and refreshes the rows from the presenter; a null key
     * leaves both unchanged.
     */
    @Override
    public void showKey(String key){
        if(key != null) {
            dxTv.setText(key);
            dxAdapter.setData(mPresenter.getItems());
        }
    }
    @Override
    public void showName(String name){
        if(name != null) {
            dataRiskTv.setText(name);
        }
    }
    @Override
    public void showDetail(String detail){
        if(detail != null) {
            examRiskTv.setText(detail);
        }
    }
    @Override
    public void showSubtitle(String subTitle){
        if(subTitle != null) {
            needsRiskTv.setText(subTitle);
        }
    }

    @Override
    public void showStatus(String status){
        if(!TextUtils.isEmpty(status)) {
            riskTv.setText(status);
        }
    }

    @Override
    public void showFooter(String score){
        if(!TextUtils.isEmpty(score)) {
            dataTv.setText(score);
        }
    }
    @Override
    public void showSummary(String summary){
        if(!TextUtils.isEmpty(summary)) {
            mdmTv.setText(summary);
        }
    }

    /**
     * Finds the data row by its tag and shows or hides its checkmark; INVISIBLE keeps the row's
     * layout stable.
     */
    @Override
    public void showSelection(String itemTag, boolean selected){
        ImageView check = dataSubPanelBucket.findViewWithTag(itemTag).findViewById(R.id.data_checkmark);
        if(check != null) {
            if(selected) {
                check.setVisibility(View.VISIBLE);
            }
            else {
                check.setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Passes the tapped diagnosis key and row position to the presenter, which answers through
     * showKey.
     */
    @Override
    public void onRowClick(String dxKey, int position){
        mPresenter.selectItemAt(dxKey, position);
    }
}
