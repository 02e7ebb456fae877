package com.newrelic.agent.android.instrumentation;

import org.json.JSONObject;

/**
 * Stand-in for New Relic's JSONObject instrumentation: returns the object's own text and records
 * nothing.
 */
public final class JSONObjectInstrumentation {

    private JSONObjectInstrumentation() {
    }

    public static String toString(JSONObject jsonObject) {
        return jsonObject.toString();
    }
}
