/*
 * An AsyncQueryHandler that holds its target weakly and hands each finished query to onQueryResult
 * only while the target is alive and, for a Fragment, still attached to an activity.
 */
package com.im.data.handler;

import android.content.AsyncQueryHandler;
import android.content.Context;
import android.database.Cursor;

import androidx.fragment.app.Fragment;

import java.lang.ref.WeakReference;

public abstract class WeakQueryHandler<T> extends AsyncQueryHandler {
    protected abstract void onQueryResult(int token, Object cookie, Cursor cursor, T clazz);

    private WeakReference<T> mReference;

    public WeakQueryHandler(Context context, T clazz) {
        super(context.getContentResolver());
        mReference = new WeakReference<>(clazz);
    }

    public T getReference() {
        return mReference.get();
    }

    @Override
    public void onQueryComplete(int token, Object cookie, Cursor cursor) {
        if (mReference == null) {
            return;
        }

        // When the result is not delivered, the cursor is closed here. Once the cursor is passed
        // to onQueryResult, closing it becomes the subclass's job.
        if (getReference() == null) {
            if (cursor != null) {
                cursor.close();
            }
            return;
        }

        T t = getReference();
        if (t instanceof Fragment) {
            if (((Fragment) t).getActivity() != null) {
                onQueryResult(token, cookie, cursor, getReference());
            } else if (cursor != null) {
                cursor.close();
            }
        } else {
            onQueryResult(token, cookie, cursor, getReference());
        }
    }
}
