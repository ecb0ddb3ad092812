/*
 * Holds the phone number, the int image code and the phone code given at construction, and
 * getObservable passes them in that order to HttpService.requestSmsCode, returning the Observable
 * that call gives back.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class SmsCodeApi extends IGalleryBaseApi {
    private String phone;
    private int imgCode;
    private String phoneCode;

    public SmsCodeApi(String phone, int imgCode, String phoneCode) {
        this.phone = phone;
        this.imgCode = imgCode;
        this.phoneCode = phoneCode;
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.requestSmsCode(phone, imgCode, phoneCode);
    }
}
