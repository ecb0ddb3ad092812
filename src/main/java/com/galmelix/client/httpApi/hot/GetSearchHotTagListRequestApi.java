/*
 * Holds one type string and forwards it to HttpService.getSearchHotTagListRequest each time
 * getObservable is called, returning that Observable as is.
 */
package com.galmelix.client.httpApi.hot;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetSearchHotTagListRequestApi extends IGalleryBaseApi {

    private String type;

    public GetSearchHotTagListRequestApi(String type) {
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getSearchHotTagListRequest(type);
    }
}
