/*
 * Implements the pay data source by building a pay API request from its arguments and sending it
 * through the shared HttpEngine. In pay, the listener maps the three HTTP outcomes onto the
 * ResponseCallBack. Success maps to loadSuccess with the body, a thrown error maps to loadError,
 * and a business failure maps to loadFail with a bean carrying the response header.
 */
package com.galmelix.client.picturestory.service.repository;

import com.galmelix.client.base.response.GalleryBaseModel;
import com.galmelix.client.httpApi.HttpEngine;
import com.galmelix.client.httpApi.pay.PicBookCancelOrderApi;
import com.galmelix.client.httpApi.pay.PicBookGetPayResultApi;
import com.galmelix.client.httpApi.pay.PicBookPayApi;
import com.galmelix.client.mine.myattentionmvvm.ResponseCallBack;
import com.galmelix.client.picturestory.service.model.PaymentOrderBean;
import com.task.force.commonacc.sdk.http.listener.HttpRequestListener;

/**
 * 画风故事订单业务远程数据请求类，主要是负责请求远程网络数据
 */
public class PicStoryPayRemoteDataSource implements PicStoryPayDataSource {

    @Override
    public void cancelOrder(String orderId, final ResponseCallBack callBack) {
        // The cancel request is built from the order id alone.
        PicBookCancelOrderApi cancelOrderApi = new PicBookCancelOrderApi(orderId);
        HttpEngine.getInstance().doHttpRequest(cancelOrderApi, new HttpRequestListener<GalleryBaseModel<PaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PaymentOrderBean> data, String msg) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel<PaymentOrderBean> data, String msg) {

            }
        });
    }

    @Override
    public void payResultQuery(int enterType, String orderId, String wxNo, final ResponseCallBack callBack) {
        // The query request carries the order id and wxNo.
        PicBookGetPayResultApi picBookGetPayResultApi = new PicBookGetPayResultApi(orderId, wxNo);
        HttpEngine.getInstance().doHttpRequest(picBookGetPayResultApi, new HttpRequestListener<GalleryBaseModel<PaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PaymentOrderBean> data, String msg) {

            }

            @Override
            public void onError(Throwable e) {

            }

            @Override
            public void onFailed(GalleryBaseModel<PaymentOrderBean> data, String msg) {

            }
        });
    }

    @Override
    public void pay(int enterType, String productId, String productType, String orderOrigin, final ResponseCallBack callBack) {
        // The request takes productId, orderOrigin, productType in that order, which differs from
        // this method's parameter order, so keep them matched by name when editing.
        PicBookPayApi payApi = new PicBookPayApi(productId, orderOrigin, productType);
        HttpEngine.getInstance().doHttpRequest(payApi, new HttpRequestListener<GalleryBaseModel<PaymentOrderBean>>() {
            @Override
            public void onSuccess(GalleryBaseModel<PaymentOrderBean> data, String msg) {
                PaymentOrderBean body = data.getData();
                // The body goes to loadSuccess without a null check, so the callback must cope
                // with null.
                callBack.loadSuccess(body);
            }

            @Override
            public void onError(Throwable e) {
                // Errors thrown during the request reach the caller unchanged through loadError,
                // kept apart from business failures.
                callBack.loadError(e);
            }

            @Override
            public void onFailed(GalleryBaseModel<PaymentOrderBean> data, String msg) {
                // loadFail always receives a non-null PaymentOrderBean whose header holds the
                // response header. When there is no body, an empty bean is created to carry it.
                if (data.getData() == null) {
                    PaymentOrderBean errorBean = new PaymentOrderBean();
                    errorBean.setHeader(data.getResHeader());
                    callBack.loadFail(errorBean);
                } else {
                    data.getData().setHeader(data.getResHeader());
                    callBack.loadFail(data.getData());
                }
            }
        });
    }
}
