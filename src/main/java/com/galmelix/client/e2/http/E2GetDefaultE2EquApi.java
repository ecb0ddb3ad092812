/*
 * Requests the default E2 equipment through getDefaultE2Equipment. The call takes no arguments, so
 * instances keep no state.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetDefaultE2EquApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getDefaultE2Equipment();
    }
}
