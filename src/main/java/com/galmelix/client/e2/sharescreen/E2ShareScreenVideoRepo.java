/*
 * Wraps the open-share and close-share HTTP requests for a device id and forwards each HttpEngine
 * listener event to the matching E2ResponseCallBack method. Both methods map events the same way.
 * A successful response passes its data to loadSuccess, and a null successful body becomes
 * loadFail(null). A failed response passes its header, or null, to loadFail, and errors go to
 * loadError. onBefore and onAfter map straight to before() and after().
 */
package com.galmelix.client.e2.sharescreen;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.e2.bean.E2OpenShareScreenBean;
import com.galmelix.client.e2.http.E2ParentCloseSharedScreenApi;
import com.galmelix.client.e2.http.E2ParentOpenSharedScreenApi;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.mine.myattentionmvvm.E2ResponseCallBack;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class E2ShareScreenVideoRepo {

    /**
     * 开启屏幕共享
     */
    public void openScreenShare(String macId, E2ResponseCallBack<E2OpenShareScreenBean, HeaderResponse> e2ResponseCallBack) {
        // The device id is carried by the request object; only its data or header reaches the
        // caller, never the whole model.
        E2ParentOpenSharedScreenApi e2ParentOpenSharedScreenApi = new E2ParentOpenSharedScreenApi(macId);
        HttpEngine.getInstance().doHttpRequest(e2ParentOpenSharedScreenApi, new HttpRequestListener<GalleryBaseModel<E2OpenShareScreenBean>>() {

            @Override
            public void onBefore() {
                e2ResponseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<E2OpenShareScreenBean> e2OpenShareScreenBeanGalleryBaseModel, String reqTag) {
                // A null model on success is reported as loadFail(null), so callers' loadFail must
                // accept a null header.
                if (e2OpenShareScreenBeanGalleryBaseModel != null) {
                    e2ResponseCallBack.loadSuccess(e2OpenShareScreenBeanGalleryBaseModel.getData());
                } else {
                    e2ResponseCallBack.loadFail(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                e2ResponseCallBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<E2OpenShareScreenBean> e2OpenShareScreenBeanGalleryBaseModel, String reqTag) {
                // A failed response yields its header, or null when the body itself is missing.
                e2ResponseCallBack.loadFail(e2OpenShareScreenBeanGalleryBaseModel != null
                        ? e2OpenShareScreenBeanGalleryBaseModel.getResHeader() : null);
            }

            @Override
            public void onAfter() {
                e2ResponseCallBack.after();
            }
        });
    }

    /**
     * 关闭屏幕共享
     */
    public void closeSharedScreen(String macId, E2ResponseCallBack<Boolean, HeaderResponse> e2ResponseCallBack) {
        // Same mapping as openScreenShare, except the payload is a Boolean that the caller checks
        // itself.
        E2ParentCloseSharedScreenApi e2ParentOpenSharedScreenApi = new E2ParentCloseSharedScreenApi(macId);
        HttpEngine.getInstance().doHttpRequest(e2ParentOpenSharedScreenApi, new HttpRequestListener<GalleryBaseModel<Boolean>>() {
            @Override
            public void onBefore() {
                e2ResponseCallBack.before();
            }

            @Override
            public void onSuccess(GalleryBaseModel<Boolean> booleanGalleryBaseModel, String reqTag) {
                if (booleanGalleryBaseModel != null) {
                    e2ResponseCallBack.loadSuccess(booleanGalleryBaseModel.getData());
                } else {
                    e2ResponseCallBack.loadFail(null);
                }
            }

            @Override
            public void onError(Throwable e) {
                e2ResponseCallBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<Boolean> booleanGalleryBaseModel, String reqTag) {
                e2ResponseCallBack.loadFail(booleanGalleryBaseModel != null
                        ? booleanGalleryBaseModel.getResHeader() : null);
            }

            @Override
            public void onAfter() {
                e2ResponseCallBack.after();
            }
        });
    }
}
