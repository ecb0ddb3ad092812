/*
 * Stores a user id, an aId and paging values including queryTime, then getObservable forwards all
 * five to HttpService.selectAtlasDetail and returns its Observable.
 */
package com.galmelix.client.httpApi.atlas;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SelectAtlasDetailApi extends IGalleryBaseApi {
    private String uId;
    private String aId;
    private String pageNumber;
    private String pageSize;
    private String queryTime;

    /**
     * The order is uId, aId, pageNumber, pageSize, queryTime, the same order the service call
     * receives.
     */
    public SelectAtlasDetailApi(String uId,String aId,String pageNumber,String pageSize,String queryTime){
        this.uId = uId;
        this.aId = aId;
        this.pageNumber =pageNumber;
        this.pageSize =pageSize;
        this.queryTime = queryTime;
    }
    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.selectAtlasDetail(uId,aId,pageNumber,pageSize,queryTime);
    }
}
