/*
 * Contract for the platform services the SignalR integration relies on: logging, server URL,
 * sleeping, default query string and log-post URL.
 */
package com.im.data.remote.signalr.integration.interfaces;

import com.github.signalr4j.client.Logger;

public interface PlatformContext {

    Logger getLogger();

    String getServerUrl();

    void sleep(int sec) throws Exception;

    String getDefaultQueryString();

    String getLogPostUrl();
}
