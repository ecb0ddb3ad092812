/*
 * Carries only a page number and size and forwards them to HttpService.getMyCreateDrawRequest, and
 * this class passes no user id.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyCreateDrawRequestApi extends IGalleryBaseApi {

    private String pageNum;
    private String pageSize;

    public GetMyCreateDrawRequestApi(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The order is pageNum then pageSize, matching the constructor.
        return httpclient.getMyCreateDrawRequest(pageNum, pageSize);
    }
}
