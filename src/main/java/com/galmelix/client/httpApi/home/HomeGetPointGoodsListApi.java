/*
 * Paged request with page number and page size held as strings, passed in that order to
 * HttpService.getPointsGoodsList by getObservable.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class HomeGetPointGoodsListApi extends IGalleryBaseApi {
    private String pageNumber;
    private String pageSize;

    public HomeGetPointGoodsListApi(String pageNumber, String pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }


    /**
     * Values pass through without parsing or range checks.
     */
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getPointsGoodsList(pageNumber,pageSize);
    }

}
