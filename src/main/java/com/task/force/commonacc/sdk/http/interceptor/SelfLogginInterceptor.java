/*
 * Times each call and writes one combined log entry after the response arrives. The entry holds
 * the request URL, connection and headers, then the request body for POST or PUT, then the
 * response URL, elapsed milliseconds, a peeked body and the response headers. The response is
 * returned unchanged.
 */
package com.task.force.commonacc.sdk.http.interceptor;

import com.task.force.commonacc.sdk.log.Logger;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

/**
 * 此拦截器，将用于代理所有http请求对外输出的log
 */

public class SelfLogginInterceptor implements Interceptor {

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        StringBuffer sb = new StringBuffer();
        // The timing spans only chain.proceed, so it covers the rest of the chain plus the network
        // round trip.
        long t1 = System.nanoTime();
        Object[] requestObjs = new Object[] { request.url(), chain.connection(),request.headers() };
        sb.append(String.format("send %s on %s%n%s", requestObjs));
        sb.append("\n");

        Response response = chain.proceed(request);

        long t2 = System.nanoTime();

        String method = request.method();
        if("POST".equals(method) || "PUT".equals(method)) {

            StringBuilder params = new StringBuilder();

            // Form bodies are listed as encoded name=value pairs. For example, a=1 and b=2 build
            // "a=1,b=2," and the trailing comma is trimmed. An empty form leaves the list empty.
            if (request.body() instanceof FormBody) {

                FormBody body = (FormBody) request.body();

                for (int i = 0; i < body.size(); i++) {
                    params.append(body.encodedName(i) + "=" + body.encodedValue(i) + ",");
                }

                if (params.length() > 1) {
                    params.delete(params.length() - 1, params.length());
                }

                sb.append("| RequestParams:{" + params.toString() + "}");
                sb.append("\n");

            } else if (request.body() instanceof RequestBody) {

                // Other bodies are written again into a buffer and decoded with the platform
                // default charset. Any failure is ignored, so logging never aborts the call.
                try {

                    Buffer requestbuffer = new Buffer();
                    request.body().writeTo(requestbuffer);

                    sb.append("| RequestParams:" + requestbuffer.readString(Charset.defaultCharset()));
                    sb.append("\n");

                    requestbuffer.close();
                } catch (Exception e) {
                }
            }
        }

        // peekBody copies up to 1 MiB without consuming the body, so the returned response can
        // still be read downstream. Larger bodies are logged cut short.
        ResponseBody responseBody = response.peekBody(1024 * 1024);

        // Dividing by 1e6 turns nanoseconds into milliseconds. For example, 12,345,678 ns prints
        // as 12.3ms.
        Object[] responseObjs = new Object[] { response.request().url(), (t2 - t1) / 1e6d, responseBody.string(), response.headers() };
        sb.append(String.format("recive: %s %n %.1fms%n %s %n %s", responseObjs));

        Logger.HTTP().e(sb.toString());

        return response;
    }
}
