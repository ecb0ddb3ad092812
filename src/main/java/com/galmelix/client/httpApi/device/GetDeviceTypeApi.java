/*
 * Requests the device type for one mac id; that id, stored at construction, is the only argument
 * getObservable sends to HttpService.deviceGetDeviceType.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetDeviceTypeApi extends IGalleryBaseApi {
    private String macId;

    public GetDeviceTypeApi(String macId) {
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.deviceGetDeviceType(macId);
    }
}
