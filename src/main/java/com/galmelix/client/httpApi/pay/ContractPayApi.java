/*
 * Request object that gathers eight order and delivery strings at construction and forwards them
 * unchanged to HttpService.contractPay.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Pays a goods order on a platform (alipay / wxpay), with the period and delivery details.
 */
public class ContractPayApi extends IGalleryBaseApi {

    private String goodsId;
    private String orderId;
    private String orderContent;
    private String payPlatCode;
    private String period;
    private String address;
    private String consignee;
    private String phone;

    /**
     * The first five parameters describe the order and its payment, the last three the delivery;
     * all are strings, so a swapped pair still compiles and is sent as passed.
     */
    public ContractPayApi(String goodsId, String orderId, String orderContent, String payPlatCode, String period,
                          String address, String consignee, String phone) {
        this.goodsId = goodsId;
        this.orderId = orderId;
        this.orderContent = orderContent;
        this.payPlatCode = payPlatCode;
        this.period = period;
        this.address = address;
        this.consignee = consignee;
        this.phone = phone;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        // Arguments reach contractPay in the order the constructor takes them, so adding a field
        // means changing the constructor and this call together.
        return apiService.contractPay(goodsId, orderId, orderContent, payPlatCode, period, address, consignee, phone);
    }

}
