package com.im.data.remote.signalr.sdk;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.http.java.JavaHttpConnection;

/**
 * HTTP connection for the SignalR client on API levels up to FROYO; it does what the client's
 * default connection does.
 */
public class AndroidHttpConnection extends JavaHttpConnection {

    public AndroidHttpConnection(Logger logger) {
        super(logger);
    }
}
