/*
 * Request object keeping a user id and a goods id, which getObservable passes to
 * HttpService.myStoreDownGoodsRequest.
 */
package com.galmelix.client.httpApi.pay;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * Takes one of the user's goods off the market.
 */
public class MyStoreDownGoodsRequestApi extends IGalleryBaseApi {

    private String uId;
    private String gId;

    /**
     * User id comes first, goods id second; both are strings, so a swap still compiles.
     */
    public MyStoreDownGoodsRequestApi(String uId, String gId) {
        this.uId = uId;
        this.gId = gId;
    }

    @Override
    public Observable getObservable(HttpService apiService) {
        return apiService.myStoreDownGoodsRequest(uId, gId);
    }

}
