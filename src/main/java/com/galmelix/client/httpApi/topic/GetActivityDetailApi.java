/*
 * Captures six string parameters for an activity detail query and forwards them, unchanged and in
 * constructor order, to HttpService.getActivityDetail.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetActivityDetailApi extends IGalleryBaseApi {
    private String activityId;
    private String pageNumber;
    private String queryTime;
    private String pageSize;
    private String orderType;
    /**
     * Kept apart from pageNumber, and both are passed through as given, with no check here that
     * they agree.
     */
    private String vPageNum;

    public GetActivityDetailApi(String activityId, String pageNumber, String queryTime, String pageSize, String orderType, String vPageNum) {
        this.activityId = activityId;
        this.pageNumber = pageNumber;
        this.queryTime = queryTime;
        this.pageSize = pageSize;
        this.orderType = orderType;
        this.vPageNum = vPageNum;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The argument order must match the HttpService method's parameter order, because all six
        // are strings and a swap would still compile.
        return httpclient.getActivityDetail(activityId, pageNumber, queryTime, pageSize, orderType, vPageNum);
    }
}
