package com.task.force.commonacc.sdk.http;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * The "resHeader" of a server answer: code is "success" on success, message the server's text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HeaderResponse implements Serializable {
    private String code;
    private String message;

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
