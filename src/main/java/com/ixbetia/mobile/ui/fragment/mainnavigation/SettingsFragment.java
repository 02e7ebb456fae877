/*
 * Shows the signed-in user's name and the installed app version, and sends four buttons to change
 * password, privacy policy, tutorial and logout. On each resume it adds its handler to the shared
 * message dispatcher and starts the version service with the last login group. The handler is
 * removed again in onPause, so it is registered only while the fragment is resumed. The handler
 * acts only on MSG_GET_VERSION while the fragment is attached. showVersion then checks the
 * server's version number to choose between the plain version text and the update text.
 */
package com.ixbetia.mobile.ui.fragment.mainnavigation;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.remote.json.response.GetVersionManagementJsonResponse;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.PrivacyPolicyActivity;
import com.ixbetia.mobile.ui.activity.Tutorial;
import com.ixbetia.mobile.ui.activity.mainnavigation.ChangePasswordFragmentActivity;
import com.ixbetia.mobile.ui.fragment.superclass.IMFragment;
import com.ixbetia.mobile.util.AppVersionChecker;

/**
 * The settings tab: the signed-in user, the app version (with a newer one when the server has
 * it), change password, privacy policy, tutorial and log out.
 */
public class SettingsFragment extends IMFragment {

    private TextView mVersion;
    /**
     * One instance per fragment, so that the same handler object is both added to and removed from
     * the dispatcher.
     */
    private final VersionHandler mHandler = new VersionHandler(this);

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_settings, container, false);
        ((TextView) view.findViewById(R.id.settings_user)).setText(UserSession.getUserName());
        // Kept so the version reply can fill it in later; until then it shows whatever the layout
        // gives it.
        mVersion = (TextView) view.findViewById(R.id.settings_version);
        view.findViewById(R.id.settings_change_password).setOnClickListener(this);
        view.findViewById(R.id.settings_privacy_policy).setOnClickListener(this);
        view.findViewById(R.id.settings_tutorial).setOnClickListener(this);
        view.findViewById(R.id.settings_logout).setOnClickListener(this);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        MessageDispatcher.getInstance().addHandler(mHandler);
        Intent intent = App.buildServiceIntent("com.ixbetia.mobile.GET_VERSION");
        // The version request carries the group the user last logged into.
        intent.putExtra("entered_group", UserSession.getLastLoginGroup());
        getActivity().startService(intent);
    }

    @Override
    public void onPause() {
        super.onPause();
        MessageDispatcher.getInstance().removeHandler(mHandler);
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        if (v.getId() == R.id.settings_change_password) {
            startActivity(new Intent(getActivity(), ChangePasswordFragmentActivity.class));
        } else if (v.getId() == R.id.settings_privacy_policy) {
            startActivity(new Intent(getActivity(), PrivacyPolicyActivity.class));
        } else if (v.getId() == R.id.settings_tutorial) {
            startActivity(new Intent(getActivity(), Tutorial.class));
        } else if (v.getId() == R.id.settings_logout) {
            UserSession.forceLogout(getActivity(), "SettingsFragment");
        }
    }

    private void showVersion(GetVersionManagementJsonResponse response) {
        // Stays empty if the package lookup throws, and the version text then shows no installed
        // number.
        String installed = "";
        try {
            installed = getActivity().getPackageManager().getPackageInfo(getActivity().getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A null response, or no newer version, falls back to the plain text with the installed
        // version only; otherwise the installed and server version numbers both fill the update
        // string.
        if (response != null && new AppVersionChecker(getActivity()).isUpdateAvailable(response.versionNumber)) {
            mVersion.setText(getString(R.string.settings_version_update, installed, response.versionNumber));
        } else {
            mVersion.setText(getString(R.string.settings_version, installed));
        }
    }

    private static class VersionHandler extends WeakHandler<SettingsFragment> {
        VersionHandler(SettingsFragment fragment) {
            super(fragment);
        }

        @Override
        protected void handleMessage(Message msg, SettingsFragment fragment) {
            // The attached check matters because showVersion needs the activity for the package
            // manager, the checker and getString.
            if (msg.what == IntentConstants.MSG_GET_VERSION && fragment.getActivity() != null) {
                fragment.showVersion((GetVersionManagementJsonResponse) msg.obj);
            }
        }
    }
}
