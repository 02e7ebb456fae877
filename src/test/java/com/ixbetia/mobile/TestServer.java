package com.ixbetia.mobile;

import com.ixbetia.stubserver.StubServer;

/**
 * Starts the server replacement (stubs/server) once per JVM on a free loopback port, makes HTTPS
 * clients trust it and points the app's base URL at it (the ixbetia.baseUrl setting); makes the
 * device folders that the form and document code writes to.
 */
public class TestServer {
    private static StubServer server;

    public static synchronized StubServer start() throws Exception {
        if (server == null) {
            String save = System.getProperty("stubserver.save"); // what the server holds, written after each change
            server = StubServer.start(0, new java.io.File(StubServer.home(), "data.xml"), save == null ? null : new java.io.File(save));
            StubServer.installClientSupport();
            System.setProperty("ixbetia.baseUrl", server.baseUrl());
            // the form and document code writes under the device's app folder by absolute path
            new java.io.File("/data/data/com.ixbetia.mobile/databases").mkdirs();
            new java.io.File("/data/data/com.ixbetia.mobile/docs").mkdirs();
        }
        return server;
    }

    /** A server that holds data.xml as it stands again, for a test that changes what it holds. */
    public static synchronized StubServer restart() throws Exception {
        server = null;
        return start();
    }
}
