/*
 * Shows one patient's header details and cross-cover note sections inside the patient editor, and
 * writes edited notes back to the content provider. One row is built per configured section; an
 * asynchronous query then loads the patient's saved notes, and onCrossCoversLoaded splits them
 * into plain sections and care team issue and to-do lists before binding them. Two maps keyed by
 * section id string, originalText (as loaded or last saved) and currentText (as edited), decide
 * what saveEditedSections writes, and both survive recreation through the saved state bundle. For
 * users with IsImpactEnabled it also edits origin, disposition (free text or a searchable type and
 * facility, optionally via a calculator), length of stay and the estimated discharge date. Each of
 * these edits marks the host PatientEditor as edited so its save button updates.
 */
package com.ixbetia.mobile.ui.activity.patienteditor;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.handler.WeakQueryHandler;
import com.im.data.local.dao.ChoiceItemDbObject;
import com.im.data.local.dao.CrossCoverSectionDao;
import com.im.data.local.dao.PatientCrossCoverTable;
import com.im.data.local.dao.PatientDao2;
import com.im.data.local.dao.SiteDao;
import com.im.data.local.provider.IxbeTiaProvider;
import com.im.data.model.AuditLog;
import com.im.data.model.CrossCoverSection;
import com.im.data.model.DiagnosisCode;
import com.im.data.model.patient.PatientCrossCover;
import com.im.data.model.patient.PatientSettings;
import com.im.data.remote.soap.UploadManager;
import com.im.util.CommonFunctions;
import com.im.util.DateTimeUtils;
import com.im.util.NetworkUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;
import com.im.ui.HtmlStyler;
import com.im.ui.TextInputUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.patient.highriskflag.PatientHighRiskFlags;
import com.ixbetia.mobile.ui.activity.DispoCalculatorActivity;
import com.ixbetia.mobile.ui.view.ComboBox;
import com.ixbetia.mobile.ui.view.DayAdderView;
import com.ixbetia.mobile.ui.view.LOSGraphicView;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * The host editor calls refreshUi, onSave and the field callbacks, and the eDOD day adder reports
 * date picks through onDateChanged. Rows must be built in onViewCreated before query results
 * arrive, because binding finds each row by its section id.
 */
public class CrossCoverDetailFragment extends IMPatientEditorFragment implements DayAdderView.OnDateChangeListener {
    public static final String TAG = "CrossCoverDetailFragment";

    /**
     * Hands content provider callbacks back to the fragment. In onQueryResult the fragment comes
     * in as a parameter and may be null, so it is checked there; onUpdateComplete reaches it
     * through getReference() instead.
     */
    private static class CrossCoverQueryHandler extends WeakQueryHandler<CrossCoverDetailFragment> {
        public CrossCoverQueryHandler(Context context, CrossCoverDetailFragment activity) {
            super(context, activity);
        }

        @Override
        protected void onQueryResult(int token, Object cookie, Cursor cursor, CrossCoverDetailFragment activity) {
            //If no data to update, return.
            if (cursor == null) {
                return;
            }

            // Only the cross-cover query token is handled; a cursor for any other token is still
            // closed below.
            switch (token) {
                case IntentConstants.TOKEN_QUERY_XCOVER:
                    if (activity != null) {
                        // The load is wrapped in setRefreshing(false) and setRefreshing(true), the
                        // same wrapping onHiddenChanged uses around refreshUi.
                        activity.setRefreshing (false);
                        activity.onCrossCoversLoaded (cursor);
                        activity.setRefreshing (true);
                    }
                    break;
            }

            // The cursor is closed once the handler returns, so onCrossCoversLoaded must read
            // every row it needs before it returns; it does this by parsing the rows into a list
            // first.
            cursor.close();
        }

        /**
         * After an update started with the cross-cover update token, this flags the patient row
         * for upload, queues the visit id with the upload manager, shows a toast and starts the
         * sync service action.
         */
        @Override
        protected void onUpdateComplete(int token, Object cookie, int result){
            switch (token) {
                case IntentConstants.TOKEN_UPDATE_XCOVER:
                    ContentResolver cr = getReference().getActivity().getContentResolver();
                    ContentValues cv = new ContentValues();
                    cv.put("SYNC_STATUS", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);
                    // Only the patient row whose PUID matches this fragment's visit id gets the
                    // needs-upload status.
                    cr.update(PatientDao2.CONTENT_URI, cv, "PUID = ? ", new String[] {getReference().mPUID});
                    UploadManager.getInstance().addPatientVisitIdToBeUploaded(getReference().mPUID);
                    UiHelper.showToastRes(App.getAppContext(), R.string.dialog_text_patient_updated, Toast.LENGTH_LONG);
                    App.startServiceAction("com.ixbetia.mobile.sync");
                    break;
            }
        }
    }

    private CrossCoverQueryHandler queryHandler;

    /**
     * State bundle keys are this prefix plus the section id, so section 5 is saved under
     * "current_5" and "original_5".
     */
    private final String KEY_CURRENT = "current_";
    private final String KEY_ORIGINAL = "original_";
    /**
     * Holds whether the editor had unsaved changes when the state bundle was written.
     */
    private final String KEY_EDITED = "HasBeenEdited";
    /**
     * Set once state is restored; it stops onCrossCoversLoaded from overwriting the restored edits
     * in currentText with the loaded originals.
     */
    private boolean mHasBeenRestored = false;
    private View rootView;

    private PatientEditor mEditor;

    private String mPUID;

    /**
     * Result extras from the disposition calculator, kept until the searchable disposition screen
     * returns so the settlement can be sent, then cleared.
     */
    private Bundle mDispoCalculatorExtras;

    private ArrayList<PatientCrossCover> crossCovers;
    private ArrayList<PatientCrossCover> careteamIssueCrosscovers;
    private ArrayList<PatientCrossCover> careteamTodoCrosscovers;

    private TextView mNameText;
    private TextView mRoomText;
    private TextView mPIDText;
    private TextView mDobText;

    private TextView mAgeRaceSexText;
    private TextView mCodeText;
    private TextView mAlternateIdText;

    private LOSGraphicView mLosCircle;
    private DayAdderView mEdodDate;
    private TextView mDoaDisplayText;
    private TextView mEdodDisplayText;
    private TextView mOriginDisplayText;
    private LinearLayout mSearchableDispsitionContainer;
    /**
     * Set by onDateChanged so that the next onFieldTextChanged call returns at once, and that call
     * also clears it again.
     */
    private boolean meDODChangedProgrammatically = false;

    /**
     * Section id, not a list position, of the note field to focus after notes load; it is 0 when
     * no focus extra was passed.
     */
    private int mFocusField = 0;

    /**
     * Section ids that already have a stored note row for this patient, so saveSectionNote updates
     * them instead of inserting. Only contains() is used, so an id added twice changes nothing.
     */
    private final ArrayList<Integer> CrossCoverId = new ArrayList<>();

    /**
     * Both maps use the section id as a decimal string key; an absent or null value counts as no
     * text.
     */
    private final Map<String, String> originalText = new HashMap<>();
    private final Map<String, String> currentText = new HashMap<>();

    private ComboBox mOriginValueCombo = null;
    private ComboBox mDispoValueCombo = null;


