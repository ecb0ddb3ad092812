/*
 * Holds a user id, mac id and type and sends them, user id first, to
 * HttpService.setBandMsgRequestDisagree; it differs from SetBandMsgRequestAgreeApi only in the
 * service method it calls.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetBandMsgRequestDisagreeApi extends IGalleryBaseApi {

    private String uId;
    private String macId;
    private String type;

    public SetBandMsgRequestDisagreeApi(String uId, String macId, String type) {
        this.uId = uId;
        this.macId = macId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.setBandMsgRequestDisagree(uId,macId,type);
    }
}
