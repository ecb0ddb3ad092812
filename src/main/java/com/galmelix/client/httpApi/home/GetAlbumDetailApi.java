/*
 * Holds one albumIds string from the constructor and passes it unchanged to
 * HttpService.getAlbumDetail each time getObservable is called; no parsing or validation happens
 * here.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetAlbumDetailApi extends IGalleryBaseApi {
    private String albumIds;

    public GetAlbumDetailApi(String albumIds) {
        this.albumIds = albumIds;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getAlbumDetail(albumIds);
    }

}
