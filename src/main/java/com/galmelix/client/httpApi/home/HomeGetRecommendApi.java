/*
 * Paged request: pageNum and pageSize, fixed at construction, go in order to
 * HttpService.getHomeRecommend from getObservable.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class HomeGetRecommendApi extends IGalleryBaseApi {
    private int pageNum;
    private int pageSize;

    public HomeGetRecommendApi(int pageNum, int pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * Repeated calls reuse the same page, since nothing reassigns the fields.
     */
    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getHomeRecommend(pageNum,pageSize);
    }
}
