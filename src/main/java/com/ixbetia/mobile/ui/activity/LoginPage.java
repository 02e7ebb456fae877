package com.ixbetia.mobile.ui.activity;

import android.content.DialogInterface;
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
import com.im.data.ErrorCodes;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.local.dao.UserSettingsManager;
import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.model.AuditLog;
import com.im.data.remote.json.Parse;
import com.im.data.remote.json.response.GetFederatedIdResponse;
import com.im.data.remote.json.response.GetVersionManagementJsonResponse;
import com.im.data.remote.json.response.JweHeader;
import com.im.data.remote.json.response.SamlPayload;
import com.im.data.remote.json.response.SamlToken;
import com.im.util.DateUtils2;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.service.WatchDogService;
import com.im.data.remote.soap.responses.RegisterUserDeviceResponse;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.mainnavigation.ChangePasswordFragmentActivity;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;
import com.ixbetia.mobile.ui.templates.FingerprintAuthHandler;
import com.ixbetia.mobile.util.AppVersionChecker;
import com.ixbetia.mobile.util.LoginChecks;

import org.jose4j.jws.JsonWebSignature;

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
    /** The password of a full login, stored once the server accepts it; null for a quick login. */
    private String mTypedPassword;
    /** The credentials to log in with once the version check has answered. */
    private String[] mPendingLogin;
    /** The group whose settings have answered (password login, or the login a federated sign-in gave). */
    private String mCheckedGroup;
    /** The sign-in page of the group, for a group that uses federated sign-in. */
    private String mSamlUrl;
    /** The prompt showing (update, licence agreement or PIN), closed with the page and shown again when it is made again. */
    private AlertDialog mPrompt;
    /** What the prompt asks: {"update", version}, {"eula"} or {"pin", message, first PIN}. */
    private String[] mPromptStep;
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
        // a page made again (a turn) keeps its panel, the login under way and its prompt
        showQuickLogin(savedInstanceState == null ? isQuickLoginAllowed() : savedInstanceState.getBoolean("quick"));
        if (savedInstanceState != null) {
            mTypedPassword = savedInstanceState.getString("typedPassword");
            mPendingLogin = savedInstanceState.getStringArray("pendingLogin");
            String[] step = savedInstanceState.getStringArray("prompt");
            if (step != null && step[0].equals("update")) {
                askUpdate(step[1]);
            } else if (step != null && step[0].equals("eula")) {
                showEula();
            } else if (step != null) {
                askPin(step[1], step[2]);
            }
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putBoolean("quick", findViewById(R.id.quickLoginPanel).getVisibility() == View.VISIBLE);
        outState.putString("typedPassword", mTypedPassword);
        outState.putStringArray("pendingLogin", mPendingLogin);
        outState.putStringArray("prompt", mPrompt != null && mPrompt.isShowing() ? mPromptStep : null);
    }

    @Override
    protected void onDestroy() {
        if (mPrompt != null) {
            mPrompt.dismiss();
        }
        super.onDestroy();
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
            if (!TextUtils.isEmpty(group) && !group.equals(mCheckedGroup)) {
                // the typed group's settings first: a group that uses federated sign-in signs in on its page
                askGroupSettings(group);
                return;
            }
            mCheckedGroup = null;
            String user = mUserName.getText().toString().trim();
            String password = mPassword.getText().toString();
            if (TextUtils.isEmpty(group) || TextUtils.isEmpty(user) || TextUtils.isEmpty(password)) {
                mStatus.setText(R.string.msg_login_fields_required);
                return;
            }
            // The service, the database key and the quick login read the last login's credentials.
            AppPreferences.putString2(AppPreferences.PREF_LAST_GROUP, group);
            AppPreferences.putString2(AppPreferences.PREF_LAST_USER, user);
            String passwordKey = AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_PASSWORD);
            if (TextUtils.isEmpty(AppPreferences.getSecureString(passwordKey))) {
                // a user's first login on this device: the password keys the new database
                AppPreferences.putSecureString(passwordKey, password);
            }
            // each user has a database of their own, opened with that user's key
            DateUtils2.clearDbKey();
            LocalDatabaseHelper.switchDatabase(group + "_" + user + ".db");
            sendLogin(group, user, password);
            mTypedPassword = password;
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
            mStatus.setText(R.string.msg_incorrect_pin);
        }
    }

    private void quickLogin() {
        mTypedPassword = null;
        if (LoginChecks.isFullLoginRequired(AppPreferences.getString2(AppPreferences.PREF_LAST_GROUP, ""),
                AppPreferences.getString2(AppPreferences.PREF_LAST_USER, ""))) {
            showQuickLogin(false);
            return;
        }
        sendLogin(AppPreferences.getString2(AppPreferences.PREF_LAST_GROUP, ""),
                AppPreferences.getString2(AppPreferences.PREF_LAST_USER, ""),
                AppPreferences.getSecureString(AppPreferences.buildUserScopedKey(AppPreferences.PREF_LAST_PASSWORD)));
    }

    private void sendLogin(String group, String user, String password) {
        mStatus.setText(R.string.msg_logging_in);
        // The version check comes first: it sets the service version that the login's URLs carry.
        mPendingLogin = new String[] { group, user, password };
        Intent version = App.buildServiceIntent("com.ixbetia.mobile.GET_VERSION");
        version.putExtra("entered_group", group);
        startService(version);
    }

    private void sendPendingLogin() {
        if (mPendingLogin == null) {
            return;
        }
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.user.LOGIN_REQUEST");
        intent.putExtra("userCredentials", mPendingLogin);
        mPendingLogin = null;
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
        if (mTypedPassword != null) {
            // the password the server accepted keys the user's database from now on
            DateUtils2.changeDbKey(mTypedPassword);
        }
        mStatus.setText("");
        // the settings this login stored: the prompts below read them
        UserSettingsManager.loadUserSettingsFromDb();
        showEula();
    }

    /**
     * The group's licence agreement (IMEULA) shows until the user accepts its text; declining
     * stays on the login page. Acceptance goes to the server in the audit trail of the next sync.
     */
    private void showEula() {
        final String eula = UserSession.getUserConfiguration().IMEULA;
        if (TextUtils.isEmpty(eula) || eula.equals(AppPreferences.getUserString(IntentConstants.EULA, ""))) {
            offerQuickLogin();
            return;
        }
        mPromptStep = new String[] { "eula" };
        mPrompt = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_eula).setMessage(eula).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_accept, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AppPreferences.setUserString(IntentConstants.EULA, eula);
                        AuditLog.logEvent("Accept EULA", "", "", "");
                        startService(App.buildServiceIntent(IntentConstants.EULA_ACCEPTED_ACTION));
                        offerQuickLogin();
                    }
                })
                .setNegativeButton(R.string.dialog_button_decline, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        AuditLog.logEvent("Decline EULA", "", "", "");
                        showQuickLogin(false);
                    }
                }).show();
    }

    /**
     * After a full login, where the group allows quick login and the user has none yet, the user
     * may choose a PIN: entered twice, refused when weak or when the two differ.
     */
    private void offerQuickLogin() {
        if (mTypedPassword != null) {
            // the login is complete: only a full login counts for the login-expiry check (DaysWithoutFullLogin)
            AppPreferences.putLong2(AppPreferences.PREF_LAST_LOGIN_TIME, System.currentTimeMillis());
        }
        if (mTypedPassword == null || !UserSession.getUserConfiguration().AllowQuickLogin
                || AppPreferences.getInt2(AppPreferences.buildUserScopedKey(AppPreferences.PREF_ENABLED_QUICK_LOGIN), 0) == 1) {
            openSync();
            return;
        }
        askPin(getString(R.string.dialog_text_enter_pin), null);
    }

    private void askPin(String message, final String firstPin) {
        View view = getLayoutInflater().inflate(R.layout.dialog_enter_pin, null);
        final EditText pinField = (EditText) view.findViewById(R.id.txtNewPin);
        mPromptStep = new String[] { "pin", message, firstPin };
        mPrompt = new AlertDialog.Builder(this).setMessage(message).setView(view).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        onPinChosen(pinField.getText().toString(), firstPin);
                    }
                })
                .setNegativeButton(R.string.dialog_button_not_now, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        openSync();
                    }
                }).show();
    }

    private void onPinChosen(String pin, String firstPin) {
        if (firstPin == null) {
            if (!pin.matches("[0-9]{4}")) {
                askPin(getString(R.string.dialog_text_enter_pin), null);
            } else if (LoginChecks.isWeakPin(pin)) {
                askPin(getString(R.string.msg_weak_pin) + " " + getString(R.string.dialog_text_enter_pin), null);
            } else {
                askPin(getString(R.string.dialog_text_confirm_pin), pin);
            }
        } else if (!pin.equals(firstPin)) {
            askPin(getString(R.string.msg_pin_not_matched) + " " + getString(R.string.dialog_text_enter_pin), null);
        } else {
            DateUtils2.storePasscode(pin);
            AppPreferences.putInt2(AppPreferences.buildUserScopedKey(AppPreferences.PREF_ENABLED_QUICK_LOGIN), 1);
            openSync();
        }
    }

    private void openSync() {
        App.startActivityInApp(this, new Intent("com.ixbetia.mobile.SyncLoadingScreen"));
        finish();
    }

    /**
     * Offers the update when the server has a newer version of the app than this one.
     */
    private void onVersionDetails(GetVersionManagementJsonResponse response) {
        if (mPendingLogin != null && response != null && new AppVersionChecker(this).isUpdateAvailable(response.versionNumber)) {
            askUpdate(response.versionNumber);
        } else {
            sendPendingLogin();
        }
    }

    private void askUpdate(String version) {
        mPromptStep = new String[] { "update", version };
        mPrompt = new AlertDialog.Builder(this).setTitle(R.string.dialog_title_update_available)
                .setMessage(getString(R.string.dialog_text_update_available, version)).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        sendPendingLogin();
                    }
                }).show();
    }

    private void showLoginFailure(String message) {
        // a failed full login leaves the quick login as it was, the sensor listening again
        boolean quick = isQuickLoginAllowed();
        showQuickLogin(quick);
        if (quick && mFingerprintHandler != null) {
            mFingerprintHandler.startListening();
        }
        mStatus.setText(message);
        new AlertDialog.Builder(this).setTitle(R.string.login_failure).setMessage(message)
                .setPositiveButton(R.string.dialog_button_ok, null).show();
    }

    private void askGroupSettings(String group) {
        mStatus.setText(R.string.msg_logging_in);
        Intent settings = App.buildServiceIntent(IntentConstants.ACTION_GET_FEDERATED_ID);
        settings.putExtra("entered_group", group);
        startService(settings);
    }

    /**
     * A group that uses federated sign-in registers the device key (once), then signs in on its
     * sign-in page; the others go on to the password login.
     */
    private void onGroupSettings(GetFederatedIdResponse response) {
        if (!response.groupSettings.UsesFedId) {
            passwordLogin();
            return;
        }
        mSamlUrl = response.groupSettings.AuthRequestUrl;
        if (AppPreferences.getBoolean2(AppPreferences.PREF_PUBLIC_KEY_SENT, false)) {
            openSamlSignIn();
        } else {
            startService(App.buildServiceIntent(IntentConstants.ACTION_SEND_PUBLIC_KEY));
        }
    }

    private void passwordLogin() {
        AppPreferences.putBoolean2(AppPreferences.IS_SAML_LOGIN, false);
        mCheckedGroup = mGroup.getText().toString().trim();
        findViewById(R.id.btnLogin).performClick();
    }

    private void openSamlSignIn() {
        Intent signIn = new Intent(IntentConstants.ACTION_SAML_AUTHENTICATION);
        signIn.putExtra(IntentConstants.EXTRA_SAML_URL, mSamlUrl);
        App.startActivityForResultInApp(this, signIn, IntentConstants.REQUEST_CODE_LOGIN);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == IntentConstants.REQUEST_CODE_LOGIN) {
            mStatus.setText("");
            if (resultCode == RESULT_OK) {
                onSamlPayload(data.getStringExtra(IntentConstants.EXTRA_SAML_PAYLOAD));
            }
        }
    }

    /**
     * The sign-in page's token (SamlToken): decrypted with the device key, its signature checked
     * against the key in the code; one that passes logs in with the login it carries (SamlPayload).
     */
    private void onSamlPayload(String payload) {
        SamlToken token = new SamlToken();
        String login = null;
        try {
            String[] segments = payload.split("\\.", -1);
            token.tokenSegmentA = segments[0];
            token.tokenSegmentB = segments[1];
            token.tokenSegmentC = segments[2];
            token.tokenSegmentD = segments[3];
            token.tokenSegmentE = segments[4];
            JweHeader header = token.getJweHeader();
            JsonWebSignature jws;
            if (header == null) {
                token.setErrorCode(ErrorCodes.JWE_header_is_NULL);
            } else if (!TextUtils.isEmpty(header.ErrorResponseMessage)) {
                showLoginFailure(header.ErrorResponseMessage);
                return;
            } else if (!token.verifySignature(true)) {
                token.setErrorCode(ErrorCodes.Signature_not_verified_when_getting_JWS_payload);
            } else if ((jws = token.getJWS()) == null) {
                token.setErrorCode(ErrorCodes.JWS_was_NULL);
            } else if (TextUtils.isEmpty(login = jws.getUnverifiedPayload())) {
                token.setErrorCode(ErrorCodes.JWS_payload_was_empty);
            }
        } catch (Exception ex) {
            token.setErrorCode(ErrorCodes.Failed_getting_JWS_payload);
        }
        if (token.getErrorCode() != -1) {
            showLoginFailure(getString(R.string.login_failure) + ErrorCodes.describeErrorCode(token.getErrorCode()));
            return;
        }
        SamlPayload saml = Parse.jsonStringToGenericType(login, SamlPayload.class);
        AppPreferences.putBoolean2(AppPreferences.IS_SAML_LOGIN, true);
        mGroup.setText(saml.GroupEntered);
        mUserName.setText(saml.LoginEntered);
        mPassword.setText(saml.PasswordEntered);
        mCheckedGroup = saml.GroupEntered;
        findViewById(R.id.btnLogin).performClick();
    }

    private static class LoginHandler extends WeakHandler<LoginPage> {
        LoginHandler(LoginPage page) {
            super(page);
        }

        @Override
        protected void handleMessage(Message msg, LoginPage page) {
            switch (msg.what) {
                case IntentConstants.MSG_ON_LOGIN:
                    page.onLoginSucceeded();
                    break;
                case IntentConstants.MSG_ON_REGISTER_USER_DEVICE_ERROR:
                    RegisterUserDeviceResponse response = (RegisterUserDeviceResponse) msg.obj;
                    page.showLoginFailure(response != null && response.userconfig != null && !TextUtils.isEmpty(response.userconfig.ValMessage)
                            ? response.userconfig.ValMessage : page.getString(R.string.msg_login_no_connection));
                    break;
                case IntentConstants.MSG_GET_VERSION:
                    page.onVersionDetails((GetVersionManagementJsonResponse) msg.obj);
                    break;
                case IntentConstants.MSG_ON_GET_FEDERATED_ID:
                    page.onGroupSettings((GetFederatedIdResponse) msg.obj);
                    break;
                case IntentConstants.MSG_ON_PUBLIC_KEY_SENT:
                    page.openSamlSignIn();
                    break;
                case IntentConstants.MSG_ON_ERROR:
                    if (Integer.valueOf(IntentConstants.GROUP_NAME_FAILURE).equals(msg.obj)) {
                        // no settings answer: the password login goes on and reports the connection itself
                        page.passwordLogin();
                        break;
                    }
                    if (Integer.valueOf(IntentConstants.MSG_ON_LATEST_VERSION_ERROR).equals(msg.obj)) {
                        // no version answer: the login goes on and reports the connection itself
                        page.sendPendingLogin();
                        break;
                    }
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
