/*
 * Stores a phone number, a phone code and a String image code, then getObservable forwards all
 * three, in that order, to HttpService.requestSmsCodeForQuickLogin and returns that Observable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SmsCodeForQuickLoginApi extends IGalleryBaseApi {
    private String phone;
    private String phoneCode;
    /**
     * Public, so callers can replace it after construction; getObservable reads it at call time
     * and sends the current value.
     */
    public String imageCode;

    public SmsCodeForQuickLoginApi(String phone, String phoneCode, String imageCode) {
        this.phone = phone;
        this.phoneCode = phoneCode;
        this.imageCode = imageCode;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.requestSmsCodeForQuickLogin(phone, phoneCode, imageCode);
    }
}
