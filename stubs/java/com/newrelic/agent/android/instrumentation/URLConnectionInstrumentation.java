package com.newrelic.agent.android.instrumentation;

import java.net.URLConnection;

/**
 * Stand-in for New Relic's URLConnection instrumentation: returns the connection it is given and
 * records nothing.
 */
public final class URLConnectionInstrumentation {

    private URLConnectionInstrumentation() {
    }

    public static URLConnection openConnection(URLConnection connection) {
        return connection;
    }
}
