/*
 * Stores a user id and paging values and forwards them to HttpService.getUserSpecialListRequest in
 * constructor order.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUserSpecialListRequestApi extends IGalleryBaseApi {

    private String uId;

    private String pageNum;

    private String pageSize;

    public GetUserSpecialListRequestApi(String uId, String pageNum, String pageSize) {
        this.uId = uId;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // All three strings pass unchanged, so a swapped pageNum and pageSize would compile and go
        // unnoticed here.
        return httpclient.getUserSpecialListRequest(uId, pageNum, pageSize);
    }

}
