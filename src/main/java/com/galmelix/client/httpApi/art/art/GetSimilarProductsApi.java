/*
 * Holds one product id, pid, set once in the constructor, and hands it to
 * HttpService.getSimilarProducts whenever getObservable is called, returning that Observable
 * unchanged.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 艺术品详情-相似艺术品推荐
 */
public class GetSimilarProductsApi extends IGalleryBaseApi {

    public GetSimilarProductsApi(String pid) {
        this.pid = pid;
    }

    private String pid;

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getSimilarProducts(pid);
    }
}
