/*
 * Holds event tag strings; the only one marks a logout.
 */
package com.task.force.commonacc.sdk.bus;

public class EventValues {
    /**
     * 退出
     */
    public final static String TAG_LOGOUT = "logout";
}
