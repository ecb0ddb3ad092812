/*
 * Request object keeping one order id, which getObservable passes to
 * HttpService.contractCancleOrder.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Cancels an unpaid goods (contract) order by its id.
 */
public class ContractCancelOrderApi extends IGalleryBaseApi {

    private String oId;

    public ContractCancelOrderApi(String oId) {
        this.oId = oId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        // The service method is spelled contractCancleOrder, and this call has to use that exact
        // name.
        return apiService.contractCancleOrder(oId);
    }

}
