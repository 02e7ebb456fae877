/*
 * Ends the user session after too long without user action, after logout, or once a full login is
 * overdue. On its first start the service records the current time as the last user action,
 * schedules checkIdleTime2 on a Timer and moves itself to the foreground. Static fields hold the
 * live instance and a mode that goes to STARTED on start and DESTROYED in onDestroy.
 * checkOrRestart reads that mode so callers can tell whether the session has ended.
 */
package com.im.data.service;

import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.im.data.AppBridge;
import com.im.data.AppPreferences;
import com.im.data.UserSession;
import com.im.data.remote.signalr.SignalR;
import com.im.data.remote.soap.SyncTimeCalculator;
import com.im.util.LogUtils;
import com.im.util.UiHelper;
import com.im.util.log.AppAnalytics;

import java.util.Calendar;
import java.util.Date;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.TimeUnit;

public class WatchDogService extends Service {

    /**
     * The first idle check comes 180,000 ms (three minutes) after start, then one every 60,000 ms;
     * the idle limit below is 1,200,000 ms, twenty minutes.
     */
    private static long INITIAL_DELAY = 3 * 60 * 1000;
    public static long SUBSEQUENT_EXECUTION_INTERVAL = 60 * 1000;
    public static final String EXTRA_LOGGED_OUT = "userLoggedOutByWatchDog";
    private static String TAG = WatchDogService.class.getSimpleName();
    private static WatchDogService mInstance = null;
    public static WatchdogMode watchdogMode = WatchdogMode.INITIAL;

    public static long mMaxIdleTime = 20 * 60 * 1000;
    private static long mLastUserAction = 0;
    private Timer mWatchdogTimer = null;

    public static void resetWatchdogMode() {
        watchdogMode = WatchdogMode.INITIAL;
    }

    /**
     * Call this method to check if the WatchDogService is running and the user has timed out
     *
     * @return true if the user has logged out otherwise false
     */
    public static boolean checkOrRestart() {
        // INITIAL means not started or reset, so no timeout is reported, and DESTROYED counts as
        // logged out. STARTED with a live instance runs the check at once on the caller's thread.
        // STARTED with no instance starts a DESTROY intent only while in the foreground, and
        // returns true either way.
        if (watchdogMode == WatchdogMode.INITIAL) {
            return false;
        } else if (watchdogMode == WatchdogMode.DESTROYED) {
            return true;
        } else {
            if (mInstance != null) {
                mInstance.checkIdleTime2();
                return !UserSession.isLoggedIn();
            } else {
                if (AppBridge.isAppInForeground()) {
                    AppBridge.getAppContext().startService(AppBridge.newBillsIntent("com.ixbetia.mobile.patients.DESTROY"));
                }
                return true;
            }
        }
    }

    /*
     * Ends the session and stops this service when the user is idle, logged out
     * or has gone too long without a full login.
     */
    public void checkIdleTime2() {
        boolean loginExpired = this.isLoginExpired();
        // Precedence groups this as (idle and no sync in progress) or not logged in or login
        // expired, so an idle timeout waits while a sync runs, but the other two end the session
        // at once.
        if ((isIdleTimedOut() && !SyncTimeCalculator.getInstance().syncInProgress ||
                !UserSession.isLoggedIn() || loginExpired)) {

            Context context = AppBridge.getAppContext();
            context.stopService(new Intent(context, AutoSyncService.class));
            context.startService(AppBridge.newBillsIntent("com.ixbetia.mobile.patients.DESTROY"));
            AppAnalytics.logCrashMessage("WatchDogService - checkIdleTime() - foreground - destroy temp table");
            UserSession.setLoggedIn(0);
            if (SignalR.isInitialized()) {
                SignalR.get().stopSignalR();
            }

            stopWatchdogTimer();

            stopForeground(true);
            this.stopSelf();

            NotificationManager mgr = UiHelper.getNotificationManager(context);
            mgr.cancelAll();

            AppAnalytics.logCrashMessage("WatchDogService - checkIdleTime() - App Timed Out");
            LogUtils.debug(TAG, "WatchDogService - checkIdleTime() - App Timed Out");

        }
    }

    /**
     * Synchronized because it is called from the timer thread inside checkIdleTime2 and from
     * onDestroy on the main thread.
     */
    public synchronized void stopWatchdogTimer() {
        if (mWatchdogTimer != null) {
            mWatchdogTimer.cancel();
            mWatchdogTimer = null;
        }
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Repeated start commands while an instance is registered skip all setup, so one timer
        // exists per running service.
        if (!isRunning()) {
            mInstance = this;
            watchdogMode = WatchdogMode.STARTED;

            mLastUserAction = new Date().getTime();
            AppPreferences.updateLastUserActionTime();

            mWatchdogTimer = new Timer();
            LogUtils.debug(TAG, "WatchDogService - onCreate() - Timeout value: " + mMaxIdleTime);
            AppAnalytics.logCrashMessage("WatchDogService - onCreate() - Timeout value: " + mMaxIdleTime);

            mWatchdogTimer.scheduleAtFixedRate(new TimerTask() {
                @Override
                public void run() {
                    checkIdleTime2();
                }

            }, INITIAL_DELAY, SUBSEQUENT_EXECUTION_INTERVAL);

            startForeground(39, UiHelper.buildTimeoutNotification(getApplicationContext()));
        }
        return super.onStartCommand(intent, flags, startId);

    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        mInstance = null;
        watchdogMode = WatchdogMode.DESTROYED;
        stopWatchdogTimer();
        LogUtils.debug(TAG, "WatchDogService - onDestroy");
        AppAnalytics.logCrashMessage("WatchDogService - onDestroy()");
    }

    public static boolean isRunning() {
        return (mInstance != null);
    }

    public static boolean isIdleTimedOut() {
        long now = new Date().getTime();
        // The last action is read back from preferences each call; a missing value parses as 0,
        // making diff the whole current time and the result true. A last action 1,260,000 ms ago
        // exceeds the 1,200,000 ms limit.
        mLastUserAction = Long.valueOf(AppPreferences.getString("LastUserActionTime", "0"));

        long diff = now - mLastUserAction;
        LogUtils.debug(TAG, "Watchdog - Now: " + now + " diff: " + diff + " Timeout: " + mMaxIdleTime);

        return (diff > mMaxIdleTime);

    }

    private boolean isLoginExpired() {
        long loginTime = System.currentTimeMillis();
        long limitInDays = UserSession.getUserConfiguration().DaysWithoutFullLogin;
        long limitInMillis = TimeUnit.DAYS.toMillis(limitInDays);
        // A zero-day limit disables this check, and a saved login time of 0 counts as expired.
        // With a 7-day limit (604,800,000 ms), a login saved at time T expires once the current
        // time passes T + 604,800,000.
        if (limitInMillis == 0) {
            return false;
        }
        long savedTimeInMilliseconds = AppPreferences.getLong("lastLoginTime", 0);
        if (savedTimeInMilliseconds == 0) {
            return true;
        }

        Calendar now = Calendar.getInstance();
        now.setTimeInMillis(loginTime);
        Calendar savedTime = Calendar.getInstance();
        savedTime.setTimeInMillis(savedTimeInMilliseconds + limitInMillis);

        // now must be after savedTime
        return now.after(savedTime);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public enum WatchdogMode {
        INITIAL, STARTED, DESTROYED
    }
}
