/*
 * Packs a phone number and third-party login details into one ThirdLoginInputVo at construction,
 * and getObservable passes that object to HttpService.validateAccount.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.ThirdLoginInputVo;

import io.reactivex.Observable;

public class ValidateThirdPartyAccountApi extends IGalleryBaseApi {

    private ThirdLoginInputVo inputVo;

    /**
     * Unlike ThirdLoginApi, no client type is set here; openIdActual is the last parameter, and
     * every argument is a String, so swapped arguments still compile.
     */
    public ValidateThirdPartyAccountApi(String phoneNo, String openId, String accessToken, String nike, String image, String loginPlat,String openIdActual) {
        inputVo = new ThirdLoginInputVo();

        inputVo.setOpenId(openId);
        inputVo.setNike(nike);
        inputVo.setLoginPlat(loginPlat);
        inputVo.setImage(image);
        inputVo.setAccessToken(accessToken);
        inputVo .setPhoneNo(phoneNo);
        inputVo .setOpenIdActual(openIdActual);
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return  retrofit.validateAccount(inputVo);
    }
}
