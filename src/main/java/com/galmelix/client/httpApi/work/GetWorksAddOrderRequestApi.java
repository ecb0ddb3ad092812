/*
 * Buys a work: the constructor stores the work id, the user id and the orderId string, and
 * getObservable passes them in that order to HttpService.getWorksAddOrderRequest.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 购买作品
 */
public class GetWorksAddOrderRequestApi extends IGalleryBaseApi {

    private String worksId;
    private String uId;
    private String orderId;//标识, 1:支付宝 2:微信

    public GetWorksAddOrderRequestApi(String worksId, String uId, String orderId) {
        this.worksId = worksId;
        this.uId = uId;
        this.orderId = orderId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getWorksAddOrderRequest(worksId,uId,orderId);
    }
}
