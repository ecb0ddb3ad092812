/*
 * A single channel string, fixed at construction, is the only argument getObservable passes,
 * unchanged, to HttpService.getVisionOrPicBook.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class HomeGetVisionPicBookApi extends IGalleryBaseApi {

    private String channel;

    public HomeGetVisionPicBookApi(String channel) {
        this.channel = channel;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getVisionOrPicBook(channel);
    }

}
