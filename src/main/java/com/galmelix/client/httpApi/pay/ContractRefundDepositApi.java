package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Asks for the deposit of a goods (contract) order to be paid back.
 */
public class ContractRefundDepositApi extends IGalleryBaseApi {

    private String orderId;

    public ContractRefundDepositApi(String orderId) {
        this.orderId = orderId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.applyRefundDeposit(orderId);
    }

}