    /**
     * Maps a section id string to its editable note field. Only plain sections get an entry; the
     * care team expandable sections do not.
     */
    private final Map<String, View> mCrossCoverTextField = new HashMap<>();

    /**
     * Care team rows added by addExpandableCrossCoverRow, kept so that a later load can detach
     * them before adding fresh ones.
     */
    private final ArrayList<View> mExpandableRows = new ArrayList<>();

    public CrossCoverDetailFragment() {
    }

    /**
     * Rebuilds the diagnosis list from scratch on each call, one black 12sp line per code, and
     * shows the label and container only when there is at least one code.
     */
    private void renderDiagnoses() {
        LinearLayout diagnosesListContainer = (LinearLayout) findViewById(R.id.patientDxLayout);
        diagnosesListContainer.removeAllViews();
        int diagnosesCount = getDiagnoses().size();

        if (diagnosesCount > 0) {
            for (int i = 0; i < diagnosesCount; ++i) {
                DiagnosisCode dx = (DiagnosisCode) getDiagnoses().get(i);
                TextView diagnosesTextView = new TextView (getActivity());

                // Numbering is 1-based: the first code gets the DX label plus "1: " and the second
                // gets "2: ".
                String dx_str = getResources().getString(R.string.DX) + (i+1) + ": ";
                diagnosesTextView.setText(HtmlStyler.concatSpanned (HtmlStyler.toSpannedHtml(dx_str, 0),
                        HtmlStyler.toSpannedHtml(dx.description)));
                diagnosesTextView.setTextColor(Color.BLACK);
                diagnosesTextView.setTextSize(12);
                diagnosesListContainer.addView(diagnosesTextView);
                findViewById(R.id.lblDiagnoses).setVisibility(View.VISIBLE);
                diagnosesListContainer.setVisibility(View.VISIBLE);
            }
        } else {
            findViewById(R.id.lblDiagnoses).setVisibility(View.GONE);
            diagnosesListContainer.setVisibility(View.GONE);
        }
    }

    /**
     * Filters by this visit's PUID; the rows come back later on the handler's thread into
     * onQueryResult.
     */
    private void queryCrossCovers () {
        // Token 13 is the case handled in onQueryResult. Rows come newest first, so each
        // partitioned list keeps that order.
        queryHandler.startQuery(IntentConstants.TOKEN_QUERY_XCOVER, null, PatientCrossCoverTable.CONTENT_URI, null,
                "PUID = ?",
                new String[]{mPUID}, "UpdatedDate DESC");
    }

    /**
     * Does nothing when no plain field is registered for the id, as with the default 0 or a care
     * team section.
     */
    private void focusSectionField(int index) {
        EditText sectionField = (EditText) mCrossCoverTextField.get(Integer.toString(index));
        if (sectionField != null) {
            CommonFunctions.focusAndPlaceCursor(sectionField, true, CommonFunctions.CursorPosition.End);
        }
    }

    /**
     * First copies each row's current text into currentText, keyed by the row's section id. It
     * then saves every entry that differs from originalText, logs one audit event per saved
     * section and starts a sync, but only if at least one section changed.
     */
    private void saveEditedSections () {
        ViewGroup crossCovers = (ViewGroup) findViewById(R.id.listSections);
        int sectionCount = crossCovers.getChildCount();
        boolean needssave = false;

        for (int i = 0; i < sectionCount; i++) {
            View row = crossCovers.getChildAt(i);
            TextView textView = row.findViewById(R.id.section_text);
            // Rows whose layout has no section_text view are skipped.
            if (textView != null) {
                // The id of the field's direct parent is taken as the section id; this matches
                // only while the field sits directly inside the inflated row that addSectionRows
                // gave the id.
                View rowParent = (View) textView.getParent();
                int crossCoverSectionId = rowParent.getId();
                currentText.put(Integer.toString(crossCoverSectionId), ((EditText) textView).getText().toString());
            }
        }

        ArrayList<String> updated_entries = new ArrayList<>();
        //Updating which will be modified
        for (Map.Entry<String, String> entry : currentText.entrySet()) {
            String value1 = entry.getValue();
            // A section with no original counts as "", so a new field left empty is not saved. For
            // example, original {"3":"a"} and current {"3":"b","4":""} saves only section 3.
            String value2 = originalText.get(entry.getKey()) != null ? originalText.get(entry.getKey()) : "";
            String value3 =  entry.getValue();

            // Null values, which can come from a restored bundle that lacked a key, are never
            // saved.
            if (value1 != null && !value1.equals(value2)) {
                needssave = true;
                // saveSectionNote also updates originalText, so a later call on the same text sees
                // no change and does not save it again.
                saveSectionNote (Integer.parseInt(entry.getKey()), entry.getValue());
                CrossCoverSection crossCoverSection = CrossCoverSectionDao.getByCrossCoverSectionId(entry.getKey());
                // The audit text takes the form "section name: new text" and uses the section name
                // from the section table.
                updated_entries.add (crossCoverSection.name + ": " + value3);
            }
        }

        if (needssave) {
            for (String entry : updated_entries)
                AuditLog.logEvent("Edit CrossCover", mPUID, "", entry);
            App.startServiceAction("com.ixbetia.mobile.sync");
        }
    }

    /**
     * Writes one note synchronously through the ContentResolver, stamped with the current time,
     * the user's name and id, and a needs-upload sync status. It updates the row when this section
     * is known in CrossCoverId, and otherwise inserts a new row and records the id.
     */
    private void saveSectionNote (Integer sectionId, String value) {

        // The hh:mm a pattern gives a 12-hour clock with an AM/PM marker; Locale.US keeps that
        // marker in English.
        String timeStamp = new SimpleDateFormat("yyyy-MM-dd hh:mm a", Locale.US).format(new Date());
        ContentResolver cr = getActivity().getContentResolver();
        ContentValues cv = new ContentValues();
        cv.put("CrossCoverSectionID", sectionId);
        cv.put("NoteText", value);
        cv.put("UpdatedDate", timeStamp);
        cv.put("UpdatedBy", UserSession.getUserConfiguration().UserName);
        cv.put("IMUserId", UserSession.getUserConfiguration().IMUserID);
        cv.put("syncStatus", IntentConstants.SYNC_STATUS_NEEDS_UPLOAD);

        // The update matches on both section id and PUID, so only this patient's note for the
        // section changes.
        if (CrossCoverId.contains(sectionId)) {
            cr.update(PatientCrossCoverTable.CONTENT_URI, cv, "CrossCoverSectionID = ? AND PUID = ?",
                    new String[] {sectionId.toString(), mPUID});
        }
        else {
            // PUID is added only for inserts, because the update's where clause already scopes the
            // row to this patient.
            cv.put("PUID", mPUID);
            cr.insert(PatientCrossCoverTable.CONTENT_URI, cv);
            // Recording the id means a second save of the same section updates the row just
            // inserted instead of adding another.
            CrossCoverId.add(sectionId);
        }
        // The saved text becomes the new baseline for change detection.
        originalText.put(sectionId.toString(), value);

    }

