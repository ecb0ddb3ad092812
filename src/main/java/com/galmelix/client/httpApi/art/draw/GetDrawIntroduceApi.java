/*
 * Holds one drawlist id and returns HttpService.getDrawIntroduce(drawlistId); the id is fixed at
 * construction, so another drawlist needs a new instance.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取用户画单介绍.
 */
public class GetDrawIntroduceApi extends IGalleryBaseApi {

    public GetDrawIntroduceApi(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    private String drawlistId;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getDrawIntroduce(drawlistId);
    }
}
