/*
 * Builds a RegisterInputVo from phone number, password, SMS code and invite code, and submits it
 * through HttpService.register when getObservable is called.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;

import io.reactivex.Observable;

public class RegisterApi extends IGalleryBaseApi {

    /**
     * One instance per request object; getObservable always passes this same object, and this
     * class changes its contents only in the constructor.
     */
    private RegisterInputVo registerInputVo = new RegisterInputVo();

    public RegisterApi(String phoneNo, String password, String smsCode, String inviteCode) {
        registerInputVo.setPhoneNo(phoneNo);
        registerInputVo.setPhoneNo(phoneNo);
        registerInputVo.setPassword(password);
        registerInputVo.setSmsCode(smsCode);
        registerInputVo.setInviteCode(inviteCode);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.register(registerInputVo);
    }
}
