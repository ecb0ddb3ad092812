/*
 * Payment-status request that stores four strings from its constructor and passes them to
 * HttpService.payStatus in the same order: uId, worksId, orderId, payPlatCode.
 */
package com.galmelix.client.httpApi.third;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class PayStatusApi extends IGalleryBaseApi {

    private String uId;
    private String worksId;
    private String orderId;
    private String payPlatCode;

    /**
     * No argument is checked here, so a null value reaches payStatus unchanged.
     */
    public PayStatusApi(String uId,String worksId,String orderId,String payPlatCode){
        this.uId = uId;
        this.worksId = worksId;
        this.orderId = orderId;
        this.payPlatCode = payPlatCode;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.payStatus(uId,worksId,orderId,payPlatCode);
    }
}
