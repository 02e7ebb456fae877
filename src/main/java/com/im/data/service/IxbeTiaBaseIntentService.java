/*
 * Gives subclasses an IntentService base whose onHandleIntent does nothing, plus a listener
 * registry they query by type; every registry access locks on the registry object, so observers
 * can be added, cleared and read from different threads.
 */
package com.im.data.service;

import android.app.IntentService;
import android.content.Intent;

import com.im.data.ListenerRegistry;
import com.im.data.events.MessageDispatcher;

import java.util.List;

public class IxbeTiaBaseIntentService extends IntentService {
    private static final String TAG = IxbeTiaBaseIntentService.class.getSimpleName();

    protected final ListenerRegistry mObservable;

    public IxbeTiaBaseIntentService() {
        // The name passed to IntentService names its worker thread.
        super(TAG);
        mObservable = new ListenerRegistry();
    }

    @Override
    protected void onHandleIntent(Intent intent) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void finalize() throws Throwable {
        super.finalize();
    }

    public <L> void addObserver(L observer) {
        synchronized (mObservable) {
            mObservable.addListener(observer);
        }
    }

    public void removeAllObservers() {
        synchronized (mObservable) {
            mObservable.clearListeners();
        }
    }

    protected <L> List<L> getObservers(Class<L> clazz) {
        synchronized (mObservable) {
            List<L> observers;

            observers = mObservable.getListenersOfType(clazz);
            // When no listener of the requested type is registered, the MessageDispatcher
            // singleton is added to the registry; the list returned is the reference fetched
            // before that add.
            if (observers.size() == 0) {
                mObservable.addListener(MessageDispatcher.getInstance());
            }
            return observers;
        }
    }
}
