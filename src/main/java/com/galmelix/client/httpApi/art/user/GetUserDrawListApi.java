/*
 * Stores a uid and paging strings, and getObservable returns HttpService.getUserDrawList with
 * them.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUserDrawListApi extends IGalleryBaseApi {
    private String uid;
    private String pageSize;
    private String pageNum;

    /**
     * The argument order is uid, pageSize, pageNum, which matches the service call below exactly.
     */
    public GetUserDrawListApi(String uid, String pageSize, String pageNum) {
        this.uid = uid;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUserDrawList(uid, pageSize, pageNum);
    }
}
