/*
 * Carries a type, page number, page size and last-time date, all Strings, into
 * HttpService.getMyCommentListRequest; getObservable makes that call with the values captured at
 * construction.
 */
package com.galmelix.client.httpApi.message;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyCommentListRequestApi  extends IGalleryBaseApi {

    private String type;
    private String pageNum;
    private String pageSize;
    private String lastTimeDate;


    /**
     * Four String parameters in a row, so a caller who swaps two of them gets no compile error.
     */
    public GetMyCommentListRequestApi(String type,String pageNum,String pageSize,String lastTimeDate){
        this.type=type;
        this.pageNum=pageNum;
        this.pageSize=pageSize;
        this.lastTimeDate=lastTimeDate;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getMyCommentListRequest(type,pageNum,pageSize,lastTimeDate);
    }
}
