/*
 * Asks the server to open screen sharing on the device whose mac id the caller supplies, which
 * getObservable passes unchanged to openSharedScreen.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2ParentOpenSharedScreenApi extends IGalleryBaseApi {
    private String macId;

    public E2ParentOpenSharedScreenApi(String macId) {
        this.macId = macId;
    }


    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.openSharedScreen(macId);
    }
}
