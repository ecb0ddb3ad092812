/*
 * Request for a page of points details; the constructor stores the page number and page size, and
 * getObservable passes both, in that order, to HttpService.getPointsDetail.
 */
package com.galmelix.client.httpApi.points;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取积分详情
 */
public class GetPointsDetailApi extends IGalleryBaseApi {

    private int pageNum ;
    private int pageSize ;

    public GetPointsDetailApi(int pageNum , int pageSize ){
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }
    @Override
    public Observable getObservable(HttpService service) {
        return service.getPointsDetail(pageNum,pageSize);
    }
}
