/*
 * Lets the user choose post-coordination modifier options for the ICD-10 code passed in
 * EXTRA_ICDTEN_ITEM, then returns the resulting diagnosis to the caller. onCreate either restores
 * a saved response or starts a service request for the code's modifiers. Replies come back through
 * MessageDispatcher to a static handler, which is registered only between onResume and onPause.
 * Because both requests reply with the same message type, mTaskId decides whether a reply is the
 * modifier info or the final diagnosis. Each child click updates the selection flags held in the
 * response, narrows the remaining options, and refreshes the list; once every needed selection is
 * made, a second request fetches the diagnosis, which is returned through setResult before the
 * activity finishes.
 */
package com.ixbetia.mobile.ui.activity.diagnosis;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.widget.ExpandableListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.model.AuditLog;
import com.im.data.model.DiagnosisCode;
import com.im.data.remote.json.response.old.GetDiagnosisByVendorCodeResponse;
import com.im.data.remote.json.response.old.GetPostCoordinationInfoResponse;
import com.im.util.log.AppAnalytics;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.adapter.diagnosis.PostCoordinationModifierAdapter;

import java.util.ArrayList;

public class IcdTenPostCoordinationActivity extends BaseActivity implements ExpandableListView.OnChildClickListener
{
    /**
     * Records which service request is outstanding so the shared reply message can be cast to the
     * right response type.
     */
    private static final int TASK_ID_POST_COORDINATION = 0;
    private static final int TASK_ID_GET_FINAL_DIAGNOSIS = 1;

    /**
     * One handler per activity instance, added to the dispatcher in onResume and removed in
     * onPause.
     */
    private final MessageHandler mHandler = new MessageHandler(this);
    private ExpandableListView mExpandableListView;
    private Animation mBringInConfirmWindow;
    private Animation mHideConfirmWindow;
    private PostCoordinationModifierAdapter mAdapter;
    /**
     * The server response also holds the user's selection state, since option isSelected and
     * isDisabled flags are changed in place; it is saved in onSaveInstanceState so selections
     * survive recreation.
     */
    private GetPostCoordinationInfoResponse mPostCoordinationData;

    private final String POST_COORDINATION_DATA = "POST_COORDINATION_DATA";
    /**
     * Starts as the modifier-info task because that is the first request sent.
     */
    private int mTaskId = TASK_ID_POST_COORDINATION;
    private ProgressBar mProgressBar;
    private String mBillDate = "";
    /**
     * Cleared on every completeness check and set again only from the final-diagnosis reply.
     */
    private DiagnosisCode mFinalDiagnosis;

    private boolean isEditMode()
    {
        // Edit mode is read from the intent on every call and is false when the extra is absent.
        return getIntent().getBooleanExtra("EXTRA_DIAGNOSIS_EDIT", false);
    }

    private void startFinalDiagnosisSearch()
    {
        // Must be set before the service starts so the reply is routed to onFinalDiagnosisLoaded
        // rather than being cast as modifier info.
        mTaskId = TASK_ID_GET_FINAL_DIAGNOSIS;

        // Derived by the response from the options currently selected.
        String finalModifierCode = mPostCoordinationData.getFinalModifierCode();
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.ICD_DIAGNOSIS_BY_VENDOR");
        intent.putExtra("EXTRA_DX_SEARCH_MODIFIER_CODE", finalModifierCode);
        intent.putExtra("EXTRA_BILL_DATE", mBillDate);
        startService(intent);
    }

    private void fetchPostCoordinationInfo()
    {
        // Skips the request when data was restored from saved state, so restored selections are
        // not replaced by a fresh response.
        if (mPostCoordinationData != null) return;

        mTaskId = TASK_ID_POST_COORDINATION;

        // The intent must carry EXTRA_ICDTEN_ITEM; its rootVendorCode identifies the code whose
        // modifiers are requested.
        DiagnosisCode selectedCode = (DiagnosisCode) getIntent().getSerializableExtra("EXTRA_ICDTEN_ITEM");
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.ICD_POST_SEARCH_INFO");
        intent.putExtra("EXTRA_DX_SEARCH_ROOT_CODE", selectedCode.rootVendorCode);
        intent.putExtra("EXTRA_BILL_DATE", mBillDate);
        startService(intent);
    }

