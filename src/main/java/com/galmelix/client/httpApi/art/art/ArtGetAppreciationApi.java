/*
 * Wraps the art appreciation data request: the channel given at construction is kept and passed
 * unchanged to HttpService.getArtAppreciationData each time getObservable is called.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetAppreciationApi extends IGalleryBaseApi {
    private String channel;
    public ArtGetAppreciationApi(String channel) {
        this.channel = channel;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtAppreciationData(channel);
    }
}
