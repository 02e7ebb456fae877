package com.im.data.remote.signalr.sdk;

import b.a.a.a.a.a_2;
import b.a.a.a.o;

/**
 * HTTP connection for the SignalR client on API levels up to FROYO; it does what the client's
 * default connection does.
 */
public class AndroidHttpConnection extends a_2 {

    public AndroidHttpConnection(o logger) {
        super(logger);
    }
}
