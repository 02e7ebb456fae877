package com.newrelic.agent.android.instrumentation;

import org.json.JSONArray;

/**
 * Stand-in for New Relic's JSONArray instrumentation: returns the array's own text and records
 * nothing.
 */
public final class JSONArrayInstrumentation {

    private JSONArrayInstrumentation() {
    }

    public static String toString(JSONArray jsonArray) {
        return jsonArray.toString();
    }
}
