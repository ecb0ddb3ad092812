package com.galmelix.client.base.model;

import com.fasterxml.jackson.annotation.JsonIgnore;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of the MVVM models: the view model sets responseCode (100 data, 101 no data, 102 error with
 * exception, 105 before, 106 after, 107 fail) and BaseLiveData picks the observer callback from it.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MvvmBaseModel implements Serializable {
    private String msg;

    @JsonIgnore
    private int code = 0;

    @JsonIgnore
    private int responseCode;

    @JsonIgnore
    private transient Throwable exception;

    /**
     * 用来区分类型
     */
    @JsonIgnore
    private int viewType = 0;

    @JsonIgnore
    private String baseTag;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public int getResponseCode() {
        return responseCode;
    }

    public void setResponseCode(int responseCode) {
        this.responseCode = responseCode;
    }

    public Throwable getException() {
        return exception;
    }

    public void setException(Throwable exception) {
        this.exception = exception;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public String getBaseTag() {
        return baseTag;
    }

    public void setBaseTag(String baseTag) {
        this.baseTag = baseTag;
    }
}
