/*
 * Forwards category type, page number, page size and query time to
 * HttpService.getDrawListByCategory. GetRecommendDrawListApi takes the same four fields in the
 * same order, and only the service method differs, so the two are easy to mix up.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 根据分类查看画单列表(热门画单).
 */
public class GetDrawListByCategoryApi extends IGalleryBaseApi{

    public GetDrawListByCategoryApi(String type, String pageNumber, String pageSize, String queryTime) {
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
        return httpService.getDrawListByCategory(type,pageNumber,pageSize,queryTime);
    }
}
