/*
 * Stores a macId and uId and forwards them to HttpService.removeSlaveUserRequest, the same pair
 * AddSlaveUserRequestApi takes.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class RemoveSlaveUserRequestApi extends IGalleryBaseApi {
    private String macId;
    private String uId;

    public RemoveSlaveUserRequestApi(String macId, String uId) {
        this.macId = macId;
        this.uId = uId;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The order is macId then uId, matching the constructor.
        return httpclient.removeSlaveUserRequest(macId, uId);
    }
}
