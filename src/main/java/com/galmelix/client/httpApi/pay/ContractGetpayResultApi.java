package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Asks the server for the result of a goods order's payment (ifFirst "1" for a first payment).
 */
public class ContractGetpayResultApi extends IGalleryBaseApi {

    private String ifFirst;
    private String orderId;
    private String payPlatCode;

    public ContractGetpayResultApi(String ifFirst, String orderId, String payPlatCode) {
        this.ifFirst = ifFirst;
        this.orderId = orderId;
        this.payPlatCode = payPlatCode;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getContractPayResult(ifFirst, orderId, payPlatCode);
    }

}
