/*
 * Stores the pIds string given at construction and passes it unchanged to
 * HttpService.getProductDetail whenever getObservable runs; nothing here parses it.
 */
package com.galmelix.client.httpApi.home;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetProductDetailApi extends IGalleryBaseApi {
    private String pIds;

    public GetProductDetailApi(String pIds) {
        this.pIds = pIds;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.getProductDetail( pIds);
    }

}
