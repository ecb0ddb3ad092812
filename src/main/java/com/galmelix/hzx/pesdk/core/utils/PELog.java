/*
 * Static logger that stays silent until openLog sets a non-empty title. After that, each message
 * gets the caller's file, line and method in front of it and is written with the title as the tag.
 * A throwable's stack trace is added after the message, and closeLog turns output off again while
 * keeping the title.
 */
package com.galmelix.hzx.pesdk.core.utils;

import android.text.TextUtils;
import android.util.Log;

import com.galmelix.hzx.pesdk.core.exception.PEIllegalArgumentException;

/**
 * 类描述：简单封装的支持包裹函数
 **/
public class PELog {

    /**
     * Starts false, so every print call returns early until openLog runs.
     */
    private static boolean enableLog = false;   //是否开启Log
    private static String mLogTitle = null;     //Log统一标题

    /**
     * 开启日志
     *
     * @param logTitle 标题，不支持为null
     */
    public static void openLog(String logTitle) {
        if (TextUtils.isEmpty(logTitle))
            throw new PEIllegalArgumentException("Log Title can not be empty!");

        enableLog = true;
        mLogTitle = logTitle;
    }

    /**
     * 关闭日志
     */
    public static void closeLog() {
        enableLog = false;
    }

    public static void d(String msg) {
        printLog(Log.DEBUG, null, msg);
    }

    public static void i(String msg) {
        printLog(Log.INFO, null, msg);
    }

    public static void w(String msg) {
        printLog(Log.WARN, null, msg);
    }

    public static void e(String msg) {
        printLog(Log.ERROR, null, msg);
    }

    public static void e(String msg, Throwable t) {
        printLog(Log.ERROR, t, msg);
    }

    private static void printLog(int type, Throwable tr, String msg) {
        if (!enableLog)
            return;
        if (null != tr) {
            // When a throwable comes with no text, the throwable's own message is used as the
            // text.
            if (null == msg) {
                msg = tr.getMessage();
            }
            // Produces the text, a colon, a line break, then the full stack trace.
            msg = String.format("%1$s:%n%2$s", msg, Log.getStackTraceString(tr));
        }

        msg = wrapMsg(msg);
        Log.println(type, mLogTitle, msg);
    }

    /**
     * 获取函数调用栈.
     */
    private static String wrapMsg(String msg) {
        StackTraceElement[] traceElements = Thread.currentThread().getStackTrace();
        if (null == traceElements) {
            return msg;
        }

        StringBuilder stringBuilder = new StringBuilder();
        // Walks the stack from the top and stops at the first frame that is not native, not in
        // java.lang.Thread (the getStackTrace call itself) and not in a class whose name contains
        // PELog. For a direct caller this gives output such as "[ Foo.java:42 bar ]---hello".
        for (StackTraceElement ste : traceElements) {
            if (ste.isNativeMethod()) {
                continue;
            }

            if (ste.getClassName().equals(Thread.class.getName())) {
                continue;
            }

            if (ste.getClassName().contains("PELog")) {
                continue;
            }

            stringBuilder.append("[ ");
            stringBuilder.append(ste.getFileName());
            stringBuilder.append(":");
            stringBuilder.append(ste.getLineNumber());
            stringBuilder.append(" ");
            stringBuilder.append(ste.getMethodName());
            stringBuilder.append(" ]");
            stringBuilder.append("---");
            stringBuilder.append(msg);

            if (stringBuilder.length() > 0) {
                return stringBuilder.toString();
            }
        }
        return stringBuilder.toString();
    }

}
