/*
 * Request object that keeps one order id and builds its Observable by handing that id to
 * HttpService.agreeCancelMoneyRequest.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The seller agrees to refund an order.
 */
public class AgreeCancelMoneyRequestApi extends IGalleryBaseApi {

    /**
     * Set only in the constructor and forwarded unchanged.
     */
    private String oId;

    public AgreeCancelMoneyRequestApi(String oId) {
        this.oId = oId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.agreeCancelMoneyRequest(oId);
    }

}
