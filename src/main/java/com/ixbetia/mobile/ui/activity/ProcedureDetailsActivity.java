/*
 * Collects the details of one procedure (time, area, length, units and notes) and hands them back
 * to the calling screen as an activity result. onCreate copies the intent extras into fields and
 * into a ProcedurePresenter, and initViews then shows only the sections whose presenter flag is
 * above zero, marking a section required when its flag equals 1. Time, area and length each swap
 * between a manual entry view and a calculator view in one shared container, and which of the two
 * fields is non-null records the active mode. Submit runs validateEntries and then saveEntries,
 * which push values into the presenter before the updated attribute is returned with RESULT_OK.
 * Cancel and Back return the passthrough extras with RESULT_CANCELED.
 */
package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.model.EncounterForm;
import com.im.data.model.mastercoder.CategorySelection;
import com.im.data.remote.json.objects.Physician;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.mdm.ProcedurePresenter;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.activity.superclass.ManualEntryView;
import com.ixbetia.mobile.ui.view.CalculatedAreaView;
import com.ixbetia.mobile.ui.view.ProcedureDetailUnitsView;
import com.ixbetia.mobile.ui.view.ProcedureDetailsCalculatedLengthView;
import com.ixbetia.mobile.ui.view.ProcedureDetailsCalculatedTimeView;
import com.ixbetia.mobile.ui.view.ProcedureDetailsNotesView;
import com.ixbetia.mobile.ui.view.StayValueListener;

import java.util.ArrayList;

/**
 * Acts as the presenter's view, and as the listener the calculated time and length views report
 * their running totals to through onNumberChanged and onTextChanged.
 */
public class ProcedureDetailsActivity extends BaseActivity implements View.OnClickListener, ProcedurePresenter.ProcedureView, StayValueListener {

