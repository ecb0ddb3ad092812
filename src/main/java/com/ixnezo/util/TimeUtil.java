package com.ixnezo.util;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * com.galmelix.client.thirdparty.utils.TimeUtil plus its short forms; times are seconds.
 */
public class TimeUtil extends com.galmelix.client.thirdparty.utils.TimeUtil {

    public static String getSimpleTimeMM_dd_HH_mm(String phpTime) {
        return getSimpleDate(phpTime, "MM-dd HH:mm");
    }

    /**
     * Seconds to "yyyy-MM-dd".
     */
    public static String getSimpleDate(String phpTime) {
        return getSimpleDate(phpTime, "yyyy-MM-dd");
    }
}
