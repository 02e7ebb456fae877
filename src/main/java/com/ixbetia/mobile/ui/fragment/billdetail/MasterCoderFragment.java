/*
 * Builds and runs a coding-assist grid for the bill detail screen. showMDM reads every
 * MedicalDecisionMakerItems row for the bill's combo code. It lays the rows out as five parallel
 * columns (MDM level, history, exam, time, code), and the same child index in each column belongs
 * to the same row. Taps on grid cells land in onClick. There they set the pick indices that
 * checkMdmCode or highlightCptCode turn into a chosen code row. That row is matched against the
 * bill fragment's level cursor to set the bill's level. A toggle, the numeric or on-demand setting
 * in MasterCoderSettings, and the MDM calculator result in onActivityResult all decide whether the
 * grid is shown, required or already satisfied. showMDM must have built the columns before any of
 * the selection methods run.
 */
package com.ixbetia.mobile.ui.fragment.billdetail;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.ContextThemeWrapper;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.MasterCoderSettings;
import com.im.data.UserSession;
import com.im.data.model.mastercoder.MasterCoderTimedProcedureRequirement;
import com.im.data.model.mastercoder.MedicalDecisionMakerItems;
import com.im.data.model.DiagnosisCode;
import com.im.ui.ClickListenerBinder;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

/**
 * Suppresses deprecation warnings, which covers Display.getHeight, getDefaultDisplay and
 * onActivityCreated used below.
 */
@SuppressWarnings( { "deprecation" })
public class MasterCoderFragment extends BillDetailFragment implements View.OnClickListener
{
    // Table that holds the five grid columns; hidden whenever the grid is off, blocked or has no
    // rows.
    private View mMdmView = null;
    // Row that holds the on/off toggle and the required text; kept visible in On Demand and Prompt
    // modes so the user can still reach the toggle.
    private View mRequiredView = null;
    // Panel that shows the REQUIREMENTS text for a timed procedure, filled by showTimedView.
    private View mTimedView = null;
    // Grid columns; they stay null until showMDM first runs. Child i of each column comes from the
    // same cursor row i, so one index addresses the same row in all five.
    private LinearLayout mLayoutMdm, mLayoutExam, mLayoutHistory, mLayoutTime, mLayoutCode;
    // Values from the cursor row being read in showMDM's loop; after the loop they hold the last
    // row's values.
    private String mMDMLevel = "", mMDMExam = "", mMDMCPT = "", mMDMTime = "", mMDMHistory = "";
    private ImageView mToggleButton;
    // mIsMasterCoderSatisfied is false only between setMdmRequiredUI and a later pick or reset.
    // mIsMasterCoderDemanded gates whether showMDM fills the grid. mIsUserMasterCoderDemanded
    // mirrors the user's toggle taps. mIsDocumentAll comes from the OPERAND column.
    private boolean mIsMasterCoderSatisfied = true,
            mIsMasterCoderDemanded = false,
            mIsUserMasterCoderDemanded = true,
            mIsDocumentAll = false,
            mIsMDMRequired = false;
    // Row picked in each column, -1 meaning none. mCodeIndex is derived from the other three by
    // checkMdmCode, or set directly by a time pick.
    private int mMdmIndex = -1, mHistoryIndex = -1, mExamIndex = -1, mCodeIndex = -1;
    private TextView mMasterCoderGuidlineValue;
    // Descriptions of the bill's primary or supporting linked diagnoses, rebuilt on each MDM
    // button tap and sent with the calculator intent.
    private ArrayList<String> mMdmDxs;

    // Only inflates; every findViewById happens later in onActivityCreated, because getView() is
    // null until this method has returned.
    @Override
    public View onCreateView( final LayoutInflater inflater, final ViewGroup container, final Bundle savedInstanceState )
    {
        return inflater.inflate( R.layout.fragment_master_coder, container, false );
    }

    @Override
    public void onActivityCreated( final Bundle savedInstanceState )
    {
        super.onActivityCreated( savedInstanceState );
        // Looks up the persistent views and applies the stored settings before listeners are bound
        // and before any showMDM call can use these fields.
        setupViews();
        setupListeners();
        // Clears the stored calculator ratings each time the fragment's activity is created, so a
        // new bill does not start with the previous bill's values.
        resetMdmCalculatorValues();
    }

    private void setupListeners()
    {
        // Routes taps on these fixed ids to this fragment's onClick, where each id has its own
        // case.
        ClickListenerBinder.setFragmentClickListeners( this, this, new int[] {
                R.id.btnMDM,
                R.id.btnGuidlines,
                R.id.btnHistory,
                R.id.btnExam,
                R.id.togglebutton
        } );
    }

    public boolean getIsMasterCoderSatisfied()
    {
        return mIsMasterCoderSatisfied;
    }

    public int getCodeIndex()
    {
        return mCodeIndex;
    }


    // Returns the text of the picked code cell, or null when nothing is picked. The grid must
    // already be built whenever mCodeIndex is not -1.
    public String getSuggestedCPT()
    {
        String cptCode = null;
        if ( mCodeIndex != -1 )
        {
            cptCode = mLayoutCode.getChildAt( mCodeIndex ).getTag( R.id.tag_mdmList_text ).toString();
        }

        return cptCode;
    }

    /** The guideline and the grid's chosen MDM, history, exam and code, as the encounter uploads them. */
    public void fillEncounter( com.im.data.model.EncounterForm form )
    {
        // Stores the guideline label exactly as shown, which is the same text showMDM and
        // setMDMExam use to pick columns and queries.
        form.setGuideline( mMasterCoderGuidlineValue.getText().toString() );
        form.setMdm( chosenText( mLayoutMdm, mMdmIndex ) );
        form.setHistory( chosenText( mLayoutHistory, mHistoryIndex ) );
        form.setExam( chosenText( mLayoutExam, mExamIndex ) );
        form.setSuggestedCpt( chosenText( mLayoutCode, mCodeIndex ) );
        // The combo code comes from the bill fragment, the same key the toggle passes to showMDM.
        form.setCombo( getBillDetailFragment().getComboCode() );
    }

    // Returns "" when the grid was never built, nothing is picked, or the index is past the
    // column's end. For example, index 3 with three children gives "" instead of reading a missing
    // child.
    private String chosenText( LinearLayout column, int index )
    {
        return column == null || index < 0 || index >= column.getChildCount() ? "" : column.getChildAt( index ).getTag( R.id.tag_mdmList_text ).toString();
    }

    public void setTimedViewVisibility( int visibility )
    {
        mTimedView.setVisibility( visibility );
    }

    public void setMDMViewVisibility( int visibility )
    {
        mMdmView.setVisibility( visibility );
    }

    public void setRequiredViewVisibility( int visibility )
    {
        mRequiredView.setVisibility( visibility );
    }

    public void setIsMasterCoderSatisfied( boolean value )
    {
        mIsMasterCoderSatisfied = value;
    }

    // isShown is true only when this view and all its ancestors are visible and the view is
    // attached to a window.
    public boolean isMdmViewShown()
    {
        return mMdmView.isShown();
    }

    public boolean isToggleButtonShown()
    {
        return mToggleButton.isShown();
    }

    public boolean getIsMasterCoderDemanded()
    {
        return mIsMasterCoderDemanded;
    }

    // Valid only after a code row is picked: with mCodeIndex at -1, getChildAt has no child to
    // return.
    public String getTagFromLayoutCode()
    {
        return mLayoutCode.getChildAt( getCodeIndex() ).getTag( R.id.tag_mdmList_text ).toString();
    }

    // position must lie between 0 and getLayoutCodeChildCount() - 1.
    public String getTagFromLayoutCode( int position )
    {
        return mLayoutCode.getChildAt( position ).getTag( R.id.tag_mdmList_text ).toString();
    }

    public int getLayoutCodeChildCount()
    {
        return mLayoutCode.getChildCount();
    }


