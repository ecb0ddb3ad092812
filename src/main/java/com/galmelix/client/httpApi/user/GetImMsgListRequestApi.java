/*
 * Stores a uid and paging values and forwards them to HttpService.getImMsgListRequest in the order
 * they were given.
 */
package com.galmelix.client.httpApi.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetImMsgListRequestApi extends IGalleryBaseApi {

    private String uid;

    private String pageNum;

    private String pageSize;

    public GetImMsgListRequestApi(String uid, String pageNum, String pageSize) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // No defaults are applied to pageNum or pageSize here, so null values go through as null.
        return httpclient.getImMsgListRequest(uid,pageNum,pageSize);
    }

}
