package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The order confirmation of a market goods purchase (goods, price of the chosen SKU, address). An
 * empty orderId is a new purchase; a set one continues paying that order.
 */
public class GetGoodsPayInfoApi extends IGalleryBaseApi {

    private String goodsId;
    private String orderId;
    private String skuSubId;

    public GetGoodsPayInfoApi(String goodsId, String orderId, String skuSubId) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.skuSubId = skuSubId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getGoodsPayInfo(goodsId, orderId, skuSubId);
    }

}
