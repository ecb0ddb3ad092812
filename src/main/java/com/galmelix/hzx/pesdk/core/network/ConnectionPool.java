package com.galmelix.hzx.pesdk.core.network;

import java.util.ArrayDeque;
import java.util.Deque;
import java.util.Iterator;

/**
 * Keeps idle keep-alive connections for reuse by the next call to the same host and port;
 * a connection idle longer than keepAliveMillis is closed instead of reused.
 */
public class ConnectionPool {
    private final long keepAliveMillis;
    private final Deque<HttpConnection> connections = new ArrayDeque<>();

    public ConnectionPool() {
        this(60 * 1000L);
    }

    public ConnectionPool(long keepAliveMillis) {
        this.keepAliveMillis = keepAliveMillis;
    }

    public synchronized HttpConnection get(String host, int port) {
        long now = System.currentTimeMillis();
        Iterator<HttpConnection> iterator = connections.iterator();
        while (iterator.hasNext()) {
            HttpConnection connection = iterator.next();
            if (now - connection.getLastUseTime() > keepAliveMillis) {
                iterator.remove();
                connection.close();
            } else if (connection.isSameAddress(host, port)) {
                iterator.remove();
                return connection;
            }
        }
        return null;
    }

    public synchronized void put(HttpConnection connection) {
        connection.updateLastUseTime();
        connections.add(connection);
    }
}
