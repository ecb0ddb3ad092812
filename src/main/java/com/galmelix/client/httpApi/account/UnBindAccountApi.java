/*
 * Request that passes an int type code to HttpService.unBindAccount. No range check is done on the
 * code here.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * @description 解绑第三方登录账号
 */
public class UnBindAccountApi extends IGalleryBaseApi {

    private int type;

    public UnBindAccountApi(int type) {
        this.type = type;
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.unBindAccount(type);
    }
}
