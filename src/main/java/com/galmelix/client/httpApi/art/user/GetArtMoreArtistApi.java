/*
 * Stores a channel and paging values as strings, and getObservable forwards them to
 * HttpService.getArtMoreArtist to obtain the Observable for that page.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtMoreArtistApi extends IGalleryBaseApi {

    private String channel;
    /**
     * The page values stay strings, so any numeric formatting is the caller's job.
     */
    private String pageNumber;
    private String pageSize;

    public GetArtMoreArtistApi(String channel, String pageNumber, String pageSize) {
        this.channel = channel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtMoreArtist(channel,pageNumber,pageSize);
    }
}
