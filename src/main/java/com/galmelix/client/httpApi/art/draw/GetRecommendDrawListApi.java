/*
 * Forwards type, page number, page size and query time, in that order, to
 * HttpService.getRecommendDrawList, with the same fields and order as GetDrawListByCategoryApi.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取推荐画单列表.
 */
public class GetRecommendDrawListApi extends IGalleryBaseApi{
    public GetRecommendDrawListApi(String type, String pageNumber, String pageSize, String queryTime) {
        this.type = type;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
    }

    private String type;
    private String pageNumber;
    private String pageSize;
    private String queryTime;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getRecommendDrawList(type,pageNumber,pageSize,queryTime);
    }
}
