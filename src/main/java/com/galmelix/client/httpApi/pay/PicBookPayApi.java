/*
 * Request object keeping a picture-story id, an art-point flag and a pay platform code for
 * HttpService.picStoryPay.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Places and pays a picture-story order on a platform, optionally with art points.
 */
public class PicBookPayApi extends IGalleryBaseApi {

    private String drawlistId;
    private String ifUseArtPoint;
    private String payPlatCode;

    /**
     * picStoryPay takes drawlistId, ifUseArtPoint and payPlatCode in this same order, so the three
     * strings pass straight through.
     */
    public PicBookPayApi(String drawlistId, String ifUseArtPoint, String payPlatCode) {
        this.drawlistId = drawlistId;
        this.ifUseArtPoint = ifUseArtPoint;
        this.payPlatCode = payPlatCode;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.picStoryPay(drawlistId, ifUseArtPoint, payPlatCode);
    }

}
