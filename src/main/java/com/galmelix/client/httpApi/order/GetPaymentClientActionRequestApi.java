/*
 * Builds the client-side payment request for an order: the six strings given to the constructor
 * are stored as is and passed, in the same order, to HttpService.getPaymentClientActionRequest
 * when getObservable runs.
 */
package com.galmelix.client.httpApi.order;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPaymentClientActionRequestApi extends IGalleryBaseApi {


    private String uId;
    private String worksId;
    private String orderId;
    private String orderContent;
    private String payPlatCode;
    private String ifUseArtPoint;


    /**
     * Argument order matters: all six are Strings, so swapping orderId and worksId, for example,
     * still compiles but sends the wrong values.
     */
    public GetPaymentClientActionRequestApi(String uId, String worksId, String orderId, String orderContent, String payPlatCode, String ifUseArtPoint) {
        this.uId = uId;
        this.worksId = worksId;
        this.orderId = orderId;
        this.orderContent = orderContent;
        this.payPlatCode = payPlatCode;
        this.ifUseArtPoint = ifUseArtPoint;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getPaymentClientActionRequest(uId, worksId, orderId, orderContent, payPlatCode, ifUseArtPoint);
    }

}
