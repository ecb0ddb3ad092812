/*
 * Runs an in-process HTTP server on a free loopback port that answers each request path with bytes
 * the test registered, or with 404 when none is registered, and records every request's path, raw
 * query and body. A test calls answer() before making requests, gives baseUrl() to the client,
 * then reads hits or hit() afterwards. The handler runs on the server's own thread while the test
 * reads from its own thread, which is why answers and hits are concurrent collections. close()
 * stops the server at once.
 */
package com.galmelix.hzx.pesdk;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * The picture SDK's server on this machine: answers each path with the bytes the test gives it
 * and keeps what was asked (path with query, and the body).
 */
public final class FakeSdkServer implements AutoCloseable {
    /**
     * One recorded request; pathAndQuery is the path, followed by '?' and the raw, still-encoded
     * query when the request had a query.
     */
    public static final class Hit {
        public final String pathAndQuery;
        public final byte[] body;

        Hit(String pathAndQuery, byte[] body) {
            this.pathAndQuery = pathAndQuery;
            this.body = body;
        }

        /**
         * ISO-8859-1 maps each byte to exactly one char, so any body, binary included, converts
         * without loss and string indexes equal byte offsets.
         */
        public String bodyText() {
            return new String(body, StandardCharsets.ISO_8859_1);
        }
    }

    private final HttpServer server;
    /**
     * Keyed by path alone, so a registered answer serves that path whatever query comes with it.
     */
    private final Map<String, byte[]> answers = new ConcurrentHashMap<>();
    public final List<Hit> hits = new CopyOnWriteArrayList<>();

    public FakeSdkServer() throws IOException {
        // Port 0 lets the system pick a free port, which baseUrl() reads back later; a backlog of
        // 0 means the system default.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public FakeSdkServer answer(String path, String json) {
        answers.put(path, json.getBytes(StandardCharsets.UTF_8));
        return this;
    }

    public FakeSdkServer answer(String path, byte[] bytes) {
        answers.put(path, bytes);
        return this;
    }

    private void handle(HttpExchange exchange) throws IOException {
        ByteArrayOutputStream body = new ByteArrayOutputStream();
        // The whole body is drained and recorded before replying, even for paths with no answer,
        // so a test can still inspect requests that got 404.
        try (InputStream in = exchange.getRequestBody()) {
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                body.write(buffer, 0, n);
            }
        }
        String path = exchange.getRequestURI().getPath();
        String query = exchange.getRequestURI().getRawQuery();
        hits.add(new Hit(query == null ? path : path + "?" + query, body.toByteArray()));
        byte[] answer = answers.get(path);
        if (answer == null) {
            // A length of -1 sends the 404 with no body.
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.sendResponseHeaders(200, answer.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(answer);
        }
    }

    /**
     * Returns the first recorded hit whose path equals the argument, with or without a query, or
     * null if none does. Requiring '?' right after the prefix keeps "/up" from matching "/upload".
     */
    public Hit hit(String path) {
        for (Hit hit : hits) {
            if (hit.pathAndQuery.equals(path) || hit.pathAndQuery.startsWith(path + "?")) {
                return hit;
            }
        }
        return null;
    }

    @Override
    public void close() {
        // A delay of 0 stops without waiting for exchanges still in progress.
        server.stop(0);
    }
}
