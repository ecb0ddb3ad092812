/*
 * Paged request: the constructor captures page number, page size and rsId, which getObservable
 * passes to HttpService.getFurnishingList.
 */
package com.galmelix.client.httpApi.discovery;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetFurnishingListApi extends IGalleryBaseApi {
    private int pageNumber;
    private int pageSize;
    private int rsId;

    public GetFurnishingListApi(int pageNumber, int pageSize, int rsId) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.rsId = rsId;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        // The fourth argument is fixed at 0 here, so callers cannot vary it.
        return retrofit.getFurnishingList(pageNumber,pageSize,rsId,0);
    }
}
