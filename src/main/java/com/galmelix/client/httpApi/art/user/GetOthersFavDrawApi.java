/*
 * Stores a user id and paging strings, then getObservable passes them, in the stored order, to
 * HttpService.getOthersFavDraw and returns the resulting Observable.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetOthersFavDrawApi extends IGalleryBaseApi {

    private String userId;
    private String pageSize;
    private String pageNum;

    /**
     * The page size comes before the page number here, unlike GetArtMoreArtistApi, which takes the
     * page number first.
     */
    public GetOthersFavDrawApi(String userId, String pageSize, String pageNum) {
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getOthersFavDraw(userId, pageSize, pageNum);
    }
}
