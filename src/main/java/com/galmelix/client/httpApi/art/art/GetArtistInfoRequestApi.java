/*
 * Fetches artist info: uid and id are kept as strings and passed, uid first, to
 * HttpService.getArtistInfoRequest.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtistInfoRequestApi extends IGalleryBaseApi {
    /**
     * Both fields are strings, so swapping uid and id at a call site still compiles.
     */
    private String uid;
    private String id;

    public GetArtistInfoRequestApi(String uid, String id) {
        this.uid = uid;
        this.id = id;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtistInfoRequest(uid, id);
    }
}
