/*
 * Hands out the shared SDK HTTP engine for the two backends: the main service with
 * IGalleryHeaderInterceptor and the CMS service with CmsHeaderInterceptor. Each request for an
 * engine also counts as activity for tracking how long the current account has been online.
 * visitorOnLine keeps three shared-preference values: the time of the last call, the total so far
 * in milliseconds, and the account id that total belongs to. It uploads the total, in seconds,
 * when a session ends. The synchronized methods share the class lock, so these read-then-write
 * preference updates never run at the same time.
 */
package com.galmelix.client.httpApi;

import android.text.TextUtils;

import com.galmelix.client.IGalleryApplication;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.cms.presenter.restful.CmsRestDao;
import com.galmelix.client.httpApi.account.UploadOnLineTimeApi;
import com.galmelix.client.thirdparty.utils.SpTools;
import com.galmelix.client.util.Constant;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class HttpEngine {


    private static final String ON_LINE_LAST_TIME = "last_time";
    private static final String ON_LINE_DURATION = "duration";
    private static final String ON_LINE_ID = "id";

    /**
     * Online-time tracking runs before the engine is returned, so every call to either getter
     * updates the stored session.
     */
    public static com.task.force.commonacc.sdk.http.HttpEngine getInstance() {
        visitorOnLine();
        return com.task.force.commonacc.sdk.http.HttpEngine.getInstance(HttpService.class, new IGalleryHeaderInterceptor());
    }

    public static com.task.force.commonacc.sdk.http.HttpEngine getCmsInstance() {
        visitorOnLine();
        return com.task.force.commonacc.sdk.http.HttpEngine.getInstance(CmsRestDao.class, new CmsHeaderInterceptor());
    }


    /**
     * Compares the stored id, with empty or absent read as "-1", against the current account id.
     * For the same account, a gap of more than 10 minutes with a positive total closes the session
     * and uploads it. Otherwise a short gap is added to the total. For a different account, the
     * new id is stored, the timer is reset, and any positive total is uploaded under the old id.
     */
    private synchronized static void visitorOnLine() {
        long lastTime = SpTools.getLong(IGalleryApplication.getInstance(), ON_LINE_LAST_TIME, 0);
        long onLineTime = SpTools.getLong(IGalleryApplication.getInstance(), ON_LINE_DURATION, 0);
        String id = SpTools.getString(IGalleryApplication.getInstance(), ON_LINE_ID, "-1");
        id = TextUtils.isEmpty(id) ? "-1" : id;
        if (id.equals(UserInfoUtil.getInstance().getAccountid())) {
            long currentTimeMillis = System.currentTimeMillis();
            long nowOnLineTime = currentTimeMillis - lastTime;
            // Example: lastTime 1,000,000 and now 1,700,000 give a gap of 700,000 ms, which is
            // over the 600,000 ms limit. A stored total of 90,500 ms is then sent as "90"; integer
            // division drops the leftover 500 ms. The new session starts at now.
            if (nowOnLineTime > 10 * 60 * 1000 && onLineTime > 0) {
                String time = String.valueOf(onLineTime / 1000);
                // Both values are reset before the upload starts, and the upload's result is never
                // checked. So this total leaves local storage however the request ends.
                SpTools.saveLong(IGalleryApplication.getInstance(), ON_LINE_LAST_TIME, currentTimeMillis);
                SpTools.saveLong(IGalleryApplication.getInstance(), ON_LINE_DURATION, 0);
                uploadOnLineTime(time, id);
            } else {
                // A lastTime of 0 means nothing has been timed yet, and a gap over 10 minutes
                // starts a new session, so in both cases only the start time is stored.
                if (lastTime > 0 && nowOnLineTime <= 10 * 60 * 1000) {
                    onLineTime += nowOnLineTime;
                }
                SpTools.saveLong(IGalleryApplication.getInstance(), ON_LINE_LAST_TIME, currentTimeMillis);
                SpTools.saveLong(IGalleryApplication.getInstance(), ON_LINE_DURATION, onLineTime);
            }
        } else {
            SpTools.saveString(IGalleryApplication.getInstance(), ON_LINE_ID, UserInfoUtil.getInstance().getAccountid());
            // Setting lastTime to 0 makes the next call under the new id store only a start time
            // instead of adding a gap.
            SpTools.saveLong(IGalleryApplication.getInstance(), ON_LINE_LAST_TIME, 0);
            if (onLineTime > 0) {
                String time = String.valueOf(onLineTime / 1000);
                SpTools.saveLong(IGalleryApplication.getInstance(), ON_LINE_DURATION, 0);
                // The old id is passed, so the total is credited to the account it was collected
                // under.
                uploadOnLineTime(time, id);
            }
        }
    }

    /**
     * Sends the upload on the main-service engine obtained directly from the SDK, not through
     * getInstance, so visitorOnLine is not entered again. All three listener callbacks are empty.
     */
    public synchronized static void uploadOnLineTime(String time, String id) {
        UploadOnLineTimeApi uploadOnLineTimeApi = new UploadOnLineTimeApi(time, Constant.DEVICEID, id);
        com.task.force.commonacc.sdk.http.HttpEngine.getInstance(HttpService
                .class, new IGalleryHeaderInterceptor()).doHttpRequest(uploadOnLineTimeApi, new HttpRequestListener<GalleryBaseModel<BaseResponseModel>>() {

            @Override
            public void onFailed(GalleryBaseModel<BaseResponseModel> result, String message) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onSuccess(GalleryBaseModel<BaseResponseModel> result, String message) {

            }
        });
    }

}
