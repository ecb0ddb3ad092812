/*
 * Order-package subclass of IGalleryBaseApi, built with no arguments; nothing passed by callers is
 * stored in it.
 */
package com.galmelix.client.httpApi.order;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class Api3 extends IGalleryBaseApi {

    private String type;

    public Api3() {

    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return null;
    }

}
