/*
 * Shows one time-entry row per CPT code passed in, checks the entered times and returns them with
 * the codes to the caller. onCreate reads the codes and flags from the launch extras. Each
 * onResume builds a TimeCaptureAdapter and pushes any times already held in timeInputArray into
 * it, which keeps typed values across pauses and recreation. Save runs validateEntries, which
 * checks rows in order and stops at the first problem with a dialog. The CPT warning dialog also
 * offers to save anyway through saveAndReturn, and isProcedureBill, xcover and isBeingSaved are
 * only carried through to the result.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.im.util.CptCodeValidator;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseListActivity;
import com.ixbetia.mobile.ui.adapter.TimeCaptureAdapter;

public class TimeCapture extends BaseListActivity implements View.OnClickListener
{
    /**
     * Its length sets how many rows validateEntries checks, and timeInputArray is indexed in step
     * with it.
     */
    private String[] cptArray;
    /**
     * Latest times, taken from the adapter or from saved state; null until one of those fills it.
     */
    private String[] timeInputArray;
    /**
     * Optional; when present and non-empty, it is given to the adapter as a second array.
     */
    private String[] cptTimeArray;
    private Boolean isProcedureBill = false;
    private TimeCaptureAdapter mTimeCaptureAdapter;
    private Bundle bundle;
    private boolean isBeingSaved = false;
    private Boolean xcover = false;

    // validation dialog flags
    private int toIdentifyTimeExceed = 0;
    /**
     * Each flag is set to 1 only for the row being checked and is back at 0 whenever
     * validateEntries returns false, so none carries into the next call.
     */
    private int toIdentifyEmptyRow = 0;
    private int toIdentifyCPTWarning = 0;

    /**
     * (non-Javadoc)
     *
     * @see ListActivity#onCreate(Bundle)
     */
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.time_capture);
        this.bundle = getIntent().getExtras();
        this.cptArray = bundle.getStringArray("EXTRA_CPT_ARRAY");

        // Optional extras leave their fields at the declared defaults when absent.
        if(bundle.containsKey("EXTRA_CPT_TIME_ARRAY"))
            this.cptTimeArray = bundle.getStringArray("EXTRA_CPT_TIME_ARRAY");

        if(bundle.containsKey("EXTRA_IS_PROCEDURE_BILL"))
            this.isProcedureBill = bundle.getBoolean("EXTRA_IS_PROCEDURE_BILL");

        if(bundle.containsKey("EXTRA_XCOVER"))
            this.xcover = bundle.getBoolean("EXTRA_XCOVER");

        if(bundle.containsKey("EXTRA_IS_BILL_BEING_SAVED"))
            this.isBeingSaved = bundle.getBoolean("EXTRA_IS_BILL_BEING_SAVED");

        findViewById(R.id.btnLocation);
        View cptSave = findViewById(R.id.btnSave);
        cptSave.setVisibility(View.VISIBLE);
        cptSave.setOnClickListener(this);

        View cptCancel = findViewById(R.id.btnCancel);
        cptCancel.setOnClickListener(this);

        TextView headerText = (TextView)findViewById(R.id.patientTitle);
        headerText.setText(getResources().getString(R.string.label_time_entry));
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Read back by onRestoreInstanceState under the same key.
        outState.putStringArray("timeInputArray", mTimeCaptureAdapter.timeCapture);
        super.onSaveInstanceState(outState);
    }

    /*
          * (non-Javadoc)
          *
          * @see android.app.ListActivity#onRestoreInstanceState(android.os.Bundle)
          */
    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        // Runs before onResume. Since the recreated activity has no adapter yet, onResume keeps
        // this array and applies it to the new adapter.
        timeInputArray = savedInstanceState.getStringArray("timeInputArray");
        super.onRestoreInstanceState(savedInstanceState);
    }

    /**
     * Saves and returns the entered times, ignoring the CPT warning
     */
    private void saveAndReturn()
    {
        // Clears every flag so the next validation starts fresh. It then returns the times as they
        // stood when the warning was raised, without checking later rows.
        toIdentifyCPTWarning = 0;

        toIdentifyTimeExceed = 0;

        toIdentifyEmptyRow = 0;

        // Same action and extras as the success path of validateEntries, but this path finishes at
        // once.
        Intent returnIntent = new Intent("com.ixbetia.mobile.TimeCapture");

        returnIntent.putExtra("EXTRA_CPT_ARRAY", this.cptArray);
        returnIntent.putExtra("EXTRA_TIME_INPUT_ARRAY", this.timeInputArray);
        returnIntent.putExtra("EXTRA_IS_PROCEDURE_BILL", this.isProcedureBill);
        returnIntent.putExtra("EXTRA_XCOVER", this.xcover);
        returnIntent.putExtra("EXTRA_IS_BILL_BEING_SAVED", this.isBeingSaved);

        setResult(RESULT_OK, returnIntent);

        finish();
    }

    /**
     * validateEntries
     * Validates the entered values for CPT Code and entered time
     *
     * @return boolean
     */
    private boolean validateEntries()
    {
        for(int i = 0; i < cptArray.length; i++)
        {
            // Refreshed on each row, so timeInputArray holds the current input when a dialog's
            // Save button later calls saveAndReturn.
            timeInputArray = mTimeCaptureAdapter.timeCapture;

            // Only the text before the first '|' is validated, trimmed; for example, "A1 | note"
            // yields "A1".
            String cpt = cptArray[i].split("\\|")[0].trim();
            String time = timeInputArray[i];

            if(CptCodeValidator.validateCptEntry(cpt, time))
            {
                int timeValue = 0;

                try
                {
                    // Text that is not a whole number leaves timeValue at 0 and is reported as an
                    // empty row; for example, "12.5" counts as empty.
                    timeValue = Integer.parseInt(time);
                }
                catch(NumberFormatException e)
                {
                }

                // Values above 360 are rejected; 360 itself passes.
                if(timeValue > 360)
                    toIdentifyTimeExceed = 1;

                if(timeValue == 0)
                    toIdentifyEmptyRow = 1;
            }
            else
            {
                AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                        R.style.IM_AppTheme_Text_Black));
                // The message is read from the validator's static warning field after the failed
                // check. OK only closes the dialog, while the Save button returns the entries
                // anyway.
                builder.setMessage(CptCodeValidator.warning);
                builder.setCancelable(false);
                builder.setPositiveButton(getResources().getString(R.string.dialog_button_ok),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(
                                    @SuppressWarnings("unused") DialogInterface dialog,
                                    @SuppressWarnings("unused") int id)
                            {
                            }
                        });
                builder.setNegativeButton(getResources().getString(R.string.btn_save_all_caps),
                        new DialogInterface.OnClickListener()
                        {
                            public void onClick(
                                    @SuppressWarnings("unused") DialogInterface dialog,
                                    @SuppressWarnings("unused") int id)
                            {
                                saveAndReturn();
                            }
                        });
                builder.create().show();
                toIdentifyCPTWarning = 1;
            }

            // Checked after each row, so the first row with any problem ends validation and later
            // rows are never examined.
            if(toIdentifyCPTWarning == 1 || toIdentifyEmptyRow == 1 || toIdentifyTimeExceed == 1)
            {
                if(toIdentifyCPTWarning == 1)
                {
                    toIdentifyCPTWarning = 0;
                    return false;
                }
                else
                {
                    AlertDialog.Builder builder = new AlertDialog.Builder(new ContextThemeWrapper(this,
                            R.style.IM_AppTheme_Text_Black));

                    if(toIdentifyTimeExceed == 1)
                    {
                        toIdentifyTimeExceed = 0;
                        builder.setMessage(getResources().getString(R.string.msg_entered_invalid_value));
                    }

                    // A single row cannot set both time flags, so only one message is applied
                    // here.
                    if(toIdentifyEmptyRow == 1)
                    {
                        toIdentifyEmptyRow = 0;
                        builder.setMessage(getResources().getString(R.string.msg_time_must_be_entered));
                    }

                    builder.setCancelable(false);
                    builder.setPositiveButton(getResources().getString(R.string.dialog_button_ok),
                            new DialogInterface.OnClickListener()
                            {
                                public void onClick(
                                        @SuppressWarnings("unused") DialogInterface dialog,
                                        @SuppressWarnings("unused") int id)
                                {

                                }
                            });
                    builder.create().show();
                    return false;
                }
            }
        }

        // Reached only when every row passes. The result is set here, but finishing is left to
        // onClick.
        Intent returnIntent = new Intent("com.ixbetia.mobile.TimeCapture");

        returnIntent.putExtra("EXTRA_CPT_ARRAY", this.cptArray);
        returnIntent.putExtra("EXTRA_TIME_INPUT_ARRAY", this.timeInputArray);
        returnIntent.putExtra("EXTRA_IS_PROCEDURE_BILL", this.isProcedureBill);
        returnIntent.putExtra("EXTRA_XCOVER", this.xcover);
        returnIntent.putExtra("EXTRA_IS_BILL_BEING_SAVED", this.isBeingSaved);

        setResult(RESULT_OK, returnIntent);

        return true;
    }

    /**
     * (non-Javadoc)
     *
     * @see ListActivity#onResume()
     */
    @Override
    protected void onResume()
    {
        super.onResume();

        // Entries typed before the activity was paused are carried into the new adapter.
        if(mTimeCaptureAdapter != null)
        {
            this.timeInputArray = mTimeCaptureAdapter.timeCapture;
        }

        // The adapter is rebuilt on every resume, and it receives cptTimeArray as well when that
        // array is non-empty.
        if(cptTimeArray != null && cptTimeArray.length > 0)
        {
            mTimeCaptureAdapter = new TimeCaptureAdapter(this, R.layout.time_capture_row, cptArray, cptTimeArray);
        }
        else
        {
            mTimeCaptureAdapter = new TimeCaptureAdapter(this, R.layout.time_capture_row, cptArray);
        }

        setListAdapter(mTimeCaptureAdapter);

        if(this.timeInputArray != null)
        {
            // Times from the previous adapter or from restored state replace what the new adapter
            // starts with.
            mTimeCaptureAdapter.setTimeCapture(this.timeInputArray);
        }
    }

    /* (non-Javadoc)
     * @see View.OnClickListener#onClick(View)
     */
    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if(id == R.id.btnSave)
        {
            // Focus moves from the field being edited to the Save button during validation, and it
            // goes back to that field if validation fails.
            View focused = this.getCurrentFocus();

            if(focused != null)
                focused.clearFocus();

            view.requestFocus();

            if(this.validateEntries())
            {
                // Hides the keyboard before finishing; validateEntries has already set the result.
                this.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

                this.finish();
            }
            else if(focused != null)
            {
                focused.requestFocus();
            }
        }
        else if(id == R.id.btnCancel)
        {
            // Cancel still reports RESULT_OK but without a data intent, then leaves as a back
            // press would.
            setResult(RESULT_OK);
            super.onBackPressed();
        }
    }
}
