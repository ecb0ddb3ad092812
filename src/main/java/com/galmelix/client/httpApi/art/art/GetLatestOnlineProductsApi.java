/*
 * Paged list of the latest online products for a channel, with a query time string, all kept as
 * strings.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetLatestOnlineProductsApi extends IGalleryBaseApi {
    private String pageNumber;
    private String pageSize;
    private String queryTime;
    private String channel;

    public GetLatestOnlineProductsApi(String pageNumber, String pageSize, String queryTime, String channel) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.queryTime = queryTime;
        this.channel = channel;
    }

    /**
     * The order is pageNumber, pageSize, queryTime, channel. Channel comes last here, unlike the
     * more-product and more-video requests, which take it first.
     */
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getLatestOnlineProducts(pageNumber, pageSize, queryTime, channel);
    }
}
