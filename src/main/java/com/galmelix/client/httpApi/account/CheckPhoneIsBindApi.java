/*
 * Request that wraps HttpService.checkPhoneIsBind for one phone number. The base class supplies
 * the URL, the caching behaviour and the logging setting.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

/**
 * @description 判断手机号是否绑定
 */
public class CheckPhoneIsBindApi extends IGalleryBaseApi {

    private String phoneNo;

    public CheckPhoneIsBindApi(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.checkPhoneIsBind(phoneNo);
    }
}
