/*
 * Holds one drawlistId from construction and, when getObservable is called with an HttpService,
 * returns that service's getPicBookDetail Observable for the stored id.
 */
package com.galmelix.client.httpApi.art.picbook;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class PicBookGetDetailApi extends IGalleryBaseApi {

    private String drawlistId;

    public PicBookGetDetailApi(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPicBookDetail(drawlistId);
    }
}
