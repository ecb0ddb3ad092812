/*
 * Holds a user id, mac id and type and sends them, user id first, to
 * HttpService.setBandMsgRequestAgree; it differs from SetBandMsgRequestDisagreeApi only in the
 * service method it calls.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetBandMsgRequestAgreeApi extends IGalleryBaseApi {

    private String uId;
    private String macId;
    private String type;

    public SetBandMsgRequestAgreeApi(String uId, String macId, String type) {
        this.uId = uId;
        this.macId = macId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.setBandMsgRequestAgree(uId,macId,type);
    }
}
