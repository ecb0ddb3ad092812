/*
 * Works like the detail request but is routed to getPicBookReadDetail: the constructor stores
 * drawlistId, and getObservable passes it, unchanged and unchecked, to the supplied HttpService.
 */
package com.galmelix.client.httpApi.art.picbook;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class PicBookGetReadPageDetailApi extends IGalleryBaseApi {
    private String drawlistId;

    public PicBookGetReadPageDetailApi(String drawlistId) {
        this.drawlistId = drawlistId;
    }
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPicBookReadDetail(drawlistId);
    }
}
