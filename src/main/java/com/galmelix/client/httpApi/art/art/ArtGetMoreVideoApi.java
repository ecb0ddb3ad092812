/*
 * Paged request for more videos in a channel, forwarding channel, page number and page size
 * unchanged to HttpService.getMoreVideo.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetMoreVideoApi extends IGalleryBaseApi {
    private String channel;
    private String pageNumber;
    private String pageSize;

    public ArtGetMoreVideoApi(String channel, String pageNumber, String pageSize) {
        this.channel = channel;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * No parsing or checking happens here, so null or non-numeric page values reach the service
     * exactly as given.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getMoreVideo(channel, pageNumber, pageSize);
    }
}
