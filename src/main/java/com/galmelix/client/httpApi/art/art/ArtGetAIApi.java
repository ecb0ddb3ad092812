/*
 * Holds a page number and page size as strings and forwards them unchanged, in that order, to
 * HttpService.getAIList whenever the request is built.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetAIApi extends IGalleryBaseApi {
    private String pageNum;
    private String pageSize;

    public ArtGetAIApi(String pageNum, String pageSize) {
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getAIList(pageNum, pageSize);
    }


}
