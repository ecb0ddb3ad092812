package com.galmelix.hzx.pesdk.core.network;

import java.util.Map;

/**
 * What the server answered: status code, Content-Length (-1 when not sent), headers, the body as
 * text and whether the connection may be kept for the next call.
 */
public class Response {
    private final int code;
    private final int contentLength;
    private final Map<String, String> headers;
    private final String body;
    private final boolean isKeepAlive;

    public Response(int code, int contentLength, Map<String, String> headers, String body, boolean isKeepAlive) {
        this.code = code;
        this.contentLength = contentLength;
        this.headers = headers;
        this.body = body;
        this.isKeepAlive = isKeepAlive;
    }

    public int getCode() {
        return code;
    }

    public int getContentLength() {
        return contentLength;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public String getBody() {
        return body;
    }

    public boolean isKeepAlive() {
        return isKeepAlive;
    }
}
