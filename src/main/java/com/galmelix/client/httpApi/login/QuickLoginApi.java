/*
 * Fills a RegisterInputVo with phone number, SMS code, invite code and phone code, and sends it
 * through HttpService.shortCutLogin from getObservable.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.RegisterInputVo;

import io.reactivex.Observable;

public class QuickLoginApi extends IGalleryBaseApi {

    private RegisterInputVo inputVo = new RegisterInputVo();

    /**
     * Unlike LoginApi, no password is set; an SMS code and an invite code are set instead.
     */
    public QuickLoginApi(String phoneNo, String smsCode, String inviteCode, String phoneCode) {
        inputVo.setPhoneNo(phoneNo);
        inputVo.setSmsCode(smsCode);
        inputVo.setInviteCode(inviteCode);
        inputVo.setPhoneCode(phoneCode);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.shortCutLogin(inputVo);
    }
}
