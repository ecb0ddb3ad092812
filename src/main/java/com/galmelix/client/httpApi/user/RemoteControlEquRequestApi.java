/*
 * Sends macId, uId, a type string and a map of extra string parameters to
 * HttpService.remoteControlEquRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

import java.util.Map;

public class RemoteControlEquRequestApi extends IGalleryBaseApi {
    private String macId;
    private String uId;
    private String type;
    private Map<String, String> params;

    public RemoteControlEquRequestApi(String macId, String uId, String type, Map<String, String> params) {
        this.macId = macId;
        this.uId = uId;
        this.type = type;
        // The map reference is stored rather than copied, so changes the caller makes before
        // getObservable runs are seen by the request.
        this.params = params;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The map goes last and is passed as the same reference the constructor received.
        return httpclient.remoteControlEquRequest(macId, uId, type, params);
    }
}