    private String[] getSelectedModifierCodes()
    {
        DiagnosisCode selectedCode = (DiagnosisCode) getIntent().getSerializableExtra("EXTRA_ICDTEN_ITEM");
        String codesString = selectedCode.selectedVendorModifierCodes;
        // Previously chosen codes are stored as one comma-joined string, so "A,B" yields ["A",
        // "B"].
        return codesString.split(",");
    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        overridePendingTransition(R.anim.scene_enter_right, R.anim.scene_leave_left);

        Intent intent = getIntent();
        mBillDate = intent.getStringExtra("EXTRA_BILL_DATE");

        // Views must exist before the restore branch below, because setLoading uses mProgressBar.
        setUpView();

        if (savedInstanceState != null)
        {
            mPostCoordinationData = (GetPostCoordinationInfoResponse) savedInstanceState.getSerializable(POST_COORDINATION_DATA);

            if (mPostCoordinationData != null)
            {
                // Restored data means no request will be sent, so the progress bar is hidden here.
                setLoading(false);
            }
        }

        fetchPostCoordinationInfo();
    }

    @Override
    protected void onResume()
    {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        overridePendingTransition(R.anim.scene_enter_left, R.anim.scene_leave_right);
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    @Override
    protected void onRestoreInstanceState(Bundle savedInstanceState)
    {
        super.onRestoreInstanceState(savedInstanceState);

        // The adapter is rebuilt here, after onCreate has bound the views, only when onCreate
        // restored data.
        if (mPostCoordinationData == null) return;

        mAdapter = new PostCoordinationModifierAdapter(this, mPostCoordinationData.getEnabledModifiers());
        mExpandableListView.setAdapter(mAdapter);

        refreshGroupExpansion();
        // If the restored selections are already complete, this sends the final-diagnosis request
        // again.
        checkSelectionsComplete();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        // Stores null when the modifier info has not arrived yet.
        outState.putSerializable(POST_COORDINATION_DATA, mPostCoordinationData);
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onClick(View v)
    {
        super.onClick(v);
    }


    /***
     * This method bind view.
     */
    private void setUpView()
    {

        setContentView(R.layout.activity_diagnosis_post_coordination);

        bindViews();

        bindListeners();

    }

    @Override
    public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id)
    {
        // Outside edit mode, the clicked group collapses and the options are narrowed after the
        // choice; in edit mode, groups stay open and no option is disabled by the click.
        if (!isEditMode())
        {
            parent.collapseGroup(groupPosition);
        }

        selectChildOption(groupPosition, childPosition);

        if (!isEditMode())
        {
            applyPossibleCodes();
        }

        // The enabled modifiers may have changed, so the adapter gets the current list before the
        // groups are expanded again.
        mAdapter.setData(mPostCoordinationData.getEnabledModifiers());

        refreshGroupExpansion();
        checkSelectionsComplete();
        // Returning false leaves the click unconsumed, so the list's default child-click handling
        // still runs.
        return false;
    }

    private void selectChildOption(int groupPosition, int childPosition)
    {
        // Group positions index the adapter's list of enabled modifiers, which can differ from the
        // full modifiers array, so the index is found again by title.
        GetPostCoordinationInfoResponse.Modifier modifier = (GetPostCoordinationInfoResponse.Modifier) mAdapter.getGroup(groupPosition);

        int modifierIndex = mPostCoordinationData.getIndexOfModifierByTitle(modifier.title);

        if (mPostCoordinationData.modifiers[modifierIndex].modifierOptions[childPosition].isDisabled)
        {
            // Picking an option that was disabled clears every selection first, so the new choice
            // starts a fresh combination instead of clashing with earlier ones.
            mPostCoordinationData.unselectEverything();
        }

        mPostCoordinationData.setChildSelected(modifierIndex, childPosition);
    }

    private void setLoading(Boolean isLoading)
    {
        if (isLoading)
        {
            mProgressBar.setVisibility(View.VISIBLE);
        }
        else
        {
            mProgressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Keeps an option enabled only if at least one of its vendor codes is still possible under the
     * current selections, and deselects every option that becomes disabled. For example, with
     * possible codes [X], an option using [X, Y] stays enabled and one using [Z] is disabled. An
     * empty list leaves every flag unchanged.
     */
    private void applyPossibleCodes()
    {
        ArrayList<String> possibleCodes = mPostCoordinationData.getPossibleCodes();

        if (possibleCodes.isEmpty()) return;

        for (GetPostCoordinationInfoResponse.Modifier modifier : mPostCoordinationData.modifiers)
        {
            for (GetPostCoordinationInfoResponse.ModifierOption modifierOption : modifier.modifierOptions)
            {
                // Each option starts disabled and is re-enabled on its first matching code.
                modifierOption.isDisabled = true;

                String[] codesList = modifierOption.vendorCodesUsingModifier;

                for (String code : codesList)
                {
                    if (possibleCodes.contains(code)) //Still options available
                    {
                        modifierOption.isDisabled = false;
                        break;
                    }
                }

                if (modifierOption.isDisabled)
                {
                    modifierOption.isSelected = false;
                }
            }
        }
    }

    /**
     * FORCES the groups to be expanded if they should be.
     */
    private void refreshGroupExpansion()
    {
        // Expands every enabled group; outside edit mode, any group that already has a selected
        // option is collapsed again, so only groups still awaiting a choice stay open.
        ArrayList<GetPostCoordinationInfoResponse.Modifier> modifiers = mPostCoordinationData.getEnabledModifiers();

        for (int i = 0; i < modifiers.size(); i++)
        {
            mExpandableListView.expandGroup(i);

            if (!isEditMode())
            {
                for (int j = 0; j < modifiers.get(i).modifierOptions.length; j++)
                {
                    if (modifiers.get(i).modifierOptions[j].isSelected)
                    {
                        mExpandableListView.collapseGroup(i);
                    }
                }
            }
        }
    }

    private void checkSelectionsComplete()
    {
        // Runs after every click, so each complete combination shows the progress bar and sends a
        // new final-diagnosis request.
        mFinalDiagnosis = null;

        if (mPostCoordinationData.haveAllNeededSelectionsBeenMade())
        {
            setLoading(true);
            startFinalDiagnosisSearch();
        }
    }

    private void onPostCoordinationLoaded(GetPostCoordinationInfoResponse response)
    {
        mPostCoordinationData = response;

        // Earlier choices are applied before the adapter is built so the first render shows them.
        if (isEditMode())
        {
            String[] selectedModifierCodes = getSelectedModifierCodes();
            mPostCoordinationData.selectModifierCodes(selectedModifierCodes);
        }

        mAdapter = new PostCoordinationModifierAdapter(this, mPostCoordinationData.getEnabledModifiers());
        mExpandableListView.setAdapter(mAdapter);

        // Single-option modifiers are selected before narrowing so their codes constrain the other
        // options. The adapter is then given the enabled modifiers again, and the groups are
        // expanded again to show the new flags.
        autoSelectSingleOptions();
        refreshGroupExpansion();
        applyPossibleCodes();
        mAdapter.setData(mPostCoordinationData.getEnabledModifiers());
        refreshGroupExpansion();
    }

    private void autoSelectSingleOptions()
    {
        ArrayList<GetPostCoordinationInfoResponse.Modifier> modifiers = mPostCoordinationData.getEnabledModifiers();

        for (GetPostCoordinationInfoResponse.Modifier modifier : modifiers)
        {
            // A modifier with exactly one option has that option selected; modifiers with more
            // options are left alone.
            if (modifier.modifierOptions.length == 1)
            {
                modifier.modifierOptions[0].isSelected = true;
            }
        }
    }

    private void onFinalDiagnosisLoaded(GetDiagnosisByVendorCodeResponse response)
    {
        Intent intent = new Intent();
        mFinalDiagnosis = response.diagnosis;

        // A null diagnosis returns RESULT_CANCELED with an empty intent; in both branches the
        // activity finishes.
        if (mFinalDiagnosis == null)
        {
            setResult(Activity.RESULT_CANCELED, intent);
            AppAnalytics.logCrashMessage("IcdTemPostCordinationActivity - Diagnosis selected: diagnosis was NULL");
        }
        else
        {
            // The result carries the selected modifier codes and the original root code, the same
            // fields this activity reads from EXTRA_ICDTEN_ITEM in edit mode.
            mFinalDiagnosis.selectedVendorModifierCodes = mPostCoordinationData.getSelectedModifierCodes();
            DiagnosisCode originalCode = (DiagnosisCode) getIntent().getSerializableExtra("EXTRA_ICDTEN_ITEM");
            mFinalDiagnosis.rootVendorCode = originalCode.rootVendorCode;
            intent.putExtra("EXTRA_ICDTEN_ITEM", mFinalDiagnosis);
            setResult(Activity.RESULT_OK, intent);
            AppAnalytics.logCrashMessage("IcdTemPostCordinationActivity - Diagnosis selected: " + mFinalDiagnosis.description);
        }

        finish();
    }

    /***
     * This method bind views.
     */
    private void bindViews()
    {
        mExpandableListView = findViewById(R.id.elv_icdten_postsearch);
        TextView tvTitle = findViewById(R.id.tv_title_icdten_postsearch);

        DiagnosisCode selectedCode = (DiagnosisCode) getIntent().getSerializableExtra("EXTRA_ICDTEN_ITEM");
        // The title shows the description of the code passed in.
        tvTitle.setText(selectedCode.description);
        mProgressBar = findViewById(R.id.pb_loading_icdten_postsearch);
    }

    /***
     * This method bind listeners.
     */
    private void bindListeners()
    {
        mExpandableListView.setOnChildClickListener(this);
    }

    /**
     * Static, so it keeps no implicit reference to the activity. The activity arrives as the
     * context passed to WeakHandler.
     */
    private static class MessageHandler extends WeakHandler
    {
        public MessageHandler(IcdTenPostCoordinationActivity context)
        {
            super(context);
        }

        @Override
        protected void handleMessage(Message msg, Object context)
        {
            handleResponse(msg, (IcdTenPostCoordinationActivity) context);
        }

        protected void handleResponse(Message msg, IcdTenPostCoordinationActivity context)
        {
            // The progress bar is hidden for every message, including errors.
            context.setLoading(false);

            switch (msg.what)
            {
                case IntentConstants.MSG_ON_ERROR:
                    // An error is only logged, and mTaskId is left unchanged.
                    AuditLog.logEvent("ICD Search - Unexpected error occurred", "", "", "Reason: " + msg.obj);
                    AppAnalytics.logCrashMessage("IcdTemPostCordinationActivity - Unexpected error occurred - Reason: " + msg.obj);
                    break;

                case IntentConstants.MSG_ON_ICD_POST_COORDINATION_INFO:
                    try
                    {
                        // The same message type carries both replies, so mTaskId picks the cast; a
                        // failed cast or any exception from the loaders is caught and logged, not
                        // rethrown.
                        switch (context.mTaskId)
                        {
                            case TASK_ID_POST_COORDINATION:
                                context.onPostCoordinationLoaded((GetPostCoordinationInfoResponse) msg.obj);
                                break;

                            case TASK_ID_GET_FINAL_DIAGNOSIS:
                                context.onFinalDiagnosisLoaded((GetDiagnosisByVendorCodeResponse) msg.obj);
                                break;
                        }

                    }
                    catch (Exception e)
                    {
                        AuditLog.logEvent("ICD Search - Post Coordination unexpected error occurred", "", "", "");
                        AppAnalytics.logCrashMessage("IcdTemPostCordinationActivity - Post Coordination unexpected error occurred - Reason: " + e);
                    }
                    break;
            }
        }

    }

    @Override
    protected String getScreenTitle() {
        return null;
    }
}
