/*
 * Collects a type, a value, a query time and paging strings, then forwards all five in constructor
 * order to HttpService.getHotTypeListRequest when getObservable is called.
 */
package com.galmelix.client.httpApi.hot;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetHotTypeListRequestApi extends IGalleryBaseApi {
    private String type;
    private String value;
    /**
     * Sent next to the paging values; nothing here formats or validates it, so the caller must
     * supply it already in the form the service expects.
     */
    private String queryTime;
    private String pageNumber;
    private String pageSize;

    public GetHotTypeListRequestApi(String type, String value, String queryTime, String pageNumber, String pageSize) {
        this.type = type;
        this.value = value;
        this.queryTime = queryTime;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getHotTypeListRequest(type, value, queryTime, pageNumber, pageSize);
    }
}
