/*
 * OkHttp interceptor for the main service that rebuilds each request with device, app and user
 * headers before passing it on. Values are read fresh on every request from Constant, SystemUtil,
 * LocalDao and shared preferences, so a change of user token or id shows up in the next request.
 * Unlike CmsHeaderInterceptor, it never sets Authorization.
 */
package com.galmelix.client.httpApi;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.thirdparty.utils.SpTools;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.SystemUtil;
import com.task.force.commonacc.sdk.utils.NetUtil;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class IGalleryHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Every header except User-Agent is added with addHeader, so an existing value with the
        // same name is kept next to the new one; User-Agent is replaced through header().
        // deviceVersion joins the brand and the model with a single space.
        Response response = chain.proceed(
                request.newBuilder()
                        .addHeader("osType", "android")
                        .addHeader("appVersion", "v" + Constant.PRODUCT_VERSION)
                        .addHeader("deviceId", Constant.DEVICEID)
                        .addHeader("vcode", Constant.V_CODE)
                        .addHeader("sysVersion", SystemUtil.getSystemVersion())
                        .addHeader("deviceVersion", SystemUtil.getDeviceBrand() + " " + SystemUtil.getSystemModel())
                        .addHeader("uToken", LocalDao.getInstance().getUtoken())
                        .addHeader("uId", LocalDao.getInstance().getUid())
                        .addHeader("sysFrom", "1")
                        .addHeader("imei1", SpTools.getString(IGalleryApplication.getInstance(), "sim1", ""))
                        .addHeader("imei2", SpTools.getString(IGalleryApplication.getInstance(), "sim2", ""))
                        .addHeader("androidId", SpTools.getString(IGalleryApplication.getInstance(), "ANDROID_ID", ""))
                        .header("User-Agent", NetUtil.getTaskForceUserAgent(true))
                        .build());
        return response;
    }
}
