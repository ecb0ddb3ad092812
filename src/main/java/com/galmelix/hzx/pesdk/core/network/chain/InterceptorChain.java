/*
 * Walks a list of interceptors by handing each one a fresh chain whose index points at the next.
 * An interceptor passes the request on by calling proceed, and it ends the walk by returning a
 * Response without calling it, as CallServerInterceptor does. The Call and the connection travel
 * along unchanged unless proceed(connection) swaps the connection.
 */
package com.galmelix.hzx.pesdk.core.network.chain;

import com.galmelix.hzx.pesdk.core.network.Call;
import com.galmelix.hzx.pesdk.core.network.HttpConnection;
import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.chain.interceptor.Interceptor;

import java.io.IOException;
import java.util.List;

public class InterceptorChain {
    private final Call call;
    private HttpConnection connection;
    private final List<Interceptor> interceptors;
    private final int index;

    public InterceptorChain(List<Interceptor> interceptors, int index,Call call, HttpConnection connection) {
        this.index = index;
        this.interceptors = interceptors;
        this.call = call;
        this.connection = connection;
    }

    public Call call() {
        return call;
    }

    public HttpConnection connection(){
        return connection;
    }

    /**
     * Sets the connection on this chain before the next chain is built, so the interceptors after
     * it see the new connection.
     */
    public Response proceed(HttpConnection connection) throws IOException {
        this.connection = connection;
        return this.proceed();
    }

    public Response proceed() throws IOException {
        if (index > interceptors.size()) throw new IOException("Interceptor Chain Error");
        return interceptors.get(index).intercept(
                new InterceptorChain(interceptors,index + 1,call,connection));
    }
}
