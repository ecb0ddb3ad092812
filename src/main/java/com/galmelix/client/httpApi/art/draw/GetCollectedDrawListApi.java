/*
 * Forwards a user id, search condition, page number, page size and query time, all strings, to
 * HttpService.getCollectedDrawList in constructor order.
 */
package com.galmelix.client.httpApi.art.draw;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 获取我收藏的画单列表(或其它用户收藏的画单列表).
 */
public class GetCollectedDrawListApi extends IGalleryBaseApi{
    /**
     * The name serachCondition is kept as spelled; none of the five values is checked, so null or
     * empty strings reach the service as given.
     */
    public GetCollectedDrawListApi(String uId, String serachCondition, String pageNumber, String pageSize, String queryTime) {
        this.uId = uId;
        this.serachCondition = serachCondition;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
    }

    private String uId;
    private String serachCondition;
    private String pageNumber;
    private String pageSize;
    private String queryTime;
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getCollectedDrawList(uId,serachCondition,pageNumber,pageSize,queryTime);
    }
}
