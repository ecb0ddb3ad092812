package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Asks the server whether a top-up order has been paid on the given platform.
 */
public class ChargeGetPayResultApi extends IGalleryBaseApi {

    private String orderId;
    private String payPlatCode;

    public ChargeGetPayResultApi(String orderId, String payPlatCode) {
        this.orderId = orderId;
        this.payPlatCode = payPlatCode;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getChargePayResult(orderId, payPlatCode);
    }

}
