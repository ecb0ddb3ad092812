/*
 * Request object holding goods id, order id and pay platform code, which getObservable passes to
 * HttpService.getGoodsPayStatus.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Reports a finished platform payment of a market goods order.
 */
public class GetGoodsPayStatusApi extends IGalleryBaseApi {

    private String goodsId;
    private String orderId;
    private String payPlatCode;

    public GetGoodsPayStatusApi(String goodsId, String orderId, String payPlatCode) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.payPlatCode = payPlatCode;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        // Nothing is cached: each getObservable call goes to the service again with the same three
        // values.
        return apiService.getGoodsPayStatus(goodsId, orderId, payPlatCode);
    }

}
