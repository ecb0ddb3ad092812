package com.galmelix.hzx.pesdk.core.utils;

/**
 * 类描述：log输出类，转交给PELog输出
 **/
public final class STLog {

    /**
     * 调试
     * @param msg
     */
    public static void d(String msg){
        // PELog skips only frames whose class name contains "PELog", so the logged location is
        // this STLog method, not its caller.
        PELog.d(msg);
    }

    /**
     * 提示
     * @param msg
     */
    public static void i(String msg){
        PELog.i(msg);
    }

    /**
     * 警告
     * @param msg
     */
    public static void w(String msg){
        PELog.w(msg);
    }

    /**
     * 错误
     * @param msg
     */
    public static void e(String msg){
        PELog.e(msg);
    }

    /**
     * 详细错误
     * @param msg
     * @param tr
     */
    public static void e(String msg, Throwable tr){
        PELog.e(msg,tr);
    }

}
