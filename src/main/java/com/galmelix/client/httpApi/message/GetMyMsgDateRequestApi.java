/*
 * Holds a single user id and, from getObservable, hands it to HttpService.getMyMsgDateRequest,
 * returning that call's Observable.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyMsgDateRequestApi  extends IGalleryBaseApi {

    private String uId;


    public GetMyMsgDateRequestApi(String uId){
        this.uId=uId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getMyMsgDateRequest(uId);
    }
}
