/*
 * Requests the fine-products list, storing five string filters at construction and passing them
 * unchanged to HttpService.getArtFineProducts.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetFineProductsApi extends IGalleryBaseApi {
    private String classId;
    private String sortType;
    private String pageNumber;
    private String pageSize;
    private String queryTime;

    public ArtGetFineProductsApi(String classId, String sortType, String pageNumber, String pageSize, String queryTime) {
        this.classId = classId;
        this.sortType = sortType;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
    }

    /**
     * Arguments go in the constructor's order: classId, sortType, pageNumber, pageSize, queryTime.
     * All of them are strings, so reordering either side silently swaps values.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtFineProducts(classId, sortType, pageNumber, pageSize, queryTime);
    }
}
