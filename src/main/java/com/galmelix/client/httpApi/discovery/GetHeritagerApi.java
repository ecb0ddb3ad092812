/*
 * Captures four String arguments at construction and passes them, unchanged and in order, to
 * HttpService.getHeritager.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetHeritagerApi extends IGalleryBaseApi {
    /**
     * Fields are private and only assigned in the constructor, so every getObservable call passes
     * the same values.
     */
    private String uid;
    private String pageNum;
    private String pageSize;
    private String type;

    public GetHeritagerApi(String uid, String pageNum, String pageSize, String type) {
        this.uid = uid;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getHeritager(uid,pageNum,pageSize,type);
    }
}
