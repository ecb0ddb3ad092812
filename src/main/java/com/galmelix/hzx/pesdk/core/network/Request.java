/*
 * Represents one outgoing HTTP call as a value built in a fixed order. Builder collects the
 * method, base address, query parameters, headers and body. build() joins the base address and the
 * URL-encoded parameters into one HttpUrl, then copies the builder's fields into a Request.
 * setHttpUrl must be called before build(). post() sets the method and keeps the body, and get()
 * only resets the method.
 */
package com.galmelix.hzx.pesdk.core.network;

import java.io.UnsupportedEncodingException;
import java.net.MalformedURLException;
import java.net.URLEncoder;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One HTTP request: method, address, headers and an optional body. Made through Builder; the
 * GET parameters are put into the query string of the address.
 */
public final class Request {
    public static final String GET = "GET";
    public static final String POST = "POST";

    private final String method;
    private final HttpUrl httpUrl;
    private final Map<String, String> headers;
    private final RequestBody requestBody;

    private Request(Builder builder) {
        this.method = builder.method;
        this.httpUrl = builder.httpUrl;
        // The Request keeps the builder's own header map, not a copy of it.
        this.headers = builder.headers;
        this.requestBody = builder.requestBody;
    }

    public String getMethod() {
        return method;
    }

    public HttpUrl getHttpUrl() {
        return httpUrl;
    }

    public Map<String, String> getHeaders() {
        return headers;
    }

    public RequestBody getRequestBody() {
        return requestBody;
    }

    public static final class Builder {
        /**
         * GET is the default, so a Builder on which neither get() nor post() is called makes a GET
         * request.
         */
        private String method = GET;
        private String url;
        private HttpUrl httpUrl;
        /**
         * A LinkedHashMap keeps parameters in the order they were added. A key added again keeps
         * its first position but takes the last value.
         */
        private final Map<String, String> params = new LinkedHashMap<>();
        private final Map<String, String> headers = new HashMap<>();
        private RequestBody requestBody;

        public Builder setHttpUrl(String url) {
            this.url = url;
            return this;
        }

        /**
         * A null map is ignored. Keys already present are overwritten by the new values.
         */
        public Builder addParams(Map<String, String> params) {
            if (params != null) {
                this.params.putAll(params);
            }
            return this;
        }

        public Builder addHeader(String name, String value) {
            headers.put(name, value);
            return this;
        }

        public Builder get() {
            method = GET;
            return this;
        }

        public Builder post(RequestBody requestBody) {
            method = POST;
            this.requestBody = requestBody;
            return this;
        }

        public Request build() {
            // Building without an address is a programming error, so it fails at once instead of
            // creating a Request with no URL.
            if (url == null) {
                throw new IllegalStateException("url == null");
            }
            StringBuilder full = new StringBuilder(url);
            if (!params.isEmpty()) {
                full.append(url.contains("?") ? '&' : '?');
                for (Map.Entry<String, String> entry : params.entrySet()) {
                    // An entry with a null key or a null value is left out of the query string
                    // without any error.
                    if (entry.getKey() == null || entry.getValue() == null) {
                        continue;
                    }
                    try {
                        full.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                                .append(URLEncoder.encode(entry.getValue(), "UTF-8")).append('&');
                    } catch (UnsupportedEncodingException e) {
                        // Every Java platform must support UTF-8, so this branch only wraps the
                        // checked exception.
                        throw new IllegalStateException(e);
                    }
                }
                // Removes the trailing '&'. If every entry was skipped, this removes the '?' or
                // '&' added above instead, so the base address is left unchanged.
                full.deleteCharAt(full.length() - 1);
            }
            try {
                httpUrl = new HttpUrl(full.toString());
            } catch (MalformedURLException e) {
                // The message names the base address without its parameters, even though the full
                // string is what failed to parse.
                throw new IllegalArgumentException("bad url: " + url, e);
            }
            return new Request(this);
        }
    }
}
