/*
 * Keeps eight strings describing a phone number and a third-party login, and passes them one by
 * one to HttpService.mergeThirdpatyPhone from getObservable rather than through an input object as
 * BindThirdpatyPhoneApi does.
 */
package com.galmelix.client.httpApi.login;

import com.galmelix.client.httpApi.HttpService;
import com.galmelix.client.httpApi.IGalleryBaseApi;

import io.reactivex.Observable;

public class MergeThirdpatyPhoneApi extends IGalleryBaseApi {
    private String phoneNo;
    private String openId;
    private String accessToken;
    private String nike;
    private String image;
    private String loginPlat;
    private String openIdActual;
    private String inviteCode;

    /**
     * Unlike BindThirdpatyPhoneApi, it takes no password or phone code; the eight values reach the
     * service in constructor order.
     */
    public MergeThirdpatyPhoneApi(String phoneNo, String openId, String accessToken, String nike, String image, String loginPlat, String openIdActual, String inviteCode) {
        this.phoneNo = phoneNo;
        this.openId = openId;
        this.accessToken = accessToken;
        this.nike = nike;
        this.image = image;
        this.loginPlat = loginPlat;
        this.openIdActual = openIdActual;
        this.inviteCode = inviteCode;
    }

    @Override
    public Observable getObservable(HttpService service) {
        return service.mergeThirdpatyPhone(phoneNo, openId, accessToken, nike, image, loginPlat, openIdActual, inviteCode);
    }
}
