/*
 * Fetches a user's official push history through HttpEngine and turns each listener outcome into
 * one ResponseCallBack call. Both methods follow the same path. They build the API object from the
 * arguments, start the request, and then forward success data, thrown errors or failed responses
 * to the callback. On failure the response header is copied into the bean handed to loadFail. The
 * caller can therefore read the server's header even when the response carried no data.
 */
package com.galmelix.client.recommendhis.service.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.art.art.GetNewOfficialPushHistoryListApi;
import com.galmelix.client.httpApi.art.art.GetOfficalPushHistoryListApi;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.recommendhis.service.model.RecommendHisBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class RecommendHisRepository implements RecommendHisDataSource {

    @Override
    public void getOfficalPushHistoricalRecord(String userID, String scroll_id, ResponseCallBack<RecommendHisBean> callBack) {
        GetOfficalPushHistoryListApi api = new GetOfficalPushHistoryListApi(userID, scroll_id);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<RecommendHisBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecommendHisBean> galleryBaseModel, String s) {
                // getData() is passed on without a null check, so loadSuccess must cope with a
                // null bean.
                RecommendHisBean prodBean = galleryBaseModel.getData();
                callBack.loadSuccess(prodBean);
            }

            @Override
            public void onError(Throwable throwable) {
                callBack.loadError(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendHisBean> galleryBaseModel, String s) {
                // A fresh empty bean is created when there is no data, so loadFail always gets a
                // non-null bean that carries the header.
                if (galleryBaseModel.getData() == null) {
                    RecommendHisBean recommendHisBean = new RecommendHisBean();
                    recommendHisBean.setHeader(galleryBaseModel.getResHeader());
                    callBack.loadFail(recommendHisBean);
                } else {
                    galleryBaseModel.getData().setHeader(galleryBaseModel.getResHeader());
                    callBack.loadFail(galleryBaseModel.getData());
                }
            }
        });
    }

    @Override
    public void getNewOfficialPushHistoricalRecord(String userID, String scroll_id, String activePageNum, ResponseCallBack<RecommendHisBean> callBack) {
        // The third argument goes straight into the API object; the interface names it size.
        GetNewOfficialPushHistoryListApi api = new GetNewOfficialPushHistoryListApi(userID, scroll_id,activePageNum);
        HttpEngine.getInstance().doHttpRequest(api, new HttpRequestListener<GalleryBaseModel<RecommendHisBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<RecommendHisBean> galleryBaseModel, String s) {
                RecommendHisBean prodBean = galleryBaseModel.getData();
                callBack.loadSuccess(prodBean);
            }

            @Override
            public void onError(Throwable throwable) {
                callBack.loadError(throwable);
            }

            @Override
            public void onFailed(GalleryBaseModel<RecommendHisBean> galleryBaseModel, String s) {
                // Failure handling matches the first request: the header always reaches loadFail,
                // either in the returned bean or in a new empty one.
                if (galleryBaseModel.getData() == null) {
                    RecommendHisBean recommendHisBean = new RecommendHisBean();
                    recommendHisBean.setHeader(galleryBaseModel.getResHeader());
                    callBack.loadFail(recommendHisBean);
                } else {
                    galleryBaseModel.getData().setHeader(galleryBaseModel.getResHeader());
                    callBack.loadFail(galleryBaseModel.getData());
                }
            }
        });
    }
}
