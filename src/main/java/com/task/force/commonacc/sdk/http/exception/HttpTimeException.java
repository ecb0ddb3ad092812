/*
 * Exception carrying a message chosen from a result code, or a message given directly. The int
 * constructor maps the code to text through the private lookup before passing it on.
 */
package com.task.force.commonacc.sdk.http.exception;

/**
 * 接口错误的返回
 */

public class HttpTimeException extends RuntimeException {

    public static final int NO_DATA = 2;

    public HttpTimeException(int resultCode) {
        this(getApiExceptionMessage(resultCode));
    }

    public HttpTimeException(String detailMessage) {
        super(detailMessage);
    }

    /**
     * 根据错误码转换错误信息
     *
     * @param code
     * @return
     */
    private static String getApiExceptionMessage(int code) {
        String message = "";
        // Code 2 (NO_DATA) gets its own message. Every other code, including 0 and negatives,
        // becomes "error".
        switch (code) {
            case NO_DATA:
                message = "无数据";
                break;
            default :
                message = "error";
        }
        return message;
    }
}
