/*
 * Wraps a single type string and passes it to HttpService.getSearchHotCategoriesListRequest on
 * getObservable, returning the service's Observable unchanged.
 */
package com.galmelix.client.httpApi.hot;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetSearchHotCategoriesListRequestApi extends IGalleryBaseApi {
    private String type;

    public GetSearchHotCategoriesListRequestApi(String type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getSearchHotCategoriesListRequest(type);
    }
}
