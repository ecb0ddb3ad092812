/*
 * Builds a browser-record request from a numeric id and an int type, and getObservable converts
 * both to strings before sending them.
 */
package com.galmelix.client.httpApi.browser;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class RecordApi extends IGalleryBaseApi {
    private long bId;
    private int type;

    public RecordApi(long bId, int type) {
        this.bId = bId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        // The middle argument is always the literal "1", so bId 42 and type 3 are sent as ("42",
        // "1", "3").
        return httpService.browserRecord(String.valueOf(bId),"1", String.valueOf(type));
    }
}
