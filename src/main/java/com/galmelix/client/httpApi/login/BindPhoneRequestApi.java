/*
 * Captures a user id, phone, password, SMS code and type, then forwards them to
 * HttpService.bindPhoneRequest from getObservable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class BindPhoneRequestApi extends IGalleryBaseApi {
    
    private String uId;
    private String phone;
    private String pwd;
    private String smsCode;
    private String type;

    public BindPhoneRequestApi(String uId, String phone, String pwd, String smsCode, String type) {
        this.uId = uId;
        this.phone = phone;
        this.pwd = pwd;
        this.smsCode = smsCode;
        this.type = type;
    }

    @Override
    public Observable getObservable(HttpService service) {
        // smsCode is passed before pwd, the reverse of the constructor's order, so changing only
        // one of the two lists would send the code in the password's slot.
        return service.bindPhoneRequest(uId, phone, smsCode, pwd, type);
    }
}
