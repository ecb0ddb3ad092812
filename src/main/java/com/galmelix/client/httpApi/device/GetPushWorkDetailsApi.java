/*
 * Asks for one page of pushed work details for a device, sending the stored mac id, page number
 * and page size strings in that order to HttpService.getPushWorkDetailsList.
 */
package com.galmelix.client.httpApi.device;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class GetPushWorkDetailsApi extends IGalleryBaseApi {

    private String macId;
    private String pageNumber;
    private String pageSize;

    public GetPushWorkDetailsApi(String macId, String pageNumber, String pageSize) {
        this.macId = macId;
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.getPushWorkDetailsList(macId,pageNumber,pageSize);
    }
}
