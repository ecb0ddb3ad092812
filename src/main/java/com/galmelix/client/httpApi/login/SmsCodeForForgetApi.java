/*
 * Captures a phone number, an int image code and a phone code at construction and, in
 * getObservable, forwards them in that order to HttpService.requestSmsCodeForForget, returning the
 * resulting Observable unchanged.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SmsCodeForForgetApi extends IGalleryBaseApi {

    private String phone;
    private int imgCode;
    private String phoneCode;

    public SmsCodeForForgetApi(String phone, int imgCode, String phoneCode) {
        this.phone = phone;
        this.imgCode = imgCode;
        this.phoneCode = phoneCode;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.requestSmsCodeForForget(phone, imgCode, phoneCode);
    }
}
