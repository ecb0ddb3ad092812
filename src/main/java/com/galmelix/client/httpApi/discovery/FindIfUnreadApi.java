/*
 * Parameterless IGalleryBaseApi subclass whose getObservable simply returns the Observable
 * produced by HttpService.findIfUnread on the given service.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class FindIfUnreadApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.findIfUnread();
    }
}
