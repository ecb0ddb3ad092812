/*
 * Paged art product search: the search key, query time, page number and page size are captured at
 * construction and handed to HttpService.getArtProducts in that order.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtProductsApi extends IGalleryBaseApi {
    private String searchKey;
    private String queryTime;
    private String pageNumber;
    private String pageSize;

    public GetArtProductsApi(String searchKey, String queryTime, String pageNumber, String pageSize) {
        this.searchKey = searchKey;
        this.queryTime = queryTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * Every value is a String, so the paging values are neither parsed nor range-checked before
     * the call.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtProducts(searchKey, queryTime, pageNumber, pageSize);
    }
}
