/*
 * Takes the same five string parameters as the first fine-products request, but the observable
 * comes from HttpService.getArtFineProductsTwo. Values are stored at construction and forwarded
 * unchanged.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetFineProductsTwoApi extends IGalleryBaseApi {
    private String classId;
    private String sortType;
    private String pageNumber;
    private String pageSize;
    private String queryTime;

    public ArtGetFineProductsTwoApi(String classId, String sortType, String pageNumber, String pageSize, String queryTime) {
        this.classId = classId;
        this.sortType = sortType;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
    }

    /**
     * The positional order must match the service method, since every argument is a String and a
     * swap would still compile.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtFineProductsTwo(classId, sortType, pageNumber, pageSize, queryTime);
    }
}
