package com.galmelix.hzx.pesdk.core.network.chain.interceptor;

import com.galmelix.hzx.pesdk.core.network.ConnectionPool;
import com.galmelix.hzx.pesdk.core.network.HttpConnection;
import com.galmelix.hzx.pesdk.core.network.HttpUrl;
import com.galmelix.hzx.pesdk.core.network.Request;
import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.chain.InterceptorChain;

import java.io.IOException;

/**
 * Takes a kept connection to the request's host from the pool, or a new one, runs the rest of the
 * chain on it, then gives it back to the pool when the server keeps it alive and closes it
 * otherwise.
 */
public class ConnectionInterceptor implements Interceptor {
    @Override
    public Response intercept(InterceptorChain chain) throws IOException {
        Request request = chain.call().getRequest();
        ConnectionPool pool = chain.call().getHttpClient().getConnectionPool();
        HttpUrl url = request.getHttpUrl();
        HttpConnection connection = pool.get(url.getHost(), url.getPort());
        if (connection == null) {
            connection = new HttpConnection(request);
        } else {
            connection.setRequest(request);
        }
        Response response;
        try {
            response = chain.proceed(connection);
        } catch (IOException e) {
            connection.close();
            throw e;
        }
        if (response.isKeepAlive()) {
            pool.put(connection);
        } else {
            connection.close();
        }
        return response;
    }
}
