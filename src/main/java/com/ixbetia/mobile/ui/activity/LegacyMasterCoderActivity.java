/*
 * Shows a coding grid whose columns (MDM level, history, exam, time and code) are built from
 * MdmLevelData that the DetailPresenter hands back through the DetailView callbacks. Cell taps and
 * replayed saved selections turn into row indices passed to the presenter, which answers through
 * showTitle, showPageIndex and showLabel. onCreate reads the launch extras, builds the presenter,
 * binds the views, then asks the presenter for options before restoring any earlier selection.
 * restoreSelections clicks children of the column layouts, which are only assigned by renderGrid,
 * so a grid must already be drawn when it runs. Submit returns the presenter's title, current item
 * and details to the caller in the result intent.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.im.data.IntentConstants;
import com.im.util.GeneralUtils;
import com.im.data.model.mastercoder.CategorySelection;
import com.im.data.model.DiagnosisCode;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.bill2.MasterCoderLevels;
import com.ixbetia.mobile.mdm.DetailPresenter;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

import java.util.ArrayList;

/**
 * Acts both as the click listener for the header, buttons and every grid cell, and as the
 * presenter's view; both roles meet in onClick and in the show callbacks below.
 */
public class LegacyMasterCoderActivity extends BaseActivity implements View.OnClickListener, DetailPresenter.DetailView
{
    /**
     * Column containers for the grid; they are looked up again on every renderGrid call and stay
     * null until the first grid is drawn.
     */
    private LinearLayout mLayoutMdm;
    private LinearLayout mLayoutExam;
    private LinearLayout mLayoutLevel;
    private LinearLayout mLayoutTime;
    private LinearLayout mLayoutHistory;
    private LinearLayout mButtonLayout;


    private Button mMdmBtn;
    private Button mHistoryBtn;
    private Button mExamBtn;

    private RelativeLayout mLayoutMastercoderEnforced;


    /**
     * Both views are hidden when the presenter supplies empty level data.
     */
    private View mMdmView = null;
    private View mTimedView = null;

    private String mPatientName = "";

    /**
     * Defaults stay in place when the matching extra is absent from the launching intent.
     */
    private String mMasterCoderCombo = "";
    private String mCategoryId = "";
    /**
     * Holds the saved row indices, where -1 means nothing was selected in that column; replaced by
     * the extra when one is passed in.
     */
    private CategorySelection mMasterCoderSelections = new CategorySelection();
    /**
     * When true, the enforced banner is shown in bindViews.
     */
    private boolean mMasterCoderRequired = false;
    /**
     * When true, submitting asks for confirmation before the existing selection is replaced.
     */
    private boolean mBillHasExistingMCSelection = false;
    /**
     * Set on each renderGrid; in blank mode a different grid layout is used, and choosing an MDM
     * row also selects the history and exam cells of the same row.
     */
    boolean hasBlankHistoryAndExam = false;
    private RelativeLayout mGuidlinesLayout;
    /**
     * Only forwarded to the MDM calculator screen.
     */
    private ArrayList<DiagnosisCode> mDiagnoses;
    private TextView mMasterCoderGuidlineValue;

    private DetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView( R.layout.legacy_activity_mastercoder );
        // The launching intent must carry extras; each key is read only when present, so missing
        // keys leave the field defaults above.
        Bundle extras = getIntent().getExtras();

        if (extras.containsKey( "EXTRA_PATIENT_NAME" ))
            mPatientName = extras.getString( "EXTRA_PATIENT_NAME", "" );