    private void setupViews()
    {
        mTimedView = getView().findViewById( R.id.timedView );
        mMdmView = getView().findViewById( R.id.tableMDM );
        mRequiredView = getView().findViewById( R.id.toggleView );
        mToggleButton = ( ImageView ) getView().findViewById( R.id.togglebutton );
        mMasterCoderGuidlineValue = ( TextView ) getView().findViewById( R.id.lblGuidlines );

        getView().findViewById( R.id.btnMDM ).setBackgroundResource( R.drawable.mdm_button_selector );
        getView().findViewById( R.id.btnHistory ).setBackgroundResource( R.drawable.mdm_button_selector );
        getView().findViewById( R.id.btnExam ).setBackgroundResource( R.drawable.mdm_button_selector );
        // The toggle always starts with the off background; only its foreground image is switched
        // between on and off from here on.
        mToggleButton.setBackgroundResource( R.drawable.button_off );
        // Registered here directly as well as in setupListeners; both point at this fragment.
        mToggleButton.setOnClickListener( this );

        // When the stored setting says on, the grid starts demanded, so the first showMDM call
        // fills it without a toggle tap.
        if ( MasterCoderSettings.isMasterCoderOn() )
        {
            mToggleButton.setImageResource( R.drawable.button_on );
            mIsMasterCoderDemanded = true;
        }

        // Sets the guideline label, which later drives the exam column name and the history column
        // choice. A set multi-system guideline replaces both the label and the shared static with
        // the multi-system string. A non-multi guideline shows the stored value. When the
        // guideline is multi-system but not set, the label keeps its layout text.
        if ( MasterCoderSettings.isGuidelineSet()
                && MasterCoderSettings.isMultiSystemGuideline() )
        {
            mMasterCoderGuidlineValue.setText( getResources().getString( R.string.mastercoder_1997_multi ) );
            MasterCoderSettings.masterCoderGuidline = getResources().getString( R.string.mastercoder_1997_multi );
        }
        else if ( !MasterCoderSettings.isMultiSystemGuideline() )
        {
            mMasterCoderGuidlineValue.setText( MasterCoderSettings.masterCoderGuidline );
        }
    }

    /**
     * This is used for the TIME related CPT for Mastercoder.
     */
    public void showTimedView()
    {
        // The same five conditions that make showMDM bail out, inverted here; when any of them
        // fails, only the required row is hidden.
        if ( !MasterCoderSettings.masterCoder.equalsIgnoreCase( "off" )
                && ( !MasterCoderSettings.masterCoder.equalsIgnoreCase( "" ) )
                && ( !getBillDetailFragment().isMasterCoderExcluded() )
                && ( !getBillDetailFragment().isMasterCoderBlocked() )
                && ( UserSession.getUserConfiguration().IsMasterCoderEnabled ) )
        {
            // Timed requirements apply only in On Demand and Prompt modes; the numeric percentage
            // modes never reach the query.
            if ( MasterCoderSettings.masterCoder.equalsIgnoreCase( "On Demand" )
                    || MasterCoderSettings.masterCoder.equalsIgnoreCase( "Prompt" ) )
            {
                // Only the first selected procedure code is looked up; the others are ignored.
                String[] suggested = getBillDetailFragment().getSelectedProcedureCodes();

                if ( suggested != null )
                {
                    // Needs both a selection and the toggle on, so switching the grid off also
                    // keeps the timed panel from coming back.
                    if ( suggested.length > 0 && getIsMasterCoderDemanded() )
                    {
                        Cursor timedCursor = getActivity().getContentResolver().query( MasterCoderTimedProcedureRequirement.CONTENT_URI, null,
                                "PROCEDURE_CODE = ?", new String[] { suggested[0] }, "PROCEDURE_CODE ASC" );

                        if ( timedCursor != null )
                        {
                            if ( timedCursor.getCount() > 0 )
                            {
                                // A matching procedure swaps the grid for the timed panel and
                                // shows its requirement text. With no match, the views are left as
                                // they were.
                                if ( timedCursor.moveToFirst() )
                                {
                                    setMDMViewVisibility( View.GONE );
                                    setTimedViewVisibility( View.VISIBLE );
                                    setRequiredViewVisibility( View.VISIBLE );
                                    String timedCodeRequirement = timedCursor.getString( timedCursor.getColumnIndexOrThrow( "REQUIREMENTS" ) );
                                    TextView timedText = ( TextView ) getView().findViewById( R.id.timedText );
                                    timedText.setText( timedCodeRequirement );
                                }
                            }
                            // Closed whether or not a row matched.
                            timedCursor.close();
                        }
                    }
                }
            }
        }
        else
        {
            mRequiredView.setVisibility( View.GONE );
        }
    }

