/*
 * Holds the drawlist id string given at construction; getObservable passes it unchanged to
 * HttpService.delCollectedDrawList and returns that call's Observable as is.
 */
package com.galmelix.client.httpApi.home.record;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtDelMyCollectedDrawListApi extends IGalleryBaseApi {
    private String drawlistIds;

    public ArtDelMyCollectedDrawListApi(String drawlistIds) {
        this.drawlistIds = drawlistIds;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.delCollectedDrawList(drawlistIds);
    }
}
