package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * The payment details (price, points) of a picture story before it is bought.
 */
public class PicBookGetPayInfoApi extends IGalleryBaseApi {

    private String drawlistId;

    public PicBookGetPayInfoApi(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.picStoryGetPayInfo(drawlistId);
    }

}
