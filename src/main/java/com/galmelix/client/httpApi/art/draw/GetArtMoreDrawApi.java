/*
 * Stores a channel plus page number and size, and forwards them in the same order to
 * HttpService.getArtMoreDraw. Values pass as strings without checks, so moving to the next page
 * means building a new instance with the new number.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 发现更多画单.
 */
public class GetArtMoreDrawApi extends IGalleryBaseApi {
    public GetArtMoreDrawApi(String channel, String pageNumber, String pageSize) {
        this.channel = channel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    private String channel;
    private String pageNumber;
    private String pageSize;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtMoreDraw(channel,pageNumber,pageSize);
    }
}
