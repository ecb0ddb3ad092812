/*
 * Request object that keeps a page number and page size and forwards both to
 * HttpService.getChargeHistoryList.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * One page of the user's art-point charge records.
 */
public class ChargeHistoryListApi extends IGalleryBaseApi {

    /**
     * Both paging values stay strings; nothing parses them or checks their bounds before they
     * reach the service.
     */
    private String pageNumber;
    private String pageSize;

    public ChargeHistoryListApi(String pageNumber, String pageSize) {
        this.pageNumber = pageNumber;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.getChargeHistoryList(pageNumber, pageSize);
    }

}
