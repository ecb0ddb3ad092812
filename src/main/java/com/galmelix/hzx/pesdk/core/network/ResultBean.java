package com.galmelix.hzx.pesdk.core.network;

/**
 * Result of a blocking upload: code 200 with the body in message, or 404 with the error text.
 */
public class ResultBean {
    private int code;
    private String message;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
