/*
 * Fetches details of one app on one device: getObservable passes the app id and mac id from the
 * constructor unchanged to getAppDetail.
 */
package com.galmelix.client.e2.http;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class E2GetAppDetailsApi extends IGalleryBaseApi {


    private String appId;
    private String macId;

    public E2GetAppDetailsApi(String appId, String macId) {
        this.appId = appId;
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getAppDetail(appId, macId);
    }
}
