/*
 * Keeps one id and passes it to HttpService.setDelBandMsgRequest from getObservable, returning the
 * Observable it produces.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetDelBandMsgRequestApi  extends IGalleryBaseApi {
    private String id;


    public SetDelBandMsgRequestApi(String id){
        this.id=id;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.setDelBandMsgRequest(id);
    }
}
