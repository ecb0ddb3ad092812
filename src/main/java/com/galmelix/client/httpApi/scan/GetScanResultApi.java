/*
 * Request that stores the content string from its constructor and passes it unaltered to
 * HttpService.getScanInfo when getObservable runs.
 */
package com.galmelix.client.httpApi.scan;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetScanResultApi extends IGalleryBaseApi {
    private  String content ;
    public GetScanResultApi(String content) {
        this.content = content;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.getScanInfo(content);
    }
}