        if (extras.containsKey( "EXTRA_DIAGNOSES_ALL" ))
            mDiagnoses = (ArrayList<DiagnosisCode>) extras.getSerializable( "EXTRA_DIAGNOSES_ALL" );
        if (extras.containsKey( "EXTRA_MASTERCODER_REQUIRED" ))
            mMasterCoderRequired = extras.getBoolean( "EXTRA_MASTERCODER_REQUIRED" );
        if (extras.containsKey( "EXTRA_MASTERCODER_COMBO" ))
            mMasterCoderCombo = extras.getString( "EXTRA_MASTERCODER_COMBO" );
        if (extras.containsKey( "EXTRA_EXISTING_MASTERCODER_SELECTION" ))
            mBillHasExistingMCSelection = extras.getBoolean( "EXTRA_EXISTING_MASTERCODER_SELECTION" );
        if (extras.containsKey( "EXTRA_CATEGORY_ID" ))
            mCategoryId = extras.getString( "EXTRA_CATEGORY_ID" );
        if(extras.containsKey("EXTRA_MASTERCODER_SELECTIONS"))
            mMasterCoderSelections = (CategorySelection) extras.getSerializable("EXTRA_MASTERCODER_SELECTIONS");

        // Built after the extras are read so that it receives the combo and category id; bindViews
        // reads its label, so it must exist first.
        presenter = new DetailPresenter(this, this, mMasterCoderCombo, mCategoryId);

        setupHeader();
        bindViews();
        setListeners();

