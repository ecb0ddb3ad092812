/*
 * Holds a user id plus paging values and forwards them to HttpService.getOthersCreatedDraw from
 * getObservable, returning its Observable.
 */
package com.galmelix.client.httpApi.art.user;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetOthersCreatedDrawApi extends IGalleryBaseApi {

    private String userId;
    private String pageSize;
    private String pageNum;

    /**
     * The parameter order is userId, pageSize, pageNum. Size comes before number, so swapping the
     * last two arguments still compiles but asks for a different page.
     */
    public GetOthersCreatedDrawApi(String userId, String pageSize, String pageNum) {
        this.userId = userId;
        this.pageSize = pageSize;
        this.pageNum = pageNum;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getOthersCreatedDraw(userId, pageSize, pageNum);
    }
}
