package com.ixbetia.mobile;

import com.ixbetia.stubserver.StubServer;

/**
 * Starts the server replacement (stubs/server) once per JVM on a free loopback port, makes HTTPS
 * clients trust it and points the app's base URL at it (the ixbetia.baseUrl setting).
 */
public class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            server = StubServer.start(0);
            StubServer.installClientSupport();
            System.setProperty("ixbetia.baseUrl", server.baseUrl());
        }
        return server;
    }
}
