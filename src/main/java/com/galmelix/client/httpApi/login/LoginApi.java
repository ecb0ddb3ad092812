/*
 * Fills a RegisterInputVo with phone number, password and phone code, then sends it through
 * HttpService.loginRequest on getObservable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;

import io.reactivex.Observable;

public class LoginApi extends IGalleryBaseApi {

    /**
     * Reused across getObservable calls; a password is set on it, but no new-password or SMS field
     * is.
     */
    private RegisterInputVo inputVo = new RegisterInputVo();

    public LoginApi(String phoneNo, String password, String phoneCode) {
        inputVo.setPhoneNo(phoneNo);
        inputVo.setPassword(password);
        inputVo.setPhoneCode(phoneCode);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.loginRequest(inputVo);
    }
}
