/*
 * Needs no arguments set beforehand: getObservable returns the supplied HttpService's getMyService
 * Observable.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyServiceApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getMyService();
    }
}
