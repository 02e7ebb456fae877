/*
 * A Handler that holds its target only weakly and passes each message plus the target to the
 * subclass, dropping messages once the target has been garbage collected.
 */
package com.im.data.handler;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler {
    private WeakReference<T> mReference;

    public WeakHandler(T clazz) {
        mReference = new WeakReference<>(clazz);
    }

    protected abstract void handleMessage(Message msg, T clazz);

    @Override
    public void handleMessage(Message msg) {
        if (mReference != null && get() != null) {
            handleMessage(msg, get());
        }
    }

    public T get() {
        return mReference.get();
    }

}
