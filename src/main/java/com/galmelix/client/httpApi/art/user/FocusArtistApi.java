/*
 * Captures an uncertified artist id and an operator string at construction, then getObservable
 * hands both to HttpService.focusUnInArtist and returns its Observable.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class FocusArtistApi extends IGalleryBaseApi {

    private String uncertifiedArtistId;
    private String operator;

    public FocusArtistApi(String uncertifiedArtistId, String operator) {
        this.uncertifiedArtistId = uncertifiedArtistId;
        this.operator = operator;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The argument order matches the constructor: the id goes first and the operator second.
        return httpService.focusUnInArtist(uncertifiedArtistId,operator);
    }
}
