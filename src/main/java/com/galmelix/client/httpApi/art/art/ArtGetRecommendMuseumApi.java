/*
 * Paged request for recommended museums, passing both paging strings to
 * HttpService.getRecommendMuseum.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class ArtGetRecommendMuseumApi extends IGalleryBaseApi {
    private String pageSize;
    private String pageNum;

    /**
     * Takes page size before page number, unlike the other paged requests here, and passes them to
     * getRecommendMuseum in that same order.
     */
    public ArtGetRecommendMuseumApi(String pageSize, String pageNum) {
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getRecommendMuseum(pageSize, pageNum);
    }
}
