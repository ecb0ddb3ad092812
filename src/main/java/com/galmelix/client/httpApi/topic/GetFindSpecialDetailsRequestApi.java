/*
 * Pairs an id with a page number and forwards both to HttpService.getFindSpecialDetailsRequest
 * when an Observable is requested.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFindSpecialDetailsRequestApi extends IGalleryBaseApi {
    private String id;
    private String pageNum;

    public GetFindSpecialDetailsRequestApi(String id, String pageNum) {
        this.id = id;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // Both values are passed as given, with no parsing or null check in this class.
        return httpclient.getFindSpecialDetailsRequest(id, pageNum);
    }
}
