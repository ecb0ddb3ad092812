/*
 * Delegates solely to HttpService.getArtIcon from getObservable and returns that Observable; no
 * other service method is invoked.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class HomeGetArtIconAndBannerApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getArtIcon();
    }
}