    /**
     * Runs before onResume, so the handler and mPUID are ready when queryCrossCovers runs. A new
     * handler is made on every start.
     */
    @Override
    public void onStart(){
        super.onStart();
        queryHandler = new CrossCoverQueryHandler(getActivity(), this);
        // Clicks on btnCancel reach onClick, which calls onSave.
        View crossCoversLabel = findViewById(R.id.btnCancel);
        crossCoversLabel.setOnClickListener(this);
        findViewById(R.id.listFlagItems2).setOnClickListener(this);
        mPUID = getExtraString("EXTRA_PATIENT_VISIT_ID");
        if (getExtraString("EXTRA_XCOVER_FIELD")!=null) {
            // A focus extra that is not a whole number makes Integer.parseInt throw
            // NumberFormatException.
            mFocusField = Integer.parseInt(getExtraString("EXTRA_XCOVER_FIELD"));
        }
        else {
            mFocusField = 0;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The root view is kept because the private findViewById below searches only inside it;
        // that lookup fails until this has run.
        rootView = inflater.inflate(R.layout.activity_tab_crosscover_detail, container, false);
        return rootView;

    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // initViews fills mCrossCoverTextField, and setupButtonListeners then binds watchers to
        // those fields, so this order is required.
        initViews();
        setupButtonListeners();
    }

    private View findViewById(int id) {
        return rootView.findViewById(id);
    }

    /**
     * Returns null when there are no arguments or the key is absent.
     */
    private String getExtraString(String string) {
        Bundle arguments = getArguments();
        if (arguments!=null) {
            return arguments.getString(string);
        }
        else {
            return null;
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        // Only a transition to visible re-renders the view from the patient model.
        if (!hidden) {
            setRefreshing(false);
            refreshUi();
            setRefreshing(true);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Restores both maps for every configured section id. A key missing from the bundle stores
        // a null value, which the later loops skip.
        if (savedInstanceState != null) {
           ArrayList<CrossCoverSection>  crossCoverSections = CrossCoverSectionDao.getAllSections();
            for (int i =0; i < crossCoverSections.size(); i++) {
                String entryId = String.valueOf(crossCoverSections.get(i).crossCoverSectionID);
                String key = KEY_ORIGINAL + entryId;
                String value = savedInstanceState.getString(key);
                originalText.put(entryId, value);
                key = KEY_CURRENT + entryId;
                value = savedInstanceState.getString(key);
                currentText.put(entryId, value);
            }
            mHasBeenRestored = true;
            // Restores the editor's edited flag that onSaveInstanceState recorded.
            getEditor().markEdited (savedInstanceState.getBoolean(KEY_EDITED), 0);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        getEditor().trackFragment (TAG);

        AppAnalytics.logCrashMessage("CrossCoverDetailFragment - patient visit id:" + mPUID);

        // When the editor has a pending save with changes, the notes are saved and the edited flag
        // is cleared, and the reload is skipped.
        if (getEditor().isPendingSave() && getEditor().hasChanges()) {
            saveEditedSections();
            getEditor().markEdited (false, 0);
            getEditor().updateSaveButton();
        }
        else {
            if (UserSession.getUserConfiguration().IsImpactEnabled) {
                PatientHighRiskFlags.loadFlagsIntoViewByType(getActivity(), getView(), mPUID, R.id.listFlagItems2,
                        PatientHighRiskFlags.FlagListType.FLAG_LIST_TYPE_XCOVER_DETAILS);
            }

            // Every resume without a pending save reloads the notes, and the expandable rows are
            // rebuilt with them.
            queryCrossCovers();

            AppAnalytics.trackPageView(getActivity(), "Patient CrossCover");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Null values can be written too; Bundle.putString accepts them, and they read back as
        // null on restore.
        for (Map.Entry<String, String> entry : originalText.entrySet()) {
            String key = KEY_ORIGINAL + entry.getKey();
            String value = entry.getValue();
            savedInstanceState.putString(key, value);
        }
        for (Map.Entry<String, String> entry : currentText.entrySet()) {
            String key = KEY_CURRENT + entry.getKey();
            String value = entry.getValue();
            savedInstanceState.putString(key, value);
        }
        savedInstanceState.putBoolean(KEY_EDITED, getEditor().hasChanges());
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context != null) {
            // The editor is cached only when the host is a PatientEditor; otherwise getEditor
            // casts the activity on first use.
            if (context instanceof PatientEditor) {
                mEditor = (PatientEditor) context;
            }
        }
    }

    @Override
    PatientEditor getEditor() {
        if (mEditor == null) {
            mEditor = (PatientEditor) getActivity();
        }

        return mEditor;
    }

    public void initViews() {
        // Section rows are built first so that later lookups by section id can find them.
        addSectionRows();
        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            mLosCircle = (LOSGraphicView) findViewById(R.id.cv_los_circle);
            mDoaDisplayText = (TextView) findViewById(R.id.tv_doa);
            mEdodDisplayText = (TextView) findViewById(R.id.tv_edod);
            mOriginDisplayText = (TextView) findViewById(R.id.tv_origin);
            mSearchableDispositionType = (TextView) findViewById(R.id.tv_searchable_dispo_type);
            mSearchableDispositionFacility = (TextView) findViewById(R.id.tv_searchable_dispo_facility);
            mSearchableDispsitionContainer = (LinearLayout) findViewById(R.id.ll_searchable_dispo_container);
            mClearDispoTypeBtn = (ImageButton) findViewById(R.id.clear_searchable_type_btn);
            mClearDispoFacilityBtn = (ImageButton) findViewById(R.id.clear_searchable_facility_btn);
            mSelectFacility = (TextView) findViewById(R.id.tv_searchable_dispo_select_facility);
            mOriginValueCombo = (ComboBox) findViewById(R.id.tv_origin_value);
            mDispoValueCombo = (ComboBox) findViewById(R.id.tv_dispo_value);
            // Origin and disposition free text are each limited to 50 characters.
            mOriginValueCombo.setMaxLength(50);
            mDispoValueCombo.setMaxLength(50);
            // These ids let onFieldTextChanged tell origin edits from disposition edits.
            mOriginValueCombo._text.setId(R.id.origin_text);
            mDispoValueCombo._text.setId(R.id.dispo_text);
            mOriginValueCombo.setTitle(getResources().getString(R.string.dialog_title_select_origin));
            mDispoValueCombo.setTitle(getResources().getString(R.string.dialog_title_select_disposition));
            ArrayList<String> mOrigins = new ArrayList<>();
            ArrayList<String> mDispositions = new ArrayList<>();
            // The searchable disposition controls replace the free-text combo only when the
            // patient's HCC has the searchable flag; refreshUi can switch this again by site.
            if(getPatientHcc() != null && getPatientHcc().isSearchableDispositionEnabled) {
                mDispoValueCombo.setVisibility(View.GONE);
                mSearchableDispsitionContainer.setVisibility(View.VISIBLE);
                mSearchableDispsitionContainer.setOnClickListener(this);
                mSearchableDispositionType.setOnClickListener(this);
                mClearDispoTypeBtn.setOnClickListener(this);
                mClearDispoFacilityBtn.setOnClickListener(this);
                mSelectFacility.setOnClickListener(this);
            } else {
                mDispoValueCombo.setVisibility(View.VISIBLE);
                mSearchableDispsitionContainer.setVisibility(View.GONE);
            }
        }
        else {
            // Users without IsImpactEnabled get no throughput panels and no flag list.
            findViewById(R.id.rl_throughput_main).setVisibility(View.GONE);
            findViewById(R.id.rl_throughput_display_main).setVisibility(View.GONE);
            findViewById(R.id.listFlagItems2).setVisibility(View.GONE);
            findViewById(R.id.lbl_Flags).setVisibility(View.GONE);
        }

        // These header views are looked up for every user; the day adder is needed by
        // setupButtonListeners.
        mEdodDate = (DayAdderView) findViewById(R.id.eDodAdderView);
        mNameText = (TextView) findViewById(R.id.txtPatientName);
        mRoomText = (TextView) findViewById(R.id.txtRoom);
        mAgeRaceSexText = (TextView) findViewById(R.id.patientInfo);
        mCodeText = (TextView) findViewById(R.id.txtCode);
        mPIDText = (TextView) findViewById(R.id.txtPID);
        mAlternateIdText = (TextView) findViewById(R.id.txtAltID);
        mDobText = (TextView) findViewById(R.id.txtDOB);
    }

    /**
     * Inflates one row per section in SectionOrder order and sets each row's id to its section id,
     * which bind and save use to find it. The care team sections CTISS and CTTODO get an
     * expandable layout, and are skipped entirely when the patient has no other visits in the
     * facility. Every other section gets an editable note field.
     */
    private void addSectionRows () {
        LayoutInflater inflater = (LayoutInflater) getActivity().getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        ViewGroup crossCoverSection = (ViewGroup) findViewById(R.id.listSections);

        ArrayList<CrossCoverSection> sectionData = CrossCoverSectionDao.getSectionsWhere("SectionOrder");
        for (int i = 0; i < sectionData.size(); i++) {

            CrossCoverSection dbObject = sectionData.get(i);
            View crossCoverSectionView;

            // The abbreviation check ignores case, so "ctiss" also counts as a care team section.
            if (dbObject.abbreviation.equalsIgnoreCase("CTISS") ||
                    dbObject.abbreviation.equalsIgnoreCase("CTTODO")) {
                //if there are no other visits do not add these sections
                if (!getPatientInfo().hasOtherVisitsInFacility) {
                    continue;
                } else {
                    crossCoverSectionView = inflater.inflate(R.layout.crosscover_expandable_section, null);

                }
            }
            else {
                crossCoverSectionView = inflater.inflate(R.layout.activity_tab_crosscover_sections, null);
                final EditText mText = crossCoverSectionView.findViewById(R.id.section_text);
                mText.setTextColor(ContextCompat.getColor(getContext(), R.color.black));
                // Only plain sections are registered, so later text loops never touch the care
                // team rows.
                mCrossCoverTextField.put(String.valueOf(dbObject.crossCoverSectionID), mText);

                if (UserSession.getUserConfiguration().UserRole.equalsIgnoreCase("CareTeam") &&
                        (dbObject.abbreviation.equalsIgnoreCase("TODO") ||
                                dbObject.abbreviation.equalsIgnoreCase("ISS"))) {

                    int color = ContextCompat.getColor(getContext(), R.color.LightGrey);
                    mText.setEnabled(false);
                    mText.setBackgroundColor(color);
                }
                else {
                    TextInputUtils.bindTextWatcher(this, mText);
                }
            }
            // With this id, findViewById(sectionId) on the section list returns this row for both
            // binding and saving.
            crossCoverSectionView.setId(dbObject.crossCoverSectionID);
            TextView mSectionName = crossCoverSectionView.findViewById(R.id.section_lbl);
            mSectionName.setText(dbObject.name);
            crossCoverSection.addView(crossCoverSectionView);
        }
    }

    private void partitionCrossCovers (ArrayList<PatientCrossCover> patientCrosscovers) {
        // New lists are made on each call, so every load replaces the previous split instead of
        // adding to it.
        crossCovers = new ArrayList<>();
        careteamIssueCrosscovers = new ArrayList<>();
        careteamTodoCrosscovers = new ArrayList<>();

        // Section 8 holds care team to-dos, section 7 care team issues.
        for (PatientCrossCover patientCrossCover : patientCrosscovers) {
            if (patientCrossCover.crossCoverSectionID == 8)
                careteamTodoCrosscovers.add(patientCrossCover);
            else if (patientCrossCover.crossCoverSectionID == 7)
                careteamIssueCrosscovers.add(patientCrossCover);
            else
                crossCovers.add(patientCrossCover);
        }
    }

    /**
     * Plain notes are bound first, because binding fills originalText and CrossCoverId. After that
     * the care team rows are built for Impact users, and finally the text fields are filled from
     * currentText.
     */
    private void onCrossCoversLoaded (Cursor cursor) {

        ArrayList<PatientCrossCover> allCrosscovers = CommonFunctions.parseCrossCoverNotes(cursor);
        partitionCrossCovers(allCrosscovers);

        for (PatientCrossCover patientCrossCover : crossCovers) {
            bindCrossCoverSection(patientCrossCover);
        }

        AuditLog.logEvent("View CrossCover", mPUID, "", "");
        // Runs on every load, so the requested field gets focus again after each reload.
        focusSectionField(mFocusField);

        // Only Impact users will have the care team data.
        if (!UserSession.getUserConfiguration().IsImpactEnabled)
            return;

        //if not other visits in the current facility do not render the expandable sections
        if (getPatientInfo().hasOtherVisitsInFacility) {

            // Detaching the previous rows keeps repeated loads from stacking duplicate care team
            // rows.
            for (View oldRow : mExpandableRows) {
                if (oldRow.getParent() != null) {
                    ((ViewGroup) oldRow.getParent()).removeView(oldRow);
                }
            }
            mExpandableRows.clear();

            // Always add at least one empty note field for Issues and ToDo.
            if (careteamIssueCrosscovers.size() == 0) {
                // The placeholder carries only the section id; addExpandableCrossCoverRow adds an
                // unfilled row when patientVisitId is null.
                PatientCrossCover patientCrossCover = new PatientCrossCover();
                patientCrossCover.crossCoverSectionID = 7;
                careteamIssueCrosscovers.add(patientCrossCover);
            }
            for (PatientCrossCover patientCrossCover : careteamIssueCrosscovers) {
                addExpandableCrossCoverRow(patientCrossCover);
            }

            if (careteamTodoCrosscovers.size() == 0) {
                PatientCrossCover patientCrossCover = new PatientCrossCover();
                patientCrossCover.crossCoverSectionID = 8;
                careteamTodoCrosscovers.add(patientCrossCover);
            }
            for (PatientCrossCover patientCrossCover : careteamTodoCrosscovers) {
                addExpandableCrossCoverRow(patientCrossCover);
            }
        }

        // Unless state was restored, the loaded text becomes the current text; after a restore,
        // the user's unsaved edits stay in place.
        if (!(mHasBeenRestored)) {
            for (Map.Entry<String, String> entry : originalText.entrySet()) {
                currentText.put(entry.getKey(), entry.getValue());
            }
        }

        // Non-null values overwrite the field text, including text just set by
        // bindCrossCoverSection.
        for (Map.Entry<String, String> entry : currentText.entrySet()) {
            if (entry.getValue() != null) {
                ( (EditText) mCrossCoverTextField.get(entry.getKey()) ).setText(entry.getValue());
            }
        }
    }

    /**
     * Fills the section row for one stored note with its text, timestamp and author. The author is
     * shown underlined and opens that user's care team details when tapped. Notes whose section
     * has no row are ignored.
     */
    private void bindCrossCoverSection (PatientCrossCover crossCoverLog) {
        ViewGroup crossCavers = (ViewGroup) findViewById(R.id.listSections);
        View currentSection = crossCavers.findViewById(crossCoverLog.crossCoverSectionID);
        if (currentSection != null) {
            final PatientCrossCover cover = crossCoverLog;
            TextView crossCover = currentSection.findViewById (R.id.section_text);
            crossCover.setText (crossCoverLog.noteText);
            TextView timeStamp = currentSection.findViewById (R.id.section_timestamp);
            String formattedText = CommonFunctions.formatShortDateTime(crossCoverLog.updatedDate);
            timeStamp.setText (formattedText);
            TextView updater = currentSection.findViewById (R.id.section_updater);

            String updaterText = crossCoverLog.updatedBy;
            // The specialty is appended only when non-empty, so an author "A" with specialty "B"
            // shows "A, B" and with no specialty shows "A".
            if (!crossCoverLog.userSpecialty.isEmpty()) {
                updaterText += ", " + crossCoverLog.userSpecialty;
            }
            SpannableString spanString = new SpannableString (updaterText);
            spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
            updater.setText(spanString);
            // opens the author's care team details
            updater.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    openCareTeamMember(cover.imUserId);
                }
            });

            // The "" + id concatenation gives the same decimal string key that Integer.toString
            // uses elsewhere.
            originalText.put("" + crossCoverLog.crossCoverSectionID,crossCoverLog.noteText);
            CrossCoverId.add(crossCoverLog.crossCoverSectionID);
            }
    }

