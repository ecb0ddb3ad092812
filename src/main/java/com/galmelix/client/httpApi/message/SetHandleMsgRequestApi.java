/*
 * Stores a user id, a type and a message id, then forwards all three in that order to
 * HttpService.setHandleMsgRequest when getObservable is called.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SetHandleMsgRequestApi  extends IGalleryBaseApi {

    private String uid;
    private String type;
    private String msgId;


    public SetHandleMsgRequestApi(String uid,String type,String msgId){
        this.uid=uid;
        this.type=type;
        this.msgId=msgId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.setHandleMsgRequest(uid,type,msgId);
    }
}
