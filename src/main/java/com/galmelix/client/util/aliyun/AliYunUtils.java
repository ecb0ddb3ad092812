/*
 * Fetches an OSS image token for the logged-in account through the shared HTTP engine, and checks
 * whether a token is still within its expiration time. getAliYunToken reports back asynchronously
 * through AliYunTokenListener. isValidateToken answers synchronously and, when it is given no
 * token, falls back to a JSON copy kept in local storage. The class is an eagerly created
 * singleton with no instance state.
 */
package com.galmelix.client.util.aliyun;

import android.text.TextUtils;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.AliOSSImageTokenBean;
import com.galmelix.client.dao.LocalDao;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.third.AliYunOssAuthRequestApi;
import com.galmelix.client.thirdparty.utils.DateUtil;
import com.galmelix.client.util.UserInfoUtil;
import com.google.gson.Gson;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class AliYunUtils {

    private static AliYunUtils instance = new AliYunUtils();



    public static AliYunUtils getInstance(){
        return instance;
    }

    private AliYunUtils(){

    }

    public interface AliYunTokenListener{
        void onSuccess(AliOSSImageTokenBean.AliOssImageToken imageToken);
        void onFailed(String mesg);
    }

    /**
     * When no account id is stored, this returns without calling either listener method, so the
     * caller gets no callback at all; a success response whose data is null also produces no
     * callback.
     */
    public void getAliYunToken(AliYunTokenListener listener){
        if(TextUtils.isEmpty(UserInfoUtil.getInstance().getAccountid())){
            return;
        }
        final AliYunOssAuthRequestApi api = new AliYunOssAuthRequestApi(UserInfoUtil.getInstance().getAccountid(), "3");
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<AliOSSImageTokenBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<AliOSSImageTokenBean> model, String mesg) {
                if(model.getData() != null){
                    listener.onSuccess(model.getData().getImageToken());
                }
            }

            @Override
            public void onError(Throwable e) {
                listener.onFailed(e.getMessage());
            }

            @Override
            public void onFailed(GalleryBaseModel<AliOSSImageTokenBean> model, String mesg) {
                // Business failures pass on the message from the response header, while transport
                // errors above pass on the throwable's message, which may be null.
                listener.onFailed(model.getResHeader().getMessage());
            }
        });
    }

    /**
     * 判断OssToken是否仍然有效（未过期）
     */
    public boolean isValidateToken(AliOSSImageTokenBean.AliOssImageToken ossImageToken) {
        // The expire variable ends up true only when the current time is before the expiration, so
        // a still-valid token returns true; an expiration of 12:00:00 checked at 11:59:59 gives
        // true, and at 12:00:00 gives false.
        boolean expire = true;
        long currentMillis = System.currentTimeMillis();
        if (ossImageToken != null) {
            long expiration = DateUtil.dateStrTomillisecond(ossImageToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
            if (currentMillis < expiration) {
                expire = true;
            } else {
                expire = false;
            }
        } else {
            // With no token passed in, the token is read back from the stored JSON string; an
            // empty string, a null parse result or a missing expiration all count as invalid.
            String ossToken = LocalDao.getInstance().getString("ossToken", "ossToken", "");
            if (TextUtils.isEmpty(ossToken)) {
                return false;
            } else {
                Gson gson = new Gson();
                AliOSSImageTokenBean.AliOssImageToken aliOssToken;
                aliOssToken = gson.fromJson(ossToken, AliOSSImageTokenBean.AliOssImageToken.class);
                if (aliOssToken == null || aliOssToken.getExpiration() == null) {
                    return false;
                } else {
                    long expiration = DateUtil.dateStrTomillisecond(aliOssToken.getExpiration(), "yyyy-MM-dd HH:mm:ss");
                    if (currentMillis < expiration) {
                        expire = true;
                    } else {
                        expire = false;
                    }
                }
            }
        }
        return expire;
    }
}
