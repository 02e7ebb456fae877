package com.ixbetia.mobile.ui.activity;

import android.content.Intent;
import android.hardware.fingerprint.FingerprintManager;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.im.data.AppPreferences;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.service.WatchDogService;
import com.im.data.remote.soap.responses.RegisterUserDeviceResponse;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.mainnavigation.ChangePasswordFragmentActivity;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.templates.FingerprintAuthHandler;
import com.ixbetia.mobile.util.LoginChecks;

/**
 * The launcher: a full login with group, user name and password, or, once quick login is enabled
 * for the last user and no full login is due, a quick login by PIN or fingerprint with the stored
 * credentials. The login itself runs in IxbeTiaIntentService; its result comes back through
 * MessageDispatcher.
 */
public class LoginPage extends BaseActivity implements FingerprintAuthHandler.Callback {

    private EditText mUserName;
    private EditText mPassword;
    private EditText mGroup;
    private EditText mPin;
    private TextView mStatus;
    private FingerprintAuthHandler mFingerprintHandler;
    private final LoginHandler mHandler = new LoginHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A session the watchdog ended does not send the login page itself back to login.
        WatchDogService.resetWatchdogMode();
        setContentView(R.layout.activity_login);
        mUserName = (EditText) findViewById(R.id.txtUserName);
        mPassword = (EditText) findViewById(R.id.txtPassword);
        mGroup = (EditText) findViewById(R.id.txtGroup);
        mPin = (EditText) findViewById(R.id.txtPin);
        mStatus = (TextView) findViewById(R.id.txtLoginStatus);
        ((Button) findViewById(R.id.btnLogin)).setOnClickListener(this);
        ((Button) findViewById(R.id.btnFullLogin)).setOnClickListener(this);
        mUserName.setText(AppPreferences.getString2(AppPreferences.PREF_LAST_USER, ""));
        mGroup.setText(AppPreferences.getString2(AppPreferences.PREF_LAST_GROUP, ""));
        mPin.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }
            public void onTextChanged(CharSequence s, int start, int before, int count) { }
            public void afterTextChanged(Editable s) {
                if (s.length() == 4) {
                    onPinEntered(s.toString());
                }
            }
        });
        FingerprintManager fingerprintManager = getSystemService(FingerprintManager.class);
        if (fingerprintManager != null) {
            mFingerprintHandler = new FingerprintAuthHandler(fingerprintManager,
                    (ImageView) findViewById(R.id.fingerprint_icon), (TextView) findViewById(R.id.fingerprint_status), this);
        }
        showQuickLogin(isQuickLoginAllowed());
    }

    @Override
    protected void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        if (mFingerprintHandler != null && findViewById(R.id.quickLoginPanel).getVisibility() == View.VISIBLE) {
            mFingerprintHandler.startListening();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mHandler);
        if (mFingerprintHandler != null) {
            mFingerprintHandler.stopListening();
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.btnLogin) {
            String group = mGroup.getText().toString().trim();
            String user = mUserName.getText().toString().trim();
            String password = mPassword.getText().toString();
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                mStatus.setText(R.string.msg_login_fields_required);
                return;
            }
            // The service, the database key and the quick login read the last login's credentials.
            AppPreferences.putString2(AppPreferences.PREF_LAST_GROUP, group);
            AppPreferences.putString2(AppPreferences.PREF_LAST_USER, user);
            AppPreferences.putSecureString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_PASSWORD), password);
            sendLogin(group, user, password);
        } else if (v.getId() == R.id.btnFullLogin) {
            showQuickLogin(false);
        }
    }

    /**
     * Quick login is allowed once it was enabled for the last user and no full login is due.
     */
    private boolean isQuickLoginAllowed() {
        String group = AppPreferences.getString2(AppPreferences.PREF_LAST_GROUP, "");
        String user = AppPreferences.getString2(AppPreferences.PREF_LAST_USER, "");
        return AppPreferences.getInt2(AppPreferences.buildUserScopedKey(AppPreferences.PREF_ENABLED_QUICK_LOGIN), 0) == 1
                && !LoginChecks.isFullLoginRequired(group, user);
    }

    private void showQuickLogin(boolean quick) {
        findViewById(R.id.quickLoginPanel).setVisibility(quick ? View.VISIBLE : View.GONE);
        findViewById(R.id.fullLoginPanel).setVisibility(quick ? View.GONE : View.VISIBLE);
        if (!quick && mFingerprintHandler != null) {
            mFingerprintHandler.stopListening();
        }
    }

    private void onPinEntered(String pin) {
        mPin.setText("");
        if (LoginChecks.matchesCurrentPin(pin)) {
            quickLogin();
        } else {
            mStatus.setText(R.string.quick_login_pin_incorrect);
        }
    }

    private void quickLogin() {
        sendLogin(AppPreferences.getString2(AppPreferences.PREF_LAST_GROUP, ""),
                AppPreferences.getString2(AppPreferences.PREF_LAST_USER, ""),
                AppPreferences.getSecureString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_PASSWORD)));
    }

    private void sendLogin(String group, String user, String password) {
        mStatus.setText(R.string.msg_logging_in);
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.user.LOGIN_REQUEST");
        intent.putExtra("userCredentials", new String[] { group, user, password });
        startService(intent);
    }

    @Override
    public void onSuccess() {
        quickLogin();
    }

    @Override
    public void onRetry() {
        mFingerprintHandler.startListening();
    }

    private void onLoginSucceeded() {
        AppPreferences.putLong2(AppPreferences.PREF_LAST_LOGIN_TIME, System.currentTimeMillis());
        mStatus.setText("");
        App.startActivityInApp(this, new Intent("com.ixbetia.mobile.SyncLoadingScreen"));
        finish();
    }

    private void showLoginFailure(String message) {
        mStatus.setText(message);
        new AlertDialog.Builder(this).setTitle(R.string.login_failure).setMessage(message)
                .setPositiveButton(R.string.dialog_button_ok, null).show();
    }

    private static class LoginHandler extends WeakHandler<LoginPage> {
        LoginHandler(LoginPage page) {
            super(page);
        }

        @Override
        protected void handleMessage(Message msg, LoginPage page) {
            switch (msg.what) {
                case 1:
                    page.onLoginSucceeded();
                    break;
                case 71:
                    RegisterUserDeviceResponse response = (RegisterUserDeviceResponse) msg.obj;
                    page.showLoginFailure(response != null && response.userconfig != null && response.userconfig.ValMessage != null
                            ? response.userconfig.ValMessage : page.getString(R.string.msg_login_no_connection));
                    break;
                case 0:
                    if (msg.obj instanceof String[] && "16".equals(((String[]) msg.obj)[0])) {
                        // A pending password reset: the user changes the password before going on.
                        page.startActivity(new Intent(page, ChangePasswordFragmentActivity.class));
                    }
                    page.showLoginFailure(msg.obj instanceof String[] ? ((String[]) msg.obj)[1]
                            : page.getString(R.string.msg_login_error, msg.obj));
                    break;
            }
        }
    }
}
