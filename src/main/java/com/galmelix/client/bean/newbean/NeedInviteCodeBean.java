/*
 * Response model reporting whether an invite code has already been filled in.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

@JsonIgnoreProperties(ignoreUnknown = true)
public class NeedInviteCodeBean extends BaseResponseModel {

//    是否已填写：false未填写true已填写
    private String existInviteCode;

    /**
     * The flag arrives as a String, so test it with "true".equals(...) rather than treating it as
     * a boolean.
     */
    public String getExistInviteCode() {
        return existInviteCode;
    }

    public void setExistInviteCode(String existInviteCode) {
        this.existInviteCode = existInviteCode;
    }
}
