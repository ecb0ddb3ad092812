/*
 * Holds one server reply in a generic form: an integer status code, a message text, and a payload
 * whose type T the caller chooses. The class has plain accessors and does no checks.
 */
package com.galmelix.hzx.pesdk.core.network.callback;

/**
 * The server's envelope: code, message and the data of type T.
 */
public class StitchResponse<T> {
    private int code;
    private String message;
    private T data;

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

    public T getData() {
        return data;
    }

    public void setData(T data) {
        this.data = data;
    }
}
