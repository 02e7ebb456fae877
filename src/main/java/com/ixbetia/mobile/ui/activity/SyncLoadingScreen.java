package com.ixbetia.mobile.ui.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.widget.TextView;

import com.im.data.IntentConstants;
import com.im.data.events.MessageDispatcher;
import com.im.data.handler.WeakHandler;
import com.im.data.UserSession;
import com.im.data.remote.soap.responses.DownloadRecordsResponse;
import com.im.util.DateUtils2;
import com.im.util.NetworkUtils;
import com.ixbetia.mobile.App;
import com.ixbetia.mobile.R;
import com.ixbetia.mobile.ui.activity.superclass.BaseActivity;

/**
 * Shown after login, and when the census finds the local patient table empty: starts a full
 * sync, shows its status as the service reports it, and opens the main navigation screen when
 * the sync has ended.
 */
public class SyncLoadingScreen extends BaseActivity {

    private TextView mHeader;
    private TextView mMessage;
    private TextView mRecords;
    private boolean mDone = false;
    private final SyncHandler mHandler = new SyncHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sync_loading);
        mHeader = (TextView) findViewById(R.id.sync_status_header);
        mMessage = (TextView) findViewById(R.id.sync_status_message);
        mRecords = (TextView) findViewById(R.id.sync_records_count);
        MessageDispatcher.getInstance().addHandler(mHandler);
        // The service syncs only while online; offline, the census opens on what is stored.
        if (savedInstanceState == null) {
            if (NetworkUtils.isOnline()) {
                App.startServiceAction("com.ixbetia.mobile.sync_login");
            } else {
                App.startServiceAction("com.ixbetia.mobile.patients.REFRESH");
            }
        }
    }

    @Override
    protected void onDestroy() {
        MessageDispatcher.getInstance().removeHandler(mHandler);
        super.onDestroy();
    }

    @Override
    protected String getScreenTitle() {
        return "Sync Loading";
    }

    @Override
    public void onBackPressed() {
        // The sync carries on in the service; leaving goes on to the census.
        openMainNavigation();
    }

    private void showStatus(String header, String message) {
        // After the sync the service builds the session's patient table and marks the user logged
        // in (patients.REFRESH); it answers "gotoPatients" when the census can open.
        if (message.equals(getString(R.string.msg_sync_complete))) {
            App.startServiceAction("com.ixbetia.mobile.patients.REFRESH");
        } else if (message.equalsIgnoreCase("gotoPatients")) {
            openMainNavigation();
            return;
        }
        mHeader.setText(header);
        mMessage.setText(message);
    }

    private void openMainNavigation() {
        if (mDone) {
            return;
        }
        mDone = true;
        Intent intent = new Intent("com.ixbetia.mobile.MainNavigation");
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_SINGLE_TOP);
        App.startActivityInApp(this, intent);
        finish();
    }

    /**
     * A user the server no longer accepts is logged out, as the census lists do.
     */
    private void showLoginError(String message) {
        new AlertDialog.Builder(this).setTitle(R.string.login_failure).setMessage(message).setCancelable(false)
                .setPositiveButton(R.string.dialog_button_ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int id) {
                        DateUtils2.disableQuickPin();
                        UserSession.forceLogout(SyncLoadingScreen.this, "SyncLoadingScreen");
                        dialog.cancel();
                        finish();
                    }
                }).show();
    }

    private static class SyncHandler extends WeakHandler<SyncLoadingScreen> {
        SyncHandler(SyncLoadingScreen screen) {
            super(screen);
        }

        @Override
        protected void handleMessage(Message msg, SyncLoadingScreen screen) {
            switch (msg.what) {
                case 5:
                    if (msg.obj instanceof String[]) {
                        String[] status = (String[]) msg.obj;
                        screen.showStatus(status[0], status[1]);
                    }
                    break;
                case IntentConstants.MSG_ON_PATIENTS_UPDATED:
                    if (msg.obj instanceof DownloadRecordsResponse) {
                        screen.mRecords.setText(String.valueOf(((DownloadRecordsResponse) msg.obj).TotalRecordCount));
                    }
                    break;
                case IntentConstants.MSG_ON_ERROR:
                    if (msg.obj instanceof String[]) {
                        screen.showLoginError(((String[]) msg.obj)[1]);
                    } else {
                        screen.mMessage.setText(R.string.msg_sync_failed);
                    }
                    break;
            }
        }
    }
}
