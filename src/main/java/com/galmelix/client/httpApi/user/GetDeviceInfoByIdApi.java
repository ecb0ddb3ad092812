/*
 * Holds one macId and asks HttpService.getDeviceInfoById for it, returning that Observable
 * unchanged.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetDeviceInfoByIdApi extends IGalleryBaseApi {
    private String macId;

    public GetDeviceInfoByIdApi(String macId) {
        this.macId = macId;
    }


    @Override
    public Observable getObservable(HttpService httpclient) {
        // A null macId is forwarded without any check here.
        return httpclient.getDeviceInfoById(macId);
    }
}
