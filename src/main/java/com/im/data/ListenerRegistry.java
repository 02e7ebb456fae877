/*
 * Keeps a synchronized list of listener objects of any type; duplicates are skipped by equals, and
 * lookups return a new list of the matching instances, so callers can iterate over it without
 * holding the lock.
 */
package com.im.data;

import java.util.ArrayList;
import java.util.List;

public class ListenerRegistry {
    private final List<Object> mListeners;

    public ListenerRegistry() {
        mListeners = new ArrayList<Object>(4);
    }

    public synchronized <L> List<L> getListenersOfType(Class<L> clazz) {
        List<L> result = new ArrayList<L>();

        for (Object o : mListeners) {
            if (clazz.isInstance(o)) {
                result.add(clazz.cast(o));
            }
        }

        return result;
    }

    public synchronized <L> boolean addListener(L l) {
        if (!mListeners.contains(l)) {
            // Returns false when the listener is already present.
            return mListeners.add(l);
        }

        return false;
    }

    public synchronized void clearListeners() {
        mListeners.clear();
    }
}
