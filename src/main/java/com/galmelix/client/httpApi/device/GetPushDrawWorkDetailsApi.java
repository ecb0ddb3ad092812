/*
 * Holds a device mac id and a drawlist id and, on getObservable, passes them in that order to
 * HttpService.getPushDrawWorkDetailsList, returning the Observable it gives.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPushDrawWorkDetailsApi extends IGalleryBaseApi{

    private String macId;
    private String drawlistId;


    public GetPushDrawWorkDetailsApi(String macId, String drawlistId) {
        this.macId = macId;
        this.drawlistId = drawlistId;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPushDrawWorkDetailsList(macId,drawlistId);
    }
}
