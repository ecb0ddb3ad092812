/*
 * Request object keeping one order id and passing it to HttpService.getMyOrderDetailRequest.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The details of one order.
 */
public class GetMyOrderDetailRequestApi extends IGalleryBaseApi {

    /**
     * Assigned only in the constructor, so each instance always asks about the same order.
     */
    private String oId;

    public GetMyOrderDetailRequestApi(String oId) {
        this.oId = oId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getMyOrderDetailRequest(oId);
    }

}
