/*
 * Calls getUserBindNum with no arguments, so instances hold no state.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetUserBindNumApi extends IGalleryBaseApi {


    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getUserBindNum();
    }
}
