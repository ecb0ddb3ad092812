/*
 * Requests order cancellation: oId and uId from the constructor are passed in that order to
 * HttpService.setcancelOrderRequest when getObservable runs.
 */
package com.galmelix.client.httpApi.order;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetcancelOrderRequestApi extends IGalleryBaseApi {

    private String oId;
    private String uId;


    public SetcancelOrderRequestApi(String oId, String uId) {
        this.oId = oId;
        this.uId = uId;

    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.setcancelOrderRequest(oId,uId);
    }

}
