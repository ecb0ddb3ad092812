/*
 * Requests suggested products for a given pid by forwarding that single string to
 * HttpService.getGuessULikeProducts whenever getObservable runs.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetGuessULikeProductsApi extends IGalleryBaseApi {
    private String pid;

    public GetGuessULikeProductsApi(String pid) {
        this.pid = pid;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getGuessULikeProducts(pid);
    }
}
