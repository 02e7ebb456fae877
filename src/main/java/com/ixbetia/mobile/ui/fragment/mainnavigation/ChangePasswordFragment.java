/*
 * Checks the new password locally, then sends it to the service together with the pending reset
 * reason. PasswordHandler is registered only between onResume and onPause and routes the server's
 * reply to onPasswordChanged or onPasswordRefused. When prepareSave has run, the credentials it
 * replaced are restored by onPasswordRefused. Every refusal, local or from the server, re-enables
 * saveButton and shows an ErrorDialog.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.im.data.AppPreferences;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.remote.soap.LoginCredential;
import com.im.data.remote.soap.SoapService;
import com.im.util.DateUtils2;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.dialog.ErrorDialog;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;

/**
 * Changes the user's password on the server. The request carries the credentials, so the
 * current password typed here is what the server checks; the server's message is shown when it
 * refuses the change. A pending reset reason (from the login) is shown and sent along.
 */
public class ChangePasswordFragment extends IMFragment {

    /**
     * Package-visible. onPasswordRefused re-enables it after each refusal.
     */
    Button saveButton;
    private EditText mCurrentPassword;
    private EditText mNewPassword;
    private EditText mConfirmPassword;
    /**
     * Null until prepareSave runs. onPasswordRefused restores credentials only when this field is
     * set.
     */
    private LoginCredential mSavedCredentials;
    private final PasswordHandler mHandler = new PasswordHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_change_password, container, false);
        mCurrentPassword = (EditText) view.findViewById(R.id.txtCurrentPassword);
        mNewPassword = (EditText) view.findViewById(R.id.txtNewPassword);
        mConfirmPassword = (EditText) view.findViewById(R.id.txtConfirmPassword);
        TextView reason = (TextView) view.findViewById(R.id.txtPasswordReason);
        reason.setText(UserSession.PasswordResetReason);
        // TextUtils.isEmpty also covers null, so a missing reason hides the line just like an
        // empty one.
        reason.setVisibility(TextUtils.isEmpty(UserSession.PasswordResetReason) ? View.GONE : View.VISIBLE);
        saveButton = (Button) view.findViewById(R.id.btnSavePassword);
        saveButton.setOnClickListener(new ChangePasswordFragment$2(this));
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    /**
     * The request is sent with the current password typed here; the credentials in use are kept
     * to be put back if the server refuses.
     */
    void prepareSave() {
        mSavedCredentials = SoapService.getInstance().GetCredentials();
        // Group name and user id are kept, and only the password is replaced with the one typed as
        // current.
        SoapService.getInstance().SetCredentials(mSavedCredentials.groupName, mSavedCredentials.userId,
                mCurrentPassword.getText().toString());
    }

    void changePassword() {
        String newPassword = mNewPassword.getText().toString();
        // The checks run in order: empty, mismatch, offline. The first failure stops the save, so
        // new "abc" with confirm "abd" shows only the mismatch message. Each failure goes through
        // onPasswordRefused, so saved credentials come back even for local errors.
        if (TextUtils.isEmpty(newPassword)) {
            onPasswordRefused(getString(R.string.msg_password_empty));
            return;
        }
        if (!newPassword.equals(mConfirmPassword.getText().toString())) {
            onPasswordRefused(getString(R.string.msg_password_mismatch));
            return;
        }
        if (!NetworkUtils.isOnline()) {
            onPasswordRefused(getString(R.string.network_error_body_standard));
            return;
        }
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.CHANGE_PASSWORD");
        intent.putExtra("EXTRA_NEW_PASSWORD", newPassword);
        // The reason is sent even when it is empty. onPasswordChanged clears it after a success.
        intent.putExtra("EXTRA_NEW_PASSWORD_REASON", UserSession.PasswordResetReason);
        getActivity().startService(intent);
    }

    private void onPasswordRefused(String message) {
        // Puts back the credentials that prepareSave replaced, so the session keeps working with
        // the old password.
        if (mSavedCredentials != null) {
            SoapService.getInstance().SetCredentials(mSavedCredentials.groupName, mSavedCredentials.userId,
                    mSavedCredentials.password);
        }
        saveButton.setEnabled(true);
        new ErrorDialog(getActivity(), getString(R.string.settings_security_password), message).show();
    }

    /**
     * The new password is what the next login and the stored quick-login credentials use.
     */
    private void onPasswordChanged() {
        // Reads the field again instead of a saved copy, so it relies on the text being unchanged
        // since the request went out.
        String newPassword = mNewPassword.getText().toString();
        LoginCredential credentials = SoapService.getInstance().GetCredentials();
        // Only the password changes. The whole credential is then saved to AppPreferences for the
        // next login.
        SoapService.getInstance().SetCredentials(credentials.groupName, credentials.userId, newPassword);
        AppPreferences.saveLoginCredential(SoapService.getInstance().GetCredentials());
        DateUtils2.changeDbKey(newPassword);
        // Cleared so the reason line and any later request carry no reason.
        UserSession.PasswordResetReason = "";
        new ErrorDialog(getActivity(), R.string.settings_security_password, R.string.msg_password_changed)
                .showAndFinish(getActivity());
    }

    private static class PasswordHandler extends WeakHandler<ChangePasswordFragment> {
        PasswordHandler(ChangePasswordFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Message msg, ChangePasswordFragment fragment) {
            // 36: the server changed the password; 37: it refused, with its message.
            if (msg.what == IntentConstants.MSG_ON_PASSWORD_CHANGED) {
                fragment.onPasswordChanged();
            } else if (msg.what == IntentConstants.MSG_ON_PASSWORD_CHANGE_FAILED) {
                fragment.onPasswordRefused((String) msg.obj);
            }
        }
    }
}
