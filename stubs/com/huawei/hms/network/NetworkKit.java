// Stand-in for the network kit's entry point (a host library not served on Maven Central): holds
// the OkHttp connection pool that HttpClient instances built afterwards share.
package com.huawei.hms.network;

import java.util.concurrent.TimeUnit;

import okhttp3.ConnectionPool;

public final class NetworkKit {
    private static final NetworkKit INSTANCE = new NetworkKit();

    private volatile ConnectionPool connectionPool;

    private NetworkKit() {
    }

    public static NetworkKit getInstance() {
        return INSTANCE;
    }

    /** Replaces the shared pool: at most maxIdle idle connections, each kept for keepAlive. */
    public void initConnectionPool(int maxIdle, long keepAlive, TimeUnit timeUnit) {
        connectionPool = new ConnectionPool(maxIdle, keepAlive, timeUnit);
    }

    /** The shared pool, or null when initConnectionPool has not been called. */
    public ConnectionPool getConnectionPool() {
        return connectionPool;
    }
}
