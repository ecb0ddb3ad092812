/*
 * Loads one museum's detail for a given user id, with a query time string and string paging
 * values, all stored at construction.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtMuseumDetailApi extends IGalleryBaseApi {
    private String museumId;
    private String uId;
    private String queryTime;
    private String pageNumber;
    private String pageSize;

    public GetArtMuseumDetailApi(String museumId, String uId, String queryTime, String pageNumber, String pageSize) {
        this.museumId = museumId;
        this.uId = uId;
        this.queryTime = queryTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    /**
     * The order here is museumId, uId, queryTime, pageNumber, pageSize, matching the constructor.
     * The query time sits before the paging values, unlike in the fine-products requests.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtMuseumDetail(museumId, uId, queryTime, pageNumber, pageSize);
    }
}
