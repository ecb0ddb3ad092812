/*
 * Base response for Jackson parsing that implements BaseModel's code and msg accessors and adds
 * viewType and baseTag. Of these, only msg is meant to be bound from JSON.
 */
package com.galmelix.client.base.response;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.BaseModel;
import com.task.force.commonacc.sdk.utils.CommonUtils;

/**
 * Unknown JSON properties are dropped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseResponseModel extends BaseModel {
    private String msg;

    /**
     * 响应码
     */
    @JsonIgnore
    private int code = 0;

    /**
     * 用来区分类型
     */
    @JsonIgnore
    private int viewType = 0;

    /**
     * 用来区分类型
     */
    @JsonIgnore
    private String baseTag;

    @Override
    public int getCode() {
        return code;
    }

    @Override
    public String getMsg() {
        // Returns msg through CommonUtils.getDataNotNull rather than the raw field.
        return CommonUtils.getDataNotNull(msg);
    }

    @Override
    public void setCode(int code) {
        this.code = code;
    }

    @Override
    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getBaseTag() {
        return baseTag;
    }

    public void setBaseTag(String baseTag) {
        this.baseTag = baseTag;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
