/*
 * Holds the account-merge response: the merged member's UserBean and an integer bindMerge value,
 * filled by Jackson, which skips any JSON fields not declared here.
 */
package com.galmelix.client.ui.merge.response;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.UserBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 *
 * 功能描述：账号合并返回实体类
 *
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class AccountMerge extends BaseResponseModel{

    /**
     * Stays 0 when the JSON has no bindMerge field.
     */
    private int bindMerge;

    public UserBean getMember() {
        return member;
    }

    public void setMember(UserBean member) {
        this.member = member;
    }

    /**账号信息*/
    private UserBean member;

    public int getBindMerge() {
        return bindMerge;
    }

    public void setBindMerge(int bindMerge) {
        this.bindMerge = bindMerge;
    }

}
