/*
 * Carries a mac id, user id and type for the rejected-device deletion call; getObservable forwards
 * them to HttpService.delRejectedDevices with the mac id first and the user id second.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DelRejectedDevicesApi extends IGalleryBaseApi {

    private String macId;
    private String uId;
    private String type;

    public DelRejectedDevicesApi(String macId, String uId, String type) {
        this.macId = macId;
        this.uId = uId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.delRejectedDevices(macId,uId,type);
    }
}
