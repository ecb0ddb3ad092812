/*
 * Stores a user id, paging values, a last-time value and a type, and passes them in constructor
 * order to HttpService.communityGroupMyRequest whenever getObservable is called.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 *  描述：社区我的主题列表
 */

public class CommunityGroupMyRequestApi extends IGalleryBaseApi {

    private String uid;
    private String pageNum;
    private String lastTimeDate;
    private String pageSize;
    private String type;;


    /**
     * Same parameter order as CommunityGroupAllRequestApi, so a caller can switch between the two
     * without rearranging arguments.
     */
    public CommunityGroupMyRequestApi(String uid, String pageNum, String lastTimeDate, String pageSize, String type) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.lastTimeDate = lastTimeDate;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.communityGroupMyRequest(uid, pageNum, lastTimeDate, pageSize, type);
    }
}
