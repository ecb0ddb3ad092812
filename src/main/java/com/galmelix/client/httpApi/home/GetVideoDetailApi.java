/*
 * One videoIds string, set by the constructor, is passed as is to HttpService.getVideosListDetail
 * by getObservable; no splitting or checks happen here.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetVideoDetailApi extends IGalleryBaseApi {
    private String videoIds;

    public GetVideoDetailApi( String videoIds) {
        this.videoIds = videoIds;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getVideosListDetail( videoIds);
    }

}
