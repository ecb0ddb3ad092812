/*
 * Paged product search within one museum: museum id, search key, query time, page number and page
 * size are stored as strings and passed unchanged to HttpService.getArtMuseumMoreProducts.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtMuseumMoreProductsApi extends IGalleryBaseApi {
    private String museumId;
    /**
     * Forwarded as given; no trimming or empty-string handling happens here.
     */
    private String searchKey;
    private String queryTime;
    private String pageNumber;
    private String pageSize;

    public GetArtMuseumMoreProductsApi(String museumId, String searchKey, String queryTime, String pageNumber, String pageSize) {
        this.museumId = museumId;
        this.searchKey = searchKey;
        this.queryTime = queryTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtMuseumMoreProducts(museumId, searchKey, queryTime, pageNumber, pageSize);
    }
}
