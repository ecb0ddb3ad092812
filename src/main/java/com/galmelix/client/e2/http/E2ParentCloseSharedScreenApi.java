/*
 * Asks the server to close screen sharing on the device whose mac id the caller supplies, through
 * closeSharedScreen.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2ParentCloseSharedScreenApi extends IGalleryBaseApi {

    private String macId;

    public E2ParentCloseSharedScreenApi(String macId) {
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.closeSharedScreen( macId);
    }
}
