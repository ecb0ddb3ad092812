/*
 * Stateless request: getObservable returns the Observable from HttpService.getPopPic, with no
 * parameters and no extra processing.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class HomeGetPopPicApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getPopPic();
    }
}
