/*
 * An annotation type used only to hold response code strings; in an annotation type, each field is
 * implicitly a public static final constant.
 */
package com.galmelix.client.httpApi;

/**
 * 仅仅为了api方法上限定参数
 */
public @interface ResponseCode {
    String HTTP_SUCCESS = "success";
    String HTTP_FAIL = "fail";
    String HTTP_COM001 = "com001";
    String HTTP_COM002 = "com002";
    String HTTP_COM003 = "com003";
    String HTTP_COM004 = "com004";
    String HTTP_COM005 = "com005";
}
