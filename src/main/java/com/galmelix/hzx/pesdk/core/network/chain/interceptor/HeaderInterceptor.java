/*
 * Fills in the request's headers before passing the chain on. osType and vCode are always
 * overwritten, Host and Connection are set only when the caller left them out, and Content-Type
 * and Content-Length come from the request body when there is one.
 */
package com.galmelix.hzx.pesdk.core.network.chain.interceptor;

import android.text.TextUtils;

import com.galmelix.hzx.pesdk.core.network.Request;
import com.galmelix.hzx.pesdk.core.network.Response;
import com.galmelix.hzx.pesdk.core.network.chain.InterceptorChain;

import java.io.IOException;
import java.util.Map;

public class HeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(InterceptorChain chain) throws IOException {
        Request request = chain.call().getRequest();
        Map<String,String> map = request.getHeaders();
        //统一处理头文件
        map.put("osType","android");
        map.put("vCode","10000");
        if(!map.containsKey("Host"))
            map.put("Host", request.getHttpUrl().getHost());
        if(!map.containsKey("Connection"))
            map.put("Connection", "Keep-Alive");
        if(request.getRequestBody() != null){
            String contentType = request.getRequestBody().getContentType();
            if (!TextUtils.isEmpty(contentType)) {
                map.put("Content-Type",contentType);
            }
            long contentLen = request.getRequestBody().getContentLength();
            // A length of -1 skips the header; for a form body the value is the byte count of the
            // encoded form.
            if (contentLen != -1) {
                map.put("Content-Length",Long.toString(contentLen));
            }
        }
        return chain.proceed();
    }
}
