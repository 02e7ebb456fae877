package com.im.data.remote.signalr.sdk;

import android.os.Build;

import b.a.a.a.a.a_2;
import b.a.a.a.o;
import b.a.a.a.s;
import b.a.a.a.t;

public class AndroidPlatformComponent implements t {

    @Override
    public a_2 createHttpConnection (o logger) {
        int version = Build.VERSION.SDK_INT;
        a_2 httpConnection = null;
        // API levels up to FROYO get AndroidHttpConnection; every later level gets the connection
        // returned by s.b.
        if (version <= Build.VERSION_CODES.FROYO) {
            httpConnection = new AndroidHttpConnection(logger);
        } else {
            httpConnection = s.b(logger);
        }

        return httpConnection;
    }

    @Override
    public String getOSName () {
        return "android";
    }
}
