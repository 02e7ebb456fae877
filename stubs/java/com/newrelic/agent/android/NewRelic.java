package com.newrelic.agent.android;

import android.content.Context;

/**
 * Stand-in for New Relic's agent entry point: records nothing and sends nothing anywhere.
 */
public final class NewRelic {

    private NewRelic() {
    }

    public static NewRelic withApplicationToken(String token) {
        return new NewRelic();
    }

    public void start(Context context) {
    }
}
