/*
 * Collects a phone number, an SMS code, an invite code and third-party login details into one
 * ThirdLoginInputVo at construction, and getObservable sends it through
 * HttpService.validateThirdpatyPhone.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.ThirdLoginInputVo;

import io.reactivex.Observable;

public class ValidateThirdpatyPhoneApi extends IGalleryBaseApi {

    private ThirdLoginInputVo inputVo;

    /**
     * All nine parameters are Strings, so swapped arguments compile without error; phoneNo and
     * smsCode come first, openIdActual and inviteCode last.
     */
    public ValidateThirdpatyPhoneApi(String phoneNo, String smsCode, String openId, String accessToken, String nike, String image, String loginPlat, String openIdActual, String inviteCode) {
        inputVo = new ThirdLoginInputVo();

        inputVo.setOpenId(openId);
        inputVo.setNike(nike);
        inputVo.setLoginPlat(loginPlat);
        inputVo.setImage(image);
        inputVo.setAccessToken(accessToken);
        inputVo .setSmsCode(smsCode);
        inputVo .setPhoneNo(phoneNo);
        inputVo .setOpenIdActual(openIdActual);
        inputVo.setInviteCode(inviteCode);
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return  retrofit.validateThirdpatyPhone(inputVo);
    }
}
