/*
 * Ship-order request holding oId and type from the constructor; getObservable passes both, in that
 * order, to HttpService.setshipOrderRequest.
 */
package com.galmelix.client.httpApi.order;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetshipOrderRequestApi extends IGalleryBaseApi {

    private String oId;
    private String type;


    public SetshipOrderRequestApi(String oId, String type) {
        this.oId = oId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.setshipOrderRequest(oId,type);
    }

}
