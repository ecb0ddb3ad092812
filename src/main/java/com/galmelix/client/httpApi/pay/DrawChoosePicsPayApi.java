/*
 * Request object keeping six payment strings and forwarding them to HttpService.drawChoosePicsPay
 * in constructor order.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Pays for the chosen works (or a drawing list) on a platform, optionally with art points.
 */
public class DrawChoosePicsPayApi extends IGalleryBaseApi {

    /**
     * pIds is one string; the ids of several chosen works have to be combined into it before
     * construction.
     */
    private String pIds;
    private String price;
    private String payPlatCode;
    /**
     * The art-point flag is a string, not a boolean, and is sent as given with no check of its
     * value.
     */
    private String ifUseArtPoint;
    private String type;
    private String drawlistId;

    public DrawChoosePicsPayApi(String pIds, String price, String payPlatCode, String ifUseArtPoint, String type, String drawlistId) {
        this.pIds = pIds;
        this.price = price;
        this.payPlatCode = payPlatCode;
        this.ifUseArtPoint = ifUseArtPoint;
        this.type = type;
        this.drawlistId = drawlistId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.drawChoosePicsPay(pIds, price, payPlatCode, ifUseArtPoint, type, drawlistId);
    }

}
