/*
 * Community search request holding six strings, with the paging values kept as text. getObservable
 * passes them to HttpService.communitySearchRequest in constructor order: uId, type, name,
 * pageNumber, pageSize, searchKey. Callers must format the page values as strings, because nothing
 * here checks or converts them.
 */
package com.galmelix.client.httpApi.search;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class CommunitySearchRequestApi extends IGalleryBaseApi {


    private String uId;
    private String type;
    private String name;
    private String pageNumber;
    private String pageSize;
    private String searchKey;

    public CommunitySearchRequestApi(String uId,String type,String name,String pageNumber,String pageSize,String searchKey){
        this.uId = uId;
        this.type = type;
        this.name = name;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
        this.searchKey = searchKey;
    }
    @Override
    public Observable getObservable(HttpService service) {
        return service.communitySearchRequest(uId,type,name,pageNumber,pageSize,searchKey);
    }
}
