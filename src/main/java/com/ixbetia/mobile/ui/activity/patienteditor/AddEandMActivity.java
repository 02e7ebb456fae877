/*
 * Lets the user pick E&M and procedure codes from a superbill template for one patient and returns
 * the choice to the calling screen as an activity result. initViews reads the launch extras into
 * filter fields (date of service, age, sex, location and category or service type), and
 * reloadCategories turns those fields into category rows and per-category procedure rows from SQL,
 * which populateAdapter hands to SuperbillAdapter2. Chips, category buttons, the date picker and
 * the superbill dialog change the filter fields and then reload. Replies from child screens are
 * routed through onActivityResult to the adapter, and the save, add and back paths write the
 * current filters and selections into intentForBillSummary before finishing. The lists
 * mCategoryIds and mTemplateIds are the shared index that ties category rows to their procedure
 * rows.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.database.Cursor;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.SimpleCursorAdapter;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.google.android.material.chip.Chip;
import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.local.dao.ExamDetailQueries;
import com.im.data.local.dao.MasterCoderUntimedProcedureDao;
import com.im.data.local.dao.PatientDao;
import com.im.data.local.dao.PatientServiceTypeDao;
import com.im.data.local.dao.SiteLocationCategoryDao;
import com.im.data.local.dao.SuperbillListDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.EncounterForm;
import com.im.data.model.ProcedureItem;
import com.im.data.model.billing.CptBundleDetail;
import com.im.data.model.billing.CptCategory2;
import com.im.data.model.billing.CptLocale;
import com.im.data.model.mastercoder.CategorySelection;
import com.im.data.model.patient.PatientService;
import com.im.data.model.patient.PatientServiceTypeHistory;
import com.im.data.model.procedure.SuperBillItem;
import com.im.data.model.procedure.SuperBillModifier;
import com.im.data.remote.json.objects.ProcedureAttribute;
import com.im.data.remote.soap.objects.Superbill2DbObject;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.data.remote.soap.responses.GetPatientServiceTypeHistoryResponse;
import com.im.util.DateTimeUtils;
import com.im.util.DateUtils2;
import com.im.util.GeneralUtils;
import com.im.util.LogUtils;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.ProcedureEntry;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.superbill.SuperbillAdapter2;
import com.ixbetia.mobile.ui.templates.SuperbillDiagnosisHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class AddEandMActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener,
        SuperbillAdapter2.SuperbillListener {
    /**
     * Result code used only by onBackPressed; the back arrow and the save and add paths pass
     * PROCEDURE_REQUEST_CODE to setResult instead, so the two exits differ in code as well as in
     * the is_from_back_button extra.
     */
    private static final int PROCEDURE_RESULT_CODE = 85;
    public static final String TAG = "AddEandMActivity";
    private ImageView ivBackButton;
    private RelativeLayout rlSuperBill;
    private Button saveButton;
    private TextView tvpatientName, tvSubTitle, tvAddDetails;
    private HorizontalScrollView hsvContextFilterLayout;
    private String dob;
    private String gender;
    private LinearLayout mCategoryButtonLayout;
    private TextView categoryButton1;
    private TextView categoryButton2;
    private TextView categoryButton3;
    /**
     * Raw location keys from CptLocale, in picker order; showLocationPicker maps the tapped index
     * straight back into this array.
     */
    private CharSequence[] locationTypes;
    /**
     * Raw category keys for the current location, rebuilt by loadCategoriesForLocation and shown
     * on the category buttons through categoryDisplayNameMap.
     */
    private CharSequence[] categoryTypes;
    /**
     * Service type labels from the "services_list" extra; it stays null when that extra is absent,
     * and showServiceTypePicker reads it as is.
     */
    private CharSequence[] serviceTypes;
    /**
     * Unit of age, one of "day", "month" or "year", set by updateAgeChip; buildProcedureQuery
     * converts age to days with it and applies the age filter only when it is non-empty.
     */
    private String ageUnit;
    /**
     * Map keys shared by loadCategoryRows, which writes the category row maps, and
     * populateAdapter, which reads them back; both sides must use these same fields.
     */
    private String categoryIdKey = "CategoryId";
    private String categoryKey = "Category";
    private String masterCoderComboKey = "MasterCoderCombo";
    private String headerKey = "Header";
    private String SelectedKey = "Selected";
    private String isEMKey = "isEandM";
    private String allowSingularKey = "allowSingular";
    /**
     * Current service type label; showServiceTypePicker compares the picked label to it, ignoring
     * case, and reloads only when they differ.
     */
    private String currentServitype = "In Patient";
    private String patientSiteId;
    /**
     * Date of service as shown in the date chip but with dashes in place of slashes; it is parsed
     * with DateUtils2.parseUsDate wherever a Calendar is needed and converted with toIsoDate for
     * the procedure query.
     */
    private String selectedDOS = "";
    private ListView listView;
    /**
     * Taken from EXTRA_IS_LOCATION; when true, onResume opens the location or service type flow at
     * once, and showLocationChangeWarning sets it back to false.
     */
    private boolean isLocationClicked;
    /**
     * -1 means no age filter; updateAgeChip fills it from the age on the date of service, and
     * clearAgeFilter resets it.
     */
    private int age;
    /**
     * Flat string list for selected bundles, filled by collectSelectedCodes and returned as
     * EXTRA_CPT_ARRAY; entries come in fixed-size groups per bundle rather than one per code.
     */
    private ArrayList<String> codesAndDescriptions = new ArrayList();
    private PatientService posServiceType = new PatientService();

    private ArrayList<DiagnosisCode> diagnoses;
    /**
     * Parallel lists: loadCategoryRows appends one category id and its template id per category
     * row, and loadProcedureRows runs one query per index. They stay null until the first reload,
     * which is how onResume knows the list has not yet been loaded.
     */
    private ArrayList<String> mCategoryIds = null;
    private ArrayList<String> mTemplateIds = null;
    private String mTemplateId = "";
    private String mTemplateTitle = "";
    /**
     * E&M list id of the current template, set by buildTemplateCategories when the template has
     * one.
     */
    private String mEmListId = "";
    private String patientName = "";
    /**
     * Attributes and CPT code of the bill line being replaced, handed to the adapter when the
     * screen is opened to edit an existing line.
     */
    private ProcedureAttribute replaceProcedureAttribute;
    private String replaceCPTCode = "";
    private String location = "";
    private String category = "";
    private String puid = "";
    private String patientDoa = "";
    /**
     * Master coder encounter from EXTRA_SELECTED_MC_ENCOUNTER; initViews gives it to the adapter
     * only when it carries a selected CPT.
     */
    EncounterForm encounterMasterCoder = new EncounterForm();

    /**
     * Service type history, from the launching intent or from ServiceTypeHistoryHandler;
     * updateServiceTypeForDate uses it to pick the service type in force on a date.
     */
    private ArrayList<PatientServiceTypeHistory> mServiceTypeHistory = new ArrayList();
    /**
     * True when the history arrived in the launching intent; the exits then leave EXTRA_HISTORY
     * out, so the result carries history only when it was fetched here.
     */
    private boolean isHistoryReceivedFromBill = false;
    private Chip mLocationAndServiceTypeChip;
    private Chip mDateChip;
    private Chip mAgeChip;
    private Chip mSexChip;
    private Chip mDateChipRightArrow;
    private Chip mDateChipLeftArrow;
    /**
     * Added to MessageDispatcher in onResume and removed in onPause, so history messages are
     * handled only while the screen is resumed.
     */
    private ServiceTypeHistoryHandler mHandler = new ServiceTypeHistoryHandler(this);

    /**
     * From EXTRA_MASTERCODER_FORCED; it decides whether tapping a collapsed E&M header opens the
     * master coder and whether timed procedures go through time billing.
     */
    private boolean isMastercoderForced = false;
    private SuperbillAdapter2 mergedAdapter;
    private TextView mEmptyTextView;

    /**
     * Result intent built up over the screen's life: the superbill dialog adds the chosen
     * template, and each exit adds the filters and selections before setResult.
     */
    Intent intentForBillSummary = new Intent();

    /**
     * False only in location-category mode when the caller reports no category chosen yet for this
     * bill; while false, reloadCategories stops before loading, search shows an alert, and save is
     * hidden.
     */
    private boolean firstBillCategorySelectionSatisfied = true;
    private static final int PROCEDURE_REQUEST_CODE = 87;
    /**
     * Index of the bill line being replaced; -1 means new codes are being added, and any value
     * above -1 hides both the save and add buttons.
     */
    private int positionToReplaceCPT = -1;
    /**
     * Raw location and category keys mapped to site display names; SiteLocationCategoryDao helpers
     * look them up in both directions.
     */
    HashMap<String, String> locationDisplayNameMap;
    HashMap<String, String> categoryDisplayNameMap;


    /**
     * Builds the layout and reads every launch extra through initViews; the code list itself is
     * first loaded in onResume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_add_e_and_m);

        initViews();

        // slide in from the right
        overridePendingTransition(R.anim.scene_enter_right, R.anim.scene_leave_left);
        lockPortraitOrientation();
    }

    @Override
    protected String getScreenTitle() {
        return null;
    }

    /**
     * Re-registers the history handler, takes any history from the intent, loads the list on the
     * first resume only, and reopens the location or service type flow when requested.
     */
    @Override
    protected void onResume() {
        super.onResume();

        MessageDispatcher.getInstance().addHandler(mHandler);

        Intent intent = getIntent();
        ArrayList<PatientServiceTypeHistory> history =
                intent.getParcelableArrayListExtra("EXTRA_HISTORY");

        // An empty history list counts as missing, so the flag stays false and
        // updateServiceTypeForDate keeps using the caller's service type.
        if (history != null && history.size() > 0) {
            isHistoryReceivedFromBill = true;
            mServiceTypeHistory = history;
        }

        // Later resumes skip the reload, so returning from a child screen does not rebuild the
        // list.
        if (mCategoryIds == null) {
            reloadCategories(true);
        }

        if (isLocationClicked) {
            handleLocationOrServiceTypeClick();
        }
    }

    /**
     * Unregisters the handler so history messages stop reaching the screen while paused, and sets
     * the transition for leaving.
     */
    @Override
    public void onPause() {
        super.onPause();

        overridePendingTransition(R.anim.scene_enter_left, R.anim.scene_leave_right);

        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    /**
     * Finds the views, copies launch extras into the filter fields, configures chips and buttons
     * for the POS mode, and creates the adapter. getExtras must return a bundle here, as every
     * extra is read from it without a null check.
     */
    private void initViews() {

        //Top heading layout
        hsvContextFilterLayout = (HorizontalScrollView) findViewById(R.id.chip_bar_layout);
        tvpatientName = (TextView) findViewById(R.id.tv_patient_name);
        tvSubTitle = findViewById(R.id.tv_sub_title);
        tvAddDetails = findViewById(R.id.btnAdd);
        saveButton = (Button) findViewById(R.id.btnSave);
        ivBackButton = (ImageView) findViewById(R.id.iv_back);
        rlSuperBill = (RelativeLayout) findViewById(R.id.super_bill_rl);
        listView = (ListView) findViewById(R.id.e_and_m_listview);

        categoryButton1 = (TextView) findViewById(R.id.category_button_one);
        categoryButton2 = (TextView) findViewById(R.id.category_button_two);
        categoryButton3 = (TextView) findViewById(R.id.category_button_three);
        mDateChipLeftArrow = findViewById(R.id.chip_left_arrow);
        mDateChipRightArrow = findViewById(R.id.chip_right_arrow);
        mLocationAndServiceTypeChip = findViewById(R.id.location_or_service_type_chip);
        mDateChip = findViewById(R.id.date_chip);
        mAgeChip = findViewById(R.id.age_chip);
        mSexChip = findViewById(R.id.sex_chip);
        mAgeChip.setVisibility(View.VISIBLE);
        mSexChip.setVisibility(View.VISIBLE);

        mLocationAndServiceTypeChip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                handleLocationOrServiceTypeClick();
            }
        });
        mAgeChip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearAgeFilter();
            }
        });
        mSexChip.setOnCloseIconClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                clearSexFilter();
            }
        });

        // read the launch parameters from the extras bundle
        Bundle dataBundle = getIntent().getExtras();

        // Diagnoses are read only when a patient name is present; otherwise the adapter receives
        // null diagnoses.
        if (!TextUtils.isEmpty(dataBundle.getString("patient_name"))) {
            patientName = dataBundle.getString("patient_name");
            diagnoses = (ArrayList) dataBundle.getSerializable("EXTRA_DIAGNOSES_ALL");
            // set the patient name
            tvpatientName.setText(patientName);
        }

        if (!TextUtils.isEmpty(dataBundle.getString("superbill_id"))) {
            mTemplateId = dataBundle.getString("superbill_id");
            mTemplateTitle = dataBundle.getString("superbill_name");
        }

        // EXTRA_POSITION switches the screen into replace mode and changes the subtitle to the
        // edit text.
        if (dataBundle.containsKey("EXTRA_POSITION")) {
            positionToReplaceCPT = dataBundle.getInt("EXTRA_POSITION");
            tvSubTitle.setText(R.string.edit_e_and_procedures);
        }

        if (dataBundle.containsKey("EXTRA_PROCEDURE_ATTRIBUTES")) {
            replaceProcedureAttribute = (ProcedureAttribute) dataBundle.getSerializable("EXTRA_PROCEDURE_ATTRIBUTES");
        }

        if (dataBundle.containsKey("EXTRA_CPT_CODE")) {
            replaceCPTCode = dataBundle.getString("EXTRA_CPT_CODE");
        }

        // Legacy POS mode normalizes the passed date first; without a date the date of service
        // defaults to today.
        if (!TextUtils.isEmpty(dataBundle.getString("selected_dos"))) {
            selectedDOS = dataBundle.getString("selected_dos");
            if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LEGACY && !TextUtils.isEmpty(selectedDOS)) {
                selectedDOS = DateTimeUtils.normalizeDate(selectedDOS);
            }
        } else {
            selectedDOS = DateTimeUtils.toDisplayDate(DateTimeUtils.formatDateDash(Calendar.getInstance()));
        }

        if (!TextUtils.isEmpty(dataBundle.getString("EXTRA_PATIENT_VISIT_ID"))) {
            puid = dataBundle.getString("EXTRA_PATIENT_VISIT_ID");
        }

        if (!TextUtils.isEmpty(dataBundle.getString("EXTRA_PATIENT_DOA"))) {
            patientDoa = dataBundle.getString("EXTRA_PATIENT_DOA");
        }

        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils2.parseUsDate(selectedDOS));

        // When the date of service is today the right arrow is greyed and has no listener, so the
        // date cannot step forward past it.
        updateRightArrowState(cal);

        // The chip shows the date with slashes while selectedDOS keeps dashes.
        mDateChip.setText(GeneralUtils.makeBold(selectedDOS.replace("-", "/")));

        patientSiteId = dataBundle.getString("EXTRA_SITE_ID", "");

        isMastercoderForced = dataBundle.getBoolean("EXTRA_MASTERCODER_FORCED", false);

        isLocationClicked = dataBundle.getBoolean("EXTRA_IS_LOCATION", false);

        if (getIntent().hasExtra("EXTRA_SELECTED_MC_ENCOUNTER")) {
            encounterMasterCoder = (EncounterForm) dataBundle.getSerializable("EXTRA_SELECTED_MC_ENCOUNTER");
        }

        // The cursor is opened only to count this site's superbills: with superbills enabled and
        // none found, the superbill selector is disabled. The cursor is closed straight after.
        Cursor _mCursor = IxbeTiaProvider.getSuperbillsCursor(patientSiteId);

        if (UserConfiguration.get().IsSuperbillEnabled && null != _mCursor && _mCursor.getCount() == 0) {
            rlSuperBill.setEnabled(false);
        }

        if (null != _mCursor) {
            _mCursor.close();
        }

        mCategoryButtonLayout = (LinearLayout) findViewById(R.id.category_button_layout);

        // Without a birth date the age filter is off (age -1) and the age chip is hidden.
        if (!TextUtils.isEmpty(dataBundle.getString("EXTRA_DOB"))) {

            dob = dataBundle.getString("EXTRA_DOB");

            updateAgeChip();
        } else {

            age = -1;
            mAgeChip.setVisibility(View.GONE);
        }

        if (!TextUtils.isEmpty(dataBundle.getString("gender"))) {

            mSexChip.setText(GeneralUtils.appendBold(getString(R.string.Sex), dataBundle.getString("gender")));
            // "F" maps to "female" and any other non-empty value to "male"; an empty gender turns
            // the sex filter off and hides the chip.
            gender = dataBundle.getString("gender").equals("F") ? "female" : "male";
        } else {

            gender = "";
            mSexChip.setVisibility(View.GONE);
        }

        // Location-category mode: the location comes from the caller, the full location list from
        // CptLocale, and the chip shows the site's display name for the location.
        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY) {
            // populate the location array - we're in Location first billing mode
            location = dataBundle.getString("EXTRA_LOCATION");
            setLocationTypes(CptLocale.getLocales());

            locationDisplayNameMap = SiteLocationCategoryDao.loadLocales(patientSiteId);

            loadCategoriesForLocation(location);
            String alias = SiteLocationCategoryDao.lookupDisplayValue(locationDisplayNameMap, location);

            mLocationAndServiceTypeChip.setText(GeneralUtils.appendBold(getString(R.string.Location), alias));
            mLocationAndServiceTypeChip.setVisibility(View.VISIBLE);

            setCategoryClickListeners();
        }

        // Button choice: replace mode hides both buttons, legacy mode shows add, and the other
        // modes show save.
        if (positionToReplaceCPT > -1) {
            saveButton.setVisibility(View.GONE);
            tvAddDetails.setVisibility(View.GONE);
        } else if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LEGACY) {
            saveButton.setVisibility(View.GONE);
            tvAddDetails.setVisibility(View.VISIBLE);
        } else {
            saveButton.setVisibility(View.VISIBLE);
            tvAddDetails.setVisibility(View.GONE);
        }

        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY) {

            // populate the category array - we're in Location first billing mode
            category = dataBundle.getString("EXTRA_CATEGORY");

            // check if the category selection has been satisfied in this bill
            firstBillCategorySelectionSatisfied = dataBundle.getBoolean("EXTRA_CATEGORY_SELECTION_SATISFIED", false);
            // PEDS and ER/EMS/TRANSPORT use the location itself as the category and hide the bar;
            // other locations show the buttons and highlight the one that maps back to the passed
            // category.
            if (!location.equals("PEDS") && !location.equals("ER/EMS/TRANSPORT")) {

                // pediatrics and ER/EMS don't need categories
                mCategoryButtonLayout.setVisibility(View.VISIBLE);

                updateCategoryButtons();
                final View selectedCategoryButton = findSelectedCategoryView();
                // highlightCategoryButton returns the raw key of the highlighted button, or ""
                // when findSelectedCategoryView returned null.
                category = highlightCategoryButton(selectedCategoryButton);
            } else {

                category = location;
                mCategoryButtonLayout.setVisibility(View.GONE);

                // In pediatrics, since the category buttons don't display, the first CPT bill category selection
                // is effectively bypassed
                firstBillCategorySelectionSatisfied = true;
            }

            // Save stays invisible until a category button or a new location is picked, which sets
            // the flag back to true.
            if (!firstBillCategorySelectionSatisfied) {
                saveButton.setVisibility(View.INVISIBLE);
            }
        } else {

            // we're in service type mode
            mCategoryButtonLayout.setVisibility(View.GONE);

            // Service type mode: the starting type comes from the "service_type" extra when
            // present; otherwise posServiceType keeps its default object.
            if (dataBundle.containsKey("service_type")) {

                // service type to start with has been set
                posServiceType = PatientServiceTypeDao.getById(dataBundle.getInt("service_type"));
                currentServitype = posServiceType.getServiceDescription();

                mLocationAndServiceTypeChip.setText(GeneralUtils.appendBold(getString(R.string.ServiceTypeLabelShort), currentServitype));
            }
        }

        if (dataBundle.getCharSequenceArray("services_list") != null) {
            serviceTypes = dataBundle.getCharSequenceArray("services_list");
        }

        findViewById(R.id.e_and_m_search).setOnClickListener(this);
        ivBackButton.setOnClickListener(this);
        tvAddDetails.setOnClickListener(this);
        rlSuperBill.setOnClickListener(this);
        saveButton.setOnClickListener(this);
        mDateChipLeftArrow.setOnClickListener(this);
        mDateChip.setOnClickListener(this);
        mLocationAndServiceTypeChip.setOnClickListener(this);
        mAgeChip.setOnClickListener(this);
        mSexChip.setOnClickListener(this);

        // Legacy mode hides the whole filter chip bar, so date, age, sex and location chips are
        // not reachable there.
        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LEGACY) {
            hsvContextFilterLayout.setVisibility(View.GONE);
        }

        // The adapter gets the replace position and the replaced entry so it can edit one line
        // instead of adding; this activity receives its callbacks as SuperbillListener.
        mergedAdapter = new SuperbillAdapter2(this, patientName, diagnoses, isMastercoderForced, positionToReplaceCPT, replaceProcedureAttribute, replaceCPTCode);
        mergedAdapter.setSuperbillListener(this);
        if (!TextUtils.isEmpty(encounterMasterCoder.getSelectedCpt())) {
            mergedAdapter.setEncounterMasterCoder(encounterMasterCoder, true);
        }

        listView.setAdapter(mergedAdapter);
        mEmptyTextView = (TextView) findViewById(R.id.empty_tv);
        listView.setEmptyView(mEmptyTextView);
        listView.setOnItemClickListener(this);

        // Outside legacy mode a missing admission date opens the DOA prompt; cancelling it
        // finishes the activity.
        if (UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY) {
            if (TextUtils.isEmpty(patientDoa))
                showDoaDialog();
        }
    }

    /**
     * One click handler for every view registered with this activity: category buttons, date and
     * filter chips, both exits, search and the superbill selector.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            // Each category button marks the choice as made, shows save in location-category mode,
            // stores the raw key of the tapped button and reloads while keeping open categories
            // open.
            case R.id.category_button_one: {
                firstBillCategorySelectionSatisfied = true;
                //save button is only shown here in location first mode
                if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY)
                    saveButton.setVisibility(View.VISIBLE);

                category = highlightCategoryButton(v);
                reloadCategories(true);
            }
            break;

            case R.id.category_button_two: {
                firstBillCategorySelectionSatisfied = true;
                //save button is only shown here in location first mode
                if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY)
                    saveButton.setVisibility(View.VISIBLE);
                category = highlightCategoryButton(v);
                reloadCategories(true);
            }
            break;

            case R.id.category_button_three: {
                firstBillCategorySelectionSatisfied = true;
                //save button is only shown here in location first mode
                if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY)
                    saveButton.setVisibility(View.VISIBLE);
                category = highlightCategoryButton(v);
                reloadCategories(true);
            }
            break;

            case R.id.date_chip:

                showDatePickerDialog();
                break;

            case R.id.chip_left_arrow:

                shiftSelectedDate(false);
                break;

            case R.id.chip_right_arrow:

                shiftSelectedDate(true);
                break;

            case R.id.age_chip:

                // clear the age filter
                clearAgeFilter();
                break;

            case R.id.sex_chip:

                clearSexFilter();
                break;

            case R.id.location_or_service_type_chip:

                handleLocationOrServiceTypeClick();
                break;

            // Back arrow returns the current filters without collecting codes, with
            // is_from_back_button true and result code PROCEDURE_REQUEST_CODE.
            case R.id.iv_back: {
                intentForBillSummary.putExtra("service_type", posServiceType.getServiceId());
                intentForBillSummary.putExtra("selected_dos", selectedDOS);
                intentForBillSummary.putExtra("EXTRA_LOCATION", location);
                intentForBillSummary.putExtra("EXTRA_CATEGORY", category);
                intentForBillSummary.putExtra("is_from_back_button", true);
                intentForBillSummary.putExtra("EXTRA_CATEGORY_SELECTION_SATISFIED", firstBillCategorySelectionSatisfied);
                // History goes back only when it was fetched on this screen; history from the
                // caller is not echoed.
                if (!isHistoryReceivedFromBill && mServiceTypeHistory.size() > 0) {
                    intentForBillSummary.putExtra("EXTRA_HISTORY", mServiceTypeHistory);
                }
                setResult(PROCEDURE_REQUEST_CODE, intentForBillSummary);
                finish();
                break;
            }

            case R.id.btnAdd:
            case R.id.btnSave: {


                // A pending selection in the adapter blocks the exit with the note dialog.
                // Otherwise bundles go to EXTRA_CPT_ARRAY and plain procedures to
                // EXTRA_SUPER_BILL_MULTIPLE_ITEMS, keyed by template id.
                if (mergedAdapter != null && mergedAdapter.hasPendingSelection()) {
                    showNoteRequiredDialog(this);
                } else {

                    // collect all the CPTs, quantities, etc., and put them into the
                    // array of CPT codes
                    collectSelectedCodes();

                    intentForBillSummary.putExtra("EXTRA_SUPER_BILL_MULTIPLE_ITEMS", buildBillBundles());
                    intentForBillSummary.putStringArrayListExtra("EXTRA_CPT_ARRAY", codesAndDescriptions);
                    intentForBillSummary.putExtra("service_type", posServiceType.getServiceId());
                    intentForBillSummary.putExtra("selected_dos", selectedDOS);
                    intentForBillSummary.putExtra("EXTRA_LOCATION", location);
                    intentForBillSummary.putExtra("EXTRA_CATEGORY", category);
                    intentForBillSummary.putExtra("is_from_back_button", true);
                    intentForBillSummary.putExtra("EXTRA_CATEGORY_SELECTION_SATISFIED", firstBillCategorySelectionSatisfied);
                    // The master coder encounter is returned only when the adapter holds one.
                    if (!mergedAdapter.hasNoMasterCoder())
                        intentForBillSummary.putExtra("EXTRA_SELECTED_MC_ENCOUNTER", mergedAdapter.getEncounterMasterCoder());
                    if (!isHistoryReceivedFromBill && mServiceTypeHistory.size() > 0)
                        intentForBillSummary.putExtra("EXTRA_HISTORY", mServiceTypeHistory);
                    // In replace mode the result carries the position of the line being replaced.
                    if (positionToReplaceCPT > -1) {
                        intentForBillSummary.putExtra("EXTRA_POSITION", positionToReplaceCPT);
                    }
                    setResult(PROCEDURE_REQUEST_CODE, intentForBillSummary);
                    finish();
                }
                break;

            }
            // Search is blocked with an alert until a category has been chosen for the bill.
            case R.id.e_and_m_search: {
                if (firstBillCategorySelectionSatisfied) {
                    launchCptSearch();
                } else {
                    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black))
                            .setMessage(getResources().getString(R.string.please_select_a_category))
                            .setTitle(getResources().getString(R.string.dialog_title_alert))
                            .setCancelable(false)
                            .setPositiveButton(R.string.dialog_button_ok,
                                    new DialogInterface.OnClickListener() {
                                        @Override
                                        public void onClick(DialogInterface dialog, int which) {
                                            dialog.cancel();
                                        }
                                    }).create().show();
                }
                break;
            }
            case R.id.super_bill_rl: {

                showSuperbillDialog();

                break;
            }
        }
    }

    /**
     * Hiding the chip and setting age to -1 makes buildProcedureQuery drop the age join and
     * condition; the reload keeps open categories open.
     */
    void clearAgeFilter() {
        mAgeChip.setVisibility(View.GONE);
        age = -1;
        reloadCategories(true);
    }

    /**
     * An empty gender drops both the gender join and its query argument, so query text and
     * arguments stay in step.
     */
    void clearSexFilter() {
        mSexChip.setVisibility(View.GONE);
        gender = "";
        reloadCategories(true);
    }

    /**
     * Writes only bundle items; plain procedures go through buildBillBundles. With CPT quantity
     * enabled a bundle adds five strings: code, the bundle key label, an empty string, quantity
     * and note. Without it, four strings (no quantity) repeat once per unit, so a bundle with
     * quantity 2 adds eight strings.
     */
    private void collectSelectedCodes() {

        // iterate through the complete list of items - both E and M and procedures
        // - and add each selected bundle to the list of codes
        List<ProcedureItem> completeList = mergedAdapter.getSelectedCptsList();

        for (ProcedureItem item : completeList) {

            if ((item.isBundle())) {
                String stitchedNote = "";

                ProcedureAttribute procedureAttribute = item.getProcedureAttribute();

                if (procedureAttribute != null) {
                    // The note is the first note attribute's text, or "" when the bundle has no
                    // attributes or no note entries.
                    if (procedureAttribute.procedureNote != null && procedureAttribute.procedureNote.mProcedureNoteAttributes.size() > 0) {
                        stitchedNote = procedureAttribute.procedureNote.mProcedureNoteAttributes.get(0).note;
                    }
                }
                if (UserConfiguration.get().isCptQuantityEnabled()) {
                    codesAndDescriptions.add(item.getCptCode());
                    codesAndDescriptions.add(getString(R.string.bundle_key));
                    codesAndDescriptions.add("");
                    codesAndDescriptions.add(String.valueOf(item.getSelectedQuantity()));
                    codesAndDescriptions.add(stitchedNote);
                } else {
                    for (int i = 0; i < item.getSelectedQuantity(); i++) {
                        codesAndDescriptions.add(item.getCptCode());
                        codesAndDescriptions.add(getString(R.string.bundle_key));
                        codesAndDescriptions.add("");
                        codesAndDescriptions.add(stitchedNote);
                    }
                }
            }
        }
    }

    /**
     * Turns each selected non-bundle item with quantity above zero into a ProcedureEntry with its
     * modifiers, and returns a map with one key, the current template id, whose Bundle holds the
     * entry list under "EXTRA_CPT_CODE".
     */
    private HashMap<String, Bundle> buildBillBundles() {
        String categoryId = "";
        String itemId = "";
        String notes = "";
        String stopTime = "";
        String startTime = "";
        String numberOfMinutesSpent = "";

        ArrayList<ProcedureEntry> mAddedCpts = new ArrayList<ProcedureEntry>();

        List<ProcedureItem> completeList = mergedAdapter.getSelectedCptsList();

        for (int i = 0; i < completeList.size(); i++) {

            ProcedureItem item = completeList.get(i);

            int qty = item.getSelectedQuantity();

            // Bundles are skipped here because collectSelectedCodes already writes them; a
            // quantity of 0 means the item is not selected.
            if (qty > 0 && !item.isBundle()) {

                // create a serializable ProcedureEntry for the selected item
                ProcedureEntry entry = new ProcedureEntry();
                entry.count = qty;

                String cptCode = item.getCptCode();
                String bundleId = item.getBundleId();
                String eAndMProcedureLevel = item.getEAndMProcedureLevel();
                String cptDescription = item.getDescription();
                categoryId = item.getCategoryId();
                itemId = item.getItemId();
                notes = item.getDefaultText();
                numberOfMinutesSpent = item.getNumberOfMinutesSpent();
                startTime = item.getStartTime();
                stopTime = item.getStopTime();
                String hpdc = item.getHPDC();

                entry.selectedCpt = cptCode;
                entry.selectedCptDescription = cptDescription;
                entry.selectedhpdc = hpdc;
                entry.selectedEAndMProcedureLevel = eAndMProcedureLevel;
                entry.procedureAttribute = item.getProcedureAttribute();

                //check if modifiers exist or not
                Cursor cursorModifier = null;
                // Modifiers are read only with superbills enabled; rows whose code is "0" are
                // excluded by the query, so an item whose modifiers are all "0" gets none.
                if (UserConfiguration.get().IsSuperbillEnabled) {
                    String[] projection = new String[]{"Code"};
                    cursorModifier = getContentResolver().query(
                            SuperBillModifier.CONTENT_URI, projection, "CategoryId =? AND ItemId =? AND Code != ? ",
                            new String[]{categoryId, itemId, "0"}, null);
                }

                if (cursorModifier != null) {
                    if (cursorModifier.moveToFirst()) {
                        int ModifierCode = cursorModifier.getColumnIndexOrThrow("Code");
                        do {
                            entry.addModifierCode(cursorModifier.getString(ModifierCode));
                        } while (cursorModifier.moveToNext());
                    }
                    cursorModifier.close();
                }

                entry.notes = notes;
                entry.numberOfMinutesSpent = numberOfMinutesSpent;
                entry.startTime = startTime;
                entry.stopTime = stopTime;
                entry.cptId = bundleId;

                mAddedCpts.add(entry);
                LogUtils.info(TAG, new Object[]{"Saved " + item.getDescription()});
            }
        }

        Bundle dataBundle = new Bundle();
        dataBundle.putSerializable("EXTRA_CPT_CODE", mAddedCpts);

        HashMap<String, Bundle> bundleHashMap = new HashMap<>();
        // The map has a single key, so all entries land under the current template id even when
        // categories came from its E&M list.
        bundleHashMap.put(mTemplateId, dataBundle);

        return bundleHashMap;
    }

    /**
     * Only category header rows react to taps. A locked adapter shows the note dialog instead of
     * changing the list, and any exception is logged rather than rethrown.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        try {
            ProcedureItem item = (ProcedureItem) mergedAdapter.getItem(position);
            if (item.isCategoryHeader()) {

                if (mergedAdapter.isLocked()) {
                    showNoteRequiredDialog(this);
                } else {

                    // The master coder opens instead of expanding only when all hold: E&M header,
                    // collapsed, master coder forced, a combo with procedure requirements, no
                    // master coder selection with quantity in this category, and no CPT already
                    // picked in it.
                    if (item.isEandM() && !item.isExpanded() && isMastercoderForced && !TextUtils.isEmpty(item.getMasterCoderCombo()) && MasterCoderUntimedProcedureDao.hasProcedureRequirements(item.getMasterCoderCombo()) && !isSelectedProcedure(item.getCategoryId(), item.getCategorySelectedQuantity()) && !mergedAdapter.isCptSelected(item.getCategoryId())) {
                        mergedAdapter.openMasterCoder(item.getMasterCoderCombo(), item.getCategoryId());
                    } else {
                        // Otherwise the header's category goes to filterByCategory and the list
                        // keeps the tapped row in view.
                        mergedAdapter.filterByCategory(item.getCategoryId());
                        mergedAdapter.notifyDataSetChanged();
                        listView.setSelection(position);
                    }
                }

            }
        } catch (Exception e) {
            LogUtils.info(TAG, new Object[]{"Category header click failed", e});
        }
    }

    /**
     * Moves the date of service one day, refreshes the date and age chips, and reloads only when a
     * category has been chosen.
     */
    public void shiftSelectedDate(boolean forward) {

        // move the selected date one day forward or back
        final Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils2.parseUsDate(selectedDOS));
        int DOY = cal.get(Calendar.DAY_OF_YEAR);

        // DAY_OF_YEAR outside the year relies on Calendar's default lenient mode to roll over: day
        // 365 of a non-leap year plus one becomes 1 January of the next year.
        cal.set(Calendar.DAY_OF_YEAR, forward ? DOY + 1 : DOY - 1);

        setSelectedDate(cal);

        // also refresh the age chip
        if (mAgeChip.isShown()) updateAgeChip();

        if (firstBillCategorySelectionSatisfied) {
            reloadCategories(true);
        }
    }

    /**
     * Location-category mode goes through the change warning first; every other mode opens the
     * service type list directly.
     */
    private void handleLocationOrServiceTypeClick() {

        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY) {

            showLocationChangeWarning();
        } else {

            showServiceTypePicker();
        }
    }

    /**
     * Computes the age on the date of service and splits off a trailing unit letter: "3m" gives 3
     * months, "10d" 10 days, "4y" 4 years, and a bare "45" is 45 years. Another trailing letter
     * sets age -1 and leaves ageUnit as it was. An empty result hides the chip and turns the
     * filter off.
     */
    private void updateAgeChip() {

        // The local named age holds the normalized birth date, not an age.
        String age = DateTimeUtils.normalizeDate(dob);

        String ageOnDOS = DateTimeUtils.getAgeOnDate(age, selectedDOS);
        if (!TextUtils.isEmpty(ageOnDOS)) {

            mAgeChip.setText(GeneralUtils.appendBold(getString(R.string.Age), ageOnDOS));

            // Only the last character decides the unit; the rest is parsed as an integer.
            char lastChar = ageOnDOS.charAt(ageOnDOS.length() - 1);

            if (Character.isLetter(lastChar)) {

                switch (lastChar) {
                    case 'd':
                    case 'D':
                        this.age = Integer.parseInt(ageOnDOS.substring(0, ageOnDOS.length() - 1));
                        this.ageUnit = "day";
                        break;
                    case 'm':
                    case 'M':
                        this.age = Integer.parseInt(ageOnDOS.substring(0, ageOnDOS.length() - 1));
                        this.ageUnit = "month";
                        break;
                    case 'y':
                    case 'Y':
                        this.age = Integer.parseInt(ageOnDOS.substring(0, ageOnDOS.length() - 1));
                        this.ageUnit = "year";
                        break;
                    default:
                        this.age = -1;
                }
            } else {

                this.age = Integer.parseInt(ageOnDOS);
                this.ageUnit = "year";
            }
        } else {

            this.age = -1;
            mAgeChip.setVisibility(View.GONE);
        }
    }

    /**
     * Plain alert telling the user a note entry is required; it only closes itself.
     */
    private void showNoteRequiredDialog(Context context) {
        new AlertDialog.Builder(new ContextThemeWrapper(context, R.style.IM_AppTheme_Text_Black))
                .setMessage(context.getResources().getString(R.string.dialog_text_note_entry_required))
                .setTitle(context.getResources().getString(R.string.dialog_title_alert))
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
    }

    /**
     * Starts the CPT search screen by action name for a result under PROCEDURE_REQUEST_CODE,
     * sending the date chip text as the bill date; handleCptSearchResult processes a RESULT_OK
     * reply.
     */
    private void launchCptSearch() {
        Intent intent = new Intent("com.ixbetia.mobile.CPT_SEARCH");
        intent.putExtra("is_service_type_mode", true);
        intent.putExtra("EXTRA_BILL_DATE", mDateChip.getText());
        App.startActivityForResultInApp(this, intent, PROCEDURE_REQUEST_CODE);
    }

    /**
     * Copies the location list into the CharSequence array used by the picker, keeping order.
     */
    private void setLocationTypes(ArrayList<String> locations) {

        CharSequence[] locationTypes = new CharSequence[locations.size()];

        for (int i = 0; i < locations.size(); i++) {

            locationTypes[i] = locations.get(i);
        }

        this.locationTypes = locationTypes;
    }

    /**
     * Refreshes categoryTypes and categoryDisplayNameMap for a location. PEDS and ER/EMS/TRANSPORT
     * get one category equal to the location and an emptied display map if one exists; other
     * locations load both from site tables; an empty location gives no categories and an empty
     * map.
     */
    private void loadCategoriesForLocation(String location) {

        ArrayList<String> categories = new ArrayList<>();

        if (!TextUtils.isEmpty(location)) {

            // These two locations use themselves as their only category, matching the bypass in
            // initViews and showLocationPicker.
            if (location.equals("PEDS") || location.equals("ER/EMS/TRANSPORT")) {

                // clear the category list - only 1 category follows the location in Ped/ER-EMS cases
                categories = new ArrayList<>();
                categories.add(location);

                if (this.categoryDisplayNameMap != null) {
                    categoryDisplayNameMap.clear();
                }
            } else {

                // load different categories for each location
                categories = CptCategory2.getCategories(location);
                this.categoryDisplayNameMap = SiteLocationCategoryDao.loadCategories(patientSiteId, location);
            }
        } else {
            this.categoryDisplayNameMap = new HashMap<>();
        }

        setCategoryTypes(categories);
    }

    private void setCategoryTypes(ArrayList<String> categories) {

        CharSequence[] categoryTypes = new CharSequence[categories.size()];

        for (int i = 0; i < categories.size(); i++) {

            categoryTypes[i] = categories.get(i);

        }

        this.categoryTypes = categoryTypes;
    }

    /**
     * Generic list dialog with a cancel button; the listener receives the tapped index into the
     * given array.
     */
    private void showChoiceDialog(String title,
                                  CharSequence categories[], DialogInterface.OnClickListener listener) {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        builder.setTitle(title);
        builder.setNeutralButton(
                getResources().getString(R.string.dialog_button_cancel),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }
        );
        builder.setItems(categories, listener);
        builder.show();
    }

    /**
     * Opens on the current date of service and caps the picker at the current time, so future days
     * cannot be chosen; a pick runs the same refresh steps as shiftSelectedDate.
     */
    private void showDatePickerDialog() {

        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtils2.parseUsDate(selectedDOS));

        DatePickerDialog dpd = new DatePickerDialog(this, R.style.IM_Dialog, new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                Calendar selectedDate = Calendar.getInstance();
                selectedDate.set(Calendar.YEAR, year);
                selectedDate.set(Calendar.MONTH, monthOfYear);
                selectedDate.set(Calendar.DATE, dayOfMonth);

                setSelectedDate(selectedDate);

                // also refresh the age chip
                if (mAgeChip.isShown()) updateAgeChip();

                if (firstBillCategorySelectionSatisfied) reloadCategories(true);
            }
        }, cal.get(Calendar.YEAR), cal.get(Calendar.MONTH), cal.get(Calendar.DATE));

        // no future dates allowed
        dpd.getDatePicker().setMaxDate(new Date().getTime());

        dpd.show();
    }

    /**
     * Asks for confirmation before showLocationPicker; cancel leaves location and category
     * unchanged.
     */
    private void showLocationChangeWarning() {
        // we're in Location/Category billing mode, so an additional warning should be shown
        AlertDialog.Builder builder = new AlertDialog.Builder(new androidx.appcompat.view.ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));

        builder.setTitle(getString(R.string.dialog_title_warning).toUpperCase())
                .setMessage(R.string.dialog_text_location_change_warning)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_button_continue),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                                showLocationPicker();
                            }
                        }
                )
                .setNegativeButton(getString(R.string.dialog_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }
                );
        builder.create().show();

        // Cleared as soon as the warning shows, so a later onResume does not open it again.
        isLocationClicked = false;
    }

    /**
     * Shows display names but stores the raw key from locationTypes at the tapped index. Any pick
     * marks the category choice as made, reloads categories for the new location and does a full
     * reload that scrolls to the top.
     */
    private void showLocationPicker() {
        // show list of different locations

        CharSequence[] locationDisplayTypes = SiteLocationCategoryDao.translateAll(locationTypes, locationDisplayNameMap);
        showChoiceDialog(getResources().getString(R.string.dialog_title_Location),
                locationDisplayTypes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {

                        // reset the check for first bill CPT category selection being satisfied
                        firstBillCategorySelectionSatisfied = true;

                        //save button is only shown here in location first mode
                        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY)
                            saveButton.setVisibility(View.VISIBLE);

                        // Raw key and display name share the tapped index, so the chip shows the
                        // site name while the query uses the key.
                        AddEandMActivity.this.location = locationTypes[which].toString();
                        mLocationAndServiceTypeChip.setText(GeneralUtils.appendBold(getString(R.string.Location), locationDisplayTypes[which].toString()));

                        loadCategoriesForLocation(location);

                        if (!AddEandMActivity.this.location.equals("PEDS") && !AddEandMActivity.this.location.equals("ER/EMS/TRANSPORT")) {

                            // default to the first category of the new location
                            AddEandMActivity.this.category = AddEandMActivity.this.categoryTypes[0].toString();

                            mCategoryButtonLayout.setVisibility(View.VISIBLE);

                            // update the category buttons, and highlight the selected one
                            updateCategoryButtons();

                            View selectedButton = findSelectedCategoryView();

                            // The return value is not used; category already holds the raw key set
                            // above.
                            highlightCategoryButton(selectedButton);
                        } else {
                            AddEandMActivity.this.category = AddEandMActivity.this.location;
                            mCategoryButtonLayout.setVisibility(View.GONE);
                        }
                        // false because the category set changed, so previously open categories
                        // are not carried over.
                        reloadCategories(false);
                    }
                }
        );
    }

    /**
     * Looks up posServiceType by the picked label and reloads only when it differs from the
     * current label ignoring case; the chip text updates either way.
     */
    private void showServiceTypePicker() {

        showChoiceDialog(getResources().getString(R.string.ServiceDialogTitle),
                serviceTypes, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {

                String serviceName = serviceTypes[which].toString().trim();
                mLocationAndServiceTypeChip.setText(GeneralUtils.appendBold(getString(R.string.ServiceTypeLabelShort)
                        , serviceName));

                // The comparison trims the picked label, but the stored label and the lookup use
                // the untrimmed text.
                if (!currentServitype.equalsIgnoreCase(serviceName)) {

                    AddEandMActivity.this.currentServitype = serviceTypes[which].toString();
                    AddEandMActivity.this.posServiceType = PatientServiceTypeDao.findByDescription(currentServitype);
                    reloadCategories(false);
                }
            }
        });
    }

    /**
     * Formats the date for the chip, stores it in selectedDOS with dashes, updates the right arrow
     * and, in service type mode, the service type for that date. It does not reload; callers do
     * that.
     */
    private void setSelectedDate(Calendar date) {

        String selectedDate = DateTimeUtils.toDisplayDate(DateTimeUtils.formatDateDash(date));

        mDateChip.setText(GeneralUtils.makeBold(selectedDate));
        // Dashes keep selectedDOS in the form parsed elsewhere through DateUtils2.parseUsDate.
        selectedDOS = selectedDate.replace("/", "-");

        updateRightArrowState(date);

        updateServiceTypeForDate(date);
    }

    /**
     * On today the right arrow is greyed and its listener removed; on any other day the blue tint
     * and this activity's listener come back.
     */
    private void updateRightArrowState(Calendar cal_ToDate) {

        if (DateTimeUtils.isToday(cal_ToDate)) {
            mDateChipRightArrow.setChipIconTint(getColorStateList(R.color.gray400));
            mDateChipRightArrow.setOnClickListener(null);
        } else {
            mDateChipRightArrow.setChipIconTint(getColorStateList(R.color.im_arrow_blue));
            mDateChipRightArrow.setOnClickListener(AddEandMActivity.this);
        }
    }

    /**
     * Acts only in service type mode. Starts from the caller's "service_type" extra and, when
     * history exists, replaces it with the type in force on the date. A type the site does not
     * offer clears the chip and sets id -1.
     */
    private void updateServiceTypeForDate(Calendar date) {

        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_SERVICE_TYPE) {

            // -1 when the caller sent no service type.
            int serviceTypeId = getIntent().getIntExtra("service_type", -1);

            if (mServiceTypeHistory.size() > 0) {

                // patient had service type, set the corresponding one from the history
                serviceTypeId = PatientServiceTypeHistory.getServiceTypeIdForDate(mServiceTypeHistory, date);
            }

            // An id of -1 reaching buildProcedureQuery turns the service type filter off, because
            // that filter needs an id of 0 or more.
            if (PatientServiceTypeDao.hasServiceTypeForSite(patientSiteId, serviceTypeId)) {

                String aliasServiceType = PatientServiceTypeDao.getDescription(serviceTypeId);
                posServiceType.setServiceId(serviceTypeId);
                posServiceType.setServiceDescription(aliasServiceType);
                mLocationAndServiceTypeChip.setText(
                        GeneralUtils.appendBold(getString(R.string.ServiceTypeLabelShort), aliasServiceType));
            } else {

                mLocationAndServiceTypeChip.setText("");
                posServiceType.setServiceId(-1);
                posServiceType.setServiceDescription("");
            }
        }
    }

    /**
     * Same extras as the back arrow, but is_from_back_button is false and the result code is
     * PROCEDURE_RESULT_CODE.
     */
    @Override
    public void onBackPressed() {

        intentForBillSummary.putExtra("service_type", posServiceType.getServiceId());
        intentForBillSummary.putExtra("selected_dos", selectedDOS);
        intentForBillSummary.putExtra("EXTRA_LOCATION", location);
        intentForBillSummary.putExtra("EXTRA_CATEGORY", category);
        intentForBillSummary.putExtra("is_from_back_button", false);
        intentForBillSummary.putExtra("EXTRA_CATEGORY_SELECTION_SATISFIED", firstBillCategorySelectionSatisfied);
        if (!isHistoryReceivedFromBill && mServiceTypeHistory.size() > 0) {
            intentForBillSummary.putExtra("EXTRA_HISTORY", mServiceTypeHistory);
        }
        setResult(PROCEDURE_RESULT_CODE, intentForBillSummary);
        finish();
    }

    /**
     * Routes child-screen replies to the adapter handlers. CPT search and master coder replies
     * count only with RESULT_OK, while time billing and procedure detail replies are handled for
     * any result code.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // A reply without data is ignored whatever its codes.
        if (data == null) {
            return;
        }
        if (requestCode == PROCEDURE_REQUEST_CODE && resultCode == RESULT_OK) {
            handleCptSearchResult(resultCode, data);
        } else if (requestCode == IntentConstants.REQUEST_CODE_MASTERCODER && resultCode == RESULT_OK) {
            handleSuperbillItemResult(resultCode, data);
        } else if (requestCode == IntentConstants.REQUEST_CODE_TIME_BASED_BILLING) {
            handleCptItemResult(resultCode, data);
        } else if (requestCode == IntentConstants.REQUEST_CODE_PROCEDURE_DETAILS) {
            handleCptResult(resultCode, data);
        }
    }

    /**
     * Applies a procedure details reply. On RESULT_OK a master coder reply stores the encounter
     * and selections; otherwise the quantity is set, then time and attributes follow. Other
     * results, unless from the clipboard, update attributes first and then open time billing,
     * store master coder data, or set the quantity.
     */
    private void handleCptResult(int resultCode, Intent data) {
        String itemId;
        int quantity;

        String cptCode = data.getStringExtra("EXTRA_CPT_CODE");
        String categoryId = data.getStringExtra("EXTRA_CATEGORY_ID");

        itemId = data.getExtras().getString("EXTRA_ITEM_ID", "");
        quantity = data.getExtras().getInt("EXTRA_QUANTITY", 0);
        ProcedureAttribute procedureAttribute = (ProcedureAttribute) data.getSerializableExtra("EXTRA_PROCEDURE_ATTRIBUTES");
        // True only when attributes exist and at least one is marked required.
        boolean isRequired = procedureAttribute != null && procedureAttribute.isThereAnyRequiredAttribute();
        boolean isMastercoderUsed = data.getExtras().getBoolean("EXTRA_MASTERCODER_USED", false);
        if (resultCode == RESULT_OK) {
            boolean isClipboard = data.getExtras().getBoolean("EXTRA_CLIPBOARD", false);

            if (isMastercoderUsed) {
                if (!TextUtils.isEmpty(cptCode)) {
                    mergedAdapter.setEncounterMasterCoder((EncounterForm) data.getExtras().getSerializable("EXTRA_SELECTED_MC_ENCOUNTER"), false);
                }

                if (data.hasExtra("EXTRA_MASTERCODER_SELECTIONS")) {
                    CategorySelection categorySelection = (CategorySelection) data.getSerializableExtra("EXTRA_MASTERCODER_SELECTIONS");
                    mergedAdapter.setMasterCoderSelections(categorySelection);
                }
            } else {
                // A clipboard reply keeps the returned quantity; any other adds one, so a returned
                // 2 becomes 3.
                if (isClipboard) {
                    mergedAdapter.setProcedureQuantity(itemId, quantity, false);
                } else {
                    mergedAdapter.setProcedureQuantity(itemId, quantity + 1, false);
                }
            }

            // With master coder forced and timed requirements for the code, an entered time
            // becomes the item value; with no time and no stored attributes, time billing opens to
            // collect one.
            if (isMastercoderForced && ExamDetailQueries.hasTimedProcedureRequirements(cptCode)) {
                if (procedureAttribute != null && procedureAttribute.hasTimeEntered()) {
                    mergedAdapter.setProcedureValue(itemId, String.valueOf(procedureAttribute.totalEnteredTime()));
                } else if (!mergedAdapter.hasProcedureAttributes(itemId)) {

                    String timeRequirements = data.getExtras().getString("EXTRA_TIME_REQUIREMENT");
                    boolean isOverrided = data.getExtras().getBoolean("EXTRA_MASTERCODER_OVERRIDE", false);
                    mergedAdapter.openTimeBilling(timeRequirements, itemId, categoryId, cptCode, quantity, isOverrided);
                }
            } else if (procedureAttribute != null) {
                if (procedureAttribute.hasTimeEntered() && UserConfiguration.get().EnterTimeOnBill) {
                    int timeUnit = procedureAttribute.totalEnteredTime();
                    mergedAdapter.setProcedureValue(itemId, String.valueOf(timeUnit));
                }
            }
            mergedAdapter.updateProcedureAttribute(itemId, categoryId, cptCode, procedureAttribute);

        } else {
            Bundle bundle = data.getExtras();
            boolean isClipboard = bundle.getBoolean("EXTRA_CLIPBOARD", false);
            // Clipboard replies with a non-OK result change nothing except the final notify.
            if (!isClipboard) {
                String timeRequirements = bundle.getString("EXTRA_TIME_REQUIREMENT");
                String timeEntered = bundle.getString("EXTRA_TIME_ENTERED");
                boolean isOverrided = bundle.getBoolean("EXTRA_MASTERCODER_OVERRIDE", false);
                mergedAdapter.updateProcedureAttribute(itemId, categoryId, cptCode, procedureAttribute);
                if (isMastercoderForced && ExamDetailQueries.hasTimedProcedureRequirements(cptCode) && !isRequired && TextUtils.isEmpty(timeEntered)) {
                    mergedAdapter.openTimeBilling(timeRequirements, itemId, categoryId, cptCode, quantity, isOverrided);
                } else if (isMastercoderUsed && !isRequired) {
                    if (!TextUtils.isEmpty(cptCode)) {
                        mergedAdapter.setEncounterMasterCoder((EncounterForm) data.getExtras().getSerializable("EXTRA_SELECTED_MC_ENCOUNTER"), false);
                    }

                    if (data.hasExtra("EXTRA_MASTERCODER_SELECTIONS")) {
                        CategorySelection categorySelection = (CategorySelection) data.getSerializableExtra("EXTRA_MASTERCODER_SELECTIONS");
                        mergedAdapter.setMasterCoderSelections(categorySelection);
                    }
                } else {
                    // Required attributes keep the quantity unchanged; otherwise it goes up by
                    // one, so 0 becomes 1.
                    mergedAdapter.setProcedureQuantity(itemId, isRequired ? quantity : ++quantity, false);
                }
            }
        }
        // Runs on every path so the adapter refreshes after any reply.
        mergedAdapter.notifySuperbillChanged();
    }


    /**
     * Time billing reply: RESULT_OK selects the item at the returned quantity plus one and stores
     * the entered time as its value; any other result sets the quantity to 0. The override flag is
     * passed on either way.
     */
    private void handleCptItemResult(int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            String itemId;
            int quantity;
            String timeEntered;
            boolean isOverrided = false;

            itemId = data.getExtras().getString("EXTRA_ITEM_ID", "");
            quantity = data.getExtras().getInt("EXTRA_QUANTITY", 0);
            timeEntered = data.getExtras().getString("EXTRA_TIME_ENTERED", "");
            isOverrided = data.getExtras().getBoolean("EXTRA_MASTERCODER_OVERRIDE", false);

            // Returned quantity 0 becomes 1 on RESULT_OK.
            if (resultCode == RESULT_OK) {
                mergedAdapter.setProcedureQuantity(itemId, ++quantity, isOverrided);
                mergedAdapter.setProcedureValue(itemId, timeEntered);
            } else {
                mergedAdapter.setProcedureQuantity(itemId, 0, isOverrided);
            }
            mergedAdapter.notifySuperbillChanged();
        }
    }


    /**
     * Master coder reply: resolves the returned category and code to a superbill item. A found
     * item is selected directly or opened in procedure details; when none is found, the list is
     * filtered to the category and the master coder data stored.
     */
    private void handleSuperbillItemResult(int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            String selectedCode = "";
            String categoryId = "";
            boolean isOverrided = false;

            selectedCode = data.getExtras().getString("EXTRA_SELECTED_CODE", "");
            categoryId = data.getExtras().getString("EXTRA_CATEGORY_ID", "");
            isOverrided = data.getExtras().getBoolean("EXTRA_MASTERCODER_OVERRIDE", false);
            EncounterForm encounterOfSuperbillItem = null;
            CategorySelection selections = null;


            // The encounter is read only when a code was selected, otherwise it stays null.
            if (!TextUtils.isEmpty(selectedCode)) {
                encounterOfSuperbillItem = (EncounterForm) data.getExtras().getSerializable("EXTRA_SELECTED_MC_ENCOUNTER");
            }

            if (data.hasExtra("EXTRA_MASTERCODER_SELECTIONS"))
                selections = (CategorySelection) data.getSerializableExtra("EXTRA_MASTERCODER_SELECTIONS");


            // An item counts as found when both its CPT code and description are non-empty.
            ProcedureItem item2 = Superbill2DbObject.getItemFromCptCodeAndCategoryId(categoryId, selectedCode);

            if (!TextUtils.isEmpty(item2.getCptCode()) && !TextUtils.isEmpty(item2.getDescription())) {
                int superBillItemParameters = Superbill2DbObject.getProcedureParametersFromSuperBillItem(item2.getItemId());
                // The item is picked at quantity 1 directly only when its parameter flags share no
                // bit with the 0x37f mask and it has no default text; otherwise procedure details
                // open with the master coder data.
                boolean shouldAutoSelect = (superBillItemParameters & 0x37f) == 0 && TextUtils.isEmpty(item2.getDefaultText());
                if (!shouldAutoSelect) {
                    mergedAdapter.openProcedureDetails(item2, superBillItemParameters, false, true, encounterOfSuperbillItem, selections);
                } else {
                    if (!TextUtils.isEmpty(selectedCode))
                        mergedAdapter.setEncounterMasterCoder(encounterOfSuperbillItem, false);

                    if (data.hasExtra("EXTRA_MASTERCODER_SELECTIONS"))
                        mergedAdapter.setMasterCoderSelections(selections);

                    mergedAdapter.setProcedureQuantity(item2.getItemId(), 1, isOverrided);
                    mergedAdapter.notifySuperbillChanged();
                }
            } else {

                // With no category id, only the master coder data is applied and the list filter
                // stays as it was.
                if (!TextUtils.isEmpty(categoryId))
                    mergedAdapter.applyCategoryFilter(categoryId);

                if (encounterOfSuperbillItem != null)
                    mergedAdapter.setEncounterMasterCoder(encounterOfSuperbillItem, false);

                if (data.hasExtra("EXTRA_MASTERCODER_SELECTIONS"))
                    mergedAdapter.setMasterCoderSelections(selections);
            }
        }
    }


    /**
     * Adds the searched code as a custom procedure, then shows save outside legacy mode even when
     * no code came back.
     */
    private void handleCptSearchResult(int resultCode, Intent data) {
        if (data != null && data.getExtras() != null) {
            String cptCode = "";
            String cptDescription = "";
            String hpdcCode = "";
            boolean isBundlePresent = false;
            cptCode = data.getExtras().getString("EXTRA_CPT_CODE", "");
            cptDescription = data.getExtras().getString("EXTRA_CPT_NAME", "");
            isBundlePresent = data.getExtras().getBoolean("EXTRA_CPTBUNDLE_PRESENT", false);

            // A bundle goes in flagged true with an empty HPDC code; a plain code carries the HPDC
            // from the reply.
            if (isBundlePresent) {
                if (!TextUtils.isEmpty(cptCode))
                    mergedAdapter.addCustomProcedure(cptCode, cptDescription, "", true);
            } else {
                if (!TextUtils.isEmpty(cptCode)) {
                    hpdcCode = data.getExtras().getString("EXTRA_HPDC_CODE", "");
                    mergedAdapter.addCustomProcedure(cptCode, cptDescription, hpdcCode, false);
                }
            }

            // Legacy mode keeps using the add button instead.
            if (UserConfiguration.get().PosMode != IntentConstants.POS_MODE_LEGACY)
                saveButton.setVisibility(View.VISIBLE);
        }

    }

    /**
     * True when the adapter's master coder encounter belongs to this category and the category has
     * a quantity above zero.
     */
    private boolean isSelectedProcedure(String categoryId, int quantity) {
        return mergedAdapter.getEncounterMasterCoder() != null &&
                mergedAdapter.getEncounterMasterCoder().getCategoryId().equals(categoryId) && quantity > 0;
    }

    /**
     * Only phones are locked to portrait; tablets keep free rotation.
     */
    private void lockPortraitOrientation() {
        if (!TabletDetector.isTablet)
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    /**
     * False when the adapter has not been created yet.
     */
    private boolean hasSelectedItems() {
        return mergedAdapter != null && mergedAdapter.hasSelectedCpts();
    }

    /**
     * Category rows for the current template: E&M categories from its E&M list first, when it has
     * one, then procedure categories. The caller must reset mCategoryIds and mTemplateIds
     * beforehand, because loadCategoryRows appends to them in this same order. An empty template
     * id gives an empty list.
     */
    private List buildTemplateCategories() {
        ArrayList categoryList = new ArrayList();

        if (!TextUtils.isEmpty(mTemplateId)) {

            // lookup the e&m list id for the template #, necessary to load the
            // e&m codes
            int emListId = SuperbillListDao.loadEAndMListId(mTemplateId);

            // -1 means the template has no E&M list, so only procedure categories load and
            // mEmListId keeps its previous value.
            if (emListId != -1) {
                mEmListId = String.valueOf(emListId);
                List emCategories = loadCategoryRows(mEmListId, true);
                categoryList.addAll(emCategories);
            }

            List procedureCategories = loadCategoryRows(mTemplateId, false);
            categoryList.addAll(procedureCategories);
        }

        return categoryList;
    }

    /**
     * Looks the button up again and pairs enabled with white text and disabled with grey.
     */
    private void setSaveButtonEnabled(boolean isEnabled) {

        Button saveButton = (Button) findViewById(R.id.btnSave);

        if (isEnabled) {
            saveButton.setEnabled(true);
            saveButton.setTextColor(getColor(R.color.white));
        } else {
            saveButton.setEnabled(false);
            saveButton.setTextColor(getColor(R.color.Gray));
        }
    }

    /**
     * Returns one map per SuperBillCategory row and appends matching entries to mCategoryIds and
     * mTemplateIds. With superbills disabled no query runs and the list is empty.
     */
    private List loadCategoryRows(String superbillId, boolean isEandM) {

        ArrayList categoryList = new ArrayList();

        String query = "";
        int catCount = 0;

        // obtain a reference of the underlying database object
        final SQLiteDatabase db = AppBridge.openWritableDb();
        Cursor cursor = null;

        // The single "?" is bound to superbillId in both query forms.
        if (UserConfiguration.get().IsSuperbillEnabled) {
            StringBuilder sb = new StringBuilder(String.format("SELECT * FROM %s ", "SuperBillCategory"));

            // E&M categories match the list id directly; procedure categories match any procedure
            // list mapped to the template in Superbill2ProcedureListMap.
            if (isEandM) {
                // grab all the E and M categories
                sb.append(String.format("WHERE %s = ? ", "SuperbillListId"));
                // Ordering by length and then value sorts numeric text naturally: "2" comes before
                // "10", which plain text order would reverse.
                sb.append(String.format("ORDER BY length(%s), %s ", "Sequence", "Sequence"));
            } else {
                // grab the procedure categories
                sb.append(String.format("WHERE %s IN (", "SuperbillListId"));
                sb.append(String.format("SELECT %s FROM %s ", "ProcedureListId", "Superbill2ProcedureListMap"));
                sb.append(String.format("WHERE %s = ?) ", "SuperbillId"));
                sb.append(String.format("ORDER BY length(%s), %s", "Sequence", "Sequence"));
            }

            query = sb.toString();

            // run the query and fetch the result
            cursor = db.rawQuery(query, new String[]{superbillId});
        }

        // build the array list of category rows as well as the category ids
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                do {
                    // create the hashmap of individual data elements in the row
                    HashMap<String, Object> map = new HashMap<String, Object>();

                    // add all the elements to the hashmap
                    map.put(categoryIdKey, cursor.getString(cursor.getColumnIndexOrThrow("CategoryId")));
                    map.put(categoryKey, cursor.getString(cursor.getColumnIndexOrThrow("Description")));
                    map.put(masterCoderComboKey, cursor.getString(cursor.getColumnIndexOrThrow("LinkedMasterCoderCombo")));
                    // Stored as an Integer, matching the int cast in populateAdapter.
                    map.put(this.allowSingularKey, cursor.getInt(cursor.getColumnIndexOrThrow("AllowSingularCode")));
                    map.put(SelectedKey, "0");
                    map.put(isEMKey, isEandM);

                    // Only the first row of each call carries a header label, so the E&M and
                    // procedure sections each get one.
                    if (catCount == 0) {
                        if (isEandM) {
                            map.put(headerKey, getString(R.string.e_and_m_codes));
                        } else {
                            // header for the non E&M IDs
                            map.put(headerKey, getString(R.string.procedure_codes));
                        }
                    } else {
                        map.put(headerKey, "");
                    }

                    catCount++;

                    // add the hashmap to the list
                    categoryList.add(map);

                    // Keeps mCategoryIds and mTemplateIds index-aligned with the returned rows;
                    // loadProcedureRows and populateAdapter rely on that.
                    mCategoryIds.add(cursor.getString(cursor.getColumnIndexOrThrow("CategoryId")));
                    mTemplateIds.add(superbillId);
                } while (cursor.moveToNext());
            }

            cursor.close();
        }

        return categoryList;
    }

    /**
     * Prompts for the admission date and blocks saving until one is picked; save writes it for the
     * visit id, cancel finishes the activity with REQUEST_CODE_DOA_PROMPT_CANCEL.
     */
    private void showDoaDialog() {
        // prompt for the date of admission
        LayoutInflater inflater = (LayoutInflater) getSystemService(LAYOUT_INFLATER_SERVICE);
        View layout = inflater.inflate(R.layout.prompt_doa_dialog,
                (ViewGroup) findViewById(R.id.layout_root));

        // A one-element array lets the inner date listener write the chosen date into a final
        // local that the save button reads.
        final String daoDate[] = {""};
        AlertDialog.Builder builder = new AlertDialog.Builder(
                new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        builder.setTitle(getString(R.string.dialog_title_prompt_doa))
                .setMessage(getString(R.string.dialog_text_prompt_doa)).setView(layout)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.btn_save),
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();

                                PatientDao.updateAdmissionDate(puid, daoDate[0]);
                            }
                        })
                .setNegativeButton(getString(R.string.dialog_button_cancel),
                        new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialogInterface, int i) {
                                dialogInterface.cancel();
                                setResult(IntentConstants.REQUEST_CODE_DOA_PROMPT_CANCEL, null);
                                finish();
                            }
                        });

        AlertDialog alert = builder.create();
        alert.show();
        // disable the save button until the user enters a date
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(false);
        // Half transparency marks the save button as disabled until a date is picked.
        alert.getButton(AlertDialog.BUTTON_POSITIVE).setAlpha(0.5f);

        LinearLayout doaPickLayout = (LinearLayout) layout.findViewById(R.id.doa_picker_layout);
        final TextView dateText = (TextView) layout.findViewById(R.id.date_text);

        doaPickLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                final Calendar cal = Calendar.getInstance();
                int year = cal.get(Calendar.YEAR);
                int month = cal.get(Calendar.MONTH);
                int day = cal.get(Calendar.DATE);

                DatePickerDialog dpd = new DatePickerDialog(AddEandMActivity.this, R.style.IM_Dialog, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {

                        // Time fields are zeroed so the stored admission date is midnight of the
                        // picked day.
                        final Calendar cal = Calendar.getInstance(Locale.US);
                        cal.set(Calendar.YEAR, year);
                        cal.set(Calendar.MONTH, monthOfYear);
                        cal.set(Calendar.DATE, dayOfMonth);
                        cal.set(Calendar.HOUR_OF_DAY, 0);
                        cal.set(Calendar.MINUTE, 0);
                        cal.set(Calendar.SECOND, 0);
                        cal.set(Calendar.MILLISECOND, 0);

                        //update the userselected admission date
                        daoDate[0] = DateTimeUtils.formatDateTimeNoLocale(cal);
                        dateText.setText(DateTimeUtils.formatCalendar(cal, DateTimeUtils.DATE_OF_SERVICE_FORMAT));
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setEnabled(true);
                        alert.getButton(AlertDialog.BUTTON_POSITIVE).setAlpha(1.0f);
                    }
                }, year, month, day);

                // Max date is the moment the picker opened, so no future admission date can be
                // picked.
                dpd.getDatePicker().setMaxDate(cal.getTimeInMillis());
                dpd.show();
            }
        });
    }

    /****
     * Highlight the currently selected Category button
     *******/
    private String highlightCategoryButton(View view) {

        // Highlights the tapped button with a blue background and white text, resets the other
        // two, and returns the raw category key for the highlighted button's display name. A null
        // view returns "" without touching the buttons; an unknown view resets all three.
        String selectedCategoryAlias = "";
        if (view == null)
            return "";


        if (view.getId() == R.id.category_button_one) {
            categoryButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bar_blue_button));
            categoryButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));
            categoryButton3.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));

            categoryButton1.setTextColor(ContextCompat.getColor(this, R.color.white));
            categoryButton2.setTextColor(ContextCompat.getColor(this, R.color.black));
            categoryButton3.setTextColor(ContextCompat.getColor(this, R.color.black));

            selectedCategoryAlias = categoryButton1.getText().toString();
        } else if (view.getId() == R.id.category_button_two) {
            categoryButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));
            categoryButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bar_blue_button));
            categoryButton3.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));

            categoryButton1.setTextColor(ContextCompat.getColor(this, R.color.black));
            categoryButton2.setTextColor(ContextCompat.getColor(this, R.color.white));
            categoryButton3.setTextColor(ContextCompat.getColor(this, R.color.black));

            selectedCategoryAlias = categoryButton2.getText().toString();
        } else if (view.getId() == R.id.category_button_three) {
            categoryButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));
            categoryButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));
            categoryButton3.setBackground(ContextCompat.getDrawable(this, R.drawable.button_bar_blue_button));

            categoryButton1.setTextColor(ContextCompat.getColor(this, R.color.black));
            categoryButton2.setTextColor(ContextCompat.getColor(this, R.color.black));
            categoryButton3.setTextColor(ContextCompat.getColor(this, R.color.white));

            selectedCategoryAlias = categoryButton3.getText().toString();
        } else {
            categoryButton1.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));
            categoryButton2.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));
            categoryButton3.setBackground(ContextCompat.getDrawable(this, R.drawable.rect_transparent));

            categoryButton1.setTextColor(ContextCompat.getColor(this, R.color.black));
            categoryButton2.setTextColor(ContextCompat.getColor(this, R.color.black));
            categoryButton3.setTextColor(ContextCompat.getColor(this, R.color.black));
        }

        return SiteLocationCategoryDao.findKeyForValueSafe(categoryDisplayNameMap, selectedCategoryAlias);
    }

    /**
     * Returns the button whose display name maps back to the current category key, checking the
     * third, second and first in that order, so a later button wins if two map to the same key.
     */
    private View findSelectedCategoryView() {
        if (SiteLocationCategoryDao.findKeyForValueSafe(categoryDisplayNameMap, categoryButton3.getText().toString()).equals(category))
            return categoryButton3;

        if (SiteLocationCategoryDao.findKeyForValueSafe(categoryDisplayNameMap, categoryButton2.getText().toString()).equals(category))
            return categoryButton2;

        if (SiteLocationCategoryDao.findKeyForValueSafe(categoryDisplayNameMap, categoryButton1.getText().toString()).equals(category))
            return categoryButton1;

        // With no match and no category chosen yet, null is returned so nothing is highlighted;
        // otherwise the first button is the fallback.
        if (!firstBillCategorySelectionSatisfied) return null;

        return categoryButton1;
    }


    /**
     * Fills the buttons with display names for categoryTypes. A null or empty array leaves the
     * buttons unchanged.
     */
    private void updateCategoryButtons() {

        View viewCategory3Divider = findViewById(R.id.category_button_three_divider);

        CharSequence[] categoryDisplayTypes = SiteLocationCategoryDao.translateAllOrSelf(categoryTypes, categoryDisplayNameMap);

        if (categoryDisplayTypes != null && categoryDisplayTypes.length > 0) {
            // One category hides the bar but still sets button one's text, so
            // findSelectedCategoryView can match it; two hide the third button and its divider
            // with weight sum 2; three or more show all three with the first three names only.
            if (categoryDisplayTypes.length == 1) {
                //set the one category as the selected category
                mCategoryButtonLayout.setVisibility(View.GONE);
                categoryButton1.setText(categoryDisplayTypes[0]);
            }
            //if category types lesser than 3.. no need to show the third one
            else if (categoryDisplayTypes.length == 2) {
                mCategoryButtonLayout.setVisibility(View.VISIBLE);
                categoryButton3.setVisibility(View.GONE);
                viewCategory3Divider.setVisibility(View.GONE);
                categoryButton1.setText(categoryDisplayTypes[0]);
                categoryButton2.setText(categoryDisplayTypes[1]);

                mCategoryButtonLayout.setWeightSum(2);
            } else {
                mCategoryButtonLayout.setVisibility(View.VISIBLE);
                categoryButton3.setVisibility(View.VISIBLE);
                viewCategory3Divider.setVisibility(View.VISIBLE);
                categoryButton1.setText(categoryDisplayTypes[0]);
                categoryButton2.setText(categoryDisplayTypes[1]);
                categoryButton3.setText(categoryDisplayTypes[2]);

                mCategoryButtonLayout.setWeightSum(3);
            }
        }
    }

    /**
     * Category buttons are wired only in location-category mode; in other modes they never receive
     * clicks.
     */
    private void setCategoryClickListeners() {
        categoryButton1.setOnClickListener(this);
        categoryButton2.setOnClickListener(this);
        categoryButton3.setOnClickListener(this);
    }

    /**
     * Runs one procedure query per category index, so the returned list of lists lines up with
     * mCategoryIds and the category rows. A category with no matching items still adds an empty
     * list to keep indexes aligned, and populateAdapter skips it.
     */
    private List loadProcedureRows() {
        ArrayList superbillProceduresList = new ArrayList();

        // count the # of categories that we have
        int catCount = mCategoryIds.size();
        String query = "";
        SQLiteDatabase db = AppBridge.openReadableDb();

        // build an array list for each category's procedure rows
        for (int i = 0; i < catCount; i++) {
            ArrayList procRows = new ArrayList();

            // build the query, run it, get the cursor
            query = buildProcedureQuery(mTemplateIds.get(i), mCategoryIds.get(i),
                    gender, posServiceType.getServiceId(), ageUnit, age, location, category);

            String[] queryArgs = buildProcedureQueryArgs(mTemplateIds.get(i), mCategoryIds.get(i),
                    gender, location, category);

            // run the query and fetch the result
            Cursor cursor = db.rawQuery(query, queryArgs);

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        // create the hashmap of individual data elements in the row
                        HashMap<String, Object> map = new HashMap<String, Object>();

                        // add all the elements to the hashmap
                        map.put("Item", cursor.getString(cursor.getColumnIndexOrThrow("Description")));
                        map.put("MaxQuantity", cursor.getInt(cursor.getColumnIndexOrThrow("MaxQuantity")));
                        map.put("CptCode", cursor.getString(cursor.getColumnIndexOrThrow("CptCode")));
                        map.put("CPT", cursor.getString(cursor.getColumnIndexOrThrow("CPT")));
                        map.put("HPDC", cursor.getString(cursor.getColumnIndexOrThrow("HPDC")));
                        map.put("BundleId", cursor.getString(cursor.getColumnIndexOrThrow("BundleId")));
                        map.put("EAndMProcedureLevel", cursor.getString(cursor.getColumnIndexOrThrow("EAndMProcedureLevel")));
                        map.put("TemplateId", cursor.getString(cursor.getColumnIndexOrThrow("TemplateId")));
                        map.put("CategoryId", cursor.getString(cursor.getColumnIndexOrThrow("CategoryId")));
                        map.put("ItemId", cursor.getString(cursor.getColumnIndexOrThrow("ItemId")));
                        // Every row starts unselected with empty start and stop times; the adapter
                        // fills these later.
                        map.put("SelectedQuantity", 0);
                        map.put("AttributeRequired", cursor.getInt(cursor.getColumnIndexOrThrow("AttributeRequired")));
                        map.put("AttributeType", cursor.getString(cursor.getColumnIndexOrThrow("AttributeType")));
                        map.put("DefaultText", cursor.getString(cursor.getColumnIndexOrThrow("DefaultText")));
                        map.put("TimedRequirments", cursor.getString(cursor.getColumnIndexOrThrow("REQUIREMENTS")));
                        map.put("DefaultUnits", cursor.getString(cursor.getColumnIndexOrThrow("DefaultUnits")));
                        map.put("DefaultMedication", cursor.getString(cursor.getColumnIndexOrThrow("DefaultMedication")));
                        map.put("START_TIME", "");
                        map.put("STOP_TIME", "");
                        // add the hashmap to the list
                        procRows.add(map);
                    } while (cursor.moveToNext());
                }

                cursor.close();
            }

            // add the category's rows to the list
            superbillProceduresList.add(procRows);
        }

        return superbillProceduresList;
    }

    /**
     * Supplies one argument per "?" in buildProcedureQuery, in the same order and under the same
     * conditions: category id; location and location-category alias in location-category mode with
     * both set; gender when set; template id; ISO date of service. With superbills disabled it
     * returns an empty array, matching a query with no WHERE clause.
     */
    private String[] buildProcedureQueryArgs(String mTemplateId, String mCategoryId,
                                             String gender, String location, String category) {
        ArrayList<String> args = new ArrayList<>();

        if (UserConfiguration.get().IsSuperbillEnabled) {
            args.add(mCategoryId);

            // This condition must match the one in buildProcedureQuery exactly, or the bound
            // values shift by two places.
            if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY &&
                    !TextUtils.isEmpty(location) && !TextUtils.isEmpty(category)) {
                args.add(location);
                args.add(CptCategory2.getComboAlias(location, category));
            }

            if (!TextUtils.isEmpty(gender))
                args.add(gender);

            args.add(mTemplateId);
            // Bound to the expiration check, the last placeholder in the query.
            args.add(DateUtils2.toIsoDate(selectedDOS));
        }

        return args.toArray(new String[0]);
    }

    /**
     * Builds the SELECT for one category's items. Each context filter adds a LEFT JOIN plus a
     * condition "column IS NULL OR matches", so items with no filter row stay in and only items
     * whose filter disagrees drop out.
     */
    private String buildProcedureQuery(String mTemplateId, String mCategoryId,
                                       String gender, int serviceTypeId, String ageUnit, int age, String location, String category) {
        StringBuilder sb = new StringBuilder();


        // DISTINCT removes duplicate item rows that several matching filter rows could produce
        // through the joins.
        sb.append(String.format("SELECT DISTINCT item.*, timed.%s FROM %s as item ",
                "REQUIREMENTS", "SuperBillItem"));

        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY &&
                !TextUtils.isEmpty(location) && !TextUtils.isEmpty(category)) {

            sb.append(String.format("LEFT JOIN %s as sbc on (item.%s = sbc.%s) ",
                    "SuperBillCategory", "CategoryId",
                    "CategoryId"));
        }
        // gender_contextfilters is joined on the item's category id, so the filter applies per
        // category, not per item.
        if (!TextUtils.isEmpty(gender))
            sb.append(String.format("LEFT JOIN %s as gender on (item.%s = gender.%s) ", "gender_contextfilters", "CategoryId", "item_id"));

        if (serviceTypeId >= 0)
            sb.append(String.format("LEFT JOIN %s as servicetype on (item.%s = servicetype.%s) ", "servicetype_contextfilters", "CategoryId", "item_id"));

        if (!TextUtils.isEmpty(ageUnit) && age >= 0)
            sb.append(String.format("LEFT JOIN %s as age on (item.%s = age.%s) ", "age_contextfilters", "CategoryId", "item_id"));

        // The timed-requirements join is always present so REQUIREMENTS comes back, null when the
        // code has none.
        sb.append(String.format("LEFT JOIN %s as timed on (item.%s = timed.%s) ", "TABLE_MASTERCODER_TIMED_PROCEDURE_REQUIREMENT", "CptCode", "PROCEDURE_CODE"));

        // With superbills disabled there is no WHERE clause and no argument, and the query selects
        // across all items.
        if (UserConfiguration.get().IsSuperbillEnabled) {

            // first, match on category id
            sb.append("WHERE item.CategoryId = ? ");

            if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY &&
                    !TextUtils.isEmpty(location) && !TextUtils.isEmpty(category)) {

                // restrict to the selected location and category
                sb.append(String.format("AND (sbc.%s IS NULL OR sbc.%s = \"\" OR sbc.%s = ?) ",
                        "LocationId",
                        "LocationId",
                        "LocationId"));

                sb.append(String.format("AND (sbc.%s IS NULL OR sbc.%s = \"\" OR sbc.%s = ?) ",
                        "LocationCategoryId",
                        "LocationCategoryId",
                        "LocationCategoryId"));
            }

            if (!TextUtils.isEmpty(gender))
                sb.append(String.format("AND (gender.%s IS NULL OR gender.%s = ?) ", "GENDER", "GENDER"));

            // The service type id is written into the SQL as a number rather than bound, so it
            // adds no argument.
            if (serviceTypeId >= 0)
                sb.append(String.format("AND (servicetype.%s IS NULL OR servicetype.%s = %s) ", "service_type_id", "service_type_id", serviceTypeId));

            // Ages are compared in days: years times 365.25 truncated, months times 30, days as
            // is. For example 2 years becomes 730 and 3 months becomes 90; an item passes when
            // from_value is at most that and to_value at least that, with null bounds open.
            if (!TextUtils.isEmpty(ageUnit) && age >= 0) {

                if (ageUnit.equals("year"))
                    age = (int) (age * 365.25);
                else if (ageUnit.equals("month"))
                    age *= 30;

                sb.append(String.format("AND (age.%s IS NULL OR age.%s <= %s) ", "from_value", "from_value", age));
                sb.append(String.format("AND (age.%s IS NULL OR age.%s >= %s) ", "to_value", "to_value", age));
            }

            // Both branches add exactly one "?", bound to the template id, so the argument count
            // is the same either way. The expiration check after it keeps items whose expiration
            // date is null or not before the bound ISO date of service.
            if (mEmListId != mTemplateId) {
                sb.append("AND item.ProcedureListId IN (SELECT ProcedureListId FROM Superbill2ProcedureListMap WHERE SuperbillId = ?)");
            } else {
                sb.append("AND item.ProcedureListId = ?");
            }

            //add the expiration date check
            sb.append(String.format(" AND (item.%s IS NULL OR (strftime(item.%s) >= strftime(?)))",
                    "expirationDate",
                    "expirationDate"));
        }
        String query = sb.toString();

        return query;
    }

    /**
     * Rebuilds the list for the current filters. With isStayingOnSameTab true the adapter's open
     * categories, from getBillableCodes, are remembered and re-expanded; false is a fresh reload
     * that scrolls to the top.
     */
    private void reloadCategories(boolean isStayingOnSameTab) {

        // track the currently expanded category rows
        ArrayList<String> openIds = new ArrayList();
        if (isStayingOnSameTab) {
            openIds = mergedAdapter.getBillableCodes();
        }

        // Falls back to the site's default superbill when none was passed in or picked.
        if (mTemplateId.equals("")) {
            mTemplateId = SuperbillDiagnosisHelper.getDefaultSuperbillId(patientSiteId);
            mTemplateTitle = SuperbillDiagnosisHelper.getSuperbillName(mTemplateId);
        }

        TextView textView = (TextView) findViewById(R.id.tv_template_name);
        textView.setText(mTemplateTitle);

        //Check if first bill selection part is satisfied or not
        if (!firstBillCategorySelectionSatisfied) {

            //Show error in empty Textview
            mEmptyTextView.setText(R.string.please_select_a_category);
            // While no category has been chosen, only the empty-view text changes and the adapter
            // keeps its old contents.
            return;
        }

        // Fresh lists must exist before buildTemplateCategories, because loadCategoryRows appends
        // to them.
        mCategoryIds = new ArrayList<String>();
        mTemplateIds = new ArrayList<String>();

        List categoryList = buildTemplateCategories();

        // Procedure rows are loaded after the categories because the query loop walks the lists
        // filled above.
        List<ArrayList> procedureList = loadProcedureRows();

        populateAdapter(categoryList, procedureList, openIds, isStayingOnSameTab);
    }

    /**
     * Turns row maps into ProcedureItems: for each category with at least one item, a header
     * followed by its items, placed in the E&M or the procedure list by the category's flag. Index
     * i of procedureList and categoryList must refer to the same category.
     */
    private void populateAdapter(List categoryList, List<ArrayList> procedureList, ArrayList<String> openIds, boolean isStayingOnSameTab) {

        ArrayList<ProcedureItem> eAndMSuperbill = new ArrayList<ProcedureItem>();
        ArrayList<ProcedureItem> procedureSuperbill = new ArrayList<ProcedureItem>();

        for (int i = 0; i < procedureList.size(); i++) {

            ArrayList procsInCategory = procedureList.get(i);

            // we need to skip the categories that do not have procedures in it
            if (procsInCategory.size() > 0) {
                // get the category stored as the ith element
                HashMap<String, Object> catMap = (HashMap<String, Object>) categoryList.get(i);

                String categoryId = (String) catMap.get(categoryIdKey);
                String category = (String) catMap.get(categoryKey);
                String masterCoderCombo = (String) catMap.get(masterCoderComboKey);
                int allowSingularCode = (int) catMap.get(allowSingularKey);
                boolean isEandM = (boolean) catMap.get(isEMKey);

                ProcedureItem categoryHeader = new ProcedureItem();

                categoryHeader.setCategoryHeader(true);
                categoryHeader.setCategoryId(categoryId);
                categoryHeader.setCategoryName(category);
                categoryHeader.setMasterCoderCombo(masterCoderCombo);
                categoryHeader.setCategoryChildSize(procsInCategory.size());
                categoryHeader.setEandM(isEandM);
                categoryHeader.setAllowSingularCode(allowSingularCode);

                // The category is automatically expanded if:
                // 1) there is only one child item
                // 2) it was one of the open categories before the reload (stored in openIds)
                if (procsInCategory.size() == 1 || (isStayingOnSameTab && openIds.contains(categoryId))) {
                    // A category with one item is always expanded; one with several only when it
                    // was open before a same-tab reload.
                    categoryHeader.setExpanded(true);
                }

                // add the category header row
                if (isEandM) {
                    eAndMSuperbill.add(categoryHeader);
                } else {
                    procedureSuperbill.add(categoryHeader);
                }

                // now for each of the procs, build the ProcedureItem required for the adapter
                for (int j = 0; j < procsInCategory.size(); j++) {

                    HashMap<String, Object> procMap = (HashMap<String, Object>) procsInCategory.get(j);

                    ProcedureItem procedure = new ProcedureItem();

                    procedure.setEandM(isEandM);
                    procedure.setCategoryId(categoryId);
                    procedure.setCategoryName(category);
                    procedure.setAllowSingularCode(allowSingularCode);
                    procedure.setDescription((String) procMap.get("Item"));
                    procedure.setCptCode((String) procMap.get("CptCode"));
                    procedure.setCPT((String) procMap.get("CPT"));
                    procedure.setHPDC((String) procMap.get("HPDC"));
                    procedure.setBundleId((String) procMap.get("BundleId"));
                    procedure.setEAndMProcedureLevel((String) procMap.get("EAndMProcedureLevel"));
                    procedure.setTemplateId((String) procMap.get("TemplateId"));
                    procedure.setItemId((String) procMap.get("ItemId"));
                    procedure.setAttributeRequired((int) procMap.get("AttributeRequired"));
                    procedure.setAttributeType((String) procMap.get("AttributeType"));
                    procedure.setDefaultText((String) procMap.get("DefaultText"));
                    procedure.setOriginalText((String) procMap.get("DefaultText"));
                    procedure.setStartTime((String) procMap.get("START_TIME"));
                    procedure.setStopTime((String) procMap.get("STOP_TIME"));
                    procedure.setMaxQuantity((int) procMap.get("MaxQuantity"));
                    procedure.setSelectedQuantity((int) procMap.get("SelectedQuantity"));
                    procedure.setTimedProcedureRequirement((String) procMap.get("TimedRequirments"));
                    procedure.setMasterCoderCombo(masterCoderCombo);
                    procedure.setDefaultUnits((String) procMap.get("DefaultUnits"));
                    procedure.setDefaultMedication((String) procMap.get("DefaultMedication"));


                    // Items follow the same expansion rule as their header, so header and children
                    // agree.
                    if (procsInCategory.size() == 1 || (isStayingOnSameTab && openIds.contains(categoryId))) {
                        procedure.setExpanded(true);
                    }

                    // see if this is the last element in the list - if so, the "last child" row
                    // should follow it
                    if (j == procsInCategory.size() - 1) {
                        // The last item of each category is marked so the adapter can close the
                        // group after it.
                        procedure.setLastChild(true);
                    }

                    // determine if the current element is the last child in the list
                    if (j < procsInCategory.size() - 1) {

                        // All rows share the category id bound in the query, so this check finds
                        // no change of category inside one list.
                        HashMap mapNext = (HashMap) procsInCategory.get(j + 1);
                        String nextCatId = (String) mapNext.get(categoryIdKey);

                        if (!procedure.getCategoryId().equals(nextCatId)) {
                            // last child indicator
                            procedure.setLastChild(true);
                        }
                    }

                    // finally, add the procedure to the list of items
                    if (isEandM) {
                        eAndMSuperbill.add(procedure);
                    } else {
                        procedureSuperbill.add(procedure);
                    }
                }

            }
        }


        // update the listview
        mergedAdapter.setCodeLists(eAndMSuperbill, procedureSuperbill);
        // With no rows at all the empty view says no results; the adapter has already been given
        // the empty lists.
        if (eAndMSuperbill.size() == 0 && procedureSuperbill.size() == 0) {
            mEmptyTextView.setText(R.string.label_no_results);
        } else if (!isStayingOnSameTab) {
            // a full reload has occurred - scroll back to the top
            listView.smoothScrollToPosition(0);
        }

    }

    /**
     * Lists the site's superbills by Name. Picking one stores its id and name, saves them in
     * preferences, reloads from the top and records them in the result intent.
     */
    private void showSuperbillDialog() {
        // fetch all the distinct templates
        Cursor cursor = IxbeTiaProvider.getSuperbillsCursor(patientSiteId);

        // build the alert dialog
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        builder.setTitle(getResources().getString(R.string.SuperbillDialogTitle));
        // set the cancel button
        builder.setPositiveButton(getResources().getString(R.string.dialog_button_cancel),
                new DialogInterface.OnClickListener() {
                    // simply cancel the dialog
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        // set the listener which records the selected superbill
        DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
            // clicking on a superbill name records it and reloads the categories
            public void onClick(DialogInterface dialog, int which) {
                // which is the row index in the cursor behind the dialog's list adapter.
                ListView listView = ((AlertDialog) dialog).getListView();
                SimpleCursorAdapter adapter = (SimpleCursorAdapter) listView.getAdapter();
                Cursor cursor = adapter.getCursor();
                cursor.moveToPosition(which);

                // update the Template id and title
                if (UserConfiguration.get().IsSuperbillEnabled) {
                    mTemplateId = cursor.getString(cursor.getColumnIndexOrThrow("SuperbillId"));
                    mTemplateTitle = cursor.getString(cursor.getColumnIndexOrThrow("Name"));
                }


                // save the current superbill information in preferences
                AppPreferences.saveSuperbill(mTemplateId, mTemplateTitle);

                // Closed right after reading; the dismiss listener checks isClosed before closing
                // again.
                cursor.close();

                reloadCategories(false);

                TextView tv_template_name = (TextView) findViewById(R.id.tv_template_name);
                tv_template_name.setText(mTemplateTitle);

                intentForBillSummary.putExtra("superbill_name", mTemplateTitle);
                intentForBillSummary.putExtra("superbill_id", mTemplateId);
            }
        };


        // With superbills disabled or no cursor, the dialog shows only the cancel button.
        if (UserConfiguration.get().IsSuperbillEnabled && cursor != null) {
            builder.setCursor(cursor, listener, "Name");
        }

        // release the superbill cursor however the dialog goes away
        builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Closes the cursor however the dialog ends, unless a pick already closed it.
                if (cursor != null && !cursor.isClosed()) {
                    cursor.close();
                }
            }
        });

        // show the dialog finally
        builder.create().show();
    }

    /**
     * Adapter callback: in location-category and service type modes save is enabled only while at
     * least one code is selected; legacy mode leaves the buttons alone.
     */
    @Override
    public void onRefreshRequested() {
        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LOCATION_CATEGORY || UserConfiguration.get().PosMode == IntentConstants.POS_MODE_SERVICE_TYPE)
            if (hasSelectedItems()) {
                setSaveButtonEnabled(true);
            } else {
                setSaveButtonEnabled(false);
            }
    }

    /**
     * Clicks whichever button the current mode uses, so a save started from the adapter goes
     * through onClick and its pending-selection check.
     */
    @Override
    public void onSaveCptRequested() {
        if (UserConfiguration.get().PosMode == IntentConstants.POS_MODE_LEGACY) {
            tvAddDetails.performClick();
        } else {
            saveButton.performClick();
        }

    }
    /**
     * Brings back the save button that replace mode hides in initViews.
     */
    @Override
    public void onReplacementSaved() {
        saveButton.setVisibility(View.VISIBLE);
    }

    /**
     * Receives dispatcher messages while registered; on a service type history reply it replaces
     * mServiceTypeHistory and, when the list is non-empty, reapplies the service type for the
     * current date of service.
     */
    private class ServiceTypeHistoryHandler extends WeakHandler {

        public ServiceTypeHistoryHandler(AddEandMActivity activity) {
            super(activity);
        }

        @Override
        protected void handleMessage(Message msg, Object target) {
            handleServiceTypeHistoryMessage(msg, (AddEandMActivity) target);

        }

        protected void handleServiceTypeHistoryMessage(Message msg, AddEandMActivity activity) {

            // Any other message is ignored.
            switch (msg.what) {

                // service type history received
                case IntentConstants.MSG_ON_GET_PATIENT_SERVICE_TYPE_HISTORY:

                    final GetPatientServiceTypeHistoryResponse response = (GetPatientServiceTypeHistoryResponse) msg.obj;

                    // This replaces even history given by the caller; isHistoryReceivedFromBill
                    // keeps the value set in onResume.
                    mServiceTypeHistory = response.patientServiceTypeList;

                    // fetch the service type for the currently selected DOS, and overwrite the previous
                    // set info
                    if (mServiceTypeHistory.size() > 0) {

                        final Calendar cal = Calendar.getInstance();
                        cal.setTime(DateUtils2.parseUsDate(selectedDOS));

                        updateServiceTypeForDate(cal);
                    }

                    break;

            }
        }
    }

    /**
     * Looks up the item by category and item id and shows the bundle's child codes when it has a
     * bundle id, otherwise its code, level and modifiers. With superbills disabled no lookup runs
     * and the procedure details show empty fields.
     */
    @Override
    public void onProcedureReplaced(String dateOfService, String categoryId, String itemId) {
        LogUtils.info(TAG, new Object[]{"Showing details for item"});

        Cursor cursor = null;
        if (UserConfiguration.get().IsSuperbillEnabled) {
            cursor = getContentResolver().query(SuperBillItem.CONTENT_URI, null, "CategoryId =? AND ItemId= ? ", new String[]{categoryId, itemId}, null);
        }

        // fetch the code to display the details in a separate dialog
        String cptCode = "", selectedEAndMProcedureLevel = "", bundleId = "", itemName = "";
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                cptCode = cursor.getString(cursor.getColumnIndexOrThrow("CptCode"));
                selectedEAndMProcedureLevel = cursor.getString(cursor.getColumnIndexOrThrow("EAndMProcedureLevel"));
                bundleId = cursor.getString(cursor.getColumnIndexOrThrow("BundleId"));
                itemName = cursor.getString(cursor.getColumnIndexOrThrow("Description"));
            }
            cursor.close();
        }

        // show the corresponding details
        if (!bundleId.equals("")) {
            // A non-empty bundle id decides the bundle view.
            showBundleDetails(bundleId, itemName);
        } else {
            showProcedureDetails(cptCode, selectedEAndMProcedureLevel, itemName, dateOfService, categoryId, itemId);
        }
    }

    // now investigate the bundle details & show a list of the children included in it
    private void showBundleDetails(String bundleId, String bundleName) {
        // Builds one block per child code from CptBundleDetail. Modifier values of "0" are skipped
        // and the rest joined with ", ": MOD1 "25", MOD2 "0", MOD3 "59", MOD4 "0" gives "25, 59";
        // all four "0" gives "None".
        String body = "";
        Cursor cursor = getContentResolver().query(CptBundleDetail.CONTENT_URI, null,
                "BUNDLEID =? ", new String[]{bundleId}, null);

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // build the body from all the children
                do {
                    String code = cursor.getString(cursor.getColumnIndexOrThrow("CODE"));
                    String desc = cursor.getString(cursor.getColumnIndexOrThrow("DESCRIPTION"));

                    // build up the modifier string for the child
                    String modString = "";
                    String mod = "";

                    // The four modifier columns go through the same step, adding a separator only
                    // once the string is non-empty.
                    mod = cursor.getString(cursor.getColumnIndexOrThrow("MOD1"));
                    if (!mod.equals("0")) {
                        modString += mod;
                    }

                    mod = cursor.getString(cursor.getColumnIndexOrThrow("MOD2"));
                    if (!mod.equals("0")) {
                        if (modString.equals("")) {
                            modString += mod;
                        } else {
                            modString += ", " + mod;
                        }
                    }

                    mod = cursor.getString(cursor.getColumnIndexOrThrow("MOD3"));
                    if (!mod.equals("0")) {
                        if (modString.equals("")) {
                            modString += mod;
                        } else {
                            modString += ", " + mod;
                        }
                    }

                    mod = cursor.getString(cursor.getColumnIndexOrThrow("MOD4"));
                    if (!mod.equals("0")) {
                        if (modString.equals("")) {
                            modString += mod;
                        } else {
                            modString += ", " + mod;
                        }
                    }

                    // An empty list of modifiers is shown as "None".
                    if (modString.equals("")) {
                        modString = "None";
                    }

                    // append up to the body
                    body += "\n" + code + "  " + desc + "\n" + "Modifiers: " + modString + "\n";
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        showInfoDialog(body, bundleName);
    }

    /**
     * Shows the code and E&M level, then the item's superbill modifiers joined by a comma with no
     * space, such as "25,59", or "None". With superbills disabled no modifiers are read.
     */
    private void showProcedureDetails(String cptCode, String selectedEAndMProcedureLevel, String itemName, String dateOfService, String categoryId, String itemId) {
        // build the body to be displayed - this includes lookup for modifiers
        String modString = "";
        String body = "";
        Cursor cursor = null;
        if (UserConfiguration.get().IsSuperbillEnabled) {
            cursor = getContentResolver().query(SuperBillModifier.CONTENT_URI,
                    null, "CategoryId =? AND ItemId =? ", new String[]{categoryId, itemId}, null);
        }

        if (cursor != null) {
            if (cursor.moveToFirst()) {
                // build the modifier string
                do {
                    String modifier = cursor.getString(cursor.getColumnIndexOrThrow("Code"));
                    // Unlike showBundleDetails, modifiers with code "0" are not filtered out here.
                    if (modString.equals("")) modString = modifier;
                    else modString += "," + modifier;
                } while (cursor.moveToNext());
            }
            cursor.close();
        }

        // append to the body
        body = cptCode + " " + selectedEAndMProcedureLevel;
        // A blank line separates the code line from the modifier line.
        body += "\n\nModifiers: " + (modString.equals("") ? "None" : modString);


        showInfoDialog(body, itemName);
    }

    /**
     * Non-cancelable alert whose only button closes it; used for both bundle and procedure
     * details.
     */
    private void showInfoDialog(String message, String title) {
        new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black))
                .setMessage(message)
                .setTitle(title)
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok,
                        new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.cancel();
                            }
                        }).create().show();
    }

}
