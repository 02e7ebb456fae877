/*
 * Runs content-provider queries asynchronously and keeps the resulting cursors in a soft-reference
 * cache keyed by the full SQL text. queryCursor builds that key from the token, selection and
 * arguments. If a cursor for the key is still reachable it returns that cursor; otherwise it
 * starts a query through QueryCompleteHandler and returns null. When a query finishes, the handler
 * stores the cursor under the key it received as cookie and, for some tokens, posts the cursor to
 * every registered Handler with a per-token message code. A caller that gets null from queryCursor
 * must therefore wait for that message.
 */
package com.im.data;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.database.Cursor;
import android.database.sqlite.SQLiteQueryBuilder;
import android.net.Uri;
import android.os.Handler;

import com.im.data.local.dao.SiteDao;
import com.im.data.local.dao.TeamDao;
import com.im.data.model.billing.CptLocale;
import com.im.data.model.billing.Doctor2;
import com.im.data.model.settings.UserSettingsContract;
import com.im.data.remote.soap.objects.UserConfiguration;
import com.im.util.LogUtils;

import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.regex.Matcher;

/**
 * This class acts as a temporary cursor cache.
 */
public class DataQueryManager {

    private static final String TAG = DataQueryManager.class.getSimpleName();
    public static DataQueryManager mInstance;
    /**
     * Maps the inlined SQL text to the last cursor delivered for it. The soft reference lets the
     * garbage collector drop a cursor under memory pressure, and queryCursor treats that as a
     * cache miss.
     */
    private HashMap<String, SoftReference<Cursor>> mCursorCache = new HashMap<>();
    private QueryCompleteHandler mQueryHandler;
    private UserConfiguration mCurrentConfiguration = null;
    /**
     * Holds the receivers of finished cursors; registerHandler uses an equals check to keep
     * duplicates out.
     */
    private ArrayList<Handler> mHandlers;

    public DataQueryManager() {
        // AppBridge's Application must already be set, because the content resolver comes from it.
        mQueryHandler = new QueryCompleteHandler(AppBridge.getAppContext().getContentResolver());
        mHandlers = new ArrayList<>();
    }

    /**
     * The instance is created on the first call and reused afterwards.
     */
    public static DataQueryManager getInstance() {
        if (mInstance == null) {
            mInstance = new DataQueryManager();
        }
        return mInstance;
    }

    /**
     * Returns the cached cursor for this exact query. If nothing usable is cached, it starts a new
     * asynchronous query and returns null. The token chooses both the content URI that is queried
     * and the table name that goes into the cache key.
     */
    public Cursor queryCursor(int token, String whereColumnString, String[] args, String orderBy) {
        Uri uri = null;
        String tableName = null;
        switch (token) {
            case IntentConstants.TOKEN_QUERY_LOCATIONS:
                uri = CptLocale.CONTENT_URI;
                tableName = "TABLE_CPT_LOCALE";
                break;
            case IntentConstants.TOKEN_QUERY_DOCTORS:
                uri = Doctor2.CONTENT_URI;
                tableName = "TABLE_DOCTORS";
                break;
            case IntentConstants.TOKEN_QUERY_SITES:
                uri = SiteDao.CONTENT_URI;
                tableName = "SITE";
                break;
            case IntentConstants.TOKEN_QUERY_TEAMS:
                uri = TeamDao.CONTENT_URI;
                tableName = "TEAM";
                break;
            case IntentConstants.TOKEN_QUERY_SETTINGS:
                uri = UserSettingsContract.CONTENT_URI;
                tableName = "USER_SETTINGS";
                break;

        }
        // The inlined query text only serves as the cache key
        String whereClause = whereColumnString;
        // Each ? is replaced in turn by the next argument in single quotes, and quoteReplacement
        // keeps a $ or a backslash in an argument literal. For example, "site = ? AND team = ?"
        // with {"4", "B"} becomes "site = '4' AND team = 'B'".
        if (args != null) {
            for (int i = 0; i < args.length; i++) {
                whereClause = whereClause.replaceFirst("\\?", Matcher.quoteReplacement("'" + args[i] + "'"));
            }
        }
        // With null columns, buildQueryString selects *, so the key reads like "SELECT * FROM SITE
        // WHERE site = '4' AND team = 'B' ORDER BY ...". The provider query itself still receives
        // the ? selection and the separate arguments.
        String query = SQLiteQueryBuilder.buildQueryString(false, tableName, null, whereClause, null, null,  orderBy, null);
        Cursor cursor = null;
        if (mCursorCache.containsKey(query)) {
            SoftReference<Cursor> ref = mCursorCache.get(query);
            if (ref != null) {
                cursor = ref.get();
            }
            // A key whose cursor has already been collected is queried again, but the method still
            // returns null on this call.
            if (cursor == null) {
                runQuery(token, query, uri, null, whereColumnString, args, orderBy);
            }
        } else {
            runQuery(token, query, uri, null, whereColumnString, args, orderBy);
        }
        return cursor;
    }

    public void registerHandler(Handler handler) {
        if (indexOfHandler(handler) == -1) {
            mHandlers.add(handler);
        }
    }

