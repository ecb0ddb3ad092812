package com.common.http.basecore.builder;

import com.common.http.basecore.request.RequestCall;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.HttpUrl;
import okhttp3.Request;

/**
 * A GET: the parameters go into the query string.
 */
public class GetBuilder {
    private String url;
    private final Map<String, String> params = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();

    public GetBuilder url(String url) {
        this.url = url;
        return this;
    }

    public GetBuilder params(Map<String, String> params) {
        if (params != null) {
            this.params.putAll(params);
        }
        return this;
    }

    public GetBuilder headers(Map<String, String> headers) {
        if (headers != null) {
            this.headers.putAll(headers);
        }
        return this;
    }

    public RequestCall build() {
        HttpUrl.Builder u = HttpUrl.get(url).newBuilder();
        for (Map.Entry<String, String> e : params.entrySet()) {
            if (e.getValue() != null) {
                u.addQueryParameter(e.getKey(), e.getValue());
            }
        }
        Request.Builder r = new Request.Builder().url(u.build()).get();
        for (Map.Entry<String, String> e : headers.entrySet()) {
            if (e.getValue() != null) {
                r.header(e.getKey(), e.getValue());
            }
        }
        return new RequestCall(r.build(), 0);
    }
}
