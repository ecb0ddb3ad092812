/*
 * One step of an InterceptorChain, which either calls chain.proceed() or produces the Response
 * itself.
 */
package com.galmelix.hzx.pesdk.core.network.chain.interceptor;

import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.chain.InterceptorChain;

import java.io.IOException;

public interface Interceptor {
    Response intercept(InterceptorChain chain) throws IOException;
}
