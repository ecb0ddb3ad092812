/*
 * Request with no parameters that returns HttpService.findBindAccount. The host and logging
 * settings come from the base class.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * @description 获取用户绑定的第三方账号信息
 */
public class FindBindAccountApi extends IGalleryBaseApi {
    @Override
    public Observable getObservable(HttpService service) {
        return service.findBindAccount();
    }
}
