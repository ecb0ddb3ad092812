/*
 * Request that sends a phone number and then an SMS code to HttpService.checkSMS. Both fields keep
 * the values set at construction.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class CheckSmsApi extends IGalleryBaseApi {

    private String phoneNo;
    private String smsCode;

    public CheckSmsApi(String phoneNo, String smsCode) {
        this.phoneNo = phoneNo;
        this.smsCode = smsCode;
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.checkSMS(phoneNo, smsCode);
    }
}