    // Rebuilds the grid for a combo code. It returns true only when the grid is demanded and the
    // mode is Prompt or numeric. Every early exit (no view, blocking codes, feature off, no rows,
    // null cursor) returns false and hides the grid as that case needs. The toggle handler, and
    // callers outside this class, call it again whenever the combo or the toggle changes.
    public boolean showMDM( final String code )
    {
        if ( ( getView() == null ) || ( getBillDetailFragment() == null ) )
        {
            return false;
        }

        // Row picks are cleared because the columns are rebuilt below; mCodeIndex is not touched
        // here.
        mExamIndex = -1;
        mHistoryIndex = -1;
        mMdmIndex = -1;

        TextView mdmRequired = ( TextView ) getView().findViewById( R.id.masterCoderText );

        // Any blocking code clears every index and hides the grid before any mode or database
        // check.
        if ( getBillDetailFragment().getBlockingCodeCount() > 0 )
        {
            resetMasterCoder();
            return false;
        }

        // Lower-cased with Locale.US so the COMBO comparison does not depend on device locale
        // rules, such as Turkish dotted and dotless i.
        String strCode = code.toLowerCase( Locale.US );

        // Off, an empty setting, an exclusion, a block, or the user configuration flag each
        // disable the feature entirely.
        if ( ( MasterCoderSettings.masterCoder.equalsIgnoreCase( "off" ) )
                || MasterCoderSettings.masterCoder.equalsIgnoreCase( "" )
                || getBillDetailFragment().isMasterCoderExcluded()
                || getBillDetailFragment().isMasterCoderBlocked()
                || ( !UserSession.getUserConfiguration().IsMasterCoderEnabled ) )
        {
            mRequiredView.setVisibility( View.GONE );
            return false; // return false if Mastercoder not enabled.
        }

        // In On Demand and Prompt modes the toggle is always shown, and its image just reflects
        // the current demand state; nothing is marked required.
        if ( MasterCoderSettings.masterCoder.equalsIgnoreCase( "On Demand" )
                || MasterCoderSettings.masterCoder.equalsIgnoreCase( "Prompt" ) )
        { // ON DEMAND METHOD *** START
            mRequiredView.setVisibility( View.VISIBLE );
            mToggleButton.setVisibility( View.VISIBLE );

            if ( mIsMasterCoderDemanded )
            {
                mToggleButton.setImageResource( R.drawable.button_on );

                mToggleButton.invalidate();

            }
            else
            {
                mToggleButton.setImageResource( R.drawable.button_off );

                mToggleButton.invalidate();
            }
        }
        else
        { // ON DEMAND METHOD *** END
            // Any other mode must be a plain integer string, or parseInt throws
            // NumberFormatException. Values other than 100, 80, 60, 40, 20 and 0 match no case and
            // leave the views as they are.
            switch ( Integer.parseInt( MasterCoderSettings.masterCoder ) )
            {
                // 100 always marks the grid required.
                case 100:
                {
                    setMdmRequiredUI( mdmRequired );

                    break;

                }
                case 80:
                {
                    // Looks up the 80 table at the shared index: a zero entry shows the grid as
                    // optional, any other value marks it required. The 60, 40 and 20 cases below
                    // do the same with their own tables.
                    if ( MasterCoderSettings.requiredArray80[ MasterCoderSettings.requiredArrayIndex ] == 0 )

                    {
                        setMdmSatisfiedUI();
                    }

                    else
                    {
                        setMdmRequiredUI( mdmRequired );
                    }

                }
                    break;

                case 60:
                {
                    if ( MasterCoderSettings.requiredArray60[ MasterCoderSettings.requiredArrayIndex ] == 0 )

                    {
                        setMdmSatisfiedUI();
                    }

                    else
                    {
                        setMdmRequiredUI( mdmRequired );
                    }
                }
                    break;
                case 40:
                {
                    if ( MasterCoderSettings.requiredArray40[ MasterCoderSettings.requiredArrayIndex ] == 0 )

                    {
                        setMdmSatisfiedUI();
                    }

                    else
                    {
                        setMdmRequiredUI( mdmRequired );
                    }
                }
                    break;
                case 20:
                {
                    if ( MasterCoderSettings.requiredArray20[ MasterCoderSettings.requiredArrayIndex ] == 0 )
                    {
                        setMdmSatisfiedUI();
                    }
                    else
                    {
                        setMdmRequiredUI( mdmRequired );
                    }
                }
                    break;

                // 0 never requires the grid; it shows the toggle and restores the user's last on
                // or off choice.
                case 0:
                {
                    mToggleButton.setVisibility( View.VISIBLE );
                    mRequiredView.setVisibility( View.VISIBLE );
                    if ( mIsUserMasterCoderDemanded == true )
                    {
                        mToggleButton.setImageResource( R.drawable.button_on );
                        mIsMasterCoderDemanded = true;
                    }
                    else
                    {
                        mToggleButton.setImageResource( R.drawable.button_off );
                    }
                    mMdmView.setVisibility( View.VISIBLE );
                    mIsMasterCoderSatisfied = true;
                    break;
                }
            }

        }

        // First query is used only to count rows for the combo; the rows themselves are read again
        // below.
        Cursor cursor = getActivity().getContentResolver().query( MedicalDecisionMakerItems.CONTENT_URI, null, "COMBO == ?", new String[]
                {
                        strCode
                }, "CPT_CODE ASC" );

        if ( cursor != null )
        {
            int iCount = cursor.getCount();

            // No rows for this combo hides everything. The toggle row comes back in On Demand or
            // Prompt mode, or when nothing is outstanding, so the user can still switch the
            // feature.
            if ( iCount == 0 )
            {
                mRequiredView.setVisibility( View.GONE );
                mMdmView.setVisibility( View.GONE );
                mTimedView.setVisibility( View.GONE );

                if ( ( MasterCoderSettings.masterCoder.equalsIgnoreCase( "On Demand" ) || MasterCoderSettings.masterCoder.equalsIgnoreCase( "Prompt" ) || mIsMasterCoderSatisfied ) )
                {
                    mRequiredView.setVisibility( View.VISIBLE );
                }
            }
            // Closed before the empty check so the early return below does not leave it open.
            cursor.close();

            if ( iCount == 0 )
            {
                return false;
            }
        }

        TextView lblMDMDocumentation = ( TextView ) getView().findViewById( R.id.lblMDMDocumentation );
        // Derives the exam column name from the guideline label. For example, "1997
        // Heme/Lymph/Immune" becomes "1997 HEME LYMPH IMMUNE", then words split on underscores,
        // then "EXAM_1997_HEME_LYMPH_IMMUNE".
        String string = ( ( TextView ) getView().findViewById( R.id.lblGuidlines ) ).getText().toString().toUpperCase( Locale.US );

        // These two labels contain / or -, which the space-to-underscore step would keep. They are
        // rewritten so the derived name has only words and underscores.
        if ( string.equalsIgnoreCase( "1997 Heme/Lymph/Immune" ) )
        {
            string = "1997 HEME LYMPH IMMUNE";
        }
        else if ( string.equalsIgnoreCase( "1997 General Multi-System" ) )
        {
            string = "1997 GENERAL MULTI SYSTEM";
        }

        string = string.replaceAll( " ", "_" );
        // requirementsArray[0], the label's first word, is reused inside the row loop to choose
        // between the two history columns.
        String requirementsArray[] = string.split( "_" );
        String fieldString = "EXAM";

        for ( int i = 0; i < requirementsArray.length; i++ )
        {
            fieldString += "_" + requirementsArray[i];
        }

        TextView btndynamic = new TextView( getActivity() );

        String upperString = code.toLowerCase( Locale.US );
        // Second query on the same lower-cased combo; this one's rows are read into the parallel
        // arrays.
        Cursor cursorMDM = getActivity().getContentResolver().query( MedicalDecisionMakerItems.CONTENT_URI, null, "COMBO == ?", new String[]
                {
                        upperString
                }, "CPT_CODE ASC" );
        String mdmLevel[] = null;
        String cptCode[] = null;
        String mdmTime[] = null;
        String mdmExam[] = null;
        String mdmHistory[] = null;
        int layoutHeight[] = null;

        if ( cursorMDM != null )
        {
            int iCountExams = cursorMDM.getCount();

            // When the grid is not demanded, all arrays stay null. The build loops below then add
            // nothing, although the columns are still cleared and re-weighted.
            if ( iCountExams > 0 && mIsMasterCoderDemanded )
            {
                mMdmView.setVisibility( View.VISIBLE );

                mdmLevel = new String[cursorMDM.getCount()];
                mdmExam = new String[cursorMDM.getCount()];
                cptCode = new String[cursorMDM.getCount()];
                mdmTime = new String[cursorMDM.getCount()];
                mdmHistory = new String[cursorMDM.getCount()];
                layoutHeight = new int[cursorMDM.getCount()];

                if ( cursorMDM.moveToFirst() )
                {
                    int i = 0;
                    // OPERAND is read from the first row only: "2" means any two of MDM, history
                    // and exam settle the code (mIsDocumentAll false), and any other value needs
                    // all three.
                    String operand = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( "OPERAND" ) );

                    if ( operand.equalsIgnoreCase( "2" ) )
                    {
                        lblMDMDocumentation.setText( getResources().getString( R.string.mdm_2_of_3_required ) );
                        mIsDocumentAll = false;
                    }
                    else
                    {
                        lblMDMDocumentation.setText( getResources().getString( R.string.mdm_all_3_required ) );
                        mIsDocumentAll = true;
                    }

                    // Fills index i of five parallel arrays per row, in CPT_CODE ascending order,
                    // so position i means the same row in every column built from them.
                    do
                    {
                        mMDMLevel = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( "MDM" ) );
                        mMDMExam = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( fieldString ) );
                        mMDMCPT = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( "CPT_CODE" ) );
                        mMDMTime = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( "MINUTES_TO_DOCUMENT" ) );

