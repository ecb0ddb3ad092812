/*
 * Art-wiki request that stores a page number, a page size and search text, all as strings, and
 * returns the Observable from HttpService.getArtWiki.
 */
package com.galmelix.client.httpApi.search;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtWikiRequestApi extends IGalleryBaseApi {

    private String pageNum;
    private String pageSize;
    private String search;

    public GetArtWikiRequestApi(String pageNum,String pageSize,String search){
        this.pageNum = pageNum;
        this.pageSize = pageSize;
        this.search = search;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // The order differs from the constructor: search goes first, then pageNum and pageSize.
        return service.getArtWiki(search,pageNum,pageSize);
    }
}
