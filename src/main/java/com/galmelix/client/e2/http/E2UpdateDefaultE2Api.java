/*
 * Sets the default E2 equipment by passing the caller's mac id unchanged to
 * updateDefaultE2Equipment.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2UpdateDefaultE2Api extends IGalleryBaseApi {

    private String macId;

    public E2UpdateDefaultE2Api(String macId) {
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.updateDefaultE2Equipment(macId);
    }
}
