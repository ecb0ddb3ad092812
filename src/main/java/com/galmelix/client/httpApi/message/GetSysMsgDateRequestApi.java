/*
 * Captures a user id, page number and page size as Strings and forwards them in that order to
 * HttpService.getSysMsgDateRequest when getObservable is invoked.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetSysMsgDateRequestApi  extends IGalleryBaseApi {

    private String uid;
    private String pageNum;
    private String pageSize;


    public GetSysMsgDateRequestApi(String uid,String pageNum,String pageSize){
        this.uid=uid;
        this.pageNum=pageNum;
        this.pageSize=pageSize;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getSysMsgDateRequest(uid,pageNum,pageSize);
    }
}
