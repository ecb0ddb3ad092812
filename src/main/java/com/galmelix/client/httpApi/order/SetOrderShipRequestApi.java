/*
 * Sends an order shipping update: oId, orderType and expressOrder are kept from construction and
 * handed in that order to HttpService.setOrderShipRequest.
 */
package com.galmelix.client.httpApi.order;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetOrderShipRequestApi extends IGalleryBaseApi {

    private String oId;
    private String orderType;
    private String expressOrder;

    /**
     * All three parameters are Strings, so the compiler does not catch arguments given in the
     * wrong order.
     */
    public SetOrderShipRequestApi(String oId, String orderType, String expressOrder) {
        this.oId = oId;
        this.orderType = orderType;
        this.expressOrder = expressOrder;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.setOrderShipRequest(oId, orderType, expressOrder);
    }

}
