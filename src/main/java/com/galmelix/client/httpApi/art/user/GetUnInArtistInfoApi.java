/*
 * Keeps a single authena string and, on getObservable, returns HttpService.getUnInArtistInfo for
 * it. No checking or conversion happens before the call.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUnInArtistInfoApi extends IGalleryBaseApi {

    private String authena;

    public GetUnInArtistInfoApi(String authena) {
        this.authena = authena;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUnInArtistInfo(authena);
    }
}
