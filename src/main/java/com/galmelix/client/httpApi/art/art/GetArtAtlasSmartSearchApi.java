/*
 * Smart search in the art atlas: the keyword given at construction is passed untouched, with no
 * trimming or null check, to HttpService.getArtAtlasSmartSearch.
 */
package com.galmelix.client.httpApi.art.art;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetArtAtlasSmartSearchApi extends IGalleryBaseApi {

    private String keyword;

    public GetArtAtlasSmartSearchApi(String keyword) {
        this.keyword = keyword;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getArtAtlasSmartSearch(keyword);
    }
}
