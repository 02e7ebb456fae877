package com.im.data.remote.signalr.integration.interfaces;

import b.a.a.a.o;

/**
 * The platform hooks ApplicationContext forwards to. sleep takes whole seconds.
 */
public interface PlatformContext {

    o getLogger();

    String getServerUrl();

    void sleep(int sec) throws Exception;

    String getDefaultQueryString();

    String getLogPostUrl();
}
