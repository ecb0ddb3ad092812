/*
 * Reads and writes the E2 eye-care settings through one API class, E2ParentEyesCareSettingApi, and
 * relays each request's progress to an E2ResponseCallBack. The read path builds the API with false
 * and no bean and delivers an E2ParentEyesCareSettingBean. The write path builds it with true and
 * the caller's bean and delivers a Boolean. Both methods give an anonymous listener to the shared
 * HttpEngine that maps onBefore, onSuccess, onError, onFailed and onAfter to before, loadSuccess,
 * loadError, loadFail and after. No state is kept between calls.
 */
package com.galmelix.client.e2.viewmodel;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.e2.bean.E2ParentEyesCareSettingBean;
import com.galmelix.client.e2.http.E2ParentEyesCareSettingApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * E2护眼模式数据
 */
public class E2EyesProtectRepo {

    /**
     * 获取护眼模式设置数据
     */
    public void getSettingData(E2ResponseCallBack<E2ParentEyesCareSettingBean, HeaderResponse> responseCallBack) {
        // False with a null bean is the fetch form of the shared API class; updateSettingData uses
        // the same class with true and a bean.
        E2ParentEyesCareSettingApi e2ParentEyesCareSettingApi = new E2ParentEyesCareSettingApi(false, null);
        HttpEngine.getInstance().doHttpRequest(e2ParentEyesCareSettingApi, new HttpRequestListener<GalleryBaseModel<E2ParentEyesCareSettingBean>>() {
            @Override
            public void onBefore() {
                responseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<E2ParentEyesCareSettingBean> response, String successMsg) {
                E2ParentEyesCareSettingBean bean = response.getData();
                responseCallBack.loadSuccess(bean);
            }

            @Override
            public void onError(Throwable throwable) {
                responseCallBack.loadError(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<E2ParentEyesCareSettingBean> response, String failedMsg) {
                responseCallBack.loadFail(response != null ? response.getResHeader() : null);

            }

            @Override
            public void onAfter() {
                responseCallBack.after();
            }
        });
    }

    /**
     * 修改护眼模式设置数据
     */
    public void updateSettingData(E2ResponseCallBack<Boolean, HeaderResponse> responseCallBack, E2ParentEyesCareSettingBean bean) {
        // The bean is handed over unchanged and none of its fields are checked here, so whatever
        // the caller filled in is what gets sent.
        E2ParentEyesCareSettingApi e2ParentEyesCareSettingApi = new E2ParentEyesCareSettingApi(true, bean);
        HttpEngine.getInstance().doHttpRequest(e2ParentEyesCareSettingApi, new HttpRequestListener<GalleryBaseModel<Boolean>>() {
            @Override
            public void onBefore() {
                responseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<Boolean> response, String successMsg) {
                Boolean data = response.getData();
                // The result stays a boxed Boolean, so if the data is null, loadSuccess receives
                // null and is not given false.
                responseCallBack.loadSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                responseCallBack.loadError(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<Boolean> response, String failedMsg) {
                // loadFail gets the response header when a response came back, and null otherwise.
                responseCallBack.loadFail(response != null ? response.getResHeader() : null);

            }

            @Override
            public void onAfter() {
                responseCallBack.after();
            }
        });
    }
}
