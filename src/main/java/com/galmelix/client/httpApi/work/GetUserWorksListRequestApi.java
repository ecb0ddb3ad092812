/*
 * Requests a page of one user's works: the user id, page number and page size are stored as
 * strings and forwarded in that order to HttpService.getUserWorksListRequest.
 */
package com.galmelix.client.httpApi.work;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 根据用户id 获取用户作品列表
 */
public class GetUserWorksListRequestApi extends IGalleryBaseApi {

    private String uid ;
    private String pageNum ;
    private String pageSize ;

    public GetUserWorksListRequestApi(String uid, String pageNum, String pageSize) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getUserWorksListRequest(uid,pageNum,pageSize);
    }
}
