/*
 * Fetches order lists and order details over HTTP through the shared HttpEngine and hands each
 * outcome to the caller's ResponseCallBack. Data is passed on from success replies, and a server
 * failure becomes an Exception carrying the server message.
 */
package com.galmelix.client.mine.myorder.service.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.GetMyOrderDetailRequestApi;
import com.galmelix.client.httpApi.pay.GetMyOrderListRequestApi;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.mine.myorder.service.model.MyOrderListBean;
import com.galmelix.client.util.UserInfoUtil;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 我的订单 -- 远程数据源
 */
public class MyOrderRemoteDataSource implements MyOrderDataSource{

    public static final String TAG = "MyOrderRemoteDataSource";

    @Override
    public void getOrderList(int page, int pageIndex, String orderTypes, final ResponseCallBack callBack) {
        // Both numbers are turned into strings for the request. The current account id is read at
        // call time, so the list follows whoever is logged in when the request is made.
        GetMyOrderListRequestApi requestGalleryListRequestApi = new GetMyOrderListRequestApi(UserInfoUtil.getInstance().getAccountid(), page + "", pageIndex + "", "10", orderTypes);
        HttpEngine.getInstance().doHttpRequest(requestGalleryListRequestApi, new HttpRequestListener<GalleryBaseModel<MyOrderListBean>>() {
           @Override
           public void onSuccess(GalleryBaseModel<MyOrderListBean> galleryBaseModel, String count) {
               MyOrderListBean data = galleryBaseModel.getData();
               // Passes on whatever getData returns without checking it, so the callback must cope
               // with a null body.
               callBack.loadSuccess(data);
           }

           @Override
           public void onError(Throwable e) {
               callBack.loadError(e);
           }


           @Override
           public void onFailed(GalleryBaseModel<MyOrderListBean> galleryBaseModel, String count) {
               // A server-side failure reaches the callback as an Exception whose message is the
               // server's msg, the same path a network error takes.
               callBack.loadError(new Exception(galleryBaseModel.getMsg()));
           }

           @Override
           public void onAfter() {
               super.onAfter();
               // Runs after super.onAfter, so callers can rely on after() to end loading state
               // once either result callback has fired.
               callBack.after();
           }
       });

    }

    @Override
    public void getOrderDetail(String orderId, final ResponseCallBack callBack) {
        // Only the order id is sent; unlike the list request, no account id is attached.
        GetMyOrderDetailRequestApi requestGalleryListRequestApi = new GetMyOrderDetailRequestApi(orderId);
        // This listener does not override onAfter, so callers of getOrderDetail get no after()
        // call and must end any loading state in loadSuccess or loadError.
        HttpEngine.getInstance().doHttpRequest(requestGalleryListRequestApi, new HttpRequestListener<GalleryBaseModel<MyOrderListBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<MyOrderListBean> galleryBaseModel, String count) {
                MyOrderListBean data = galleryBaseModel.getData();
                callBack.loadSuccess(data);

            }

            @Override
            public void onError(Throwable e) {
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<MyOrderListBean> galleryBaseModel, String count) {
                callBack.loadError(new Exception(galleryBaseModel.getMsg()));
            }


        });
    }
}
