/*
 * Request object holding an order id and a pay platform code, forwarded to
 * HttpService.picStoryGetPayResult.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Reports / checks the platform payment of a picture-story order.
 */
public class PicBookGetPayResultApi extends IGalleryBaseApi {

    private String orderId;
    private String payPlatCode;

    public PicBookGetPayResultApi(String orderId, String payPlatCode) {
        this.orderId = orderId;
        this.payPlatCode = payPlatCode;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        // No state changes here; calling getObservable again passes the same two values to the
        // service once more.
        return apiService.picStoryGetPayResult(orderId, payPlatCode);
    }

}
