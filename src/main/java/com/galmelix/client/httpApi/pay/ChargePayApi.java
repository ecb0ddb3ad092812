package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Places an art-point top-up order: the points bought, the pay platform ("alipay"/"wxpay") and
 * the price in yuan.
 */
public class ChargePayApi extends IGalleryBaseApi {

    private String artPoint;
    private String clientIp;
    private String payPlatCode;
    private String price;

    public ChargePayApi(String artPoint, String clientIp, String payPlatCode, String price) {
        this.artPoint = artPoint;
        this.clientIp = clientIp;
        this.payPlatCode = payPlatCode;
        this.price = price;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.chargePay(artPoint, clientIp, payPlatCode, price);
    }

}
