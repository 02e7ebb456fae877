/*
 * Holds the process-wide Application in a static field so that code without a Context can reach
 * the app context, the content resolver and system services. Every helper goes through
 * getAppContext, so setInstance must run before any of them. It also opens the SQLCipher local
 * database with the key from DateUtils2.getDbKey. The bills intent service is started only while
 * this app's process is in the foreground.
 */
package com.im.data;

import android.app.ActivityManager;
import android.app.Application;
import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.database.sqlite.SQLiteDiskIOException;
import android.database.sqlite.SQLiteException;

import com.im.data.local.provider.LocalDatabaseHelper;
import com.im.data.service.IxbeTiaIntentService;
import com.im.util.DateUtils2;
import com.im.util.LogUtils;

import java.util.List;

import net.zetetic.database.sqlcipher.SQLiteDatabase;

public class AppBridge extends Application {

    private static Application instance;

    public AppBridge() {

    }

    /**
     * Stores the Application that every static helper here uses; until this is called, getInstance
     * returns null.
     */
    public static void setInstance(Application app) {
        instance = app;
    }

    public static Application getInstance() {
        return instance;
    }

    public static ContentResolver resolveContent() {
        return getAppContext().getContentResolver();
    }

    public static Context getAppContext() {
        return AppBridge.getInstance();
    }

    /**
     * When the app is not in the foreground the action is dropped, not queued. newBillsIntent
     * builds the same intent without starting it.
     */
    public static void startBillsService(String action) {
        if (!isAppInForeground()) return;

        Intent intent = new Intent(getAppContext(), IxbeTiaIntentService.class);
        intent.setAction(action);
        getAppContext().startService(intent);
    }

    public static Intent newBillsIntent(String action) {
        Intent intent = new Intent(getAppContext(), IxbeTiaIntentService.class);
        intent.setAction(action);
        return intent;
    }

    public static void startServiceIfForeground(Intent intent) {
        if (!isAppInForeground()) return;
        getAppContext().startService(intent);
    }

    /**
     * A database file that can't be opened (one made with another key) is deleted and made
     * again, empty.
     */
    public static SQLiteDatabase openReadableDb() {
        SQLiteDatabase database = null;
        try {
            LocalDatabaseHelper localDatabaseHelper = LocalDatabaseHelper.getInstanceForKey(DateUtils2.getDbKey());
            database = localDatabaseHelper.getReadableDatabase();
        } catch (SQLiteDatabaseLockedException | SQLiteDiskIOException e) {
            // Locked and disk I/O errors are rethrown before the general SQLiteException catch, so
            // a busy or failing disk never causes the file to be deleted.
            throw e;
        } catch (SQLiteException e) {
            LogUtils.error(getAppContext(), "Failure opening database");
            LocalDatabaseHelper.deleteDatabase(getAppContext());
            // Reopens through a new helper lookup with the same key; if this second open also
            // fails, the exception reaches the caller.
            database = LocalDatabaseHelper.getInstanceForKey(DateUtils2.getDbKey()).getReadableDatabase();
        }
        return database;
    }

    /**
     * Uses the same recovery as openReadableDb but returns a writable handle.
     */
    public static SQLiteDatabase openWritableDb() {
        SQLiteDatabase database = null;
        try {
            LocalDatabaseHelper localDatabaseHelper = LocalDatabaseHelper.getInstanceForKey(DateUtils2.getDbKey());
            database = localDatabaseHelper.getWritableDatabase();
        } catch (SQLiteDatabaseLockedException | SQLiteDiskIOException e) {
            throw e;
        } catch (SQLiteException e) {
            LogUtils.error(getAppContext(), "Failure opening database");
            LocalDatabaseHelper.deleteDatabase(getAppContext());
            database = LocalDatabaseHelper.getInstanceForKey(DateUtils2.getDbKey()).getWritableDatabase();
        }
        return database;
    }

    public static boolean isAppInForeground() {
        ActivityManager mngr = (ActivityManager)getAppContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> List = mngr.getRunningAppProcesses();
        // Only the first entry of the running-process list is checked. The app counts as
        // foreground only when that entry is this package's process with foreground importance; a
        // null or empty list gives false.
        if(List != null && !List.isEmpty() && List.get(0).processName.equals(getAppContext().getPackageName()) && List.get(0).importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
            return true;
        }else {
            return false;
        }
    }

}
