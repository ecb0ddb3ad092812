/*
 * Fetches a user's artcoin reconciliation history: the user id passed in is kept and forwarded to
 * HttpService.myArtcoinsCheckHistoryRequest by getObservable.
 */
package com.galmelix.client.httpApi.wallet;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:我的艺币对账历史接口
 */
public class MyArtcoinsCheckHistoryRequestApi extends IGalleryBaseApi {

    private String uId;

    public MyArtcoinsCheckHistoryRequestApi(String uId) {
        this.uId = uId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.myArtcoinsCheckHistoryRequest(uId);
    }
}
