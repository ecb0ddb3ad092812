/*
 * Stores a type plus paging values and forwards them to HttpService.getFilterCircleList on each
 * getObservable call.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFilterCircleListApi extends IGalleryBaseApi {
    private String type;
    private String lastTimeDate;
    private String pageSize;
    private String pageNum;

    public GetFilterCircleListApi(String type, String lastTimeDate, String pageSize, String pageNum) {
        this.type = type;
        this.lastTimeDate = lastTimeDate;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // Passes pageSize before pageNum, the same order the constructor takes them in, so a
        // caller who swaps them would not be caught by the compiler.
        return httpclient.getFilterCircleList(type, lastTimeDate, pageSize, pageNum);
    }
}
