/*
 * Formats server times into fixed date patterns and turns a chat time into a short relative label.
 * Second values are multiplied by 1000, in phpMillis or inline, before the shared format helper
 * builds a SimpleDateFormat in the default locale and zone.
 */
package com.galmelix.client.thirdparty.utils;

import android.text.TextUtils;

import com.common.core.utils.TimeUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Time texts. "Php" times are seconds since 1970, as the server sends them; "Java" times are
 * milliseconds.
 */
public class TimeUtil {
    private static final String SECOND = "yyyy-MM-dd HH:mm:ss";
    private static final String MINI = "yyyy-MM-dd HH:mm";

    private static String format(long millis, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(new Date(millis));
    }

    private static long phpMillis(String phpTime) {
        // trim lets padded text parse: " 60 " gives 60000 ms. Non-numeric text throws
        // NumberFormatException, and these callers pass it on.
        return Long.parseLong(phpTime.trim()) * 1000L;
    }

    /**
     * Seconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSimpleTimeSecond(String phpTime) {
        // Null or empty text gives "" before parsing; other non-numeric text still throws from
        // phpMillis.
        if (TextUtils.isEmpty(phpTime)) {
            return "";
        }
        return format(phpMillis(phpTime), SECOND);
    }

    public static String getSimpleTimeSecond(long phpTime) {
        // The long overloads have no empty check, so 0 formats as the epoch in the local zone.
        return format(phpTime * 1000L, SECOND);
    }

    /**
     * Seconds to "yyyy-MM-dd HH:mm".
     */
    public static String getSimpleTimeMini(String phpTime) {
        if (TextUtils.isEmpty(phpTime)) {
            return "";
        }
        return format(phpMillis(phpTime), MINI);
    }

    public static String getPhpDateTimeMini(String phpTime) {
        return getSimpleTimeMini(phpTime);
    }

    public static String getPhpDateTimeMini(long phpTime) {
        return format(phpTime * 1000L, MINI);
    }

    /**
     * Milliseconds to "yyyy-MM-dd HH:mm:ss".
     */
    public static String getSbTimeSecond(String javaTime) {
        // Unlike the seconds methods, this does not catch null or empty text: it throws.
        return format(Long.parseLong(javaTime.trim()), SECOND);
    }

    /**
     * Seconds (as text) to milliseconds.
     */
    public static long getJavaTime(String phpTime) {
        // No empty check here: null throws NullPointerException and empty text throws
        // NumberFormatException.
        return phpMillis(phpTime);
    }

    public static String getCurrentTime() {
        return format(System.currentTimeMillis(), SECOND);
    }

    public static String getDateFormart(String format, String phpTime) {
        return TimeUtils.getDateFormart(format, phpTime);
    }

    /**
     * Seconds (as text) in the given pattern.
     */
    public static String getSimpleDate(String phpTime, String pattern) {
        if (TextUtils.isEmpty(phpTime)) {
            return "";
        }
        return format(phpMillis(phpTime), pattern);
    }

    public static String getSimpleDate(long phpTime, String pattern) {
        return format(phpTime * 1000L, pattern);
    }

    /**
     * A chat time: "HH:mm" today, "昨天 HH:mm" yesterday, "MM-dd HH:mm" this year, else
     * "yyyy-MM-dd HH:mm". Takes "yyyy-MM-dd HH:mm:ss" text or milliseconds.
     */
    public static String getChatFormatDate(String time) {
        long millis;
        try {
            // A digits-only text is taken as milliseconds; anything else falls through to the
            // "yyyy-MM-dd HH:mm:ss" parse.
            millis = Long.parseLong(time.trim());
        } catch (NumberFormatException e) {
            try {
                millis = new SimpleDateFormat(SECOND, Locale.getDefault()).parse(time).getTime();
            } catch (ParseException pe) {
                // Text that fits neither form comes back unchanged.
                return time;
            }
        }
        Calendar now = Calendar.getInstance();
        Calendar then = Calendar.getInstance();
        then.setTimeInMillis(millis);
        // A different year goes straight to the full pattern. This also keeps the day difference
        // below from mixing years, so 31 Dec seen on 1 Jan is not called yesterday.
        if (now.get(Calendar.YEAR) != then.get(Calendar.YEAR)) {
            return format(millis, MINI);
        }
        // This counts calendar days, not 24-hour spans: 23:50 yesterday and 00:10 today give 1. A
        // later time in this year gives a negative count and falls to "MM-dd HH:mm".
        int days = now.get(Calendar.DAY_OF_YEAR) - then.get(Calendar.DAY_OF_YEAR);
        if (days == 0) {
            return format(millis, "HH:mm");
        }
        if (days == 1) {
            return "昨天 " + format(millis, "HH:mm");
        }
        return format(millis, "MM-dd HH:mm");
    }
}
