/*
 * Runs one HTTP request through a chain of interceptors, either on the calling thread (execute) or
 * on a Dispatcher thread (enqueue via AsyncCall). Each Call can be started once: the executed flag
 * is checked and set under the object's lock, so a second execute or enqueue throws. The
 * Dispatcher is told before work starts and again in a finally block after it ends, so its running
 * counts stay balanced even when the chain throws. Cancellation goes through the one retry
 * interceptor held in a field, which both the chain and the cancel check use.
 */
package com.galmelix.hzx.pesdk.core.network;

import com.galmelix.hzx.pesdk.core.network.callback.ResponseCallback;
import com.galmelix.hzx.pesdk.core.network.chain.InterceptorChain;
import com.galmelix.hzx.pesdk.core.network.chain.interceptor.CallServerInterceptor;
import com.galmelix.hzx.pesdk.core.network.chain.interceptor.ConnectionInterceptor;
import com.galmelix.hzx.pesdk.core.network.chain.interceptor.HeaderInterceptor;
import com.galmelix.hzx.pesdk.core.network.chain.interceptor.Interceptor;
import com.galmelix.hzx.pesdk.core.network.chain.interceptor.RetryAndStartupInterceptor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Call {
    private HttpClient httpClient;
    private Request request;
    private boolean executed;

    public HttpClient getHttpClient() {
        return httpClient;
    }

    public Request getRequest() {
        return request;
    }

    /**
     * Kept per Call rather than built in getResponseWithInterceptors, so cancel() and isCanceled()
     * reach the same instance that sits in the chain.
     */
    private RetryAndStartupInterceptor retryAndStartupInterceptor;

    public Call(HttpClient httpClient, Request request, boolean forWebSocket) {
        this.httpClient = httpClient;
        this.request = request;
        this.retryAndStartupInterceptor = new RetryAndStartupInterceptor(httpClient, forWebSocket);
    }

    /**
     * The list is rebuilt on each run: client interceptors go first, then retry, headers,
     * connection and finally the server call, and the chain starts at index 0.
     */
    private Response getResponseWithInterceptors() throws IOException {
        List<Interceptor> interceptors = new ArrayList<>();
        //客户端自定义的拦截器
        interceptors.addAll(httpClient.getClientInterceptors());
        //重试拦截器
        interceptors.add(retryAndStartupInterceptor);
        //添加一些头部信息拦截器
        interceptors.add(new HeaderInterceptor());

        //连接服务器 拦截器
        interceptors.add(new ConnectionInterceptor());
        //通信拦截器 真正的访问服务器
        interceptors.add(new CallServerInterceptor());

        //拦截器组  因为是链式执行所以需要有个拦截器组
        InterceptorChain interceptorChain = new InterceptorChain(interceptors, 0, this, null);
        return interceptorChain.proceed();
    }

    //取消
    void cancel() {
        retryAndStartupInterceptor.cancel();
    }

    public Response execute() throws IOException {
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("This Call Already Executed!");
            }
            executed = true;
        }
        httpClient.getDispatcher().execute(this);
        try {
            //在当前线程同步执行拦截器链
            Response response = getResponseWithInterceptors();
            // A chain that returns null is treated as a cancelled request.
            if (response == null) {
                throw new IOException("Canceled");
            }
            return response;
        } finally {
            httpClient.getDispatcher().finished(this);
        }
    }

    public Call enqueue(ResponseCallback responseCallback) {
        if (responseCallback == null) {
            throw new IllegalArgumentException("ResponseCallback == null");
        }
        synchronized (this) {
            if (executed) {
                throw new IllegalStateException("This Call Already Executed!");
            }
            executed = true;
        }
        // The Dispatcher decides whether this AsyncCall runs now on its pool or waits in its ready
        // queue.
        httpClient.getDispatcher().enqueue(new AsyncCall(responseCallback));
        return this;
    }

    final class AsyncCall implements Runnable {
        private final ResponseCallback callback;

        AsyncCall(ResponseCallback callback) {
            this.callback = callback;
        }

        String getHost() {
            return request.getHttpUrl().getHost();
        }

        Call get() {
            return Call.this;
        }


        @Override
        public void run() {
            // Set just before a callback runs, so an IOException thrown after that point is not
            // also reported through onFailure.
            boolean flag = false;
            try {
                Response response = getResponseWithInterceptors();
                // Cancellation is checked after the chain returns, so a cancelled call reports
                // failure whatever the chain returned.
                boolean isCanceled = retryAndStartupInterceptor.isCanceled();
                if (isCanceled) {
                    flag = true;
                    callback.onFailure(Call.this, new IOException("task has canceled"));
                } else {
                    flag = true;
                    callback.onResponse(Call.this, response);
                }
            } catch (IOException e) {
                //回调已经执行过时不再通知失败
                if (!flag) {
                    callback.onFailure(Call.this, e);
                }
            } finally {
                //回收调用
                httpClient.getDispatcher().finished(this);
            }
        }
    }
}
