/*
 * Stores a type, page number, page size and last-time date as Strings and forwards them, in the
 * same order, to HttpService.getCommentMeMsgListRequest from getObservable, returning its
 * Observable.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetCommentMeMsgListRequestApi  extends IGalleryBaseApi {

    private String type;
    private String pageNum;
    private String pageSize;
    /**
     * Passed on as given; this class neither parses nor checks its format.
     */
    private String lastTimeDate;


    public GetCommentMeMsgListRequestApi(String type,String pageNum,String pageSize,String lastTimeDate){
        this.type=type;
        this.pageNum=pageNum;
        this.pageSize=pageSize;
        this.lastTimeDate=lastTimeDate;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getCommentMeMsgListRequest(type,pageNum,pageSize,lastTimeDate);
    }
}