    public void unregisterHandler(Handler handler) {
        int index = indexOfHandler(handler);
        if (index < 0) return;
        mHandlers.remove(index);
    }

    private int indexOfHandler(Handler handler) {
        int index = 0;
        for (Handler h : mHandlers) {
            if (h.equals(handler)) {
                return index;
            }
            index++;
        }
        return -1;
    }

    /**
     * Each handler gets its own Message with the cursor as obj, so every registered handler
     * receives the same Cursor instance.
     */
    private void notifyHandlers(int what, Object obj) {
        for (Handler handler : mHandlers) {
            handler.sendMessage(handler.obtainMessage(what, obj));
        }
    }

    /**
     * The query string is passed as the cookie so that onQueryComplete can file the result under
     * the same cache key. Cancelling first removes any pending, not-yet-started operation with the
     * same token, so rapid repeated requests for one token collapse into the latest.
     */
    private void runQuery(int token, Object cookie, Uri contentUri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        // Ensure that if we've got an outstanding query, that we cancel it
        mQueryHandler.cancelOperation(token);
        // Kick off the new query
        mQueryHandler.startQuery(token, cookie, contentUri, projection, selection, selectionArgs, orderBy);
    }

    /**
     * AsyncQueryHandler runs the query off the calling thread and calls onQueryComplete back on
     * the thread whose Looper created it.
     */
    private class QueryCompleteHandler extends AsyncQueryHandler {

        public QueryCompleteHandler(ContentResolver cr) {
            super(cr);
        }

        @Override
        protected void onQueryComplete(int token, Object cookie, Cursor cursor) {
            // A null cursor leaves the cache unchanged and notifies no handlers.
            if (cursor == null) return;

            SoftReference<Cursor> cursorReference;
            if (mCursorCache.containsKey(cookie.toString())) {
                cursorReference = mCursorCache.get(cookie.toString());
                Cursor oldAppointmentCursor = null;
                if (cursorReference != null) {
                    oldAppointmentCursor = cursorReference.get();
                }
                // If a cursor is still held for the same key, it is closed before being replaced,
                // so each key keeps at most one open cursor from this cache.
                if (oldAppointmentCursor != null) {
                    oldAppointmentCursor.close();
                    cursorReference = new SoftReference<>(cursor);
                } else {
                    // A cleared reference is removed here and then written again by the put below.
                    mCursorCache.remove(cookie.toString());
                    cursorReference = new SoftReference<>(cursor);
                }
            } else {
                cursorReference = new SoftReference<>(cursor);
            }
            mCursorCache.put(cookie.toString(), cursorReference);

            // Only the locations, doctors, other-conditions, sites, teams and settings tokens
            // notify handlers, each with its own message code; the other tokens are only logged.
            switch (token) {
                case IntentConstants.TOKEN_QUERY_PATIENT:
                    LogUtils.info(TAG, "onQueryComplete: Patient Cursor count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_CATEGORIES:
                    LogUtils.info(TAG, "onQueryComplete: Category count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_SUBCATEGORIES:
                    LogUtils.info(TAG, "onQueryComplete: Sub Category count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_LEVELS:
                    LogUtils.info(TAG, "onQueryComplete: Cpt Levels count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_FAV_CPTS:
                    LogUtils.info(TAG, "onQueryComplete: Favorite Cpt count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_FAV_ICDS:
                    LogUtils.info(TAG, "onQueryComplete: Favorite ICD Count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_BILL_MODS:
                    LogUtils.info(TAG, "onQueryComplete: Bill Mods count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_BILL:
                    LogUtils.info(TAG, "onQueryComplete: Bill Cursor count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_BILL_DX:
                    LogUtils.info(TAG, "onQueryComplete: Bill DX count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_LOCATIONS:
                    notifyHandlers(IntentConstants.MSG_ON_LOCATION_CURSOR, cursor);
                    LogUtils.info(TAG, "onQueryComplete: Locations count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_DOCTORS:
                    notifyHandlers(IntentConstants.MSG_ON_DOCTOR_CURSOR, cursor);
                    LogUtils.info(TAG, "onQueryComplete: Doctors count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_OCONDITIONS:
                    notifyHandlers(IntentConstants.MSG_ON_OCONDITIONS_CURSOR, cursor);
                    LogUtils.info(TAG, "onQueryComplete: Other Conditions count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_SITES :
                    notifyHandlers(IntentConstants.MSG_ON_SITE_CURSOR,cursor);
                    LogUtils.info(TAG, "onQueryComplete: Site count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_TEAMS :
                    notifyHandlers(IntentConstants.MSG_ON_TEAM_CURSOR,cursor);
                    LogUtils.info(TAG, "onQueryComplete: TEAM count: " + cursor.getCount());
                    break;
                case IntentConstants.TOKEN_QUERY_SETTINGS :
                    notifyHandlers(IntentConstants.MSG_ON_SETTINGS_CURSOR,cursor);
                    LogUtils.info(TAG, "onQueryComplete: Settings count: " + cursor.getCount());
                    break;

            }
        }
    }

    public void setCurrentConfiguration(UserConfiguration userConfig) {
        mCurrentConfiguration = userConfig;
    }

}
