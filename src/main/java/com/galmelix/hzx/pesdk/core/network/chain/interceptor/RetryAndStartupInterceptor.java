/*
 * Runs the rest of the chain up to the client's retry count, returning the first Response and
 * retrying after an IOException; cancel stops further attempts.
 */
package com.galmelix.hzx.pesdk.core.network.chain.interceptor;

import com.galmelix.hzx.pesdk.core.network.HttpClient;
import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.chain.InterceptorChain;

import java.io.IOException;

public class RetryAndStartupInterceptor implements Interceptor {
    private volatile boolean canceled;

    /**
     * Both arguments are ignored.
     */
    public RetryAndStartupInterceptor(HttpClient httpClient, boolean isPrepared) {
    }

    @Override
    public Response intercept(InterceptorChain chain) throws IOException {
        int times = chain.call().getHttpClient().getRetryTimes();
        IOException ioException = null;
        // Cancellation is checked before each attempt, and after every attempt fails the last
        // IOException is rethrown; a retry count of zero or less throws a NullPointerException
        // because ioException is still null.
        for (int i = 0; i < times; i++) {
            if(canceled) throw new IOException("this task had canceled");
            try{
                return chain.proceed();
            }catch (IOException e) {
                ioException = e;
            }
        }
        throw ioException;
    }

    public void cancel() {
        canceled = true;
    }

    public boolean isCanceled(){
        return canceled;
    }
}
