/*
 * OkHttp interceptor that copies each outgoing CMS request and adds device, app and user headers
 * before passing it down the chain. When the stored CMS token is not empty it goes in the
 * Authorization header. The other values are read on every request from Constant, SystemUtil,
 * LocalDao and shared preferences. Apart from the Authorization step, it adds the same headers as
 * IGalleryHeaderInterceptor.
 */
package com.galmelix.client.httpApi;

import android.text.TextUtils;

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

public class CmsHeaderInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        Request.Builder builder = request.newBuilder();
        String token = LocalDao.getInstance().getCmsToken();
        // When the token is null or empty this step is skipped, so the request keeps whatever
        // Authorization header it already had; header() replaces any existing value rather than
        // appending.
        if (!TextUtils.isEmpty(token)) {
            builder.header("Authorization", token);
        }
        // addHeader appends, so if the request already has a header with one of these names, it
        // ends up with both values. User-Agent goes through header() and so replaces any earlier
        // value. Missing sim or Android id preferences are sent as empty strings.
        Response response = chain.proceed(
                builder.addHeader("osType", "android")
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
