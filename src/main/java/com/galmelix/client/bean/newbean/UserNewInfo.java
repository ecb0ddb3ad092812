/*
 * Carries account status markers and a user profile: Jackson binds the first-login and
 * registration markers as text, the phone-binding state as an int, and the full profile as a
 * nested UserBean in member.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UserNewInfo extends BaseResponseModel {
    /**
     * Text, not the boolean that UserBean uses, so compare with "true".equals(isFirst) rather than
     * reading it as a boolean.
     */
    private String isFirst;  //是否第一次登录 true：第一次登录 false:不是第一次登录
    private int bindPhone; //0:未绑定 1：已绑定

    public String getIsFirst() {
        return isFirst;
    }

    public void setIsFirst(String isFirst) {
        this.isFirst = isFirst;
    }

    public int getBindPhone() {
        return bindPhone;
    }

    public void setBindPhone(int bindPhone) {
        this.bindPhone = bindPhone;
    }

    public String getIsRegister() {
        return isRegister;
    }

    public void setIsRegister(String isRegister) {
        this.isRegister = isRegister;
    }

    private String isRegister; //是否已注册
    private UserBean member;

    public UserBean getMember() {
        return member;
    }

    public void setMember(UserBean member) {
        this.member = member;
    }
}
