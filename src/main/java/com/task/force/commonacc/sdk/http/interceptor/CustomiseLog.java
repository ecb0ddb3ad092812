/*
 * Forwards each line from HttpLoggingInterceptor to Android's Log at error level under the tag
 * "Http".
 */
package com.task.force.commonacc.sdk.http.interceptor;

import android.util.Log;

import okhttp3.logging.HttpLoggingInterceptor;

/***
 * 自定义log打印：使用系统的log
 */
public class CustomiseLog implements HttpLoggingInterceptor.Logger {

    @Override public void log(String message) {
        Log.e("Http",message,null);
    }
}
