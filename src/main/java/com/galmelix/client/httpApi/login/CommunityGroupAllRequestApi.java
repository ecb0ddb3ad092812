/*
 * Stores a user id, paging values, a last-time value and a type, and passes them in constructor
 * order to HttpService.communityGroupAllRequest whenever getObservable is called.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：圈子
 */

public class CommunityGroupAllRequestApi extends IGalleryBaseApi {

    private String uid;
    private String pageNum;
    private String lastTimeDate;
    private String pageSize;
    private String type;;


    /**
     * Shares its parameter list and order with CommunityGroupMyRequestApi; only the service method
     * called differs.
     */
    public CommunityGroupAllRequestApi(String uid, String pageNum, String lastTimeDate, String pageSize, String type) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.lastTimeDate = lastTimeDate;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.communityGroupAllRequest(uid, pageNum, lastTimeDate, pageSize, type);
    }
}
