package com.syneza.syneza;

import java.nio.file.Paths;

import merchant.MerchantServer;

/** The stand-in merchant server, started once for the test JVM; the app's base URL points at it. */
public final class TestServer {
    private static MerchantServer server;

    private TestServer() {}

    public static synchronized MerchantServer get() {
        if (server == null) {
            try {
                server = MerchantServer.start(Paths.get("stubs/server/data"), 0);
            } catch (java.io.IOException e) {
                throw new AssertionError(e);
            }
        }
        server.setMaintenance(false);
        System.setProperty("syneza.base_url", server.baseUrl());
        return server;
    }
}
