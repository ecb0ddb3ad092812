/*
 * Paged museum list request that also carries a query time string.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtMuseumRequestApi extends IGalleryBaseApi {
    private String pageNumber;
    private String queryTime;
    private String pageSize;

    /**
     * The parameter order is page number, query time, page size, with the time between the two
     * paging values, and getArtMuseumRequest receives them in the same order.
     */
    public GetArtMuseumRequestApi(String pageNumber, String queryTime, String pageSize) {
        this.pageNumber = pageNumber;
        this.queryTime = queryTime;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtMuseumRequest(pageNumber, queryTime, pageSize);
    }
}
