/*
 * Registration or password-change form holding phone number, country phone code, SMS code, invite
 * code and two passwords as plain strings; no format is checked, and password is never compared
 * with newPassword.
 */
package com.galmelix.client.httpApi.inputvo;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * Unknown JSON properties are ignored rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class RegisterInputVo implements Serializable {
    private String inviteCode;
    private String newPassword;
    private String password;
    private String phoneCode;
    private String phoneNo;
    /**
     * The SMS code is stored as given; nothing here checks it against the phone number or phone
     * code.
     */
    private String smsCode;

    public String getInviteCode() {
        return inviteCode;
    }

    public void setInviteCode(String inviteCode) {
        this.inviteCode = inviteCode;
    }

    public String getNewPassword() {
        return newPassword;
    }

    public void setNewPassword(String newPassword) {
        this.newPassword = newPassword;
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