        // Options are refreshed before restoring, because restoreSelections works on the column
        // children that a rendered grid creates.
        presenter.refreshOptions();
        restoreSelections();
    }

    @Override
    protected String getScreenTitle() {
        // No title is supplied here; setupHeader writes the toolbar text itself.
        return null;
    }

    /**
     * Cancel and submit use this activity as their listener and are told apart by view id in
     * onClick.
     */
    private void setupHeader()
    {
        View header = findViewById( R.id.toolbar_header );

        TextView title = (TextView)header.findViewById(R.id.title_header);
        title.setText( mPatientName );

        title = (TextView)header.findViewById( R.id.title_sub_header );
        title.setText( getString( R.string.master_coder_header_text ) );

        TextView cancel = (TextView)header.findViewById( R.id.header_back_button );
        cancel.setText( getString( R.string.btn_cancel) );
        cancel.setOnClickListener( this );

        TextView submit = (TextView)header.findViewById( R.id.header_right_action );
        submit.setText( getString( R.string.btn_submit) );
        submit.setOnClickListener( this );
    }

    private void bindViews()
    {
        mTimedView = (View)findViewById( R.id.timedView );
        mMdmView = (View)findViewById( R.id.tableMDM );

        mMasterCoderGuidlineValue = (TextView)findViewById(R.id.guideline_value);
        mGuidlinesLayout = findViewById(R.id.rowExamGuidlines);
        mButtonLayout = findViewById(R.id.guideButtonLayout);

        mMdmBtn = (Button)findViewById(R.id.btnMDM);
        mHistoryBtn = (Button)findViewById(R.id.btnHistory);
        mExamBtn = (Button)findViewById(R.id.btnExam);
        mLayoutMastercoderEnforced = (RelativeLayout)findViewById( R.id.mastercoderEnforced );

        // The guideline row starts with the presenter's current label; showTitle replaces it
        // later.
        mMasterCoderGuidlineValue.setText(presenter.getLabel());
        if(mMasterCoderRequired)
        {
            mLayoutMastercoderEnforced.setVisibility(View.VISIBLE);
        }

    }

    private void setListeners()
    {
        mMdmBtn.setOnClickListener(this);
        mHistoryBtn.setOnClickListener(this);
        mExamBtn.setOnClickListener(this);
        mGuidlinesLayout.setOnClickListener(this);
    }

    /**
     * Returns false for a null or zero-length array, so missing data never counts as blank;
     * otherwise true only when every element is null or empty, e.g. {"", null} gives true and {"",
     * "x"} gives false.
     */
    private boolean areAllEmpty(String[] array)
    {
        if((array == null) || (array.length == 0))
        {
            return false;
        }

        boolean isAllEmpty = true;
        for(String s : array)
        {
            if(!TextUtils.isEmpty(s))
            {
                isAllEmpty = false;
            }
        }

        return isAllEmpty;
    }

    /**
     * Replays the saved selection only when it belongs to the current category id, using
     * performClick so the same onClick logic and presenter calls run as for a real tap.
     */
    public void restoreSelections()
    {
        if(mMasterCoderSelections.getCategoryId().equals(mCategoryId))
        {
            if(mMasterCoderSelections.getSelectedMdmIndex() > -1)
            {
                // Grid cells are created without an id, so performClick lands in onClick's -1 case
                // and is routed by the cell tag.
                mLayoutMdm.getChildAt(mMasterCoderSelections.getSelectedMdmIndex()).performClick();
            }
            if(mMasterCoderSelections.getSelectedHistoryIndex() > -1)
            {
                mLayoutHistory.getChildAt(mMasterCoderSelections.getSelectedHistoryIndex()).performClick();
            }
            if(mMasterCoderSelections.getSelectedExamIndex() > -1)
            {
                mLayoutExam.getChildAt(mMasterCoderSelections.getSelectedExamIndex()).performClick();
            }
            if(mMasterCoderSelections.getSelectedTimeIndex() > -1)
            {
                // The time cell is selected directly, so no confirmation dialog appears while
                // restoring.
                selectTimeCell((TextView)mLayoutTime.getChildAt(mMasterCoderSelections.getSelectedTimeIndex()));
            }
        }
    }

    /**
     * Rebuilds the whole grid from the level data; with empty data it only hides the MDM and timed
     * views and leaves the current column layouts untouched.
     */
    public void renderGrid(MasterCoderLevels.MdmLevelData mdmLevelData)
    {
        if(mdmLevelData.isEmpty())
        {
            mMdmView.setVisibility( View.GONE );
            mTimedView.setVisibility( View.GONE );
            return;
        }

        //TODO check if this is still needed if the data that is needed is no longer gotten
        hasBlankHistoryAndExam = areAllEmpty(mdmLevelData.getMdmHistories());

        LayoutInflater layoutInflater = getLayoutInflater();
        LinearLayout gridLayout = (LinearLayout)findViewById(R.id.legacy_master_coder_grid);
        // Old content is removed first so that repeated renders do not stack grids.
        gridLayout.removeAllViews();
        // Blank mode hides the history and exam buttons and sets the weight sum to 1 so the MDM
        // button fills the row; otherwise the sum is 3, one share per visible button.
        if(hasBlankHistoryAndExam)
        {
            LinearLayout currentStyleLayout = (LinearLayout)layoutInflater.inflate(R.layout.master_coder_grid_blank_columns, null, false);
            gridLayout.addView(currentStyleLayout);
            mHistoryBtn.setVisibility(View.GONE);
            mExamBtn.setVisibility(View.GONE);
            mButtonLayout.setWeightSum(1.0f);
        }
        else
        {
            LinearLayout currentStyleLayout = (LinearLayout)layoutInflater.inflate(R.layout.legacy_master_coder_grid, null, false);
            gridLayout.addView(currentStyleLayout);
            mHistoryBtn.setVisibility(View.VISIBLE);
            mExamBtn.setVisibility(View.VISIBLE);
            mButtonLayout.setWeightSum(3.0f);
        }

        // Looked up again after inflation because the freshly added layout supplies these ids; any
        // earlier references are replaced.
        mLayoutMdm = (LinearLayout)findViewById( R.id.listViewMDM );
        mLayoutMdm.removeAllViews();

        mLayoutExam = (LinearLayout)findViewById( R.id.listViewExam );
        mLayoutExam.removeAllViews();

        mLayoutLevel = (LinearLayout)findViewById( R.id.listViewLevel );
        mLayoutLevel.removeAllViews();

        mLayoutTime = (LinearLayout)findViewById( R.id.listViewTime );
        mLayoutTime.removeAllViews();

        mLayoutHistory = (LinearLayout)findViewById( R.id.listViewHistory );
        mLayoutHistory.removeAllViews();

        // Row heights are set as fractions of the display height.
        int screenHeight = GeneralUtils.getDisplayHeight(this);
        TextView gl;
        gl = new TextView( this );


        //the requirements text is also filled in when all history and exam entries are blank
        TextView requirementsMastercoder = findViewById(R.id.lblMastercoderRequirementInfo);

        // Blank mode gets its own message; otherwise the requirement count shown is "3" when
        // isDocumentAll is true and "2" when it is false.
        if (hasBlankHistoryAndExam)
        {
            requirementsMastercoder.setText( getResources().getString( R.string.mdm_when_blank_required ) );
        }
        else if(mdmLevelData.isDocumentAll())
        {
            requirementsMastercoder.setText(String.format(getResources().getString( R.string.mastercoder_requirements_text ), "3"));
        }
        else
        {
            requirementsMastercoder.setText(String.format(getResources().getString( R.string.mastercoder_requirements_text ), "2"));
        }

        // This loop writes cellHeights for each row, and every later column reads the same index,
        // so the exam column has to be built first and cellHeights must be at least as long as
        // every column; when exams are null, heights stay as supplied.
        if (mdmLevelData.getMdmExams() != null)
        {
            for (int i = 0; i <= mdmLevelData.getMdmExams().length - 1; i++)
            {
                TextView txtView = new TextView( this );
                txtView.setBackgroundResource( R.drawable.mastercoder_grid_background_blue );
                txtView.setTextColor( Color.BLACK );
                txtView.setPadding( 5, 0, 5, 0 );
                txtView.setTag( "mdmExam" );
                txtView.setText( mdmLevelData.getMdmExams()[i] );
                // Longer text gets a taller row: with a 1800 px display, 60 characters give 1800/5
                // = 360, 30 give 300 and 10 give 200.
                if (mdmLevelData.getMdmExams()[i].length() > 53)
                {
                    mdmLevelData.getCellHeights()[i] = screenHeight / 5;
                }
                else if (mdmLevelData.getMdmExams()[i].length() > 25)
                {
                    mdmLevelData.getCellHeights()[i] = screenHeight / 6;
                }
                else
                {
                    mdmLevelData.getCellHeights()[i] = screenHeight / 9;
                }
                txtView.setTag(R.id.tag_mdmList_text, mdmLevelData.getMdmExams()[i]);
                txtView.setOnClickListener( this );
                txtView.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, mdmLevelData.getCellHeights()[i] ) );
                txtView.setGravity( Gravity.CENTER );
                mLayoutExam.addView( txtView );
            }
        }

        if (mdmLevelData.getMdmLevels() != null)
        {
            for (int i = 0; i <= mdmLevelData.getMdmLevels().length - 1; i++)
            {
                String g = mdmLevelData.getMdmLevels()[i];

                TextView txtView = new TextView( this );
                txtView.setText( g );
                txtView.setBackgroundResource( R.drawable.mastercoder_grid_background_blue );
                txtView.setTextColor( Color.BLACK );
                txtView.setPadding( 2, 0, 2, 0 );
                // The plain tag routes clicks in onClick; the keyed tag holds the cell text used
                // to match duplicate rows.
                txtView.setTag( "mdmLevel" );
                txtView.setTag( R.id.tag_mdmList_text, g );
                txtView.setOnClickListener( this );
                txtView.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, mdmLevelData.getCellHeights()[i] ) );
                // The row height is never below 135 px, even when cellHeights is smaller.
                txtView.setMinimumHeight( 135 );
                txtView.setGravity( Gravity.CENTER );
                mLayoutMdm.addView( txtView );
            }
        }

        if (mdmLevelData.getMdmTimes() != null)
        {
            for (int i = 0; i <= mdmLevelData.getMdmTimes().length - 1; i++)
            {

                TextView txtView = new TextView( this );
                // A time of "xx" (any case) is shown as not applicable and gets no click listener,
                // so it cannot be chosen by tapping.
                if (mdmLevelData.getMdmTimes()[i].equalsIgnoreCase( "xx" ))
                {
                    txtView.setText( getResources().getString( R.string.NA ) );
                }
                else
                {
                    txtView.setText( mdmLevelData.getMdmTimes()[i] );
                    txtView.setOnClickListener( this );
                }

                txtView.setBackgroundResource( R.drawable.mastercoder_grid_background_blue );
                txtView.setTextColor( Color.BLACK );
                txtView.setPadding( 2, 0, 2, 0 );
                txtView.setTag( "mdmTime" );
                // Time cells get no keyed text tag, unlike the other columns.
                txtView.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, mdmLevelData.getCellHeights()[i] ) );
                txtView.setMinimumHeight( 135 );
                txtView.setGravity( Gravity.CENTER );
                mLayoutTime.addView( txtView );
            }
        }
        if (mdmLevelData.getMdmHistories() != null)
        {
            for (int i = 0; i <= mdmLevelData.getMdmHistories().length - 1; i++)
            {
                TextView txtView = new TextView( this );
                txtView.setText( mdmLevelData.getMdmHistories()[i] );
                txtView.setBackgroundResource( R.drawable.mastercoder_grid_background_blue );
                txtView.setTextColor( Color.BLACK );
                txtView.setPadding( 5, 0, 5, 0 );
                txtView.setTag( "mdmHistory" );
                txtView.setTag( R.id.tag_mdmList_text, mdmLevelData.getMdmHistories()[i] );
                txtView.setOnClickListener( this );
                txtView.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, mdmLevelData.getCellHeights()[i] ) );
                txtView.setMinimumHeight( 135 );
                txtView.setGravity( Gravity.CENTER );
                mLayoutHistory.addView( txtView );
            }
        }
        if (mdmLevelData.getMdmCPTs() != null)
        {
            for (int i = 0; i <= mdmLevelData.getMdmCPTs().length - 1; i++)
            {
                TextView txtView = new TextView( this );
                txtView.setText( mdmLevelData.getMdmCPTs()[i] );
                // The code column uses the green background and a state-dependent text colour
                // instead of fixed black.
                txtView.setBackgroundResource( R.drawable.mastercoder_grid_background_green );
                txtView.setPadding( 2, 0, 2, 0 );
                txtView.setTag( "mdmCode" );
                txtView.setTag( R.id.tag_mdmList_text, mdmLevelData.getMdmCPTs()[i] );
                txtView.setOnClickListener( this );
                txtView.setLayoutParams( new LayoutParams( LayoutParams.MATCH_PARENT, mdmLevelData.getCellHeights()[i] ) );
                txtView.setMinimumHeight( 135 );
                txtView.setGravity( Gravity.CENTER );
                txtView.setFocusable( true );
                txtView.setClickable( true );
                //textColor Selector
                int[][] states = new int[][] {
                        new int[] { android.R.attr.state_selected},
                        new int[] {android.R.attr.state_pressed},
                        new int[] {android.R.attr.state_focused},
                        new int[] {}
                };
                int[] colors = new int[] {
                        Color.WHITE,
                        Color.WHITE,
                        Color.WHITE,
                        Color.BLACK
                };
                ColorStateList colorStateList = new ColorStateList(states,colors);
                txtView.setTextColor(colorStateList);
                mLayoutLevel.addView( txtView );
            }
        }


    }

    public void onClick(View v)
    {
        // Cells built in renderGrid have no id (-1) and are routed by their tag; the header,
        // buttons and guideline row are routed by their layout id.
        switch (v.getId())
        {
            case -1:
                if(v.getTag() != null)
                {
                    if (v.getTag().equals( "mdmLevel" ))
                    {
                        // Clears time and level cells by MDM row index, which assumes those
                        // columns have at least as many children; history and exam are only
                        // cleared in blank mode.
                        for (int i = 0; i < mLayoutMdm.getChildCount(); i++)
                        {
                            mLayoutMdm.getChildAt( i ).setSelected( false );
                            mLayoutTime.getChildAt( i ).setSelected( false );
                            mLayoutLevel.getChildAt( i ).setSelected( false );
                            if (hasBlankHistoryAndExam)
                            {
                                mLayoutHistory.getChildAt( i ).setSelected( false );
                                mLayoutExam.getChildAt( i ).setSelected( false );
                            }
                        }
                        // In normal mode this toggle is overridden, because the matching loop
                        // below reselects the tapped cell.
                        v.setSelected( !v.isSelected() );
                        int index = mLayoutMdm.indexOfChild(v);
                        String tagValue = mLayoutMdm.getChildAt(index).getTag(R.id.tag_mdmList_text).toString();

                        if (hasBlankHistoryAndExam)
                        {
                            // Blank mode selects the whole row across MDM, history and exam, and
                            // passes the same index as page size and sort order.
                            mLayoutMdm.getChildAt( index ).setSelected( true );
                            mLayoutHistory.getChildAt( index ).setSelected( true );
                            mLayoutExam.getChildAt( index ).setSelected( true );
                            presenter.setPageSize(index);
                            presenter.setSortOrder(index);
                        }
                        else
                        {
                            // Every MDM cell whose text matches ignoring case is selected, and
                            // index ends on the last match, e.g. rows "Low","High","low" with row
                            // 0 tapped select rows 0 and 2 and send 2.
                            for(int i = 0; i < mLayoutMdm.getChildCount(); i++)
                            {
                                if(tagValue.equalsIgnoreCase(mLayoutMdm.getChildAt( i ).getTag(R.id.tag_mdmList_text).toString()))
                                {
                                    mLayoutMdm.getChildAt( i ).setSelected( true );

                                    index = i;
                                }

                            }
                        }

                        // The resulting MDM row goes to the presenter as the page index before the
                        // header is refreshed.
                        presenter.setPageIndex(index);
                        presenter.refreshHeader();
                    }
                    else if (v.getTag().equals( "mdmHistory" ))
                    {
                        // Clears the history, time and level columns but keeps MDM and exam
                        // selections, so those can be combined with a history row.
                        for (int i = 0; i < mLayoutHistory.getChildCount(); i++)
                        {
                            mLayoutHistory.getChildAt( i ).setSelected( false );
                            mLayoutTime.getChildAt( i ).setSelected( false );
                            mLayoutLevel.getChildAt( i ).setSelected( false );
                        }
                        v.setSelected( !v.isSelected() );

                        int index = mLayoutHistory.indexOfChild(v);
                        String tagValue = mLayoutHistory.getChildAt(index).getTag(R.id.tag_mdmList_text).toString();

                        for(int i = 0; i < mLayoutHistory.getChildCount(); i++)
                        {
                            if(tagValue.equalsIgnoreCase(mLayoutHistory.getChildAt(i).getTag(R.id.tag_mdmList_text).toString()))
                            {
                                mLayoutHistory.getChildAt( i ).setSelected( true );
                                index = i;
                            }
                        }

                        // The history row index is sent to the presenter as the page size.
                        presenter.setPageSize(index);
                        presenter.refreshHeader();
                    }
                    else if (v.getTag().equals( "mdmExam" ))
                    {
                        // Same pattern as history: MDM and history selections are kept.
                        for (int i = 0; i < mLayoutExam.getChildCount(); i++)
                        {
                            mLayoutExam.getChildAt( i ).setSelected( false );
                            mLayoutTime.getChildAt( i ).setSelected( false );
                            mLayoutLevel.getChildAt( i ).setSelected( false );
                        }
                        v.setSelected( !v.isSelected() );

                        int index = mLayoutExam.indexOfChild(v);
                        String tagValue = mLayoutExam.getChildAt(index).getTag(R.id.tag_mdmList_text).toString();

                        for(int i = 0; i < mLayoutExam.getChildCount(); i++)
                        {
                            if(tagValue.equalsIgnoreCase(mLayoutExam.getChildAt(i).getTag(R.id.tag_mdmList_text).toString()))
                            {
                                mLayoutExam.getChildAt( i ).setSelected( true );
                                index = i;
                            }
                        }

                        // The exam row index is sent as the sort order.
                        presenter.setSortOrder(index);
                        presenter.refreshHeader();
                    }
                    else if (v.getTag().equals( "mdmTime" ))
                    {
                        // A time cell is only applied after the user confirms in a dialog.
                        confirmTimeSelection(v);
                    }
                }
                break;
            case R.id.btnMDM:

                // Started for a result; the calculated value comes back in onActivityResult under
                // REQUEST_MDM_CALCULATED.
                Intent iMdm = new Intent("com.ixbetia.mobile.PosMdmCalculator");
                // TODO: (when merging diagnoses page and master coder activity)  how to utilize the BILL ID here?
                iMdm.putExtra("EXTRA_PATIENT_NAME", mPatientName);
                iMdm.putExtra("EXTRA_DIAGNOSES_ALL", mDiagnoses);
                App.startActivityForResultInApp(this, iMdm, IntentConstants.REQUEST_MDM_CALCULATED);
                break;

            case R.id.btnHistory:
                // History and exam screens are started without expecting a result.
                Intent iHistory = new Intent("com.ixbetia.mobile.MasterCoderHistory");
                iHistory.putExtra("EXTRA_PATIENT_NAME", mPatientName);

                // TODO: (when merging diagnoses page and master coder activity)  how to utilize the BILL ID here?
                App.startActivityInApp(this, iHistory);
                break;

            case R.id.btnExam:
                Intent iExam = new Intent("com.ixbetia.mobile.MasterCoderExam");
                iExam.putExtra("EXTRA_PATIENT_NAME", mPatientName);
                iExam.putExtra("EXTRA_GUIDELINE", presenter.getLabel());
                App.startActivityInApp(this, iExam);
                break;

            case R.id.header_back_button:

                // Dimming gives press feedback; the activity finishes without setting a result.
                v.setAlpha(0.5f);
                finish();

                break;

            case R.id.header_right_action:

                // Submit is dimmed here; only the OK button of showSelectMoreDialog sets it back
                // to full opacity.
                v.setAlpha(0.5f);

                // An empty presenter title means no code has been reached yet, so the user is
                // asked to select more.
                if (TextUtils.isEmpty(presenter.getTitle()))
                {
                    showSelectMoreDialog();
                }
                else
                {
                    if (mBillHasExistingMCSelection)
                    {
                        confirmReplace();
                    }
                    else
                    {
                        returnResult();
                    }
                }
                break;
            case R.id.rowExamGuidlines:
                showGuidelineDialog();
                break;
        }
    }

    /**
     * Hands back the selected code, category id, current item and presenter details, then closes
     * with RESULT_OK.
     */
    public void returnResult()
    {
        Intent result = new Intent();
        result.putExtra("EXTRA_SELECTED_CODE", presenter.getTitle());
        result.putExtra("EXTRA_CATEGORY_ID", mCategoryId);
        result.putExtra("EXTRA_SELECTED_MC_ENCOUNTER", presenter.getCurrentItem());
        result.putExtra("EXTRA_MASTERCODER_SELECTIONS", presenter.getDetails());

        setResult( Activity.RESULT_OK, result );
        finish();

    }

    /**
     * The dialog cannot be dismissed by tapping outside; No finishes without calling setResult, so
     * the caller receives the default canceled result.
     */
    private void confirmReplace()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,R.style.IM_AppTheme_Text_Black));
        builder.setMessage( R.string.dialog_text_replace_mastercoder )
                .setTitle( R.string.dialg_title_replace_mastercoder )
                .setCancelable( false )
                .setPositiveButton(getString( R.string.dialog_button_yes ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        returnResult();
                    }
                })
                .setNegativeButton(getString( R.string.dialog_button_no ), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * The cell is final so the dialog callback can reach it; selectTimeCell runs only on Yes, and
     * No leaves the grid unchanged.
     */
    private void confirmTimeSelection(final View v) {

        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this,R.style.IM_AppTheme_Text_Black));

        builder.setMessage(this.getString( R.string.pos_mastercoder_time_text ))
                .setTitle(this.getString( R.string.dialog_title_mastercoder_time ))
                .setCancelable(false)
                .setPositiveButton(R.string.dialog_button_yes, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        selectTimeCell(v);
                        dialog.cancel();
                    }
                })
                .setNegativeButton(R.string.dialog_button_no, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Choosing a time clears every column, so time replaces any MDM, history or exam choice; the
     * loop is bounded by the history column size and assumes the other columns are at least that
     * long.
     */
    private void selectTimeCell(View v)
    {
        for (int i = 0; i < mLayoutHistory.getChildCount(); i++) {
            mLayoutMdm.getChildAt(i).setSelected(false);
            mLayoutHistory.getChildAt(i).setSelected(false);
            mLayoutExam.getChildAt(i).setSelected(false);
            mLayoutTime.getChildAt(i).setSelected(false);
            mLayoutLevel.getChildAt(i).setSelected(false);
        }
        v.setSelected(!v.isSelected());

        int index = mLayoutTime.indexOfChild(v);

        // The tapped time row index is sent as the filter mode before the footer is refreshed.
        presenter.setFilterMode(index);
        presenter.refreshFooter();
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);

        // A null data intent, such as when a child screen closes without a result, is ignored.
        if(data == null)
        {
            return;
        }

        // Only the MDM calculator result is handled; its string extra is passed unchanged to
        // applyQuery.
        if(requestCode == IntentConstants.REQUEST_MDM_CALCULATED)
        {
            if(data.hasExtra("MDM_CALCULATED"))
            {
                String query = data.getStringExtra("MDM_CALCULATED");

                presenter.applyQuery(query);
            }
        }
    }


    /**
     * Its OK button turns the dimmed submit label back to full opacity before closing.
     */
    public void showSelectMoreDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this,R.style.IM_AppTheme_Text_Black));
        builder.setMessage(R.string.dialog_text_select_more_components);
        builder.setPositiveButton(getString(R.string.dialog_button_ok), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {

                TextView submit = (TextView)findViewById( R.id.header_right_action );
                submit.setAlpha(1.0f);
                dialog.cancel();
            }
        });
        final AlertDialog alert = builder.create();
        alert.show();
    }

    /**
     * Lists the presenter's option names with the checked position taken from
     * presenter.getCount().
     */
    public void showGuidelineDialog()
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this,R.style.IM_AppTheme_Text_Black));
        builder.setNegativeButton(getString(R.string.dialog_button_cancel), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        })
                .setSingleChoiceItems(presenter.getOptionNames(), presenter.getCount(), new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog,int id) {
                        // The chosen list position goes to refreshAt before options are reloaded
                        // for the new choice.
                        presenter.refreshAt(id);
                        //now you need to go get new selections since you will have a new option selected
                        presenter.refreshOptions();
                        dialog.cancel();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }

    @Override
    public void showTitle(String label) {
        // An empty label is ignored, so the previous guideline text stays.
        if (!TextUtils.isEmpty(label))
        {
            ((TextView)this.findViewById( R.id.guideline_value )).setText(label);
        }
    }

    @Override
    public void showDetails(MasterCoderLevels.MdmLevelData levels) {
        renderGrid(levels);
    }

    /**
     * With -1 the level column is left as it is; otherwise only the level cell at that index stays
     * selected.
     */
    @Override
    public void showPageIndex(int index) {
        if (index > -1)
        {
            for (int j = 0; j < mLayoutLevel.getChildCount(); j++)
            {
                mLayoutLevel.getChildAt(j).setSelected(false);
            }
            mLayoutLevel.getChildAt(index).setSelected(true);
        }
    }

    /**
     * Mirrors an MDM tap for a label supplied by the presenter, but matches the text
     * case-sensitively.
     */
    @Override
    public void showLabel(String label) {
        int index = 0;
        for (int j = 0; j < mLayoutMdm.getChildCount(); j++)
        {
            if(label.equals(mLayoutMdm.getChildAt(j).getTag(R.id.tag_mdmList_text).toString()))
            {
                mLayoutMdm.getChildAt(j).setSelected(true);
                // Index ends on the last matching row, and stays 0 when nothing matches, so page
                // index 0 is still sent in that case.
                index = j;
            }
            else
            {
                mLayoutMdm.getChildAt(j).setSelected(false);
            }
        }
        // In blank mode only the last match remains selected, and its index is also sent as page
        // size and sort order, as in onClick.
        if (hasBlankHistoryAndExam)
        {
            for (int i = 0; i < mLayoutMdm.getChildCount(); i++)
            {
                mLayoutMdm.getChildAt( i ).setSelected( false );
            }
            mLayoutMdm.getChildAt( index ).setSelected( true );
            presenter.setPageSize(index);
            presenter.setSortOrder(index);
        }
        presenter.setPageIndex(index);
        presenter.refreshHeader();
    }
}
