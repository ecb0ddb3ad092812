/*
 * Sends a macId and uId pair to HttpService.addSlaveUserRequest, storing them at construction and
 * forwarding them unchanged.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class AddSlaveUserRequestApi extends IGalleryBaseApi {
    private String macId;
    private String uId;

    public AddSlaveUserRequestApi(String macId, String uId) {
        this.macId = macId;
        this.uId = uId;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The order is macId then uId, the same pair RemoveSlaveUserRequestApi sends.
        return httpclient.addSlaveUserRequest(macId, uId);
    }
}
