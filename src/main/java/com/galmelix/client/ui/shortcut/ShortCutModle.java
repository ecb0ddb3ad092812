/*
 * Response model for a sign-in shortcut that carries first-registration, phone-binding and
 * public-account registration flags together with the member's user data.
 */
package com.galmelix.client.ui.shortcut;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Unknown JSON keys are skipped instead of failing the mapping, so extra fields sent by the server
 * don't break parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ShortCutModle extends BaseResponseModel {
    private String isFirst;//'是否是第一次注册，1是，0否',
    /**
     * Held as an int while the other two flags are Strings, so callers compare it with 1 rather
     * than "1".
     */
    private int bindPhone;//'是否绑定手机号码，1是，0否'
    private String isRegister;//'是否已经成功授权注册公众号，1是，0否'
    private UserBean member;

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

    public UserBean getMember() {
        return member;
    }

    public void setMember(UserBean member) {
        this.member = member;
    }
}
