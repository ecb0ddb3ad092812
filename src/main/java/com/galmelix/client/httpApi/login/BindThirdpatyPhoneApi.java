/*
 * Copies ten constructor arguments into a ThirdLoginInputVo; on getObservable it sends that single
 * object to HttpService.bindThirdpatyPhone instead of separate strings.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;
import com.galmelix.client.httpApi.inputvo.ThirdLoginInputVo;

import io.reactivex.Observable;

public class BindThirdpatyPhoneApi extends IGalleryBaseApi {

    /**
     * Created with the request object and filled only by the constructor; each getObservable call
     * passes this same instance, so repeated calls send identical contents.
     */
    private ThirdLoginInputVo inputVo = new ThirdLoginInputVo();

    public BindThirdpatyPhoneApi(String phoneNo, String password, String openId, String accessToken, String nike,  String image, String loginPlat, String openIdActual, String inviteCode, String phoneCode) {
        inputVo.setPhoneNo(phoneNo);
        inputVo.setPassword(password);
        inputVo.setOpenId(openId);
        inputVo.setAccessToken(accessToken);
        inputVo.setNike(nike);
        inputVo.setImage(image);
        inputVo.setLoginPlat(loginPlat);
        inputVo.setOpenIdActual(openIdActual);
        inputVo.setInviteCode(inviteCode);
        inputVo.setPhoneCode(phoneCode);
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.bindThirdpatyPhone(inputVo);
    }
}
