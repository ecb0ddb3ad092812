/*
 * Holds one drawlist id and returns the Observable from HttpService.getDrawDetail for it; the id
 * is fixed at construction, so another drawlist needs a new instance.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取画单详情.
 */
public class GetDrawDetailApi extends IGalleryBaseApi {
    public GetDrawDetailApi(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    private String drawlistId;

    @Override
    public Observable getObservable(HttpService httpService) {
       return httpService.getDrawDetail(drawlistId);
    }
}
