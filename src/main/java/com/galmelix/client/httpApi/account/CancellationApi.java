/*
 * Request that sends the phone number and SMS code given at construction to
 * HttpService.removeAccount. Both are stored exactly as passed, with no checks.
 */
package com.galmelix.client.httpApi.account;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class CancellationApi extends IGalleryBaseApi {

    private String phoneNo;
    private String smsCode;

    public CancellationApi(String phoneNo, String smsCode) {
        this.phoneNo = phoneNo;
        this.smsCode = smsCode;
    }


    @Override
    public Observable getObservable(HttpService service) {
        return service.removeAccount(phoneNo, smsCode);
    }
}
