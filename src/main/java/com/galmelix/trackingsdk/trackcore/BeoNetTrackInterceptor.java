/*
 * Measures how long an OkHttp request took when it carries a BoeNetTrackId header. The header's id
 * is the key of a bean in the shared BoeBoeBaseNetTracking.requestTrackingBeanMap, and
 * BoeRetrofitNetTracking writes that id onto the request. After the response arrives, the bean
 * gets its spend time and is reported through BoeTracking. The map entry is then removed whether
 * or not reporting worked.
 */
package com.galmelix.trackingsdk.trackcore;

import android.text.TextUtils;

import com.galmelix.trackingsdk.beans.track.UrlRequestTrackingBean;
import com.galmelix.trackingsdk.trackcore.base.BoeBoeBaseNetTracking;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * comment: 手动埋点的okhttp 拦截器
 */
public class BeoNetTrackInterceptor implements Interceptor {

    /**
     * Becomes true when any instance is created and is never reset in this class.
     */
    public static boolean init = false;

    public BeoNetTrackInterceptor() {
        init = true;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        String boeNetTrackId = request.header("BoeNetTrackId");
        Response response = null;
        try {
            // If proceed throws, the catch below rethrows it, since there is no response to return.
            response = chain.proceed(request);
            long endTime = System.currentTimeMillis();
            if (!TextUtils.isEmpty(boeNetTrackId)) {
                // A missing bean means nothing was registered under this id, so the response
                // passes through unreported.
                UrlRequestTrackingBean urlRequestTrackingBean = BoeBoeBaseNetTracking.requestTrackingBeanMap.get(boeNetTrackId);
                if (urlRequestTrackingBean != null) {
                    // Example: an action date of 1000 and an end time of 1350 give a spend time of
                    // 350 ms.
                    urlRequestTrackingBean.setaSpendTime(endTime - urlRequestTrackingBean.getaActionDate());
                    BoeTracking.trackEvent(urlRequestTrackingBean);
                }
            }
        } catch (Exception e) {
            // 请求本身失败时抛出；埋点出错时不抛出，直接返回当前response
            if (response == null) {
                throw e;
            }
        } finally {
            // Removing the entry in finally keeps the map from holding ids of failed or unreported
            // requests.
            if (!TextUtils.isEmpty(boeNetTrackId)) {
                BoeBoeBaseNetTracking.requestTrackingBeanMap.remove(boeNetTrackId);
            }
        }
        return response;
    }

}
