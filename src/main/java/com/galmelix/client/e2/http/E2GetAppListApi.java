/*
 * Fetches the app list for the device whose mac id the caller passes to the constructor, which
 * getObservable hands unchanged to getAppList.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetAppListApi extends IGalleryBaseApi {


    private String macId;

    public E2GetAppListApi(String macId) {
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getAppList(macId);
    }
}
