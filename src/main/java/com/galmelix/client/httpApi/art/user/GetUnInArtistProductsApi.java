/*
 * Works like the draw-list request for the same authena, but getObservable targets
 * HttpService.getUnInArtistProducts, passing authena, pageSize and pageNumber in that order.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetUnInArtistProductsApi extends IGalleryBaseApi {
    private String authena;
    private String pageSize;
    private String pageNumber;

    /**
     * Size precedes number here, and both stay strings, so callers format values such as "20" and
     * "1" themselves.
     */
    public GetUnInArtistProductsApi(String authena, String pageSize, String pageNumber) {
        this.authena = authena;
        this.pageSize = pageSize;
        this.pageNumber = pageNumber;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getUnInArtistProducts(authena,pageSize,pageNumber);
    }
}
