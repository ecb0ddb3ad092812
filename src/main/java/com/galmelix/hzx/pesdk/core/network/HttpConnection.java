/*
 * Owns one socket and the request currently sent on it. call() connects lazily: plain TCP, then a
 * TLS layer with a hostname check for https. It then writes the request through HttpCodec and
 * returns the socket's input stream, from which the caller reads the answer. A failure while
 * connecting or writing closes the socket. setRequest swaps in the next request before reuse, and
 * isSameAddress lets ConnectionPool match the connection by the current request's host and port.
 */
package com.galmelix.hzx.pesdk.core.network;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.Socket;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLPeerUnverifiedException;
import javax.net.ssl.SSLSocket;
import javax.net.ssl.SSLSocketFactory;

/**
 * One socket to a host and port. call() opens it on first use (TLS for https), writes the current
 * request and hands back the stream to read the answer from. The pool keeps it between calls.
 */
public class HttpConnection {
    private static final String HTTPS = "https";
    private static final int CONNECT_TIMEOUT = 15000;
    private static final int READ_TIMEOUT = 30000;

    private Socket socket;
    /**
     * This request also decides which address createSocket connects to, so it must be set before
     * call().
     */
    private Request request;
    private InputStream inputStream;
    private OutputStream outputStream;
    private long lastUseTime;

    public HttpConnection(Request request) {
        this.request = request;
    }

    public void setRequest(Request request) {
        this.request = request;
    }

    public Request getRequest() {
        return request;
    }

    public boolean isSameAddress(String host, int port) {
        if (socket == null || request == null) {
            return false;
        }
        HttpUrl url = request.getHttpUrl();
        return url.getHost().equalsIgnoreCase(host) && url.getPort() == port;
    }

    private void createSocket() throws IOException {
        // A socket still open from an earlier call is reused; after close() the socket is null and
        // a new one is opened.
        if (socket != null && !socket.isClosed()) {
            return;
        }
        HttpUrl url = request.getHttpUrl();
        socket = new Socket();
        socket.connect(new InetSocketAddress(url.getHost(), url.getPort()), CONNECT_TIMEOUT);
        socket.setSoTimeout(READ_TIMEOUT);
        if (HTTPS.equalsIgnoreCase(url.getProtocol())) {
            SSLSocket sslSocket = (SSLSocket) ((SSLSocketFactory) SSLSocketFactory.getDefault())
                    .createSocket(socket, url.getHost(), url.getPort(), true);
            socket = sslSocket;
            sslSocket.startHandshake();
            // The handshake checks the certificate chain but not whether it names this host, so
            // the default hostname verifier does that here.
            if (!HttpsURLConnection.getDefaultHostnameVerifier().verify(url.getHost(), sslSocket.getSession())) {
                throw new SSLPeerUnverifiedException("Hostname " + url.getHost() + " not verified");
            }
        }
        inputStream = socket.getInputStream();
        outputStream = socket.getOutputStream();
    }

    public InputStream call(HttpCodec codec) throws IOException {
        try {
            createSocket();
            codec.writeRequest(outputStream, request);
        } catch (IOException e) {
            // The socket becomes null, so isSameAddress no longer matches it; the exception still
            // reaches the caller.
            close();
            throw e;
        }
        return inputStream;
    }

    /**
     * ConnectionPool sets this when it takes the connection back and compares it with its
     * keep-alive limit.
     */
    public void updateLastUseTime() {
        lastUseTime = System.currentTimeMillis();
    }

    public long getLastUseTime() {
        return lastUseTime;
    }

    public void close() {
        if (socket != null) {
            try {
                socket.close();
            } catch (IOException ignored) {
            }
            socket = null;
        }
    }
}
