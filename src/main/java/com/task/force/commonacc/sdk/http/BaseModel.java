package com.task.force.commonacc.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Base of every response the engine hands to its subscribers: the subscribers dispatch on
 * getCode(), 200 meaning success.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class BaseModel implements Serializable {
    // Transient for Gson: BaseResponseModel keeps its own code and msg under the same names, and
    // Gson refuses a class with two fields of one name. Jackson goes through the accessors.
    private transient int code;
    private transient String msg;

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
}