    private TextView saveTV;
    private CalculatedAreaView calculatedAreaView;
    private ManualEntryView manualTimeEntryView;
    private ManualEntryView manualLengthEntryView;
    private ProcedureDetailsCalculatedLengthView calculatedLengthView;
    private ProcedureDetailsCalculatedTimeView calculatedTimeView;
    private ManualEntryView manualAreaEntryView;
    private ProcedureDetailUnitsView procedureDetailUnitsView;
    private ProcedureDetailsNotesView procedureDetailsNotesView;
    /**
     * Upper bounds passed to the manual entry views through setViewMax. saveEntries also clamps
     * area and length to their maxima, while time is bounded only by its view.
     */
    public static final int TIME_ENTRY_MANUAL_MAX = 1440;
    public static final Double LENGTH_ENTRY_MANUAL_MAX = 999D;
    public static final Double AREA_ENTRY_MANUAL_MAX = 99800.1D;
    private ProcedurePresenter presenter;
    private ProcedureAttribute procedureAttribute;
    private ProcedureAttribute procedureAttributeReplacements;
    /**
     * Raw count from EXTRA_PROCEDURE_PARAMETERS, forwarded to presenter.setCount; it stays 0 when
     * that extra is absent.
     */
    private int procedureParameters = 0;
    private RelativeLayout
        timeLayout,
        unitsLayout,
        areaLayout,
        lengthLayout,
        notesLayout;
    private TextView
        calculatedTimeLabel,
        calculatedAreaLabel,
        calculatedLengthLabel;
    /**
     * Apart from the two defaults, which showUnits uses when the presenter has no unit labels,
     * these strings are only read from the intent and written back into the result intents.
     */
    private String
        defaultMedicationText = "",
        defaultUnitOfMeasureText = "",
        cptCode = "",
        categoryId = "",
        itemId = "",
        mcTimeRequirement = "",
        timeEntered = "";
    private int
        quantity = 0,
        position = 0;
    private ImageView
        areaCalculator,
        timeCalculator,
        lengthCalculator;
    /**
     * The first three flags are only copied from the intent into both result intents.
     * isProcedureAttributeCreated is set when a parameter count arrives and changes the quantity
     * returned on cancel.
     */
    private boolean
        mcOverride = false,
        initiatedFromClipboard = false,
        originatedAfterMasterCoder = false,
        isProcedureAttributeCreated = false;
    /**
     * Carried through unchanged from the incoming intent to both result intents.
     */
    private EncounterForm encounterMasterCoder = null;
    private CategorySelection masterCoderSelections = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_precedure_details);
        presenter = new ProcedurePresenter(this);
        Bundle bundle = getIntent().getExtras();
        if (bundle.containsKey("EXTRA_PROCEDURE_PARAMETERS")) {
            procedureParameters =   bundle.getInt("EXTRA_PROCEDURE_PARAMETERS");
            presenter.setCount(procedureParameters);
            // Recording that a parameter count was supplied lets cancelAndReturn return a quantity
            // of 0 when any section is required.
            isProcedureAttributeCreated = true;
        }
        if (bundle.containsKey("EXTRA_PROCEDURE_ATTRIBUTES")) {
            procedureAttribute = (ProcedureAttribute) getIntent().getSerializableExtra("EXTRA_PROCEDURE_ATTRIBUTES");
            if (procedureAttribute != null) presenter.addAttribute(procedureAttribute);
        }
        if (bundle.containsKey("EXTRA_PROCEDURE_ATTRIBUTES_REPLACEMENTS")) {
            this.procedureAttributeReplacements = (ProcedureAttribute) getIntent().getSerializableExtra("EXTRA_PROCEDURE_ATTRIBUTES_REPLACEMENTS");
            // A replacement attribute is taken out of the presenter here, and initViews later
            // calls presenter.saveProcedure when one was supplied.
            if (procedureAttributeReplacements != null) presenter.removeAttribute(procedureAttributeReplacements);
        }
        if (bundle.containsKey("EXTRA_POSITION"))
            position = bundle.getInt("EXTRA_POSITION", 0);
        if (bundle.containsKey("EXTRA_DEFAULT_UNITS"))
            defaultUnitOfMeasureText = bundle.getString("EXTRA_DEFAULT_UNITS");
        if (bundle.containsKey("EXTRA_DEFAULT_MEDICATION"))
            defaultMedicationText = bundle.getString("EXTRA_DEFAULT_MEDICATION");
        if (bundle.containsKey("EXTRA_DEFAULT_NOTES"))
            presenter.setNotes(bundle.getString("EXTRA_DEFAULT_NOTES"));
        if (bundle.containsKey("EXTRA_CPT_CODE"))
            cptCode = bundle.getString("EXTRA_CPT_CODE");
        if (bundle.containsKey("EXTRA_CATEGORY_ID"))
            categoryId = bundle.getString("EXTRA_CATEGORY_ID");
        if (bundle.containsKey("EXTRA_ITEM_ID"))
            itemId = bundle.getString("EXTRA_ITEM_ID");
        if (bundle.containsKey("EXTRA_QUANTITY"))
            quantity = bundle.getInt("EXTRA_QUANTITY");
        if (bundle.containsKey("EXTRA_TIME_REQUIREMENT"))
            mcTimeRequirement = bundle.getString("EXTRA_TIME_REQUIREMENT");
        if (bundle.containsKey("EXTRA_MASTERCODER_OVERRIDE"))
            mcOverride = bundle.getBoolean("EXTRA_MASTERCODER_OVERRIDE", false);
        if (bundle.containsKey("EXTRA_TIME_ENTERED"))
            timeEntered = bundle.getString("EXTRA_TIME_ENTERED");
        if (bundle.containsKey("EXTRA_CLIPBOARD"))
            initiatedFromClipboard = bundle.getBoolean("EXTRA_CLIPBOARD", false);
        if (bundle.containsKey("EXTRA_MASTERCODER_USED"))
            originatedAfterMasterCoder = bundle.getBoolean("EXTRA_MASTERCODER_USED", false);
        if (bundle.containsKey("EXTRA_MASTERCODER_SELECTIONS")) {
            masterCoderSelections = (CategorySelection) getIntent().getSerializableExtra("EXTRA_MASTERCODER_SELECTIONS");
        }
        if (bundle.containsKey("EXTRA_SELECTED_MC_ENCOUNTER")) {
            encounterMasterCoder = (EncounterForm) getIntent().getSerializableExtra("EXTRA_SELECTED_MC_ENCOUNTER");
        }
        // The header must be built first so saveTV exists, and initViews must run after every
        // extra is read, because it reads the presenter counts and the default unit texts.
        setupHeader();
        initViews();
        onInitComplete();
    }

    private void onInitComplete() {
    }

    /**
     *  Sets up the custom header for this screen.
     */
    private void setupHeader() {
        View view = findViewById(R.id.toolbar_header);
        TextView title = (TextView) view.findViewById(R.id.title_header);
        title.setText(getString(R.string.procedure_details));
        TextView subTitle = (TextView) view.findViewById(R.id.title_sub_header);
        subTitle.setVisibility(View.GONE);
        TextView cancelBTN = (TextView) view.findViewById(R.id.header_back_button);
        cancelBTN.setText(getString(R.string.btn_cancel));
        cancelBTN.setOnClickListener(this);
        saveTV = (TextView) view.findViewById(R.id.header_right_action);
        saveTV.setText(getString(R.string.btn_submit));
        saveTV.setOnClickListener(this);
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    private void initViews() {
        // The presenter is given its view before any of its state is read below.
        presenter.setView(this);
        timeLayout = (RelativeLayout) findViewById(R.id.time_layout);
        unitsLayout = (RelativeLayout) findViewById(R.id.units_layout);
        areaLayout = (RelativeLayout) findViewById(R.id.area_layout);
        lengthLayout = (RelativeLayout) findViewById(R.id.length_layout);
        notesLayout = (RelativeLayout) findViewById(R.id.notes_layout);
        calculatedTimeLabel = (TextView) findViewById(R.id.calculated_time_label);
        calculatedLengthLabel = (TextView) findViewById(R.id.calculated_length_label);
        calculatedAreaLabel = (TextView) findViewById(R.id.calculated_area_label);
        areaCalculator = (ImageView) findViewById(R.id.area_calculator);
        timeCalculator = (ImageView) findViewById(R.id.time_calculator);
        lengthCalculator = (ImageView) findViewById(R.id.length_calculator);
        timeCalculator.setOnClickListener(this);
        lengthCalculator.setOnClickListener(this);
        areaCalculator.setOnClickListener(this);
        if (procedureAttributeReplacements != null) presenter.saveProcedure();
        showNotes();
        // Each presenter flag gates one section: sequence for units, duration for length, price
        // for area, priority for time. A value above zero shows the section.
        if (presenter.getSequence() > 0) showUnits();
        if (presenter.getDuration() > 0) {
            // The calculator is chosen when the stored value came from the calculator. It is also
            // chosen when nothing was entered yet and the calculator was left open (the
            // presenter's isLocked, isDeleted and isActive are the length, area and time
            // calculators' expanded flags). Otherwise manual entry is shown. The same rule applies
            // to area and time below.
            if (presenter.getProcedureModel().hasLacerationLengthWithoutTotal() ||
                    (!presenter.getProcedureModel().hasLacerationLengthValue() && presenter.isLocked())) {
                showCalculatedLength(true);
            } else {
                showManualLength(true);
            }
        }
        if (presenter.getPrice() > 0) {
            if (presenter.getProcedureModel().hasLacerationWidth() ||
                    (!presenter.getProcedureModel().hasLacerationArea() && presenter.isDeleted())) {
                showCalculatedArea(true);
            } else {
                showManualArea(true);
            }
        }
        if (presenter.getPriority() > 0) {
            if (presenter.getProcedureModel().hasTimeRange() ||
                    (!presenter.getProcedureModel().hasTimeElapsed() && presenter.isActive())) {
                showCalculatedTime(true);
            } else {
                showManualTime(true);
            }
        }
        // Required markers are applied after the sections exist; the flag value 1 also went into
        // each view's constructor as its required argument.
        markRequiredLabels();
        // After 150 ms the keyboard raised by a manual entry view's setFocus is hidden and focus
        // moves to blank_focus. Any exception is swallowed, so a failure only leaves the keyboard
        // and focus as they were.
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                try {
                    if (getCurrentFocus() != null) {
                        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                        findViewById(R.id.blank_focus).requestFocus();
                    }
                } catch (Exception ex) {

                }
            }
        }, 150);
    }

    private void markRequiredLabels() {
        // A section label gets a red asterisk only when its flag is exactly 1. Notes follow
        // getAttributeCount rather than one of the four section flags.
        if(presenter.getPriority() == 1){
            TextView time = (TextView) findViewById(R.id.time_label);
            time.setText(buildRequiredLabel(getResources().getString(R.string.label_pd_time)));
        }
        if(presenter.getAttributeCount() == 1){
            TextView notes = (TextView) findViewById(R.id.notes_label);
            notes.setText(buildRequiredLabel(getResources().getString(R.string.label_pd_notes)));
        }
        if(presenter.getSequence() == 1){
            TextView units = (TextView) findViewById(R.id.units_label);
            units.setText(buildRequiredLabel(getResources().getString(R.string.label_pd_units)));
        }
        if(presenter.getPrice() == 1){
            TextView area = (TextView) findViewById(R.id.area_label);
            area.setText(buildRequiredLabel(getResources().getString(R.string.label_pd_area)));
        }
        if(presenter.getDuration() == 1){
            TextView length = (TextView) findViewById(R.id.length_label);
            length.setText(buildRequiredLabel(getResources().getString(R.string.label_pd_length)));
        }
    }

    /**
     * Only the appended asterisk is coloured. For "Time" (length 4), the text becomes "Time*" and
     * the red span covers indices 4 to 5.
     */
    private SpannableString buildRequiredLabel(String label){
        SpannableString ss = new SpannableString(label + "*");
        ss.setSpan(new ForegroundColorSpan(Color.RED), label.length(), label.length()+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
        return ss;
    }

    /**
     * Replaces the area container with a fresh calculator. manualAreaEntryView is not cleared
     * here, so validateEntries and saveEntries test calculatedAreaView first to decide the mode.
     */
    private void showCalculatedArea(boolean calculate){
        areaLayout.setVisibility(View.VISIBLE);
        areaCalculator.setImageTintList(ColorStateList.valueOf(getColor(R.color.calculator_blue)));
        FrameLayout content = (FrameLayout) findViewById(R.id.area_content_layout);
        calculatedAreaView = new CalculatedAreaView(this, presenter.getPrice() == 1);
        content.removeAllViews();
        content.addView(calculatedAreaView);
        calculatedAreaLabel.setVisibility(View.VISIBLE);
        // With calculate false, as when toggling, the calculator starts empty and the stored
        // matrix is not loaded.
        if (calculate) {
            ArrayList priceMatrix = presenter.getMatrix();
            if (priceMatrix != null && priceMatrix.size() > 0) {
                calculatedAreaView.setAreaEntries(priceMatrix);
            } else {
                // With no stored matrix, the total label is set to 0 so it still shows a value.
                showTotalArea(0D);
            }
        }
    }

    /**
     * Builds a fresh manual area field with error text, normal text and a maximum, and clears
     * calculatedAreaView so the save path uses this field.
     */
    private void showManualArea(boolean calculate){
        areaLayout.setVisibility(View.VISIBLE);
        areaCalculator.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_medium_gray)));
        FrameLayout content = (FrameLayout) findViewById(R.id.area_content_layout);
        manualAreaEntryView = new ManualEntryView(this, presenter.getPrice() == 1);
        manualAreaEntryView.setErrorResId(R.string.area_error_string);
        manualAreaEntryView.setNormalResId(R.string.total_laceration_area);
        manualAreaEntryView.showNormal();
        manualAreaEntryView.setViewMax(AREA_ENTRY_MANUAL_MAX);
        manualAreaEntryView.setFocus();
        content.removeAllViews();
        content.addView(manualAreaEntryView);
        calculatedAreaLabel.setVisibility(View.GONE);
        calculatedAreaView = null;
        if (calculate) {
            Double calculation = presenter.getTotal();
            // A stored total of 0 is treated as no value and leaves the field empty.
            if (calculation != 0D) {
                manualAreaEntryView.setValue(String.valueOf(calculation));
            }
        }
    }

    /**
     * Manual time is numeric-only and capped at TIME_ENTRY_MANUAL_MAX. Clearing calculatedTimeView
     * keeps validation and save on this field.
     */
    private void showManualTime(boolean calculate){
        timeLayout.setVisibility(View.VISIBLE);
        timeCalculator.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_medium_gray)));
        LinearLayout content = (LinearLayout) findViewById(R.id.time_content_layout);
        manualTimeEntryView = new ManualEntryView(this, presenter.getPriority() == 1);
        manualTimeEntryView.setErrorResId(R.string.time_error_string);
        manualTimeEntryView.setNormalResId(R.string.total_time_spent);
        manualTimeEntryView.setViewMax((double) TIME_ENTRY_MANUAL_MAX);
        manualTimeEntryView.setNumericInput();
        manualTimeEntryView.setFocus();
        content.removeAllViews();
        content.addView(manualTimeEntryView);
        calculatedTimeLabel.setVisibility(View.GONE);
        calculatedTimeView = null;
        if (calculate) {
            int calculation = presenter.getCountValue();
            // -1 from getCountValue means no time was stored; 0 is still shown as "0".
            if (calculation != -1) {
                manualTimeEntryView.setValue(String.valueOf(calculation));
            }
        }
    }

    private void showCalculatedTime(boolean calculate){
        timeLayout.setVisibility(View.VISIBLE);
        timeCalculator.setImageTintList(ColorStateList.valueOf(getColor(R.color.calculator_blue)));
        LinearLayout content = (LinearLayout) findViewById(R.id.time_content_layout);
        calculatedTimeView = new ProcedureDetailsCalculatedTimeView(this, presenter.getPriority() == 1);
        // Registering this activity as the listener makes the calculator report its total through
        // onNumberChanged, which updates calculatedTimeLabel.
        calculatedTimeView.setInterface(this);
        content.removeAllViews();
        content.addView(calculatedTimeView);
        calculatedTimeLabel.setVisibility(View.VISIBLE);
        manualTimeEntryView = null;
        if (calculate) {
            ArrayList timeEntries = presenter.getEntries();
            if (timeEntries != null && timeEntries.size() > 0) {
                calculatedTimeView.setTimeEntries(timeEntries);
            }
        }
    }

    /**
     * Builds the manual length field. Clearing calculatedLengthView makes validateEntries and
     * saveEntries use this field.
     */
    private void showManualLength(boolean calculate) {
        lengthLayout.setVisibility(View.VISIBLE);
        lengthCalculator.setImageTintList(ColorStateList.valueOf(getColor(R.color.text_medium_gray)));
        LinearLayout content = (LinearLayout) findViewById(R.id.length_content_layout);
        manualLengthEntryView = new ManualEntryView(this, presenter.getDuration() == 1);
        manualLengthEntryView.setErrorResId(R.string.length_error_string);
        manualLengthEntryView.setNormalResId(R.string.total_length);
        manualLengthEntryView.showNormal();
        manualLengthEntryView.setViewMax(LENGTH_ENTRY_MANUAL_MAX);
        manualLengthEntryView.setFocus();
        content.removeAllViews();
        content.addView(manualLengthEntryView);
        calculatedLengthLabel.setVisibility(View.GONE);
        calculatedLengthView = null;
        // The stored length is not prefilled when the model holds per-segment lengths without a
        // total. Otherwise a positive average rate is written in; 0 or less leaves the field
        // empty.
        if (calculate && !presenter.getProcedureModel().hasLacerationLengthWithoutTotal()) {
            double calculation = presenter.getAverageRate();
            if (calculation > 0) manualLengthEntryView.setValue(String.valueOf(calculation));
        }
    }

    private void showCalculatedLength(boolean calculate) {
        lengthLayout.setVisibility(View.VISIBLE);
        lengthCalculator.setImageTintList(ColorStateList.valueOf(getColor(R.color.calculator_blue)));
        LinearLayout content = (LinearLayout) findViewById(R.id.length_content_layout);
        calculatedLengthView = new ProcedureDetailsCalculatedLengthView(this, presenter.getDuration() == 1);
        calculatedLengthView.setInterface(this);
        content.removeAllViews();
        content.addView(calculatedLengthView);
        calculatedLengthLabel.setVisibility(View.VISIBLE);
        manualLengthEntryView = null;
        // Stored length entries load only when the model holds segment lengths without a total,
        // mirroring the manual branch.
        if (calculate && presenter.getProcedureModel().hasLacerationLengthWithoutTotal()) {
            ArrayList<Double> lengthEntries = presenter.getAmounts();
            if (lengthEntries != null && lengthEntries.size() > 0) {
                calculatedLengthView.setLengthEntries(lengthEntries);
            }
        }
    }

    /**
     * Called at most once, from initViews, so the view is added without first clearing the
     * container.
     */
    private void showUnits() {
        unitsLayout.setVisibility(View.VISIBLE);
        LinearLayout content = (LinearLayout) findViewById(R.id.untis_content_layout);
        procedureDetailUnitsView = new ProcedureDetailUnitsView(this, presenter.getSequence() == 1);
        content.addView(procedureDetailUnitsView);
        // Stored unit labels take priority. Only when the first label is empty do the default unit
        // and medication texts from the intent fill the view.
        if (!TextUtils.isEmpty(presenter.getFirstLabel())) {
            procedureDetailUnitsView.setUnitDetails(presenter.getFirstLabel(), presenter.getSecondLabel(), presenter.getThirdLabel());
        } else {
            procedureDetailUnitsView.setDefaultText(defaultUnitOfMeasureText, defaultMedicationText);
        }
    }

    /**
     * Always built, even when notes are optional, because saveEntries reads notes from this view
     * unconditionally.
     */
    private void showNotes() {
        LinearLayout content = (LinearLayout) findViewById(R.id.notes_content_layout);
        procedureDetailsNotesView = new ProcedureDetailsNotesView(this, presenter.getAttributeNames(), presenter.getNotes(),
                presenter.getCode(), presenter.getAttributeCount() == 1);
        content.addView(procedureDetailsNotesView);
    }

    /**
     * Label visibility tells which mode is showing. Toggles pass false, so the new view starts
     * empty and anything typed in the other mode is dropped.
     */
    private void toggleTimeCalculator() {
        if (calculatedTimeLabel.getVisibility() == View.VISIBLE) { // a calculator is shown.
            showManualTime(false);
        } else {
            showCalculatedTime(false);
        }
    }

    private void toggleAreaCalculator() {
        if (calculatedAreaLabel.getVisibility() == View.VISIBLE) { // a calculator is shown.
            showManualArea(false);
        } else {
            showCalculatedArea(false);
        }
    }

    private void toggleLengthCalculator() {
        if (calculatedLengthLabel.getVisibility() == View.VISIBLE) { // a calculator is shown.
            showManualLength(false);
        } else {
            showCalculatedLength(false);
        }
    }

    /**
     * Returns RESULT_CANCELED but still fills the result with the item's identifiers, the
     * presenter's current attribute and the passthrough extras. EXTRA_POSITION is not included on
     * this path.
     */
    private void cancelAndReturn() {
        Intent intent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
        intent.putExtra("EXTRA_ITEM_ID", this.itemId);
        intent.putExtra("EXTRA_CPT_CODE", this.cptCode);
        intent.putExtra("EXTRA_CATEGORY_ID", this.categoryId);
        intent.putExtra("EXTRA_PROCEDURE_ATTRIBUTES", presenter.getProcedureModel().getAttribute());
        intent.putExtra("EXTRA_TIME_REQUIREMENT", mcTimeRequirement);
        intent.putExtra("EXTRA_TIME_ENTERED", timeEntered);
        intent.putExtra("EXTRA_MASTERCODER_OVERRIDE", mcOverride);
        intent.putExtra("EXTRA_CLIPBOARD", initiatedFromClipboard);
        intent.putExtra("EXTRA_MASTERCODER_USED", originatedAfterMasterCoder);
        intent.putExtra("EXTRA_SELECTED_MC_ENCOUNTER", encounterMasterCoder);
        intent.putExtra("EXTRA_MASTERCODER_SELECTIONS", masterCoderSelections);
        // When a parameter count came in and any section or notes is required, the quantity
        // returned is 0. Otherwise the incoming quantity is echoed back.
        if ((presenter.getSequence() == 1
                || presenter.getPrice() == 1
                || presenter.getDuration() == 1
                || presenter.getAttributeCount() == 1
                || presenter.getPriority() == 1) && isProcedureAttributeCreated) {
            intent.putExtra("EXTRA_QUANTITY", 0);
        } else {
            intent.putExtra("EXTRA_QUANTITY", quantity);
        }
        setResult(RESULT_CANCELED, intent);
        finish();
    }

    @Override
    public void onBackPressed() {
        cancelAndReturn();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.header_back_button:
                // Dims the tapped button as feedback before the screen closes.
                v.setAlpha(0.5f);
                cancelAndReturn();
                break;
            case R.id.header_right_action:
                // Nothing is returned and the screen stays open unless every visible section
                // validates. Only then is the save button dimmed.
                boolean saved = saveEntries();
                if (saved) {
                    v.setAlpha(0.5f);
                    ProcedureAttribute updatedAttribute = presenter.getProcedureModel().getAttribute();
                    Intent intent = new Intent("com.ixbetia.mobile.ACTION_RETURN_RESULTS");
                    intent.putExtra("EXTRA_ITEM_ID", itemId);
                    intent.putExtra("EXTRA_CPT_CODE", cptCode);
                    intent.putExtra("EXTRA_CATEGORY_ID", categoryId);
                    intent.putExtra("EXTRA_QUANTITY", quantity);
                    intent.putExtra("EXTRA_TIME_REQUIREMENT", mcTimeRequirement);
                    intent.putExtra("EXTRA_TIME_ENTERED", timeEntered);
                    intent.putExtra("EXTRA_MASTERCODER_OVERRIDE", mcOverride);
                    intent.putExtra("EXTRA_PROCEDURE_ATTRIBUTES", updatedAttribute);
                    intent.putExtra("EXTRA_CLIPBOARD", initiatedFromClipboard);
                    intent.putExtra("EXTRA_POSITION", position);
                    intent.putExtra("EXTRA_MASTERCODER_USED", originatedAfterMasterCoder);
                    intent.putExtra("EXTRA_SELECTED_MC_ENCOUNTER", encounterMasterCoder);
                    intent.putExtra("EXTRA_MASTERCODER_SELECTIONS", masterCoderSelections);
                    setResult(RESULT_OK, intent);
                    finish();
                }
                break;
            case R.id.time_calculator:
                toggleTimeCalculator();
                break;
            case R.id.area_calculator:
                toggleAreaCalculator();
                break;
            case R.id.length_calculator:
                toggleLengthCalculator();
                break;
            default:break;
        }
    }

    /**
     * Validates sections in a fixed order: time, area, length, units, notes. Each later validator
     * receives errorFree, which stays true only while every earlier validated section passed. The
     * result is the AND of all statuses, so a hidden section counts as valid.
     */
    private boolean validateEntries() {
        boolean
            timeStatus = true,
            areaStatus = true,
            lengthStatus = true,
            unitStatus = true,
            attributeStatus = true,
            errorFree = true;
        if (presenter.getPriority() > 0) {
            // The manual time check always receives true because time is the first section
            // validated.
            timeStatus = manualTimeEntryView == null
                    || manualTimeEntryView.validateAndSave(true);
            // A calculator time view overrides the manual result. Its validateEntries returns true
            // on an invalid entry, hence the negation; on failure focus moves to blank_focus.
            if (calculatedTimeView != null) {
                timeStatus = !calculatedTimeView.validateEntries(); // returns true when an entry is invalid.
                if (!timeStatus) {
                    findViewById(R.id.blank_focus).requestFocus();
                }
            }
            // errorFree is assigned from the time result, since time is the first check.
            errorFree = timeStatus;
        }
        if (presenter.getPrice() > 0) {
            // The calculator must be tested first: switching to the calculator leaves
            // manualAreaEntryView set, so a manual-first order would validate a field that is no
            // longer shown.
            if (calculatedAreaView != null) {
                areaStatus = !calculatedAreaView.validate(errorFree); // returns true when an entry is invalid.
            } else if (manualAreaEntryView != null) {
                areaStatus = manualAreaEntryView.validateAndSave(errorFree);
            }
            if (!areaStatus) {
                errorFree = false;
            }
        }
        if (presenter.getDuration() > 0) {
            if (manualLengthEntryView != null) {
                lengthStatus = manualLengthEntryView.validateAndSave(errorFree);
            } else if (calculatedLengthView != null) {
                lengthStatus = !calculatedLengthView.validate(errorFree);
            }
            if (!lengthStatus) {
                errorFree = false;
            }
        }
        if (presenter.getSequence() > 0) {
            unitStatus = procedureDetailUnitsView.validateInputs(errorFree);
            if (!unitStatus) errorFree = false;
        }
        // Notes are validated only when required; an optional empty note always passes.
        if (presenter.getAttributeCount() == 1) {
            attributeStatus = procedureDetailsNotesView.validateNotes(errorFree);
        }
        return
                timeStatus
                && areaStatus
                && lengthStatus
                && unitStatus
                && attributeStatus;
    }

    /**
     * Writes each visible section's value into the presenter only after validateEntries succeeds,
     * so a failed submit leaves the presenter unchanged.
     */
    private boolean saveEntries() {
        boolean
            isValid = validateEntries();
        if (isValid) {
            if (presenter.getPriority() > 0) {
                if (manualTimeEntryView != null) {
                    // The manual time is truncated to an int before storing, so 12.7 becomes 12.
                    int quantity = (int) manualTimeEntryView.getFinalValue();
                    presenter.setQuantity(quantity);
                } else if (calculatedTimeView != null) {
                    ArrayList timeEntries = calculatedTimeView.getTimeEntries();
                    presenter.setEntries(timeEntries);
                }
            }
            if (presenter.getPrice() > 0) {
                if (calculatedAreaView != null) {
                    ArrayList priceMatrix = calculatedAreaView.getAreaEntries();
                    presenter.setMatrix(priceMatrix);
                } else {
                    double area = manualAreaEntryView.getFinalValue();
                    // Values above the cap are clamped rather than rejected. For example, 100000
                    // is stored as 99800.1.
                    if (area > AREA_ENTRY_MANUAL_MAX){
                        area = AREA_ENTRY_MANUAL_MAX;
                    }
                    presenter.setDiscount(area);
                }
            }
            if (presenter.getDuration() > 0) {
                if (manualLengthEntryView != null) {
                    double length = manualLengthEntryView.getFinalValue();
                    // Same clamping for length: 1200 is stored as 999.
                    if (length > LENGTH_ENTRY_MANUAL_MAX){
                        length = LENGTH_ENTRY_MANUAL_MAX;
                    }
                    presenter.setRate(length);
                } else if (calculatedLengthView != null) {
                    ArrayList<Double> lengthEntries = calculatedLengthView.getLengthEntries();
                    presenter.setAmounts(lengthEntries);
                }
            }
            if(presenter.getSequence() > 0){
                presenter.setNames(
                    procedureDetailUnitsView.getTotalUnits(),
                        procedureDetailUnitsView.getMedication(),
                        procedureDetailUnitsView.getUnitsOfMeasure()
                );
            }
            // Notes are saved, trimmed, whether or not the notes section is required.
            presenter.setProcedureName(procedureDetailsNotesView.getNotes().trim());
        } else {
            return false;
        }
        return true;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled or empty result leaves the notes unchanged.
        if (resultCode == RESULT_CANCELED) return;
        if (data == null) return;
        Bundle bundle = data.getExtras();
        // Only the physician search result is handled, and the chosen physician's name is appended
        // to the notes view.
        if (requestCode == IntentConstants.REQUEST_CODE_PRI_PHYSICIAN_SEARCH) {
            if (bundle!=null){
                Physician physician =  (Physician)bundle.getSerializable("EXTRA_PHYSICIAN_OBJECT");
                if(physician != null) {
                    procedureDetailsNotesView.appendPhysicianName(physician);
                }
            }
        }
    }

    /**
     * Called by the calculated time view with its running total, shown through the
     * label_total_mins format string.
     */
    @Override
    public void onNumberChanged(int value) {
        calculatedTimeLabel.setText(
                getString(R.string.label_total_mins, value));
    }

    /**
     * Called by the calculated length view with its total already formatted as text.
     */
    @Override
    public void onTextChanged(String value){
        calculatedLengthLabel.setText(
                getString(R.string.label_total_length, value));
    }

    /**
     * Public so code outside this class can set the area total. It is called here with 0 when the
     * calculator opens without stored entries.
     */
    public void showTotalArea(Double d){
        calculatedAreaLabel.setText(
                getString(R.string.label_total_area, d));
    }

    /**
     * Public so other code can dim or restore the save button; onClick dims it on a successful
     * save.
     */
    public void setSaveAlpha(float alpha){
        saveTV.setAlpha(alpha);
    }
}
