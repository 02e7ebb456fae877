/*
 * Runs a repeating timer for as long as the service exists: three minutes after creation, and
 * every three minutes after that, each tick starts a sync through the app bridge. A sync starts
 * only while auto-sync is on in the user session and the app reports itself in the foreground.
 * When either test fails on a tick, the timer is cancelled and the service stops itself. onDestroy
 * then cancels the timer again through stopAutoSync.
 */
package com.im.data.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.im.data.AppBridge;
import com.im.data.IntentConstants;
import com.im.data.UserSession;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.util.LogUtils;

import java.util.Timer;
import java.util.TimerTask;

public class AutoSyncService extends Service {
    private static String TAG = AutoSyncService.class.getSimpleName();
    private Timer autoSyncTimer = null;
    /**
     * 3 * 60 * 1000 is 180,000 ms, three minutes, and the period is the same, so the log line in
     * runAutoSync reports 180 seconds.
     */
    private final long AUTO_SYNC_DELAY = 3 * 60 * 1000;
    private final long AUTO_SYNC_PERIOD = 3 * 60 * 1000;

    @Override
    public IBinder onBind(Intent intent) {
        LogUtils.verbose(TAG, intent.getAction());
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Any timer left on this instance is cancelled before a new one is made, so a single timer
        // drives runAutoSync.
        if (autoSyncTimer != null) {
            LogUtils.warn(TAG, "AutoSyncTimer stopped.");
            autoSyncTimer.cancel();
            autoSyncTimer = null;
        }

        autoSyncTimer = new Timer();

        LogUtils.warn(TAG, "AutoSync service started");
        autoSyncTimer.scheduleAtFixedRate(new TimerTask() {
            @Override
            public void run() {
                runAutoSync();
            }
        }, AUTO_SYNC_DELAY, AUTO_SYNC_PERIOD);
    }

    public void stopAutoSync() {
        LogUtils.warn(TAG, "AutoSync service stopped");
        if (autoSyncTimer != null) {
            autoSyncTimer.cancel();
            autoSyncTimer = null;
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        stopAutoSync();
    }

    public void runAutoSync() {
        boolean inBackground = AppBridge.isAppInForeground();

        LogUtils.warn(TAG, "AutoSyncTimer is running at every " + (AUTO_SYNC_PERIOD / 1000) + " seconds");
        if ((UserSession.isAutoSync == false || inBackground == false)
                && autoSyncTimer != null) {
            LogUtils.warn(TAG, "AutoSyncTimer stopped.");
            autoSyncTimer.cancel();

            this.stopSelf();
        }
        if (UserSession.isAutoSync && inBackground)
            try {

                // The shared calculator's sync type is marked automatic before the service starts;
                // any exception is only printed, and the timer keeps ticking.
                SyncTimeCalculator.getInstance().syncType = IntentConstants.SYNC_AUTO;
                AppBridge.startBillsService("com.ixbetia.mobile.sync");

            } catch (Exception e) {
                e.printStackTrace();
            }
    }
}
