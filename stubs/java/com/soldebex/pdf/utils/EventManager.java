package com.soldebex.pdf.utils;

import android.util.Log;

import java.util.Map;

/**
 * Stand-in for the PDF SDK's usage event sender: sendEvent(id, data) writes the event to the
 * device log only; nothing leaves the process.
 */
public class EventManager {

    private static final EventManager INSTANCE = new EventManager();

    public static EventManager getInstance() {
        return INSTANCE;
    }

    public void sendEvent(int eventId, Map<String, String> data) {
        Log.d("EventManager", "event " + eventId + " " + data);
    }
}
