/*
 * Holds no state; each getObservable call asks the supplied HttpService for getDeviceState and
 * hands back that Observable untouched.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetDeviceStateApi extends IGalleryBaseApi {

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getDeviceState();
    }

}
