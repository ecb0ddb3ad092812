/*
 * Pages through photo enhancement history by passing pageNumber, pageSize and an optional status,
 * in that order, to HttpService.getPhotoEnhanceHistory.
 */
package com.galmelix.client.httpApi.oldpic;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPhotoEnhanceHistoryApi extends IGalleryBaseApi {

    private String pageSize;

    private String pageNumber;

    private String status;

    /**
     * Without a status argument, status stays null and is still passed to the service call, for
     * example page "1", size "20", status null.
     */
    public GetPhotoEnhanceHistoryApi(String pageNumber, String pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    public GetPhotoEnhanceHistoryApi(String pageNumber, String pageSize, String status) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.status = status;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getPhotoEnhanceHistory(pageNumber, pageSize, status);
    }
}
