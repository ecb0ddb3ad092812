/*
 * Fetches products by label: the channel and entity type strings are captured once and forwarded,
 * in that order, to HttpService.getProductsByLabel whenever the observable is built.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetProductsByLabelApi extends IGalleryBaseApi {
    private String channel;
    private String entityType;

    public ArtGetProductsByLabelApi(String channel, String entityType) {
        this.channel = channel;
        this.entityType = entityType;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getProductsByLabel(channel, entityType);
    }
}
