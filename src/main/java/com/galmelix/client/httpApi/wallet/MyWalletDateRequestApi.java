/*
 * Fetches wallet data for one user: the id from the constructor is the only state, and it is
 * passed to HttpService.myWalletDateRequest.
 */
package com.galmelix.client.httpApi.wallet;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * 描述:获取我的钱包数据接口
 */

public class MyWalletDateRequestApi extends IGalleryBaseApi {


    private String uId;

    public MyWalletDateRequestApi(String uId) {
        this.uId = uId;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.myWalletDateRequest(uId);
    }
}
