/*
 * Describes one page of withdrawal history: from, page number and page size are kept as strings
 * and passed in that order to HttpService.withdrawalHistory by getObservable, which returns the
 * resulting Observable.
 */
package com.galmelix.client.httpApi.channeluser;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class WithdrawalHistoryApi extends IGalleryBaseApi {

    private String from;
    private String pageNum;
    private String pageSize;

    public WithdrawalHistoryApi(String from,String pageNum,String pageSize) {
        this.from = from;
        this.pageNum = pageNum;
        this.pageSize = pageSize;
    }

    @Override
    public Observable getObservable(HttpService httpService) {
        return httpService.withdrawalHistory(from,pageNum,pageSize);
    }
}
