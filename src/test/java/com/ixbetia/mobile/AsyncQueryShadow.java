/*
 * A Robolectric shadow for AsyncQueryHandler. Each query, insert, update or delete runs on the
 * content resolver at once, but its completion callback is posted to the handler's own queue. The
 * callback therefore runs later through its looper, not inside the start call.
 */
package com.ixbetia.mobile;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.database.Cursor;
import android.net.Uri;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/**
 * As on a device, an AsyncQueryHandler's result reaches its handler later, through its looper
 * (Robolectric's own shadow hands it back inside the start call, before the caller has finished).
 */
@Implements(AsyncQueryHandler.class)
public class AsyncQueryShadow {
    @RealObject
    private AsyncQueryHandler handler;
    /**
     * Captured by the shadowed constructor; all four start methods use it.
     */
    private ContentResolver resolver;

    @Implementation
    protected void __constructor__(ContentResolver cr) {
        resolver = cr;
    }

    @Implementation
    protected void startQuery(int token, Object cookie, Uri uri, String[] projection, String selection, String[] selectionArgs, String orderBy) {
        Cursor cursor = resolver.query(uri, projection, selection, selectionArgs, orderBy);
        // Passes the result as Cursor.class so the reflective call can find onQueryComplete(int,
        // Object, Cursor).
        complete("onQueryComplete", token, cookie, Cursor.class, cursor);
    }

    @Implementation
    protected void startInsert(int token, Object cookie, Uri uri, ContentValues values) {
        complete("onInsertComplete", token, cookie, Uri.class, resolver.insert(uri, values));
    }

    @Implementation
    protected void startUpdate(int token, Object cookie, Uri uri, ContentValues values, String selection, String[] selectionArgs) {
        // Update and delete pass int.class to match the int count parameter of their callbacks.
        complete("onUpdateComplete", token, cookie, int.class, resolver.update(uri, values, selection, selectionArgs));
    }

    @Implementation
    protected void startDelete(int token, Object cookie, Uri uri, String selection, String[] selectionArgs) {
        complete("onDeleteComplete", token, cookie, int.class, resolver.delete(uri, selection, selectionArgs));
    }

    /**
     * Does nothing; the operation has already run, and its posted callback is not withdrawn.
     */
    @Implementation
    protected final void cancelOperation(int token) {
    }

    /**
     * The ClassParameter types (int, Object and the result type) must match the callback's
     * declared parameters, or the reflective lookup of the named protected method fails.
     */
    private <T> void complete(String method, int token, Object cookie, Class<T> type, Object result) {
        handler.post(() -> ReflectionHelpers.callInstanceMethod(AsyncQueryHandler.class, handler, method,
                ClassParameter.from(int.class, token), ClassParameter.from(Object.class, cookie),
                ClassParameter.from(type, result)));
    }
}
