/*
 * Shows contact details for one user, fetched by a background service. onResume reads the user id
 * and source from the intent, registers MemberInfoHandler with the shared MessageDispatcher,
 * starts the matching service request and shows a progress dialog. When the response arrives, the
 * handler either fills the fields through showMemberInfo or shows a network error. showMemberInfo
 * binds the views and unregisters the handler, and both paths dismiss the dialog. isShowing stops
 * error dialogs from opening while the activity is paused.
 */
package com.ixbetia.mobile.ui.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.util.Linkify;
import android.view.ContextThemeWrapper;
import android.view.MenuItem;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.remote.json.response.MemberInfo;
import com.im.data.remote.json.response.MemberInfoResponse;
import com.im.util.LogUtils;
import com.im.util.TabletDetector;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.MessageDialog;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

public class CareTeamMemberInfoActivity extends BaseActivity
{
    private ProgressDialog mProgressDialog;
    /**
     * Shared singleton through which service responses reach the registered handlers.
     */
    private MessageDispatcher controller = MessageDispatcher.getInstance();
    private final MemberInfoHandler memberInfoHandler = new MemberInfoHandler(this);

    /**
     * Copied from the response in showMemberInfo and then displayed by bindViews.
     */
    private String name = "";
    private String phone = "";
    private String specialty = "";
    private String email = "";
    private String fax = "";
    private String pager = "";
    private String npi = "";
    private String facilities = "";

    /**
     * True only between onResume and onPause; showNetworkError reads it.
     */
    private boolean isShowing = false;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        // Slides in from the right; onBackPressed plays the mirrored pair of animations on exit.
        overridePendingTransition(R.anim.scene_enter_right, R.anim.scene_leave_left);
        setContentView(R.layout.care_team_member_info);
        initToolbar();
    }

    private void initToolbar() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar_actionbar);
        setSupportActionBar(toolbar);

        getSupportActionBar().setTitle(getScreenTitle());
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }

        // Returns false even after handling Up, which goes through onBackPressed so the exit
        // animation plays.
        return false;
    }

    @Override
    protected void onResume() {
        super.onResume();
        isShowing = true;

        String userId = getIntent().getStringExtra("EXTRA_USER_ID");
        String sourceActivity = getIntent().getStringExtra("EXTRA_SOURCE");

        // Without both extras, no request is made and no dialog is shown.
        if (sourceActivity == null || userId == null) return;

        controller.addHandler(memberInfoHandler);

        // A source of "CareTeam", in any letter case, uses the care team member action; any other
        // source uses the general user info action. Both send the same user id extra.
        if(sourceActivity.equalsIgnoreCase("CareTeam"))
        {
            Intent i = App.buildServiceIntent("com.ixbetia.mobile.CARE_TEAM_MEMBER_INFO");
            i.putExtra("EXTRA_USER_ID", userId);
            startService(i);
        }
        else
        {
            Intent i = App.buildServiceIntent("com.ixbetia.mobile.USER_INFO");
            i.putExtra("EXTRA_USER_ID", userId);
            startService(i);
        }

        // Both flags are false, so the user cannot cancel the dialog; it stays until a response
        // arrives or the activity pauses. The theme wrapper applies the black text style.
        mProgressDialog = ProgressDialog.show(new ContextThemeWrapper(this,R.style.IM_AppTheme_Text_Black), getString(R.string.message_downloading),
                "", false, false);
        mProgressDialog.setOwnerActivity(this);
    }

    @Override
    protected void onPause() {
        isShowing = false;
        // Dismissed here so the dialog does not outlive the visible activity.
        if(mProgressDialog != null) {
            mProgressDialog.dismiss();
        }
        super.onPause();
    }

    private void bindViews()
    {
        ((TextView)findViewById(R.id.tvMemberName)).setText(name);

        TextView tvPhone = (TextView)findViewById(R.id.tvPhone);

        // On phones the number becomes a tappable dial link; on tablets it stays plain text in
        // opaque black (0xFF000000).
        if(!TabletDetector.isTablet) {
            tvPhone.setAutoLinkMask(Linkify.PHONE_NUMBERS);
        } else {
            tvPhone.setTextColor(0xFF000000);
        }

        tvPhone.setText(phone);

        ((TextView)findViewById(R.id.tvSpecialty)).setText(specialty);
        ((TextView)findViewById(R.id.tvEmail)).setText(email);
        ((TextView)findViewById(R.id.tvFax)).setText(fax);
        ((TextView)findViewById(R.id.tvPager)).setText(pager);
        ((TextView)findViewById(R.id.tvNpi)).setText(npi);
        ((TextView)findViewById(R.id.tvFacilities)).setText(facilities);
    }

    @Override
    protected String getScreenTitle() {
        return getResources().getString(R.string.user_information);
    }

    @Override
    public void onBackPressed()
    {
        super.onBackPressed();
        overridePendingTransition(R.anim.scene_enter_left, R.anim.scene_leave_right);
    }

    public void showMemberInfo(MemberInfo memberInfo)
    {
        this.name = memberInfo.fullName;
        this.specialty = memberInfo.specialty;
        this.phone = memberInfo.phone;
        this.email = memberInfo.email;
        this.fax = memberInfo.fax;
        this.pager = memberInfo.pager;
        this.npi = memberInfo.npi;
        this.facilities = memberInfo.getFacilities();

        bindViews();
        // After a successful bind the handler is unregistered, so later messages are no longer
        // routed here; the error paths leave it registered.
        controller.removeHandler(memberInfoHandler);
    }

    private static class MemberInfoHandler extends WeakHandler {

        @Override
        protected void handleMessage(Message msg, Object target)
        {
            handleResponse(msg, (CareTeamMemberInfoActivity)target);
        }

        public MemberInfoHandler(CareTeamMemberInfoActivity context)
        {
            super(context);
        }

        protected void handleResponse(Message msg, final CareTeamMemberInfoActivity parent)
        {
            switch (msg.what) {
                // request failed
                case IntentConstants.MSG_ON_ERROR:
                    showNetworkError(parent);
                    parent.mProgressDialog.dismiss();
                    break;
                // member info or user info response
                case IntentConstants.MSG_ON_CARE_TEAM_MEMBER_INFO:
                case IntentConstants.MSG_ON_CONTACT_USER_INFO:
                    // A payload that is not a MemberInfoResponse, or a response without
                    // memberInfo, is shown as a network error.
                    if(msg.obj instanceof MemberInfoResponse)
                    {
                        MemberInfoResponse memberInfoResponse = (MemberInfoResponse)msg.obj;
                        if(memberInfoResponse.memberInfo != null)
                            parent.showMemberInfo(memberInfoResponse.memberInfo);
                        else{
                            showNetworkError(parent);
                            LogUtils.error("MemberInfo","has failed to retrieve!");
                        }
                    }else{
                        showNetworkError(parent);
                    }
                    parent.mProgressDialog.dismiss();
                    break;
            }
        }

        private void showNetworkError(CareTeamMemberInfoActivity parent) {
            // No dialog is opened when the activity is not in the foreground.
            if (!parent.isShowing)
                return;

            MessageDialog mErrorDlg =
                    new MessageDialog(parent,R.string.network_error_title_standard, R.string.network_error_body_standard);
            mErrorDlg.show();
        }
    }
}
