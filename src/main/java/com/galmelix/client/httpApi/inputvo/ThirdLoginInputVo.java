/*
 * Form for logging in through an outside platform: it carries that platform's access token and
 * open ids, the client type and login platform, the image and nike it supplies, and the phone, SMS
 * code, password and invite code used when the account is tied to a phone. Every field is a string
 * with one getter and one setter, and nothing is validated here.
 */
package com.galmelix.client.httpApi.inputvo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Extra JSON properties are dropped instead of raising an error while Jackson reads the object.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThirdLoginInputVo implements Serializable {
    /**
     * The token is kept as given; because the class is Serializable, it is written out with the
     * rest of the object whenever the object is serialized.
     */
    private String accessToken;
    private String clientType;
    private String image;
    private String inviteCode;
    private String loginPlat;
    private String nike;
    /**
     * openId and openIdActual are separate values; this class neither derives one from the other
     * nor checks that they agree.
     */
    private String openId;
    private String openIdActual;
    private String password;
    private String phoneCode;
    private String phoneNo;
    private String smsCode;

    public String getAccessToken() {
        return accessToken;
    }

    public void setAccessToken(String accessToken) {
        this.accessToken = accessToken;
    }

    public String getClientType() {
        return clientType;
    }

    public void setClientType(String clientType) {
        this.clientType = clientType;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getLoginPlat() {
        return loginPlat;
    }

    public void setLoginPlat(String loginPlat) {
        this.loginPlat = loginPlat;
    }

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }

    public String getOpenId() {
        return openId;
    }

    public void setOpenId(String openId) {
        this.openId = openId;
    }

    public String getOpenIdActual() {
        return openIdActual;
    }

    public void setOpenIdActual(String openIdActual) {
        this.openIdActual = openIdActual;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getPhoneCode() {
        return phoneCode;
    }

    public void setPhoneCode(String phoneCode) {
        this.phoneCode = phoneCode;
    }

    public String getPhoneNo() {
        return phoneNo;
    }

    public void setPhoneNo(String phoneNo) {
        this.phoneNo = phoneNo;
    }

    public String getSmsCode() {
        return smsCode;
    }

    public void setSmsCode(String smsCode) {
        this.smsCode = smsCode;
    }
}
