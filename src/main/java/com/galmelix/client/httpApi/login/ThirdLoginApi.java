/*
 * Builds a ThirdLoginInputVo from the third-party login details once, in the constructor, and each
 * getObservable call sends that same object to HttpService.loginThirdNewOther.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.ThirdLoginInputVo;

import io.reactivex.Observable;

public class ThirdLoginApi extends IGalleryBaseApi {

    private ThirdLoginInputVo inputVo;
    /**
     * Field initializers run before the constructor body, so this fixed value is already set when
     * the constructor copies it into the input object as the client type.
     */
    private String clientPlat = "app";

    public ThirdLoginApi(String openId, String openIdActual, String accessToken, String nike, String image, String loginPlat) {
        inputVo = new ThirdLoginInputVo();
        inputVo.setAccessToken(accessToken);
        inputVo.setClientType(clientPlat);
        inputVo.setImage(image);
        inputVo.setLoginPlat(loginPlat);
        inputVo.setNike(nike);
        inputVo.setOpenId(openId);
        inputVo.setOpenIdActual(openIdActual);
    }

    @Override
    public Observable getObservable(HttpService retrofit) {
        return retrofit.loginThirdNewOther(inputVo);
    }
}
