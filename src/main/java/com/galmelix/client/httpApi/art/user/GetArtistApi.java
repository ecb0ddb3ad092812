/*
 * Carries no state: getObservable just returns the supplied HttpService's getArtistList
 * Observable, so every instance behaves the same.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtistApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtistList();
    }
}
