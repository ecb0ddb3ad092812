/*
 * Requests the power on/off time list for a single device; the mac id is stored once and forwarded
 * to HttpService.getPowerOnOffTimeList by getObservable.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPowerOnOffTimeListApi extends IGalleryBaseApi {

    private String macId;

    public GetPowerOnOffTimeListApi(String macId) {
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPowerOnOffTimeList(macId);
    }
}
