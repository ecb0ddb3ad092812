/*
 * Keeps a user id with a page number and page size, all as Strings, and passes them in that order
 * to HttpService.getBindMsgListRequest when getObservable runs.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetBindMsgListRequestApi  extends IGalleryBaseApi {
    private String uid;
    private String pageNum;
    private String pageSize;


    public GetBindMsgListRequestApi(String uid,String pageNum,String pageSize){
        this.uid=uid;
        this.pageNum=pageNum;
        this.pageSize=pageSize;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getBindMsgListRequest(uid,pageNum,pageSize);
    }
}
