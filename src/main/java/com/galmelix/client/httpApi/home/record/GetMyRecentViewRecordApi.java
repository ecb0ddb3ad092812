/*
 * Captures a user id, a type and paging strings at construction, then forwards all four in
 * constructor order to HttpService.getMyRecentViewRecord when getObservable runs.
 */
package com.galmelix.client.httpApi.home.record;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyRecentViewRecordApi  extends IGalleryBaseApi {

    private String uId;
    /**
     * Passed through untouched; no check narrows it to particular values before the call.
     */
    private String type;
    private String pageNum;
    private String pageSize;

    public GetMyRecentViewRecordApi(String uId, String type, String pageNum, String pageSize) {
        this.uId = uId;
        this.type = type;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getMyRecentViewRecord(uId, type, pageNum, pageSize);
    }
}
