package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Payment details of a goods order before paying (a new order when orderId is empty).
 */
public class ContractGetPayInfoApi extends IGalleryBaseApi {

    private String goodsId;
    private String orderId;

    public ContractGetPayInfoApi(String goodsId, String orderId) {
        this.goodsId = goodsId;
        this.orderId = orderId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.contractGetPayInfo(goodsId, orderId);
    }

}
