/*
 * Gathers a user id, circle id, last-time value and paging strings, and forwards the five
 * unchanged and in constructor order to HttpService.communityDetailPageRequest from getObservable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：社区主题详情
 */

public class CommunityDetailPageRequestApi extends IGalleryBaseApi {


    private String uid;
    private String circleId;
    /**
     * Comes before pageNum in this class, while the group list request classes put it after
     * pageNum; each class's call keeps its own order.
     */
    private String lastTimeDate;
    private String pageNum;
    private String pageSize;

    public CommunityDetailPageRequestApi(String uid, String circleId, String lastTimeDate, String pageNum, String pageSize) {
        this.uid = uid;
        this.circleId = circleId;
        this.lastTimeDate = lastTimeDate;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.communityDetailPageRequest(uid, circleId, lastTimeDate, pageNum, pageSize);
    }
}
