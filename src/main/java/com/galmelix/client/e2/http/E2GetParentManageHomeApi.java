/*
 * Fetches the parent-management home data for the device whose mac id the caller supplies;
 * getObservable passes it unchanged to getParentManageHome.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetParentManageHomeApi extends IGalleryBaseApi {

    private String macId;

    public E2GetParentManageHomeApi(String macId) {
        this.macId = macId;
    }


    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getParentManageHome(macId);
    }
}