                        // A label starting with "1997" reads HISTORY_1997; any other label reads
                        // HISTORY_1995.
                        if ( requirementsArray[0].equalsIgnoreCase( "1997" ) )
                        {
                            mMDMHistory = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( "HISTORY_1997" ) );
                        }
                        else
                        {
                            mMDMHistory = cursorMDM.getString( cursorMDM.getColumnIndexOrThrow( "HISTORY_1995" ) );
                        }

                        mdmLevel[i] = mMDMLevel;
                        mdmExam[i] = mMDMExam;
                        cptCode[i] = mMDMCPT;
                        mdmTime[i] = mMDMTime;
                        mdmHistory[i] = mMDMHistory;

                        i++;
                    } while ( cursorMDM.moveToNext() );
                }
            }
            cursorMDM.close();
        }
        else
        {

            // A null cursor hides the grid and timed panel and counts the feature as satisfied.
            // The toggle stays reachable in On Demand or Prompt mode, or when the user has
            // switched it off.
            mMdmView.setVisibility( View.GONE );
            mTimedView.setVisibility( View.GONE );

            mIsMasterCoderSatisfied = true;

            if ( MasterCoderSettings.masterCoder.equalsIgnoreCase( "On Demand" )
                    || MasterCoderSettings.masterCoder.equalsIgnoreCase( "Prompt" )
                    || mIsUserMasterCoderDemanded == false )
            {
                mRequiredView.setVisibility( View.VISIBLE );
                mToggleButton.setVisibility( View.VISIBLE );
            }
            else
            {
                mRequiredView.setVisibility( View.GONE );
                mToggleButton.setVisibility( View.GONE );
            }

            return false;
        }

        // When every history cell is blank, the history and exam columns are collapsed and
        // auto-picked further down.
        boolean hasAllBlankValues = hasAllBlankValues( mdmHistory );
        LinearLayout layoutExamDiv = ( LinearLayout ) getView().findViewById( R.id.listViewExamDiv );
        LinearLayout layoutHistoryDiv = ( LinearLayout ) getView().findViewById( R.id.listViewHistoryDiv );

        LinearLayout mcGridHeader = ( LinearLayout ) getView().findViewById( R.id.mcGridHeader );
        LinearLayout mcGridHeaderBlank = ( LinearLayout ) getView().findViewById( R.id.mcGridHeaderBlank );

        LinearLayout buttonsLayout = ( LinearLayout ) getView().findViewById( R.id.calculatorButtonLayout );
        RelativeLayout btnHistory = ( RelativeLayout ) getView().findViewById( R.id.btnHistory );
        RelativeLayout btnExam = ( RelativeLayout ) getView().findViewById( R.id.btnExam );

        mLayoutMdm = ( LinearLayout ) getView().findViewById( R.id.listViewMDM );
        // Each column is emptied before it is refilled, so repeated calls do not stack rows from
        // earlier combos.
        mLayoutMdm.removeAllViews();

        mLayoutExam = ( LinearLayout ) getView().findViewById( R.id.listViewExam );
        mLayoutExam.removeAllViews();

        mLayoutCode = ( LinearLayout ) getView().findViewById( R.id.listViewCode );
        mLayoutCode.removeAllViews();

        mLayoutTime = ( LinearLayout ) getView().findViewById( R.id.listViewTime );
        mLayoutTime.removeAllViews();

        mLayoutHistory = ( LinearLayout ) getView().findViewById( R.id.listViewHistory );
        mLayoutHistory.removeAllViews();

        if ( hasAllBlankValues == true )
        {
            // Blank history gives history, exam and both dividers zero weight, so MDM, time and
            // code share the width equally at 1.662 each.
            mLayoutMdm.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 1.662 ) );
            mLayoutHistory.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );
            mLayoutExam.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );
            mLayoutTime.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 1.662 ) );
            mLayoutCode.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 1.662 ) );

            layoutExamDiv.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );
            layoutHistoryDiv.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, 0 ) );

        }
        else
        {
            // Otherwise the weights are relative shares within the row, with history getting the
            // widest column.
            mLayoutMdm.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 0.3075 ) );
            mLayoutHistory.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 2.3075 ) );
            mLayoutExam.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 1.1863 ) );
            mLayoutTime.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 0.40875 ) );
            mLayoutCode.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 0.735 ) );

            layoutExamDiv.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 0.01125 ) );
            layoutHistoryDiv.setLayoutParams( new LinearLayout.LayoutParams(
                    0, LinearLayout.LayoutParams.MATCH_PARENT, ( float ) 0.01125 ) );
        }

        Display display = getActivity().getWindowManager().getDefaultDisplay();
        // Screen height in pixels, used to size every grid row from the length of its exam text.
        int height = display.getHeight();

        if ( mdmExam != null )
        {
            // The exam column is built first because its text length sets layoutHeight[i], which
            // the later columns reuse so each row lines up across columns. On a 1920 px screen, a
            // 60-character exam gets 1920/5 = 384 px, 30 characters get 1920/6 = 320 px, and 10
            // characters get 1920/9 = 213 px.
            for ( int i = 0; i <= mdmExam.length - 1; i++ )
            {

                TextView btnExamDynamic = new TextView( getActivity() );
                btnExamDynamic.setBackgroundResource( R.drawable.list_selector_large );
                btnExamDynamic.setTextColor( Color.BLACK );
                btnExamDynamic.setPadding( 2, 0, 2, 0 );
                // The plain tag names the column for onClick's dispatch; the keyed tag below holds
                // the text that selections match on and that getters report.
                btnExamDynamic.setTag( "mdmExam" );
                btnExamDynamic.setText( mdmExam[i] );
                if ( mdmExam[i].length() > 53 )
                {
                    layoutHeight[i] = height / 5;
                }
                else if ( mdmExam[i].length() > 25 )
                {
                    layoutHeight[i] = height / 6;
                }
                else
                {
                    layoutHeight[i] = height / 9;
                }
                btnExamDynamic.setTag( R.id.tag_mdmList_text, mdmExam[i] );
                btnExamDynamic.setOnClickListener( this );
                btnExamDynamic.setLayoutParams( new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight[i] ) );

                btnExamDynamic.setGravity( Gravity.CENTER );

                mLayoutExam.addView( btnExamDynamic );
            }
        }

        if ( mdmLevel != null )
        {
            // Level names map to "1" through "4", and any other value maps to blank. These digits
            // are what onActivityResult compares with the calculator's MDM_CALCULATED value.
            for ( int i = 0; i <= mdmLevel.length - 1; i++ )
            {
                TextView btnDynamic = new TextView( getActivity() );
                String name = "";
                if ( mdmLevel[i].equalsIgnoreCase( "straightforward" ) )
                {
                    name = "1";
                }
                else if ( mdmLevel[i].equalsIgnoreCase( "low" ) )
                {
                    name = "2";
                }
                else if ( mdmLevel[i].equalsIgnoreCase( "moderate" ) )
                {
                    name = "3";
                }
                else if ( mdmLevel[i].equalsIgnoreCase( "high" ) )
                {
                    name = "4";
                }
                else
                {
                    name = "";
                }

                btnDynamic.setText( name );
                if ( hasAllBlankValues == true )
                {
                    btnDynamic.setBackgroundResource( R.drawable.list_selector_large );
                }
                else
                {
                    btnDynamic.setBackgroundResource( R.drawable.list_selector );
                }
                btnDynamic.setTextColor( Color.BLACK );
                btnDynamic.setPadding( 2, 0, 2, 0 );
                btnDynamic.setTag( "mdmLevel" );
                btnDynamic.setTag( R.id.tag_mdmList_text, name );
                btnDynamic.setOnClickListener( this );
                btnDynamic.setLayoutParams( new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight[i] ) );
                // Sets a 135 px minimum on top of the shared row height.
                btnDynamic.setMinimumHeight( 135 );

                btnDynamic.setGravity( Gravity.CENTER );
                mLayoutMdm.addView( btnDynamic );
            }
        }

        if ( cptCode != null )
        {
            for ( int i = 0; i <= cptCode.length - 1; i++ )
            {
                TextView btnCodeDynamic = new TextView( getActivity() );
                // The code column's keyed tag holds the code text that getSuggestedCPT,
                // fillEncounter and the level matching read.
                btnCodeDynamic.setText( cptCode[i] );
                btnCodeDynamic.setBackgroundResource( R.drawable.list_selector_green );
                btnCodeDynamic.setTextColor( Color.BLACK );
                btnCodeDynamic.setPadding( 2, 0, 2, 0 );
                btnCodeDynamic.setTag( "mdmCode" );
                btnCodeDynamic.setTag( R.id.tag_mdmList_text, cptCode[i] );
                btnCodeDynamic.setOnClickListener( this );
                btnCodeDynamic.setLayoutParams( new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight[i] ) );
                btnCodeDynamic.setMinimumHeight( 135 );

                btnCodeDynamic.setGravity( Gravity.CENTER );

                mLayoutCode.addView( btnCodeDynamic );

            }
        }
        if ( mdmTime != null )
        {
            for ( int i = 0; i <= mdmTime.length - 1; i++ )
            {
                TextView btnTimeDynamic = new TextView( getActivity() );

                // A time value of "xx" shows the NA string and gets no click listener, so that row
                // can't be picked by time. Time cells carry no keyed tag; handleTimeBasedCode
                // works by position instead.
                if ( mdmTime[i].equalsIgnoreCase( "xx" ) )
                {
                    btnTimeDynamic.setText( getResources().getString( R.string.NA ) );
                }
                else
                {
                    btnTimeDynamic.setText( mdmTime[i] );
                    btnTimeDynamic.setOnClickListener( this );
                }
                if ( hasAllBlankValues == true )
                {
                    btnTimeDynamic.setBackgroundResource( R.drawable.list_selector_large );
                }
                else
                {
                    btnTimeDynamic.setBackgroundResource( R.drawable.list_selector );
                }
                btnTimeDynamic.setTextColor( Color.BLACK );
                btnTimeDynamic.setPadding( 2, 0, 2, 0 );
                btnTimeDynamic.setTag( "mdmTime" );
                btnTimeDynamic.setLayoutParams( new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight[i] ) );
                btnTimeDynamic.setMinimumHeight( 135 );

                btnTimeDynamic.setGravity( Gravity.CENTER );
                mLayoutTime.addView( btnTimeDynamic );
            }
        }

        if ( mdmHistory != null )
        {
            for ( int i = 0; i <= mdmHistory.length - 1; i++ )
            {
                TextView btnDynamicHistory = new TextView( getActivity() );
                btnDynamicHistory.setText( mdmHistory[i] );
                btnDynamicHistory.setBackgroundResource( R.drawable.list_selector_large );
                btnDynamicHistory.setTextColor( Color.BLACK );
                btnDynamicHistory.setPadding( 2, 0, 2, 0 );
                btnDynamicHistory.setTag( "mdmHistory" );
                btnDynamicHistory.setTag( R.id.tag_mdmList_text, mdmHistory[i] );
                btnDynamicHistory.setOnClickListener( this );
                btnDynamicHistory.setLayoutParams( new ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT, layoutHeight[i] ) );
                btnDynamicHistory.setMinimumHeight( 135 );
                btnDynamicHistory.setGravity( Gravity.CENTER );

                mLayoutHistory.addView( btnDynamicHistory );
            }
        }

        // History and exam are hidden, and their first cells are clicked in code. The clicks go
        // through onClick's -1 branch, because dynamic cells have no id, and set mHistoryIndex and
        // mExamIndex as a tap would. In 2-of-3 mode those two picks alone are enough for
        // checkMdmCode to choose a code.
        if ( hasAllBlankValues == true )
        {
            mLayoutHistory.setVisibility( View.GONE );
            mLayoutHistory.getChildAt( 0 ).performClick();

            mLayoutExam.setVisibility( View.GONE );
            mLayoutExam.getChildAt( 0 ).performClick();

            layoutHistoryDiv.setVisibility( View.GONE );
            layoutExamDiv.setVisibility( View.GONE );
            mcGridHeader.setVisibility( View.GONE );
            mcGridHeaderBlank.setVisibility( View.VISIBLE );
            btnHistory.setVisibility( View.GONE );
            btnExam.setVisibility( View.GONE );
            // Weight sum 1 when the History and Exam buttons are hidden, and 3 when they are
            // shown.
            buttonsLayout.setWeightSum( 1 );

            lblMDMDocumentation.setText( getResources().getString( R.string.mdm_when_blank_required ) );

        }
        else
        {
            mLayoutHistory.setVisibility( View.VISIBLE );
            mLayoutExam.setVisibility( View.VISIBLE );
            layoutExamDiv.setVisibility( View.VISIBLE );
            layoutHistoryDiv.setVisibility( View.VISIBLE );
            mcGridHeader.setVisibility( View.VISIBLE );
            mcGridHeaderBlank.setVisibility( View.GONE );
            btnHistory.setVisibility( View.VISIBLE );
            btnExam.setVisibility( View.VISIBLE );
            buttonsLayout.setWeightSum( 3 );
        }

        // Prompt mode and numeric modes report true when demanded; On Demand mode always reports
        // false here.
        return ( mIsMasterCoderDemanded ) && ( ( MasterCoderSettings.masterCoder.equalsIgnoreCase( "Prompt" ) ) || ( TextUtils.isDigitsOnly( MasterCoderSettings.masterCoder ) ) );
    }

    // Returns false for a null or empty array. It returns true only when every entry is null or
    // empty: {"", null} gives true, {"", "x"} gives false.
    private boolean hasAllBlankValues( String[] mdmHistory )
    {
        if ( mdmHistory == null || mdmHistory.length == 0 )
        {
            return false;
        }

        boolean hasAllBlankValues = true;
        for ( String history : mdmHistory )
        {
            if ( !TextUtils.isEmpty( history ) )
            {
                hasAllBlankValues = false;
            }
        }

        return hasAllBlankValues;
    }

    // Shows the grid as optional. This only turns demand on, when the user's last choice was on;
    // it never turns it off.
    private void setMdmSatisfiedUI()
    {
        mRequiredView.setVisibility( View.VISIBLE );
        mToggleButton.setVisibility( View.VISIBLE );
        mMdmView.setVisibility( View.VISIBLE );

        if ( mIsUserMasterCoderDemanded == true )
        {
            mToggleButton.setImageResource( R.drawable.button_on );
            mIsMasterCoderDemanded = true;
        }
        else
        {
            mToggleButton.setImageResource( R.drawable.button_off );
        }
        mIsMasterCoderSatisfied = true;
    }

    // Forces demand on and marks the grid unsatisfied until a pick or reset. It also shows the
    // required text in red and sets the flag read by isMDMRequired.
    private void setMdmRequiredUI( TextView mdmRequired )
    {
        mIsMasterCoderSatisfied = false;
        mIsMasterCoderDemanded = true;
        mdmRequired.setText( getResources().getString( R.string.master_coder_required ) );
        mdmRequired.setTextColor( Color.RED );

        setMdmRequired( true );

    }

    // Takes a Boolean that is unboxed into the field, so null must not be passed.
    public void setMdmRequired( Boolean isRequired )
    {
        mIsMDMRequired = isRequired;
    }

    public boolean isMDMRequired()
    {
        return mIsMDMRequired;
    }

    // Chooses the code row from the three picks. The indices are sorted, with -1 for no pick. In
    // all-3 mode every pick must exist and the lowest row wins: MDM 2, history 1, exam 3 sorts to
    // [1,2,3] and gives row 1. In 2-of-3 mode the middle value is used: MDM 2, no history, exam 3
    // gives [-1,2,3] and row 2. With fewer than two picks the middle value is -1 and nothing
    // changes.
    public void checkMdmCode()
    {
        Cursor cursor = null;
        String levelText = null;
        int index[] = { mMdmIndex, mHistoryIndex, mExamIndex };
        Arrays.sort( index );
        // The level cursor belongs to the bill fragment; this method only moves it and does not
        // close it.
        cursor = getBillDetailFragment().getCptLevelCursor();
        if ( mIsDocumentAll == true )
        {
            if ( ( mMdmIndex >= 0 ) && ( mHistoryIndex >= 0 ) && ( mExamIndex >= 0 ) )
            {
                // Clears every code cell, then the bill's earlier level, so only the newly chosen
                // row stays selected.
                for ( int j = 0; j < mLayoutCode.getChildCount(); j++ )
                {
                    mLayoutCode.getChildAt( j ).setSelected( false );
                }
                getBillDetailFragment().clearCptLevelSelection();
                mLayoutCode.getChildAt( index[0] ).setSelected( true );
                mIsMasterCoderSatisfied = true;
                mCodeIndex = index[0];
                // Walks all level rows. A row whose LEVEL text, up to the first space, equals the
                // code cell's text (ignoring case) becomes the bill's level. For example, LEVEL
                // "X1 text" matches a code cell "x1".
                cursor.moveToFirst();
                for ( int k = 0; k < cursor.getCount(); k++ )
                {
                    levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
                    String levelValueArrary[] = levelText.split( " " );
                    if ( mLayoutCode.getChildAt( index[0] ).getTag( R.id.tag_mdmList_text ).toString().equalsIgnoreCase( levelValueArrary[0].trim() ) )
                    {
                        levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
                        getBillDetailFragment().setCptLevel( levelText );
                        getBillDetailFragment().updateCptLevelView();
                    }
                    cursor.moveToNext();
                }
            }
        }
        else
        {
            // index[1] is not -1 only when at least two of the three columns have a pick.
            if ( index[1] != -1 )
            {
                for ( int j = 0; j < mLayoutCode.getChildCount(); j++ )
                {
                    mLayoutCode.getChildAt( j ).setSelected( false );
                }
                getBillDetailFragment().clearCptLevelSelection();
                mLayoutCode.getChildAt( index[1] ).setSelected( true );
                mIsMasterCoderSatisfied = true;
                mCodeIndex = index[1];
                cursor.moveToFirst();
                for ( int k = 0; k < cursor.getCount(); k++ )
                {
                    levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
                    String levelValueArrary[] = levelText.split( " " );
                    if ( mLayoutCode.getChildAt( index[1] ).getTag( R.id.tag_mdmList_text ).toString().equalsIgnoreCase( levelValueArrary[0].trim() ) )
                    {
                        levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
                        getBillDetailFragment().setCptLevel( levelText );
                        getBillDetailFragment().updateCptLevelView();
                    }
                    cursor.moveToNext();
                }
            }
        }
    }

    // Builds a scrollable dialog listing the exam elements for the current guideline label, read
    // straight from the database with raw queries. A label whose first word is "1995" lists each
    // distinct area, followed by its COMBO_2 values. Any other label lists its COMBO_2 groups,
    // each followed by up to 20 bullet columns.
    public void setMDMExam()
    {
        TextView btndynamic = new TextView( getActivity() );

        Context context;
        context = App.getAppContext();
        // Inflated from the application context with no parent; the content is then wrapped in a
        // ScrollView, so no layout params come from a parent here.
        LayoutInflater layoutInflater = ( LayoutInflater ) context.getSystemService( ( Context.LAYOUT_INFLATER_SERVICE ) );
        ViewGroup mcExam = ( ViewGroup ) layoutInflater.inflate( R.layout.exam_dialog, null );
        String mcExamHeading = ( ( TextView ) getView().findViewById( R.id.lblGuidlines ) ).getText().toString();
        // Only the first space-separated word decides the branch below.
        String[] guidelineValue = mcExamHeading.split( " " );

        StringBuilder query = new StringBuilder();
        SQLiteDatabase database = App.getReadableDatabase2();
        Cursor c1 = null, c2 = null;

        if ( guidelineValue != null )
        {
            if ( guidelineValue[0].equalsIgnoreCase( "1995" ) )
            {
                String SQL = query.append( "SELECT DISTINCT " ).append( "AREA_SYSTEM" ).append( " FROM " ).append( "TABLE_MASTERCODER_EXAM_DETAILS" ).append( " WHERE " )
                        .append( "COMBO_1" ).append( " == '1995 Guidelines'" ).append( " ORDER BY " ).append( "COMBO_1" ).append( " DESC" ).toString();

                c1 = database.rawQuery( SQL, null );
                // The count sizes the array, and the loop below covers exactly those rows.
                int iCount = c1.getCount();
                String[] mcExamCombo1 = new String[iCount];

                if ( ( c1 != null ) && ( c1.moveToFirst() ) )
                {
                    int i = 0;
                    do
                    {
                        mcExamCombo1[i] = c1.getString( c1.getColumnIndexOrThrow( "AREA_SYSTEM" ) );
                        i++;
                    } while ( c1.moveToNext() );
                }

                for ( int i = 0; i < iCount; i++ )
                {
                    String value = mcExamCombo1[i];
                    TextView label = new TextView( getActivity() );
                    label.setBackgroundResource( R.drawable.exam_list_selector );
                    label.setText( " " + mcExamCombo1[i] );
                    label.setTextColor( Color.BLACK );
                    label.setTypeface( null, Typeface.BOLD );
                    mcExam.addView( label );

                    // Closes the previous area's cursor before the next query, so at most one
                    // inner cursor is open at a time; the last one is closed after the loops.
                    if ( c2 != null )
                    {
                        c2.close();
                    }
                    SQL = "SELECT DISTINCT COMBO_2 FROM TABLE_MASTERCODER_EXAM_DETAILS WHERE AREA_SYSTEM == ?  ORDER BY COMBO_2 ASC";
                    // Arguments are bound rather than spliced into the SQL, so area names with
                    // quotes still match.
                    String[] areaArgs = new String[] { String.valueOf( value ) };

                    c2 = database.rawQuery( SQL, areaArgs );
                    if ( ( c2 != null ) && ( c2.moveToFirst() ) )
                    {
                        do
                        {
                            TextView c2Label = new TextView( getActivity() );
                            c2Label.setBackgroundResource( R.drawable.exam_list_selector );
                            c2Label.setText( "  -" + c2.getString( c2.getColumnIndexOrThrow( "COMBO_2" ) ) );
                            c2Label.setTextColor( Color.DKGRAY );
                            mcExam.addView( c2Label );

                        } while ( c2.moveToNext() );
                    }

                }
            }
            else
            {
                String SQL = query.append( "SELECT DISTINCT " ).append( "COMBO_2" ).append( " FROM " ).append( "TABLE_MASTERCODER_EXAM_DETAILS" ).append( " WHERE " )
                        .append( "COMBO_1" ).append( " == ? " ).append( " ORDER BY " ).append( "COMBO_2" ).append( " ASC" ).toString();
                // The whole label, not just its first word, is matched against COMBO_1.
                String[] headingArgs = new String[] { mcExamHeading };

                c1 = database.rawQuery( SQL, headingArgs );
                int iCount = c1.getCount();
                String[] mcExamCombo1 = new String[iCount];

                if ( ( c1 != null ) && ( c1.moveToFirst() ) )
                {
                    int i = 0;
                    do
                    {
                        mcExamCombo1[i] = c1.getString( c1.getColumnIndexOrThrow( "COMBO_2" ) );
                        i++;
                    } while ( c1.moveToNext() );
                }

                for ( int i = 0; i < iCount; i++ )
                {
                    if ( c2 != null )
                    {
                        c2.close();
                    }
                    SQL = "SELECT DISTINCT *  FROM TABLE_MASTERCODER_EXAM_DETAILS WHERE COMBO_2 == ? AND COMBO_1 == ?  ORDER BY COMBO_2 ASC";
                    String[] itemArgs = new String[] { String.valueOf( mcExamCombo1[i] ), mcExamHeading };

                    c2 = database.rawQuery( SQL, itemArgs );
                    if ( ( c2 != null ) && ( c2.moveToFirst() ) )
                    {
                        TextView label = new TextView( getActivity() );
                        label.setBackgroundResource( R.drawable.exam_list_selector );

                        String examLabel = mcExamCombo1[i];
                        String examKeyArea = c2.getString( c2.getColumnIndexOrThrow( "KEY_AREA_SYSTEM" ) );
                        // KEY_AREA_SYSTEM is read from the group's first row only; the text "true"
                        // adds the key-area suffix to the heading.
                        if ( examKeyArea.equalsIgnoreCase( "true" ) )
                        {
                            label.setText( " " + examLabel + " (Key area/sys)" );
                        }
                        else
                        {
                            label.setText( " " + examLabel );
                        }
                        label.setTypeface( null, Typeface.BOLD );
                        label.setTextColor( Color.BLACK );
                        mcExam.addView( label );

                        do
                        {
                            String summary;
                            int j;
                            // Reads BULLET_1 through BULLET_20. An SQL NULL becomes the text "
                            // -null" through string concatenation, and those lines are skipped, so
                            // only filled bullets are added.
                            for ( j = 1; j < 21; j++ )
                            {
                                TextView c2Label = new TextView( getActivity() );
                                c2Label.setBackgroundResource( R.drawable.exam_list_selector );
                                summary = "  -" + c2.getString( c2.getColumnIndexOrThrow( "BULLET_" + j ) );
                                c2Label.setText( summary );
                                c2Label.setTextColor( Color.DKGRAY );
                                if ( !( summary.equalsIgnoreCase( "  -null" ) ) )
                                {
                                    mcExam.addView( c2Label );
                                }
                            }
                        } while ( c2.moveToNext() );
                    }
                }
            }
        }
        // Both cursors are closed once the dialog content is built, before the dialog is shown.
        c1.close();
        if ( c2 != null )
        {
            c2.close();
        }

        ScrollView sv = new ScrollView( context );
        sv.addView( mcExam );
        AlertDialog.Builder alert = new AlertDialog.Builder(
                new ContextThemeWrapper( getActivity(), R.style.IM_AppTheme_Text_Black ) );
        alert.setView( sv );
        alert.setPositiveButton( "Close", new android.content.DialogInterface.OnClickListener()
        {
            @Override
            public void onClick( DialogInterface dialog, int which )
            {
                dialog.cancel();
            }
        } ).show();
    }

    @Override
    public void onClick( View v )
    {
        // The base class sees the tap first, then the fixed ids and the dynamic cells are handled
        // here.
        super.onClick( v );

        switch ( v.getId() )
        {
            case R.id.btnMDM:
            {
                Intent mdmIntent = new Intent( "com.ixbetia.mobile.MdmCalculator" );
                // Collects a description for each of the bill's diagnoses that appears in the
                // primary or supporting linked lists. Each diagnosis index is added at most once,
                // even when it is in both lists.
                mMdmDxs = new ArrayList<String>();
                for ( int i = 0; i < getBillDetailFragment().getBill().getDiagnosisCount(); i++ )
                {
                    DiagnosisCode diag = getBillDetailFragment().getBill().getDiagnosis( i );
                    boolean primary = getBillDetailFragment().getBill().getPrimaryLinkedDiagnoses().contains( diag );
                    boolean supporting = getBillDetailFragment().getBill().getSupportingLinkedDiagnoses().contains( diag );

                    if ( primary || supporting )
                    {
                        mMdmDxs.add( diag.description );
                    }
                }

                mdmIntent.putExtra( "EXTRA_MDM_DXS", mMdmDxs );

                // The result comes back through onActivityResult under REQUEST_MDM_CALCULATED,
                // which selects the matching MDM row.
                App.startFragmentForResult( this, mdmIntent, IntentConstants.REQUEST_MDM_CALCULATED );
                getBillDetailFragment().setMasterCoderPromptVisibility( View.GONE );
            }
            break;

            case R.id.btnExam:
            {
                setMDMExam();
            }
            break;

            case R.id.btnGuidlines:
            {
                getBillDetailFragment().showDialogById( 28 );
            }
            break;

            case R.id.btnHistory:
            {
                LayoutInflater layoutInflater = ( LayoutInflater ) getActivity().getSystemService( ( Context.LAYOUT_INFLATER_SERVICE ) );
                View scriptDialog = layoutInflater.inflate( R.layout.history_dialog, ( ViewGroup ) getView().findViewById( R.id.layout_root ) );
                AlertDialog.Builder builder = new AlertDialog.Builder( new ContextThemeWrapper(
                        getActivity(), R.style.IM_AppTheme_Text_Black ) );
                builder.setView( scriptDialog )
                        .setPositiveButton( "Close", new android.content.DialogInterface.OnClickListener()
                        {
                            @Override
                            public void onClick( DialogInterface dialog, int which )
                            {
                                dialog.cancel();
                            }
                        } ).show();
            }
            break;

            // Turning the feature off hides the grid and timed panel and notifies the bill
            // fragment. Turning it on flips demand first, because showMDM fills rows only when
            // demanded, then rebuilds both views for the current combo. The user flag flips in
            // both branches, so it follows the user's taps; the numeric modes later restore the
            // toggle from it.
            case R.id.togglebutton:
            {
                //Check MasterCoderFragment is demanded.
                if ( this.mIsMasterCoderDemanded )
                {
                    mMdmView.setVisibility( View.GONE );
                    mTimedView.setVisibility( View.GONE );
                    mToggleButton.setImageResource( R.drawable.button_off );
                    mToggleButton.invalidate();
                    this.mIsMasterCoderDemanded = !this.mIsMasterCoderDemanded;
                    getBillDetailFragment().onMasterCoderToggledOff();
                    mIsUserMasterCoderDemanded = !mIsUserMasterCoderDemanded;
                }
                else
                {
                    this.mIsMasterCoderDemanded = !this.mIsMasterCoderDemanded;
                    String code = getBillDetailFragment().getComboCode();
                    showMDM( code );
                    showTimedView();
                    mToggleButton.setImageResource( R.drawable.button_on );
                    mToggleButton.invalidate();
                    mIsUserMasterCoderDemanded = !mIsUserMasterCoderDemanded;
                }
            }
            break;

            // Dynamic cells have no id, so their taps arrive as View.NO_ID (-1) and are told apart
            // by their plain tag.
            case -1:
            {// This is from the dynamic MDMLevel, History, Exam, Code layout
                if ( v.getTag() != null )
                {
                    getBillDetailFragment().setMasterCoderPromptVisibility( View.GONE );
                    getBillDetailFragment().setMasterCoderAlertVisibility( View.GONE );

                    final View selectedView = v;

                    if ( v.getTag().equals( "mdmLevel" ) )
                    {
                        // Clears this column and the time and code cells at the same rows. Every
                        // cell whose text matches the tapped one is then selected, and the index
                        // ends on the last match. With levels "1","2","2", tapping row 1 selects
                        // rows 1 and 2 and leaves mMdmIndex at 2.
                        for ( int i = 0; i < mLayoutMdm.getChildCount(); i++ )
                        {
                            mLayoutMdm.getChildAt( i ).setSelected( false );
                            mLayoutTime.getChildAt( i ).setSelected( false );
                            mLayoutCode.getChildAt( i ).setSelected( false );
                        }
                        selectedView.setSelected( !selectedView.isSelected() );
                        mMdmIndex = mLayoutMdm.indexOfChild( selectedView );

                        String selectedTag = mLayoutMdm.getChildAt( mMdmIndex ).getTag( R.id.tag_mdmList_text ).toString();
                        for ( int i = 0; i < mLayoutMdm.getChildCount(); i++ )
                        {
                            if ( selectedTag.equalsIgnoreCase( mLayoutMdm.getChildAt( i ).getTag( R.id.tag_mdmList_text ).toString() ) )
                            {
                                mLayoutMdm.getChildAt( i ).setSelected( true );
                                mMdmIndex = i;
                            }
                        }
                        checkMdmCode();
                    }
                    else if ( v.getTag().equals( "mdmHistory" ) )
                    {
                        // Same matching as for MDM. With all-blank history, every history cell
                        // matches, and mHistoryIndex ends on the last row.
                        for ( int i = 0; i < mLayoutHistory.getChildCount(); i++ )
                        {
                            mLayoutHistory.getChildAt( i ).setSelected( false );
                            mLayoutTime.getChildAt( i ).setSelected( false );
                            mLayoutCode.getChildAt( i ).setSelected( false );
                        }
                        selectedView.setSelected( !selectedView.isSelected() );
                        mHistoryIndex = mLayoutHistory.indexOfChild( selectedView );

                        String selectedTag = mLayoutHistory.getChildAt( mHistoryIndex ).getTag( R.id.tag_mdmList_text ).toString();
                        for ( int i = 0; i < mLayoutHistory.getChildCount(); i++ )
                        {
                            if ( selectedTag.equalsIgnoreCase( mLayoutHistory.getChildAt( i ).getTag( R.id.tag_mdmList_text ).toString() ) )
                            {
                                mLayoutHistory.getChildAt( i ).setSelected( true );
                                mHistoryIndex = i;
                            }
                        }

                        checkMdmCode();
                    }
                    else if ( v.getTag().equals( "mdmExam" ) )
                    {
                        for ( int i = 0; i < mLayoutExam.getChildCount(); i++ )
                        {
                            mLayoutExam.getChildAt( i ).setSelected( false );
                            mLayoutTime.getChildAt( i ).setSelected( false );
                            mLayoutCode.getChildAt( i ).setSelected( false );
                        }
                        selectedView.setSelected( !selectedView.isSelected() );
                        mExamIndex = mLayoutExam.indexOfChild( selectedView );

                        String selectedTag = mLayoutExam.getChildAt( mExamIndex ).getTag( R.id.tag_mdmList_text ).toString();
                        for ( int i = 0; i < mLayoutExam.getChildCount(); i++ )
                        {
                            if ( selectedTag.equalsIgnoreCase( mLayoutExam.getChildAt( i ).getTag( R.id.tag_mdmList_text ).toString() ) )
                            {
                                mLayoutExam.getChildAt( i ).setSelected( true );
                                mExamIndex = i;
                            }
                        }

                        checkMdmCode();
                    }
                    else if ( v.getTag().equals( "mdmTime" ) )
                    {
                        // Time picks bypass checkMdmCode and go through a confirmation dialog
                        // instead.
                        handleTimeBasedCode( selectedView );
                    }

                }
                break;
            }
            default:
            {
                break;
            }
        }
    }

    // The row index is stored before the dialog opens. Only Yes selects the time cell and applies
    // the matching level; No just closes the dialog.
    private void handleTimeBasedCode( final View selectedView )
    {
        mCodeIndex = mLayoutTime.indexOfChild( selectedView );
        AlertDialog.Builder b = new AlertDialog.Builder( new ContextThemeWrapper( getContext(), R.style.IM_AppTheme_Text_Black ) );

        b.setMessage( getString( R.string.mastercoder_time_text ) )
                .setTitle( getString( R.string.dialog_title_mastercoder_time ) )
                .setCancelable( false )
                .setPositiveButton( R.string.dialog_button_yes, new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int id )
                    {
                        // Toggling here is immediately overridden, because highlightCptCode clears
                        // every column and reselects this row's time and code cells.
                        selectedView.setSelected( !selectedView.isSelected() );
                        highlightCptCode( mCodeIndex );
                        dialog.cancel();
                    }
                } )
                .setNegativeButton( R.string.dialog_button_no, new DialogInterface.OnClickListener()
                {
                    public void onClick( DialogInterface dialog, int id )
                    {
                        dialog.cancel();
                    }
                } ).show();
    }

    // Selects one row by time alone. The bound comes from the code column and is used for all five
    // columns, which relies on them having equal length as built in showMDM. The three pick
    // indices are left as they were; dialogPositiveClickMDM_Time is the variant that clears them.
    private void highlightCptCode( int codeIndex )
    {
        for ( int j = 0; j < mLayoutCode.getChildCount(); j++ )
        {

            mLayoutMdm.getChildAt( j ).setSelected( false );
            mLayoutHistory.getChildAt( j ).setSelected( false );
            mLayoutExam.getChildAt( j ).setSelected( false );
            mLayoutTime.getChildAt( j ).setSelected( false );
            mLayoutCode.getChildAt( j ).setSelected( false );
        }

        // Only the time and code cells are selected; the MDM, history and exam cells at that row
        // stay cleared.
        mLayoutTime.getChildAt( codeIndex ).setSelected( true );
        mLayoutCode.getChildAt( codeIndex ).setSelected( true );
        getBillDetailFragment().clearCptLevelSelection();
        mIsMasterCoderSatisfied = true;
        String levelText = null;
        Cursor cursor = null;
        cursor = getBillDetailFragment().getCptLevelCursor();
        cursor.moveToFirst();
        // Same level matching as checkMdmCode: the LEVEL text up to the first space is compared
        // with the code cell's text.
        for ( int k = 0; k < cursor.getCount(); k++ )
        {
            levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
            String levelValueArrary[] = levelText.split( " " );
            if ( mLayoutCode.getChildAt( codeIndex ).getTag( R.id.tag_mdmList_text ).toString().equalsIgnoreCase( levelValueArrary[0].trim() ) )
            {
                levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
                getBillDetailFragment().setCptLevel( levelText );
                getBillDetailFragment().updateCptLevelView();
            }
            cursor.moveToNext();
        }
    }

    // Applies a time-based pick to the current mCodeIndex, which must already point at a built
    // row. All other picks are cleared, so a later checkMdmCode cannot override the choice.
    // Instead of setCptLevel, it writes the formatted level straight into the activity's level
    // label.
    public void dialogPositiveClickMDM_Time()
    {

        for ( int j = 0; j < mLayoutCode.getChildCount(); j++ )
        {
            mLayoutCode.getChildAt( j ).setSelected( false );
            mLayoutTime.getChildAt( j ).setSelected( false );
            mLayoutExam.getChildAt( j ).setSelected( false );
            mLayoutHistory.getChildAt( j ).setSelected( false );
            mLayoutMdm.getChildAt( j ).setSelected( false );
        }
        mMdmIndex = -1;
        mHistoryIndex = -1;
        mExamIndex = -1;
        mLayoutCode.getChildAt( mCodeIndex ).setSelected( true );
        mLayoutTime.getChildAt( mCodeIndex ).setSelected( true );
        String levelText = null;
        Cursor cursor = null;

        cursor = getBillDetailFragment().getCptLevelCursor();
        cursor.moveToFirst();
        for ( int k = 0; k < cursor.getCount(); k++ )
        {
            levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
            String levelValueArrary[] = levelText.split( " " );
            if ( mLayoutCode.getChildAt( mCodeIndex ).getTag( R.id.tag_mdmList_text ).toString().equalsIgnoreCase( levelValueArrary[0].trim() ) )
            {
                TextView cptPrettyText = ( TextView ) getActivity().findViewById( R.id.txtCptLevel );
                levelText = cursor.getString( cursor.getColumnIndexOrThrow( "LEVEL" ) );
                cptPrettyText.setText( getBillDetailFragment().formatCptLevel( levelText ) );
            }
            cursor.moveToNext();
        }
        mIsMasterCoderSatisfied = true;
    }

    private void resetMdmCalculatorValues()
    {
        // Zeroes the three stored ratings and seven checkbox states. The checkbox keys are the
        // resource ids written as decimal strings. INDIVIDUAL_DX_RATING is set to the empty
        // string.
        AppPreferences.putInt2( "RISK_RATING", 0 );
        AppPreferences.putInt2( "DX_RATING", 0 );
        AppPreferences.putInt2( "DATA_RATING", 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkReviewed ), 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkVisualized ), 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkDiagnostic ), 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkDiscussed ), 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkLabs ), 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkOrdered ), 0 );
        AppPreferences.putInt2( Integer.toString( R.id.checkRadiology ), 0 );
        AppPreferences.putString2( "INDIVIDUAL_DX_RATING", "" );
    }

    // Clears every index, including mCodeIndex, hides the grid, required row and timed panel, and
    // counts the feature as satisfied.
    public void resetMasterCoder()
    {
        resetIndexesAndViews();
        mMdmView.setVisibility( View.GONE );
        mIsMasterCoderSatisfied = true;
    }

    // Unlike resetMasterCoder, this leaves the grid's visibility and the satisfied flag unchanged.
    public void resetIndexesAndViews()
    {
        mMdmIndex = -1;
        mHistoryIndex = -1;
        mExamIndex = -1;
        mCodeIndex = -1;
        mRequiredView.setVisibility( View.GONE );
        mTimedView.setVisibility( View.GONE );
    }

    // Hides the grid and timed panel but keeps every index, so picks survive if the grid is shown
    // again.
    public void hideViews()
    {
        mMdmView.setVisibility( View.GONE );
        mTimedView.setVisibility( View.GONE );
        mIsMasterCoderSatisfied = true;
    }

    @Override
    public void onActivityResult( final int requestCode, final int resultCode, final Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        switch ( requestCode )
        {
            case IntentConstants.REQUEST_MDM_CALCULATED:
            {
                // A cancelled or empty result leaves everything as it was, including the risk.
                if ( data == null )
                {
                    break;
                }
                final String calculatedMDM = data.getStringExtra( "MDM_CALCULATED" );
                String calculatedRisk = data.getStringExtra( "MDM_RISK" );

                // The risk is passed on before the grid check, so it is stored even when no grid
                // was ever built.
                getBillDetailFragment().setMdmRisk( calculatedRisk );

                // A null column means showMDM never built the grid, so there is nothing to select
                // and checkMdmCode is skipped.
                if ( mLayoutMdm == null )
                {
                    return;

                }
                else if ( !calculatedMDM.equalsIgnoreCase( "0" ) )
                {
                    // Selects every MDM cell whose digit equals the calculated level, leaving
                    // mMdmIndex on the last match.
                    Boolean mdmMatchFound = false;
                    for ( int i = 0; i < mLayoutMdm.getChildCount(); i++ )
                    {
                        if ( mLayoutMdm.getChildAt( i ).getTag( R.id.tag_mdmList_text ).toString().equalsIgnoreCase( calculatedMDM ) )
                        {
                            mLayoutMdm.getChildAt( i ).setSelected( true );
                            mMdmIndex = i;
                            mdmMatchFound = true;
                        }
                        else
                        {
                            mLayoutMdm.getChildAt( i ).setSelected( false );
                        }
                    }
                    // With no exact match, one level lower is tried. For example, "4" against rows
                    // "2" and "3" selects "3". If that is missing too, no MDM cell stays selected.
                    if ( !mdmMatchFound ) // Prior level
                    {
                        int finalMdm = Integer.parseInt( calculatedMDM );
                        String priorMDMLevel = Integer.toString( finalMdm - 1 );
                        for ( int i = 0; i < mLayoutMdm.getChildCount(); i++ )
                        {
                            if ( mLayoutMdm.getChildAt( i ).getTag( R.id.tag_mdmList_text ).toString().equalsIgnoreCase( priorMDMLevel ) )
                            {
                                mLayoutMdm.getChildAt( i ).setSelected( true );
                                mMdmIndex = i;
                            }
                        }
                    }
                }
                // Runs for every result that reaches here, including "0", so the code row is
                // re-derived from whatever picks now exist.
                checkMdmCode();

                break;
            }
        }
    }

}
