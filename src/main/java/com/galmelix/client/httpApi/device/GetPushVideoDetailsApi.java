/*
 * Asks for one page of pushed video details for a device; mac id, page number and page size are
 * kept as strings and sent in that order to HttpService.getPushVideoDetailsList.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPushVideoDetailsApi extends IGalleryBaseApi {

    private String macId;
    private String pageNumber;
    private String pageSize;

    public GetPushVideoDetailsApi(String macId, String pageNumber, String pageSize) {
        this.macId = macId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPushVideoDetailsList(macId,pageNumber,pageSize);
    }
}
