/*
 * Integer codes for load outcomes and request stages; with source retention the annotation is
 * dropped at compile time, but the int constants stay usable.
 */
package com.galmelix.client.mine.myattentionmvvm;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * @description 返回码
 */
@Retention(RetentionPolicy.SOURCE)
public @interface IGResponseCode {
    int ERROR = 102;
    int SUCCESS_WITHOUT_DATA = 101;
    int SUCCESS_WITH_DATA = 100;

    int RESET_RESPONSE = 104;//重置结果
    int REQUEST_BEFORE = 105;//请求之前
    int REQUEST_AFTER = 106;//请求之后
    int REQUEST_FAIL = 107;//请求失败
}
