/*
 * Logging helpers whose bodies are empty, so every call is a no-op.
 */
package com.galmelix.trackingsdk.utils;

public class LogUtil {


    protected static final boolean IS_DEBUG = false;

    public static void e(String tag, String e) {
    }

    public static void d(String s){
    }

    public static void d(String tag,String e) {
    }
}
