/*
 * Stores the Application in a static field for app-wide context access, and during onCreate starts
 * loading the SQLCipher native library on a worker thread. The static database getters wait for
 * that load before opening the database. On any failure they call
 * LocalDatabaseHelper.deleteDatabase and return null. The other helpers build or start service
 * intents, keep activity intents inside this package, send local broadcasts and test whether the
 * app's process is in the foreground.
 */
package com.ixbetia.mobile;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;

import androidx.appcompat.app.AppCompatDelegate;
import androidx.fragment.app.Fragment;
import androidx.localbroadcastmanager.content.LocalBroadcastManager;
import androidx.multidex.MultiDex;

import com.im.data.AppBridge;
import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.service.IxbeTiaIntentService;
import com.im.util.DateUtils2;
import com.im.util.GeneralUtils;
import com.im.util.LogUtils;
import com.newrelic.agent.android.NewRelic;

import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

import sdk.pendo.io.Pendo;

public class App extends Application {
    private static Application instance;
    /**
     * Volatile so threads calling the database getters see the loader published by onCreate; while
     * it is still null, no wait happens.
     */
    private static volatile Thread nativeLibraryLoader;

    private static void awaitNativeLibrary() {
        Thread loader = nativeLibraryLoader;
        if (loader != null) {
            try {
                // join blocks until System.loadLibrary returns; if interrupted, the flag is
                // restored and the caller continues without the load being confirmed.
                loader.join();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        }
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // MultiDex.install runs here, before onCreate, so classes in secondary dex files can be
        // loaded.
        MultiDex.install(this);
    }

    public static Application getInstance() {
        return instance;
    }

    public static ContentResolver getAppContentResolver() {
        return getAppContext().getContentResolver();
    }

    /**
     * Returns null until onCreate sets the instance, so the static helpers here must not run
     * earlier.
     */
    public static Context getAppContext() {
        return getInstance();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO);
        AppBridge.setInstance(App.this);
        instance = App.this;
        // The NewRelic agent is started only when the version name check fails.
        if (!GeneralUtils.hasValidVersionName()) {
            NewRelic.withApplicationToken(
                    "YOUR_NEWRELIC_APP_TOKEN"
            ).start(instance);
        }

        // The native library loads on a worker thread, so onCreate does not wait for it. The
        // database helpers wait for the load to finish before opening.
        Thread loader = new Thread(new Runnable() {
            public void run() {
                System.loadLibrary("sqlcipher");
            }
        });
        nativeLibraryLoader = loader;
        loader.start();
    }

    public static void startServiceAction(String action) {
        // Does nothing while the app is not in the foreground; buildServiceIntent builds the same
        // intent with no such test.
        if (isAppInForeground()) {
            Intent intent = new Intent(getAppContext(), IxbeTiaIntentService.class);
            intent.setAction(action);
            getAppContext().startService(intent);
        }
    }

    public static Intent buildServiceIntent(String action) {
        Intent intent = new Intent(getAppContext(), IxbeTiaIntentService.class);
        intent.setAction(action);
        return intent;
    }

    public static void setupPendo() {
        Pendo.setup(instance, "YOUR_PENDO_APP_KEY",
                null, null);
    }

    public static void startActivityInApp(Activity activity, Intent intent) {
        // Setting the package limits resolution of the intent to components of this app.
        intent.setPackage(getAppContext().getPackageName());
        activity.startActivity(intent);
    }

    public static void startActivityForResultInApp(Activity activity, Intent intent, int resultIn) {
        intent.setPackage(getAppContext().getPackageName());
        activity.startActivityForResult(intent, resultIn);
    }

    public static void startFragmentForResult(Fragment fragment, Intent intent, int resultIn) {
        intent.setPackage(getAppContext().getPackageName());
        fragment.startActivityForResult(intent, resultIn);
    }

    public static void sendLocalBroadcast(Intent intent) {
        LocalBroadcastManager.getInstance(getAppContext()).sendBroadcast(intent);
    }

    public static net.zetetic.database.sqlcipher.SQLiteDatabase getReadableDatabase2() {
        net.zetetic.database.sqlcipher.SQLiteDatabase db = null;
        try {
            // The helper is looked up before waiting, since only the open call needs the library.
            // Any exception, including one from the lookup, triggers deleteDatabase and leaves db
            // null, so callers must handle null.
            LocalDatabaseHelper dbHelper = LocalDatabaseHelper.getInstanceForKey(DateUtils2.getDbKey());

            awaitNativeLibrary();
            db = dbHelper.getReadableDatabase();
        } catch (Exception e) {
            LogUtils.verbose(getAppContext(), "Failure opening database");
            LocalDatabaseHelper.deleteDatabase(getAppContext());
        }
        return db;
    }

    public static net.zetetic.database.sqlcipher.SQLiteDatabase getWritableDatabase2() {
        net.zetetic.database.sqlcipher.SQLiteDatabase db = null;
        try {
            LocalDatabaseHelper dbHelper = LocalDatabaseHelper.getInstanceForKey(DateUtils2.getDbKey());

            awaitNativeLibrary();
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            LogUtils.verbose(getAppContext(), "Failure opening database");
            LocalDatabaseHelper.deleteDatabase(getAppContext());
        }
        return db;
    }

    public static net.zetetic.database.sqlcipher.SQLiteDatabase getDatabase(LocalDatabaseHelper dbHelper) {
        net.zetetic.database.sqlcipher.SQLiteDatabase db = null;
        try {
            awaitNativeLibrary();
            // Always opens the database writable, whatever the caller needs.
            db = dbHelper.getWritableDatabase();
        } catch (Exception e) {
            LogUtils.verbose(getAppContext(), "Failure opening database");
            LocalDatabaseHelper.deleteDatabase(getAppContext());
        }
        return db;
    }

    public static boolean isAppInForeground() {
        ActivityManager am = (ActivityManager) getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
        // Only the first entry of the running-process list is checked: it must be this package's
        // process at foreground importance, and a null or empty list yields false.
        if (runningProcesses != null && !runningProcesses.isEmpty()) {
            if (runningProcesses.get(0).processName.equals(getAppContext().getPackageName()) && runningProcesses.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                return true;
            }
        }
        return false;
    }
}
