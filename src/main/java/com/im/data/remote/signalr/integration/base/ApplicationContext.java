/*
 * Static facade that forwards connection setup to whichever PlatformContext was installed with
 * setPlatformContext. Callers install a context first, then build HubConnections and transports
 * that all log through that context's Logger. Every other method dereferences the shared static
 * field, so calling any of them before installation throws NullPointerException.
 */
package com.im.data.remote.signalr.integration.base;

import android.text.TextUtils;

import com.github.signalr4j.client.hubs.HubConnection;
import com.github.signalr4j.client.transport.AutomaticTransport;
import com.github.signalr4j.client.transport.ClientTransport;
import com.github.signalr4j.client.transport.LongPollingTransport;
import com.github.signalr4j.client.transport.ServerSentEventsTransport;

import com.im.data.remote.signalr.enumeration.TransportType;
import com.im.data.remote.signalr.integration.interfaces.PlatformContext;

public class ApplicationContext {

    /**
     * A single process-wide context shared by all static methods; replacing it affects only later
     * calls.
     */
    private static PlatformContext mPlatformContext;

    public static void setPlatformContext(PlatformContext platformContext) {
        mPlatformContext = platformContext;
    }

    /**
     * Default pause of 3 seconds, delegated to the installed context.
     */
    public static void sleep() throws Exception {
        mPlatformContext.sleep(3);
    }

    public static void sleep(int sec) throws Exception {
        mPlatformContext.sleep(sec);
    }

    /**
     * Returns null without building a connection when the URL is null or empty, so callers must
     * check the result. Otherwise it combines the URL, the default query string and the context's
     * logger.
     */
    public static HubConnection createHubConnection() {
        String url = getServerUrl();
        if (TextUtils.isEmpty(url))
            return null;
        String query = getDefaultQueryString();
        return new HubConnection(url, query, true, mPlatformContext.getLogger());
    }

    public static String getServerUrl() {
        return mPlatformContext.getServerUrl();
    }

    public static String getDefaultQueryString() {
        return mPlatformContext.getDefaultQueryString();
    }

    public static String getLogPostURL() {
        return mPlatformContext.getLogPostUrl();
    }

    /**
     * Yields null for any TransportType other than Auto, LongPolling or ServerSentEvents, because
     * the default branch leaves ret unset.
     */
    public static ClientTransport createTransport(TransportType transportType) {
        ClientTransport ret = null;

        switch (transportType) {
            case Auto:
                ret = new AutomaticTransport(mPlatformContext.getLogger());
                break;
            case LongPolling:
                ret = new LongPollingTransport(mPlatformContext.getLogger());
                break;
            case ServerSentEvents:
                ret = new ServerSentEventsTransport(mPlatformContext.getLogger());
                break;
            default:
                break;
        }

        return ret;
    }
}
