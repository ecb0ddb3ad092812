/*
 * Stores macId, uId and a type string and forwards all three to
 * HttpService.deleteSlaveDeniedEquRequest when getObservable runs.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class DeleteSlaveDeniedEquRequestApi extends IGalleryBaseApi {
    private String macId;
    private String uId;
    private String type;

    public DeleteSlaveDeniedEquRequestApi(String macId, String uId, String type) {
        this.macId = macId;
        this.uId = uId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // type is passed through untouched, and this class does not check which values are valid.
        return httpclient.deleteSlaveDeniedEquRequest(macId, uId, type);
    }
}
