/*
 * Unbinds a device: the request holds a device id, a user id and an unbind type, and getObservable
 * forwards all three, in that order, to HttpService.unBindEquRequest.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

//解除绑定设备

public class UnBindEquRequestApi extends IGalleryBaseApi {

    private String macId ;
    private String uId ;
    private String type ;//类型：1：用户主动解绑(true) 2.用户被动解绑（false）

    /**
     * The type string is passed through unchanged; nothing here maps it to a boolean.
     */
    public UnBindEquRequestApi(String macId, String uId, String type) {
        this.macId = macId;
        this.uId = uId;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.unBindEquRequest(macId,uId,type);
    }
}
