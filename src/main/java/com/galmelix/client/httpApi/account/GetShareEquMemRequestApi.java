/*
 * Request that forwards one macId string unchanged to HttpService.getShareEquMemRequest. It
 * inherits the main-service base URL and settings.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetShareEquMemRequestApi extends IGalleryBaseApi {

    private String macId;

    public GetShareEquMemRequestApi(String macId) {
        this.macId = macId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getShareEquMemRequest(macId);
    }


}
