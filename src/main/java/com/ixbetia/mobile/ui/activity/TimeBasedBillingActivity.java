/*
 * Collects a time value for one billing item and returns it to the caller along with the item's
 * identifying extras. onCreate copies the incoming extras into fields, then bindHeader and
 * bindViews fill the toolbar, the requirement text and any earlier entry. Submit runs
 * onSaveClicked. It blocks an empty entry when the coder check is required, asks for confirmation
 * when an override is flagged, and otherwise calls returnResult. Cancel returns RESULT_CANCELED
 * with the item id added.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.view.ContextThemeWrapper;

import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

public class TimeBasedBillingActivity extends BaseActivity
{
    /**
     * Kept as a field so the time-required dialog can restore the opacity that the press dimmed.
     */
    TextView saveButton;

    /**
     * When true, the enforcement banner is shown and an empty time cannot be submitted.
     */
    private boolean mMasterCoderRequired = false;
    /**
     * When true, every submit goes through confirmOverride before any result is returned.
     */
    private boolean mWillOverrideMasterCoder = false;
    private String mPatientName = "";
    private String mItemId = "";
    private String mCategoryId = "";
    private String mCptCode = "";
    private String mTimeRequirement = "";
    private String mTimeEntered = "";
    /**
     * Passed back unchanged by returnResult; it stays 0 when the extra is absent.
     */
    private int mQuantity = 0;

    @Override
    protected String getScreenTitle()
    {
        // No title is supplied here; bindHeader sets the header text directly.
        return null;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_time_based_billing);

        // retrieve data from previous screen
        Bundle bundle = getIntent().getExtras();

        // Each field keeps its declared default when its extra is missing; for example, no
        // EXTRA_QUANTITY leaves mQuantity at 0.
        if(bundle.containsKey("EXTRA_PATIENT_NAME"))
        {
            mPatientName = bundle.getString("EXTRA_PATIENT_NAME", "");
        }

        if(bundle.containsKey("EXTRA_ITEM_ID"))
        {
            mItemId = bundle.getString("EXTRA_ITEM_ID", "");
        }

        if(bundle.containsKey("EXTRA_CATEGORY_ID"))
        {
            mCategoryId = bundle.getString("EXTRA_CATEGORY_ID", "");
        }

        if(bundle.containsKey("EXTRA_CPT_CODE"))
        {
            mCptCode = bundle.getString("EXTRA_CPT_CODE", "");
        }

        if(bundle.containsKey("EXTRA_TIME_REQUIREMENT"))
        {
            mTimeRequirement = bundle.getString("EXTRA_TIME_REQUIREMENT", "");
        }

        if(bundle.containsKey("EXTRA_QUANTITY"))
        {
            mQuantity = bundle.getInt("EXTRA_QUANTITY", 0);
        }

        if(bundle.containsKey("EXTRA_MASTERCODER_REQUIRED"))
        {
            mMasterCoderRequired = bundle.getBoolean("EXTRA_MASTERCODER_REQUIRED");
        }

        if(bundle.containsKey("EXTRA_MASTERCODER_OVERRIDE"))
        {
            mWillOverrideMasterCoder = bundle.getBoolean("EXTRA_MASTERCODER_OVERRIDE");
        }

        if(bundle.containsKey("EXTRA_TIME_ENTERED"))
        {
            mTimeEntered = bundle.getString("EXTRA_TIME_ENTERED", "");
        }

        bindHeader();

        bindViews();
    }

    private void bindHeader()
    {
        View header = findViewById(R.id.toolbar_header);

        ((TextView)header.findViewById(R.id.title_header)).setText(mPatientName);
        ((TextView)header.findViewById(R.id.title_sub_header)).setText(getString(R.string.master_coder_header_text));

        TextView backBtn = ((TextView)header.findViewById(R.id.header_back_button));
        backBtn.setText(getString(R.string.btn_cancel));
        // Both header buttons route to this activity's onClick, which tells them apart by view id.
        backBtn.setOnClickListener(this);

        saveButton = ((TextView)header.findViewById(R.id.header_right_action));
        saveButton.setText(getString(R.string.btn_submit));
        saveButton.setOnClickListener(this);
    }

    private void bindViews()
    {
        TextView reqText = ((TextView)findViewById(R.id.requirementsText));
        reqText.setText(mTimeRequirement);

        if(mMasterCoderRequired)
        {
            ((RelativeLayout)findViewById(R.id.mastercoderEnforced)).setVisibility(View.VISIBLE);
        }

        if(!TextUtils.isEmpty(mTimeEntered))
        {
            EditText edit = (EditText)findViewById(R.id.timeEntry);
            edit.setText(mTimeEntered);
            // Places the cursor after the prefilled text; for example, "15" puts the selection at
            // 2.
            edit.setSelection(edit.getText().length());
        }
    }

    @Override
    public void onClick(View view)
    {
        int id = view.getId();

        if(id == R.id.header_back_button)
        {
            // Dimmed to 0.5 on press; only the time-required error path sets it back to full
            // opacity.
            view.setAlpha(0.5f);

            // Reuses the launch intent as the result, so the caller's original extras travel back
            // along with EXTRA_ITEM_ID.
            Intent intent = getIntent();
            intent.putExtra("EXTRA_ITEM_ID", mItemId);
            setResult(RESULT_CANCELED, intent);
            finish();
        }
        else if(id == R.id.header_right_action)
        {
            view.setAlpha(0.5f);

            onSaveClicked();
        }
    }

    public void onSaveClicked()
    {
        String time = ((EditText)findViewById(R.id.timeEntry)).getText().toString();

        // Empty input blocks the save only when the coder check is required; otherwise an empty
        // string is returned as the time.
        if(TextUtils.isEmpty(time) && mMasterCoderRequired)
        {
            showTimeRequiredError();

            return;
        }

        // On this path the result is sent only from the dialog's Yes button.
        if(mWillOverrideMasterCoder)
        {
            confirmOverride(time);

            return;
        }

        returnResult(time, false);
    }

    public void returnResult(String time, boolean override)
    {
        Bundle results = new Bundle();

        results.putString("EXTRA_TIME_ENTERED", time);
        results.putString("EXTRA_ITEM_ID", mItemId);
        results.putString("EXTRA_CATEGORY_ID", mCategoryId);
        results.putString("EXTRA_CPT_CODE", mCptCode);
        results.putInt("EXTRA_QUANTITY", mQuantity);
        // override is true only when called from confirmOverride's Yes button.
        results.putBoolean("EXTRA_MASTERCODER_OVERRIDE", override);

        // Extras are merged into the launch intent, so these keys replace any same-named values
        // the caller passed in.
        Intent intent = getIntent();
        intent.putExtras(results);

        setResult(RESULT_OK, intent);

        finish();
    }

    public void confirmOverride(final String time)
    {
        AlertDialog.Builder wbuilder = new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        // Not cancelable, so the user must choose Yes or No.
        wbuilder.setMessage(R.string.dialog_text_override_mastercoder)
                .setTitle(R.string.dialog_title_override_mastercoder)
                .setCancelable(false)
                .setPositiveButton(getString(R.string.dialog_button_yes), new DialogInterface.OnClickListener()
                {
                    public void onClick(DialogInterface dialog, int id)
                    {
                        dialog.cancel();
                        returnResult(time, true);
                    }
                }).setNegativeButton(getString(R.string.dialog_button_no), new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int id)
            {
                dialog.cancel();
                // No finishes without calling setResult, so the caller receives RESULT_CANCELED
                // and no data.
                finish();
            }
        });

        AlertDialog alert = wbuilder.create();
        alert.show();
    }

    public void showTimeRequiredError()
    {
        AlertDialog.Builder wbuilder = new AlertDialog.Builder(new android.view.ContextThemeWrapper(this, R.style.IM_AppTheme_Text_Black));
        wbuilder.setTitle(getString(R.string.dialog_title_bill_validation_error));
        wbuilder.setMessage(getString(R.string.dialog_text_time_required));
        wbuilder.setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener()
        {
            public void onClick(DialogInterface dialog, int which)
            {
                dialog.dismiss();
                // Restores the submit button that onClick dimmed, so the user can enter a time and
                // submit again.
                saveButton.setAlpha(1.0f);
            }
        });

        wbuilder.show();
    }
}
