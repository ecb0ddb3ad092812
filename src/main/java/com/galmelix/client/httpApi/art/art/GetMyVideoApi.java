/*
 * Paged video request that forwards a page number and page size to HttpService.getMyVideo.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetMyVideoApi extends IGalleryBaseApi {

    public GetMyVideoApi(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    /**
     * These fields are declared after the constructor, which is legal Java. The constructor still
     * assigns them before any getObservable call.
     */
    private String pageNum;
    private String pageSize;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getMyVideo(pageNum, pageSize);
    }
}
