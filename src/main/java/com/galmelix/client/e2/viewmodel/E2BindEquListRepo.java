/*
 * Wraps two HTTP calls about E2 equipment, fetching the bound list for the current account and
 * setting a default device by id, and relays each request's lifecycle to an E2ResponseCallBack.
 * Each method builds an API object and passes it, with an anonymous HttpRequestListener, to the
 * shared HttpEngine instance. The listener forwards onBefore, onSuccess, onError, onFailed and
 * onAfter to before, loadSuccess, loadError, loadFail and after. The class keeps no state, so
 * calls are independent and the caller decides their order.
 */
package com.galmelix.client.e2.viewmodel;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.bean.newbean.IGalleryEquipmentDataBean;
import com.galmelix.client.e2.http.E2BindEquListApi;
import com.galmelix.client.e2.http.E2UpdateDefaultE2Api;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * E2绑定设备列表数据
 */
public class E2BindEquListRepo {

    /**
     * 请求已绑定的设备列表
     */
    public void reqBindEquData(E2ResponseCallBack<IGalleryEquipmentDataBean, HeaderResponse> responseCallBack) {
        // The account id is read from UserInfoUtil when the call is made, so the list is for
        // whichever account is current at that moment; the second argument is always the literal
        // "1".
        E2BindEquListApi galleryCastscreenApi = new E2BindEquListApi(UserInfoUtil.getInstance().getAccountid(), "1");
        HttpEngine.getInstance().doHttpRequest(galleryCastscreenApi, new HttpRequestListener<GalleryBaseModel<IGalleryEquipmentDataBean>>() {
            @Override
            public void onBefore() {
                responseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<IGalleryEquipmentDataBean> response, String successMsg) {
                // Only the payload reaches the caller; the wrapper, including its header, is
                // dropped on success.
                IGalleryEquipmentDataBean bean = response.getData();
                responseCallBack.loadSuccess(bean);
            }

            @Override
            public void onError(Throwable throwable) {
                responseCallBack.loadError(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<IGalleryEquipmentDataBean> response, String failedMsg) {
                // A failure can arrive without a response; then loadFail receives null instead of
                // a header, so callers must accept a null HeaderResponse.
                responseCallBack.loadFail(response != null ? response.getResHeader() : null);
            }

            @Override
            public void onAfter() {
                // Forwarding after as its own callback lets callers keep cleanup such as hiding a
                // loader in one place, separate from the outcome handlers.
                responseCallBack.after();
            }
        });
    }

    /**
     * 修改默认E2设备
     */
    public void updateDefaultE2Data(E2ResponseCallBack<Boolean, HeaderResponse> responseCallBack, String e2Id) {
        // e2Id goes straight into the API object without any check here, so a null or empty id
        // still produces a request.
        E2UpdateDefaultE2Api e2UpdateDefaultE2Api = new E2UpdateDefaultE2Api(e2Id);
        HttpEngine.getInstance().doHttpRequest(e2UpdateDefaultE2Api, new HttpRequestListener<GalleryBaseModel<Boolean>>() {
            @Override
            public void onBefore() {
                responseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<Boolean> response, String successMsg) {
                Boolean data = response.getData();
                responseCallBack.loadSuccess(data);
            }

            @Override
            public void onError(Throwable throwable) {
                responseCallBack.loadError(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<Boolean> response, String failedMsg) {
                responseCallBack.loadFail(response != null ? response.getResHeader() : null);

            }

            @Override
            public void onAfter() {
                responseCallBack.after();
            }
        });
    }
}