    /**
     * Appends one read-only note row under the care team section row whose id matches the note's
     * section id, using full width and dimension-based margins. A row for a placeholder with no
     * visit id is added blank.
     */
    private void addExpandableCrossCoverRow (final PatientCrossCover crossCoverLog) {

        // get the parent row
        ViewGroup crossCavers = (ViewGroup) findViewById (R.id.listSections);
        ViewGroup currentSection = crossCavers.findViewById(crossCoverLog.crossCoverSectionID);

        // set the params
        LinearLayout.LayoutParams lparams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        int leftRightMargin =  (int)this.getResources().getDimension(R.dimen.cross_cover_expandable_section_left_right_margin);
        int bottomMargin = (int)this.getResources().getDimension(R.dimen.cross_cover_expandable_bottom_margin);
        lparams.leftMargin = leftRightMargin;
        lparams.rightMargin = leftRightMargin;
        lparams.bottomMargin = bottomMargin;

        View row = getLayoutInflater().inflate(R.layout.crosscover_expandable_section_row, null);
        // The row is tracked before the early return, so blank placeholder rows are also removed
        // on the next load.
        mExpandableRows.add(row);

        if (crossCoverLog.patientVisitId == null) {
            currentSection.addView(row, lparams);
            return;
        }

        TextView siteSpecality = row.findViewById(R.id.site_specialty);
        siteSpecality.setText(crossCoverLog.siteSpecialty);

        TextView notes = row.findViewById(R.id.crosscover_notes);
        notes.setText (crossCoverLog.noteText);

        TextView timeStamp = row.findViewById(R.id.timestamp);
        // The trailing " - " separates the time from the author name shown after it.
        String formattedText = CommonFunctions.formatShortDateTime(crossCoverLog.updatedDate) + " - ";
        timeStamp.setText(formattedText);

        TextView updatedBy = row.findViewById(R.id.author);
        String updaterText = crossCoverLog.updatedBy;
        if (!crossCoverLog.userSpecialty.isEmpty()) {
            updaterText += ", " + crossCoverLog.userSpecialty;
        }
        SpannableString spanString = new SpannableString (updaterText);
        spanString.setSpan(new UnderlineSpan(), 0, spanString.length(), 0);
        updatedBy.setText(spanString);
        // opens the author's care team details
        updatedBy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openCareTeamMember(crossCoverLog.imUserId);
            }
        });

        // add
        currentSection.addView(row, lparams);
    }

    /**
     * Shows a network error dialog instead of opening the screen when no network is available.
     */
    private void openCareTeamMember(String userId) {
        if (NetworkUtils.isNetworkAvailable()) {
            Intent intent = new Intent("com.ixbetia.mobile.CareTeamMemberInfo");
            intent.putExtra("EXTRA_SOURCE", "CrossCover");
            intent.putExtra("EXTRA_USER_ID", userId);
            App.startActivityInApp(getActivity(), intent);
        } else {
            (new ErrorDialog(getActivity(), R.string.network_error_title_standard,
                    R.string.network_error_body_standard)).show();
        }
    }

    @Override
    public void setupButtonListeners() {
        // Both combos exist only for users with IsImpactEnabled; otherwise their listeners are not
        // set up.
        if (mOriginValueCombo != null && mDispoValueCombo != null) {
            TextInputUtils.bindTextWatcher(this,mOriginValueCombo._text,mDispoValueCombo._text);
            mOriginValueCombo._button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> suggestionOrigin = new ArrayList<>();
                    // A fresh list is passed on every tap, together with the patient's current
                    // origin.
                    populateSuggestions(suggestionOrigin,ChoiceItemDbObject.TYPE_ORIGIN ,mOriginValueCombo, getPatientInfo().Origin);
                    mOriginValueCombo.showSelectionDialog();
                }
            });
            mDispoValueCombo._button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<String> suggestionDisposition = new ArrayList<>();
                    populateSuggestions(suggestionDisposition,ChoiceItemDbObject.TYPE_DISPOSITION, mDispoValueCombo, getPatientInfo().Disposition);
                    mDispoValueCombo.showSelectionDialog();
                }
            });
        }

        // This covers every registered note field, including the read-only CareTeam ones.
        for (Map.Entry<String, View> entry : mCrossCoverTextField.entrySet()) {
            if(entry.getValue() instanceof EditText) {
                TextInputUtils.bindTextWatcher(this, (EditText) entry.getValue());
            }
        }
        // Picks on the eDOD day adder are sent to onDateChanged.
        mEdodDate.setOnDateChangeListener(this);
    }

    /**
     * Re-renders everything from getPatientInfo(): each optional header line is hidden when its
     * value is null or empty, and for users with IsImpactEnabled it fills the disposition,
     * length-of-stay, date and origin views. It ends by putting currentText back into the note
     * fields.
     */
    @Override
    public void refreshUi() {

        setTabTitle(getPatientInfo().fullName);
        mNameText.setText (getPatientInfo().fullName);

        String room = getPatientInfo().Room;
        // An absent or empty room hides the line instead of showing a bare label.
        if ((room == null) || room.equals("")) {
            mRoomText.setVisibility(View.GONE);
        } else {
            mRoomText.setText (HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(getResources().getString(R.string.RoomLabel) + " ", 0),
                    HtmlStyler.toSpannedHtml(room)));
            mRoomText.setVisibility(View.VISIBLE);
        }

        renderDiagnoses();

        String dob = getPatientInfo().getDob();
        if (dob == null || dob.equals("")) {
            mDobText.setVisibility(View.GONE);
        } else {
            dob = DateTimeUtils.formatDateLocalized(dob);
            mDobText.setText (HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(getResources().getString(R.string.DOB) + " ", 0),
                    HtmlStyler.toSpannedHtml(dob)));
            mDobText.setVisibility(View.VISIBLE);
        }

        mPIDText.setText (HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(getResources().getString(R.string.ID) + " ", 0),
                HtmlStyler.toSpannedHtml(getPatientInfo().PID)));

        TextView txtWeight = (TextView) findViewById(R.id.tvWeight);
        txtWeight.setText (HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(getResources().getString(R.string.Weight) + " ", 0),
                HtmlStyler.toSpannedHtml(getPatientInfo().weight)));

        String alternateId = getPatientInfo().alternateId;
        if (alternateId == null || alternateId.equals("")) {
            mAlternateIdText.setVisibility(View.GONE);
        } else {
            mAlternateIdText.setText(HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(getResources().getString(R.string.Alt_ID) + " ", 0),
                    HtmlStyler.toSpannedHtml(alternateId)));
            mAlternateIdText.setVisibility(View.VISIBLE);
        }

        String ageRaceSex = getPatientInfo().getFormattedDemographics(false);
        if (ageRaceSex == null || ageRaceSex.equals("")) {
            mAgeRaceSexText.setVisibility(View.GONE);
        } else {
            mAgeRaceSexText.setText(ageRaceSex);
            mAgeRaceSexText.setVisibility(View.VISIBLE);
        }

        String code = getPatientInfo().CodeStatus;
        if (code == null || code.equals("")) {
            mCodeText.setVisibility(View.GONE);
        } else {
            mCodeText.setText (HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(getResources().getString(R.string.CodeStatus) + " ", 0),
                    HtmlStyler.toSpannedHtml(code)));
            mCodeText.setVisibility(View.VISIBLE);
        }

        if (UserSession.getUserConfiguration().IsImpactEnabled) {
            if(getPatientHcc() != null && getPatientHcc().isSearchableDispositionEnabled) {
                // If no disposition is selected, show only the selection prompt.
                if (TextUtils.isEmpty(getPatientInfo().getDispositionDisplay("<br />"))) {
                    mSearchableDispositionType.setText(getResources().getString(R.string.SelectDischargeDisposition));
                    mSearchableDispositionFacility.setVisibility(View.GONE);
                    mClearDispoFacilityBtn.setVisibility(View.GONE);
                    mClearDispoTypeBtn.setVisibility(View.GONE);
                    mSelectFacility.setVisibility(View.GONE);
                } else {
                    // When a disposition exists, updateDispositionFields shows it.
                    updateDispositionFields();
                }
            } else {
                mDispoValueCombo.setText(getPatientInfo().Disposition);
            }

            // The length-of-stay circle is drawn from the parsed admit and discharge dates.
            mLosCircle.setDates (DateTimeUtils.parseDate(getPatientInfo().getAdmitDate()), DateTimeUtils.parseDate(getPatientInfo().getDischargeDate()) );
            mLosCircle.setIsDischarged(getPatientInfo().isDischarged());

            String displayText = getResources().getString(R.string.DOA) + " ";
            String formattedDOA = DateTimeUtils.formatDateLocalized(getPatientInfo().getAdmitDate());
            mDoaDisplayText.setText(HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(displayText, 0),
                    HtmlStyler.toSpannedHtml(formattedDOA)));
            // Before discharge the line shows the estimated discharge date; after discharge it
            // shows the DOD field.
            if(!getPatientInfo().isDischarged()) {
                displayText = getResources().getString(R.string.eDOD) + " ";
                String formatPriorToDischargeDate = DateTimeUtils.formatDateLocalized(getPatientInfo().getDischargeDate());
                mEdodDisplayText.setText(HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(displayText, 0),
                        HtmlStyler.toSpannedHtml(formatPriorToDischargeDate)));
            } else {
                displayText = getResources().getString(R.string.DOD);
                Spanned formatAfterDischargeDate = HtmlStyler.toSpannedHtml(DateTimeUtils.formatDateLocalized(getPatientInfo().DOD));
                mEdodDisplayText.setText(HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(displayText, 0), formatAfterDischargeDate));
            }

            displayText = getResources().getString(R.string.Origin) + " ";
            mOriginDisplayText.setText(HtmlStyler.concatSpanned(HtmlStyler.toSpannedHtml(displayText, 0),
                    HtmlStyler.toSpannedHtml(getPatientInfo().Origin)));
            
            String formattedDate;
            // The pattern gives an abbreviated weekday and month, a two-digit day and a four-digit
            // year.
            formattedDate= DateTimeUtils.formatDate(getPatientInfo().getDischargeDate(),"EEE MMM dd, yyyy");
            mEdodDate.setCurrentDate(formattedDate, false);
            // The admit date is the earliest date that can be picked, and there is no upper bound.
            mEdodDate.setDateBounds(DateTimeUtils.parseDate(getPatientInfo().getAdmitDate()),null);
            
            mOriginValueCombo.setText(getPatientInfo().Origin);
            // The site's setting decides which disposition control is shown here and can override
            // the choice made in initViews.
            if (!TextUtils.isEmpty(getPatientInfo().SiteId)
                    && SiteDao.isSearchableDispositionEnabledBySid(getPatientInfo().SiteId)) {
                mDispoValueCombo.setVisibility(View.GONE);
                mSearchableDispsitionContainer.setVisibility(View.VISIBLE);
            } else {
                mDispoValueCombo.setVisibility(View.VISIBLE);
                mSearchableDispsitionContainer.setVisibility(View.GONE);
            }
            PatientHighRiskFlags.loadFlagsIntoViewByType(getActivity(), getView(), mPUID, R.id.listFlagItems2,
                    PatientHighRiskFlags.FlagListType.FLAG_LIST_TYPE_XCOVER_DETAILS);
        }

        for (Map.Entry<String, View> entry : mCrossCoverTextField.entrySet()) {
            if (entry.getValue() instanceof EditText) {
                ((EditText) entry.getValue()).setText(currentText.get(entry.getKey()));
            }
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        super.onActivityResult(requestCode, resultCode, data);
        // Data must be present. Cancelled results are ignored, except from the calculator, where a
        // cancel still leads on to the searchable disposition screen.
        if (data != null && (resultCode != Activity.RESULT_CANCELED || requestCode == IntentConstants.REQUEST_CODE_DISPO_CALCULATOR)) {

            if(requestCode == IntentConstants.REQUEST_CODE_DISPO_CALCULATOR) {
                // The extras are kept so the settlement can be sent once the searchable
                // disposition screen returns.
                mDispoCalculatorExtras = data.getExtras();
                if (resultCode == Activity.RESULT_OK && mDispoCalculatorExtras != null) {
                    //when dispo calculator returns
                    int typeId =  mDispoCalculatorExtras.getInt("EXTRA_DISPO_TYPE_ID",-1);
                    int facilityId = mDispoCalculatorExtras.getInt("EXTRA_FACILITY_TYPE_ID",-1);
                    String facilityName = mDispoCalculatorExtras.getString("EXTRA_FACILITY_TYPE","");
                    String calSettlement = mDispoCalculatorExtras.getString("EXTRA_DISPO_CAL_SETTLEMENT_CHOICE","");
                    // When a settlement choice exists, the user still picks a disposition, and the
                    // calculator's type id is passed as the one to exclude.
                    if(!calSettlement.isEmpty()) {
                        openSearchableDisposition(typeId);
                    } else {
                        //clear data to notify edited and enable save button
                        getPatientInfo().Disposition = "";
                        mDispoValueCombo.setText("");
                        applyDispositionResult(typeId, facilityId, facilityName);
                    }
                } else {
                    // A cancel, or no extras, opens the searchable screen with no type excluded.
                    openSearchableDisposition(-1);
                }
            }
            if (requestCode == IntentConstants.REQUEST_CODE_HIGH_RISK_FLAGS) {
                PatientHighRiskFlags.loadFlagsIntoViewByType(getActivity(), getView(), mPUID, R.id.listFlagItems2,
                        PatientHighRiskFlags.FlagListType.FLAG_LIST_TYPE_XCOVER_DETAILS);
            }
            // Results are applied only when the searchable screen reports changed data.
            if (requestCode == IntentConstants.REQUEST_CODE_SEARCHABLE_DISPOSITION && data.getBooleanExtra("EXTRA_DIRTY_DATA", false)) {
                int typeId =  data.getIntExtra("EXTRA_DISPO_TYPE_ID",-1);
                int facilityId = data.getIntExtra("EXTRA_FACILITY_TYPE_ID",-1);
                String facilityName = data.getStringExtra("EXTRA_FACILITY_TYPE");
                // clear disposition incase if there is any disposition stored already on the UI and this will help us to save new disposition selected
                getPatientInfo().Disposition = "";
                mDispoValueCombo.setText("");
                applyDispositionResult(typeId, facilityId, facilityName);
                if(mDispoCalculatorExtras != null) {
                    String surveyDataID = mDispoCalculatorExtras.getString("EXTRA_DISPO_CAL_SURVEY_DATA_ID");
                    String settlementChoice = mDispoCalculatorExtras.getString("EXTRA_DISPO_CAL_SETTLEMENT_CHOICE");
                    Intent dispoIntent = App.buildServiceIntent("com.ixbetia.mobile_SAVE_DISPO_SETTLEMENT");
                    dispoIntent.putExtra("EXTRA_USER_ID", UserSession.getImUserId());
                    dispoIntent.putExtra("EXTRA_DISPO_CAL_SURVEY_DATA_ID", surveyDataID);
                    dispoIntent.putExtra("EXTRA_DISPO_CAL_SETTLEMENT_CHOICE", settlementChoice);
                    getActivity().startService(dispoIntent);
                    // Clearing the extras means the settlement is sent only once.
                    mDispoCalculatorExtras = null;
                }
            }
        }
    }

    /**
     * Stores the chosen type, facility id and facility name when the type can be assigned;
     * otherwise it resets them to -1, -1 and "" and shows the selection prompt. Either way it
     * marks the disposition and editor as changed and recomputes the discharge date.
     */
    private void applyDispositionResult(int dispositionTypeId, int facilityId, String facilityName) {
        if (IxbeTiaProvider.isDispositionAssignable(dispositionTypeId)) {
            getPatientInfo().DispositionTypeId = dispositionTypeId;
            getPatientInfo().DispositionFacilityId = facilityId;
            // A null facility name is stored as "".
            getPatientInfo().DispositionFacilityName = facilityName != null ? facilityName : "";
            updateDispositionFields();
        } else {
            getPatientInfo().DispositionTypeId = -1;
            getPatientInfo().DispositionFacilityId = -1;
            getPatientInfo().DispositionFacilityName = "";
            mSearchableDispositionType.setText(getResources().getString(R.string.SelectDischargeDisposition));
            mSearchableDispositionFacility.setVisibility(View.GONE);
        }

        refreshDispositionViews();
        getEditor().setDispositionChanged(true);
        getEditor().markEdited(true, 0);
        getEditor().updateSaveButton(true);
        updateDischargeDate(true);
    }

    @Override
    public void onClick(View v) {
        // The parent's handling runs before the view ids below are checked.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.btnCancel:
                onSave();
                break;
            case R.id.listFlagItems2:
                if (UserSession.getUserConfiguration().IsImpactEnabled) {
                    Intent intent = new Intent("com.ixbetia.mobile.PatientHighRiskFlags");
                    intent.putExtra("EXTRA_PATIENT_VISIT_ID", mPUID);
                    // The flag screen opens only for users with IsImpactEnabled.
                    App.startFragmentForResult(this, intent, IntentConstants.REQUEST_CODE_PATIENT_HIGH_RISK_FLAGS);
                }
                break;
            case R.id.tv_searchable_dispo_select_facility:
            case R.id.tv_searchable_dispo_facility:
                openFacilitySearch();
                break;
            case R.id.tv_searchable_dispo_type:
                openDispoCalculator();
                break;
            // Clearing the type also clears the facility, and hides the facility views and the
            // select-facility prompt.
            case R.id.clear_searchable_type_btn:
                getPatientInfo().DispositionTypeId = -1;
                getPatientInfo().DispositionFacilityId = -1;
                getPatientInfo().DispositionFacilityName = "";
                updateDispositionFields();
                getEditor().markEdited(true, 0);
                getEditor().updateSaveButton(true);
                mSearchableDispositionFacility.setVisibility(View.GONE);
                mClearDispoFacilityBtn.setVisibility(View.GONE);
                mSelectFacility.setVisibility(View.GONE);
                break;
            // The facility id and name are reset; the type stays selected.
            case R.id.clear_searchable_facility_btn:
                getPatientInfo().DispositionFacilityId = -1;
                getPatientInfo().DispositionFacilityName = "";
                updateDispositionFields();
                getEditor().markEdited(true, 0);
                getEditor().updateSaveButton(true);
                mSearchableDispositionFacility.setVisibility(View.GONE);
                mClearDispoFacilityBtn.setVisibility(View.GONE);
                break;
        }
    }

    /**
     * Opens the calculator only for users with IsImpactEnabled, when the site enables it and the
     * network is up; with no network it shows an error dialog. If the site setting is missing or
     * off, it goes straight to the searchable disposition screen.
     */
    private void openDispoCalculator () {
        if (UserSession.getUserConfiguration().IsImpactEnabled) {

            PatientSettings mPatientSettings = getPatientInfo().getSite();
            if (mPatientSettings != null && mPatientSettings.IsDispoCalculatorEnabled) {
                if (NetworkUtils.isNetworkAvailable()) {
                    // start dispo calculator activity for result
                    Intent mIntent = new Intent(getActivity(), DispoCalculatorActivity.class);
                    mIntent.putExtra("EXTRA_USER_ID", UserSession.getImUserId());
                    mIntent.putExtra("EXTRA_PATIENT_VISIT_ID", getPatientInfo().patientVisitId);
                    startActivityForResult(mIntent, IntentConstants.REQUEST_CODE_DISPO_CALCULATOR);
                } else {
                    (new ErrorDialog(getActivity(), R.string.network_error_title_standard,
                            R.string.network_error_body_standard)).show();
                }
            }
            else {
                openSearchableDisposition(-1);
            }
        }
    }

    /*
    Method to open Disposition Screen
     */
    private void openSearchableDisposition (int currentDispositionTypeID) {
        // The excluded type is sent only when a real id is given, and -1 means none.
        Intent intent = new Intent("com.ixbetia.mobile.SearchableDisposition");
        intent.putExtra("EXTRA_DISPO_TYPE_ID", getPatientInfo().DispositionTypeId);
        if (currentDispositionTypeID != -1)
            intent.putExtra("EXTRA_EXCLUDE_DISPO_TYPE_ID", currentDispositionTypeID);
        intent.putExtra("EXTRA_FACILITY_TYPE", getPatientInfo().DispositionFacilityName);
        intent.putExtra("EXTRA_FACILITY_TYPE_ID", getPatientInfo().DispositionFacilityId);
        intent.putExtra("EXTRA_IS_DISPO_CAL", getPatientInfo().getSite() != null && getPatientInfo().getSite().IsDispoCalculatorEnabled);
        App.startFragmentForResult(this, intent, IntentConstants.REQUEST_CODE_SEARCHABLE_DISPOSITION);
    }

    /**
     * Opens the same screen as openSearchableDisposition with the facility search flag set. Its
     * result comes back on the same request code and is handled the same way.
     */
    private void openFacilitySearch() {
        Intent intent = new Intent("com.ixbetia.mobile.SearchableDisposition");
        intent.putExtra("EXTRA_DISPO_TYPE_ID", getPatientInfo().DispositionTypeId);
        intent.putExtra("EXTRA_FACILITY_TYPE", getPatientInfo().DispositionFacilityName);
        intent.putExtra("EXTRA_FACILITY_TYPE_ID", getPatientInfo().DispositionFacilityId);
        intent.putExtra("EXTRA_IS_DISPO_CAL", getPatientInfo().getSite() != null && getPatientInfo().getSite().IsDispoCalculatorEnabled);
        intent.putExtra("EXTRA_DISPO_FACILITY_SEARCH", true);
        App.startFragmentForResult(this, intent, IntentConstants.REQUEST_CODE_SEARCHABLE_DISPOSITION);
    }
    @Override
    public void onDateChanged(DayAdderView view, Calendar date) {
        // Only date picks on the eDOD adder write the discharge date; any other call just marks
        // the editor as edited.
        if (view == mEdodDate && date != null) {
            // The flag stops the next onFieldTextChanged call from treating the adder's own text
            // update as a user edit.
            meDODChangedProgrammatically = true;
            String selectedEdoda = mEdodDate.getCurrentDateAsString();
            getPatientInfo().setDischargeDate(selectedEdoda);
            // The lower bound is set again to the admit date after the change.
            mEdodDate.setDateBounds(DateTimeUtils.parseDate(getPatientInfo().getAdmitDate()), null);
            getEditor().markEdited(true, 0);
            getEditor().updateSaveButton(true);
            updateDischargeDate(false);
        }
        getEditor().markEdited(true, 0);
        getEditor().updateSaveButton(true);
    }

    /**
     * Notes are saved only when the editor is valid and has changes. finishEditing runs only when
     * the editor still reports that a save is required, and invalid input shows the editor's
     * errors instead.
     */
    @Override
    protected void onSave() {
        if (getEditor().isValid()) {
            if (getEditor().hasChanges()) {
                saveEditedSections();
                getEditor().markEdited (false, 0);
                if (getEditor().isSaveRequired()) {
                    getEditor().finishEditing(true);
                }
            }
        } else {
            getEditor().showValidationErrors();
        }
    }

    /**
     * Merely focusing a field counts as an edit.
     */
    @Override
    public void onFieldFocused(TextView field) {
        getEditor().markEdited(true, 0);
    }

    /**
     * Returns after one callback once the eDOD adder has changed the date. Otherwise it copies
     * origin and disposition text into the model for users with IsImpactEnabled, applies
     * length-of-stay input, and records note text in currentText under the section whose row id
     * matches the field's parent.
     */
    @Override
    public void onFieldTextChanged(TextView field, Editable s) {
        if (meDODChangedProgrammatically) {
            meDODChangedProgrammatically = false;
            return;
        }
        super.onFieldTextChanged (field, s);
        String sv = s.toString();
        if(field.getId() == R.id.dispo_text || field.getId() == R.id.origin_text){
            getEditor().markEdited(true, 0);
            getEditor().updateSaveButton(true);
        }

        switch (field.getId()) {
            case R.id.origin_text:
                if (UserSession.getUserConfiguration().IsImpactEnabled) {
                    getPatientInfo().Origin = sv;
                }
                break;
            case R.id.dispo_text:
                if (UserSession.getUserConfiguration().IsImpactEnabled) {
                    getPatientInfo().Disposition = sv;
                    getEditor().setDispositionChanged(true);
                    getEditor().markEdited(true, 0);
                    getEditor().updateSaveButton(true);
                    // Typing a free-text disposition drops any searchable type and facility
                    // selection.
                    getPatientInfo().DispositionTypeId = -1;
                    getPatientInfo().DispositionFacilityId = -1;
                    getPatientInfo().DispositionFacilityName = "";
                }
                break;
            case R.id.et_los:
                applyLosDays (s.toString());
                break;
        }

        for (Map.Entry<String, View> entry : mCrossCoverTextField.entrySet()) {
            // A field in the row with id 4 updates key "4"; fields whose parent id matches no key,
            // such as the origin combo, are not recorded.
            if ((Integer.parseInt(entry.getKey())) == ((View) field.getParent()).getId()) {
                currentText.put(entry.getKey(), sv);
            }
        }
        getEditor().markEdited(true, 0);
    }

    /**
     * Sets the length of stay from typed text and moves the eDOD date to match. "" or "0" clears
     * both. Values over 999 are capped at 999, so "1500" becomes 999. A value of 1 is ignored when
     * a discharge date is set on the same day as admission. Text that is not a whole number makes
     * parseInt throw.
     */
    private void applyLosDays (String value) {
        if (value.isEmpty() || value.equals("0")) {
            getPatientInfo().clearLengthOfStay();
            mEdodDate.setCurrentDate((Calendar)null);

        } else {
            Integer losDays = Integer.parseInt(value);
            if (losDays > 999) {
                // Cap the length of stay at 999 days
                losDays = 999;
            }
            else if(losDays == 1 && getPatientInfo().getDischargeDate()!= null &&
                    !getPatientInfo().getDischargeDate().equals("") && DateTimeUtils.isSameDay(DateTimeUtils.parseDate(getPatientInfo().getAdmitDate()),
                    DateTimeUtils.parseDate(getPatientInfo().getDischargeDate())) && getPatientInfo().getDischargeDate() != null &&
                    !getPatientInfo().getDischargeDate().equals("")) {
                return;
            }
            // The model recomputes the discharge date from the day count, and the adder is then
            // set to that date.
            getPatientInfo().setLengthOfStayDays(losDays);
            mEdodDate.setCurrentDate(DateTimeUtils.parseDate(getPatientInfo().getDischargeDate()));

            getEditor().markEdited(true, 0);
        }
    }
}
