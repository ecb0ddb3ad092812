/*
 * Fetches one page of fans over HTTP and maps the engine's three listener outcomes onto
 * ResponseCallBack. Success hands over only the unwrapped data. Transport errors and
 * server-reported failures both go to loadError. loadFail, before and after are never called here.
 */
package com.galmelix.client.mine.myattentionmvvm.service.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.work.GetAttentionListRequestApi;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myattentionmvvm.service.model.MyFansListBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

public class MyAttentionRemoteDataSource implements MyAttentionDataSource {
    public static final String TAG = "MyAttentionRemoteDataSource";

    private static MyAttentionRemoteDataSource INSTANCE;

    private MyAttentionRemoteDataSource() {
    }

    /**
     * Builds the instance on the first call and returns that same one on later calls.
     */
    public static MyAttentionRemoteDataSource getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new MyAttentionRemoteDataSource();
        }
        return INSTANCE;
    }
    @Override
    public void getMyFansList(String accountId, int pageSize, int currentPage, ResponseCallBack callBack) {
        // Page size and page number go to the request as decimal strings; for example, 20 and 1
        // become "20" and "1".
        GetAttentionListRequestApi fansAttestationApi = new GetAttentionListRequestApi(accountId, pageSize + "",
                currentPage + "");
        HttpEngine.getInstance().doHttpRequest(fansAttestationApi, new HttpRequestListener<GalleryBaseModel<MyFansListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyFansListBean> response, String target) {
                // The callback receives only the data object, so the envelope's message and header
                // do not reach it.
                MyFansListBean data = response.getData();
                callBack.loadSuccess(data);
            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyFansListBean> response, String target) {
                // A failure response becomes an Exception carrying the server message, so callers
                // see it through loadError rather than loadFail.
                callBack.loadError(new Exception(response.getMsg()));
            }
        });
    }
}
