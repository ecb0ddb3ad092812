/*
 * Collects a page number, a page size and a queryTime, then getObservable passes them unchanged to
 * HttpService.getUserLabels and returns its Observable.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUserLabelsApi extends IGalleryBaseApi {
    private String pageNumber;
    private String pageSize;
    /**
     * Stored as a string and passed through as is; this class neither fills it in nor parses it.
     */
    private String queryTime;

    public GetUserLabelsApi(String pageNumber, String pageSize, String queryTime) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUserLabels(pageNumber, pageSize, queryTime);
    }
}
