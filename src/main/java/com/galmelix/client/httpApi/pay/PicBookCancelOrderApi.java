/*
 * Request object that keeps one order id and passes it to HttpService.picStoryCancelOrder.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Cancels an unpaid picture-story order.
 */
public class PicBookCancelOrderApi extends IGalleryBaseApi {

    private String orderId;

    public PicBookCancelOrderApi(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        // The service method is named for picture stories as picStory, not PicBook as in the class
        // name.
        return apiService.picStoryCancelOrder(orderId);
    }

}
