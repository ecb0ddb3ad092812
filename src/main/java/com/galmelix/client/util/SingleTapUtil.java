/*
 * Debounces taps with one static timestamp shared by every caller, so any tap within the interval
 * after the last accepted tap counts as too fast.
 */
package com.galmelix.client.util;

import java.util.Date;

public class SingleTapUtil {

    private static final int FAST_CLICK_TIME = 300;
    private static long lastClickTime;

    /**
     * 防止快速点击按钮，默认间隔时间FAST_CLICK_TIME
     *
     * @return 是否过快
     */
    public static boolean isFastClick() {
        return isFastClick(FAST_CLICK_TIME);
    }

    /**
     * 防止快速点击按钮
     *
     * @param over_time 间隔时间
     * @return 是否过快
     */
    public static boolean isFastClick(int over_time) {
        long time = new Date().getTime();
        // Example: last accepted tap at 1000 ms, new tap at 1250 ms with the default 300 gives 250
        // < 300, so it returns true. The timestamp is left unchanged, so a tap at 1300 ms is
        // accepted.
        if ((time - lastClickTime) >= over_time) {
            lastClickTime = time;
            return false;
        }
        return true; // 点击过快，不处理
    }

}
