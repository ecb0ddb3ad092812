/*
 * Wraps a page number, a last-time value and a page size, and gives them unchanged to
 * HttpService.getCircleDetailV2 when getObservable is called.
 */
package com.galmelix.client.httpApi.topic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetCircleDetailV2Api extends IGalleryBaseApi {
    private String pageNum;
    private String lastTimeDate;
    private String pageSize;

    public GetCircleDetailV2Api(String pageNum, String lastTimeDate, String pageSize) {
        this.pageNum = pageNum;
        this.lastTimeDate = lastTimeDate;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpclient) {
        // The order is pageNum, lastTimeDate, pageSize, as in the constructor, and since all three
        // are strings a swap would compile silently.
        return httpclient.getCircleDetailV2(pageNum, lastTimeDate, pageSize);
    }
}
