/*
 * Supplies the SignalR client with Android details: an HTTP connection chosen by the device's API
 * level, the OS name "android", and proxy settings that turn proxy use off.
 */
package com.im.data.remote.signalr.sdk;

import android.os.Build;

import com.github.signalr4j.client.Logger;
import com.github.signalr4j.client.Platform;
import com.github.signalr4j.client.PlatformComponent;
import com.github.signalr4j.client.http.HttpConnection;

public class AndroidPlatformComponent implements PlatformComponent {

    @Override
    public HttpConnection createHttpConnection (Logger logger) {
        int version = Build.VERSION.SDK_INT;
        HttpConnection httpConnection = null;
        // API levels up to FROYO get AndroidHttpConnection; every later level gets the connection
        // returned by Platform.createDefaultHttpConnection.
        if (version <= Build.VERSION_CODES.FROYO) {
            httpConnection = new AndroidHttpConnection(logger);
        } else {
            httpConnection = Platform.createDefaultHttpConnection(logger);
        }

        return httpConnection;
    }

    @Override
    public String getOSName () {
        return "android";
    }

    @Override
    public boolean useProxy () {
        // Returning false means no proxy is configured, so the null host and -1 port below are not
        // used to reach one.
        return false;
    }

    @Override
    public String getProxyHost () {
        return null;
    }

    @Override
    public int getProxyPort () {
        return -1;
    }
}
