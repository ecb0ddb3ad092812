/*
 * Paged request: pageNumber and pageSize are set once by the constructor and forwarded by
 * getObservable to HttpService.getGifList.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetGifListApi extends IGalleryBaseApi {
    private int pageNumber;
    private int pageSize;

    public GetGifListApi(int pageNumber, int pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // A constant 0 fills the third argument on every call.
        return retrofit.getGifList(pageNumber,pageSize,0);
    }
}
