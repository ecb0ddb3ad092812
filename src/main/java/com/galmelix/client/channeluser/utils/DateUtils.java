/*
 * Turns timestamps into display strings in the device's default locale and time zone.
 * getCustomDate and getCustomDateWithYear take a decimal count of seconds, while getCommentTime
 * first turns a yyyy-MM-dd HH:mm:ss string into milliseconds through getMillis. Whether a value is
 * "this year" or "today" is decided by formatting it and the current clock with the same pattern
 * and comparing the two strings, with no calendar arithmetic. Empty input gives an empty string,
 * or 0 from getMillis.
 */
package com.galmelix.client.channeluser.utils;

import android.text.TextUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Locale;

/**
 * 获取合适的时间展示.
 * 今天则展示小时
 * 今年则展示日期
 * 其他则展示年份
 */

public class DateUtils {
    /**
     * Shows MM/dd HH:mm when the instant falls in the current year and yyyy/MM/dd HH:mm otherwise.
     * A non-numeric string is not caught, so Long.parseLong throws NumberFormatException.
     */
    public static String getCustomDate(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        // Seconds are scaled to milliseconds, so 1412930122 becomes 1412930122000.
        Date date = new Date(Long.parseLong(pattern) * 1000);//time为秒的时间：1412930122
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat format_ = new SimpleDateFormat("yyyy", Locale.getDefault());
        String res_ = format_.format(calendar.getTime());
        Date date_ = new Date();
        GregorianCalendar calendar_ = new GregorianCalendar();
        calendar_.setTime(date_);
        // Both years come from the same yyyy formatter, so the choice rests only on whether the
        // two four-digit year strings match in the default time zone.
        SimpleDateFormat format = format_.format(calendar_.getTime()).equals(res_) ?
                new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault()) : new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        String customDateString = format.format(calendar.getTime());
        return customDateString;
    }

    /**
     * Takes the same seconds-based input as getCustomDate but always includes the year, with no
     * comparison against the current time.
     */
    public static String getCustomDateWithYear(String pattern) {
        if (TextUtils.isEmpty(pattern)) {
            return "";
        }
        Date date = new Date(Long.parseLong(pattern) * 1000);//time为秒的时间：1412930122
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat format = new SimpleDateFormat("yyyy/MM/dd HH:mm", Locale.getDefault());
        return format.format(calendar.getTime());
    }


    /****
     * 根据日期字符串（格式是yyyy-MM-dd HH:mm:ss）获取时间戳
     */
    public static Long getMillis(String time) {
        // A result of 0 covers empty input, text that does not parse, and an instant exactly at
        // the epoch. The string is read in the default time zone.
        if (!TextUtils.isEmpty(time)) {
            long millis = 0;
            Calendar calendar = Calendar.getInstance();
            try {
                Date d = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).parse(time);
                // The null check leaves millis at 0 if parsing yields no date.
                if (null != d) {
                    calendar.setTime(d);
                    millis = calendar.getTimeInMillis();
                }
                return millis;
            } catch (ParseException e) {
                e.printStackTrace();
                return 0L;
            }
        } else {
            return 0L;
        }
    }

    /**
     * 今天显示HH:mm，今年显示MM/dd HH:mm，其他显示yyyy/MM/dd
     */
    public static String getCommentTime(String time) {
        // The input goes through getMillis, so it must be yyyy-MM-dd HH:mm:ss rather than seconds.
        // Any 0 result, including a parse failure, gives an empty string.
        long pattern = getMillis(time);
        if (pattern == 0) {
            return "";
        }
        Date date = new Date(pattern);
        GregorianCalendar calendar = new GregorianCalendar();
        calendar.setTime(date);
        SimpleDateFormat format_ = new SimpleDateFormat("yyyy", Locale.getDefault());
        String res_ = format_.format(calendar.getTime());
        Date date_ = new Date();
        GregorianCalendar calendar_ = new GregorianCalendar();
        calendar_.setTime(date_);
        SimpleDateFormat format;
        // There are three tiers. A different year gives yyyy/MM/dd. The same year with a different
        // MM/dd gives MM/dd HH:mm. The same year and the same MM/dd gives only HH:mm.
        if (format_.format(calendar_.getTime()).equals(res_)) {
            // 今年：比较月-日
            SimpleDateFormat format_month = new SimpleDateFormat("MM/dd", Locale.getDefault());
            // Comparing MM/dd strings is enough to detect the same day only because the year was
            // already matched above.
            String month_ = format_month.format(calendar.getTime());
            // 相同日期
            if (format_month.format(calendar_.getTime()).equals(month_)) {
                // 显示小时:分钟
                format = new SimpleDateFormat("HH:mm", Locale.getDefault());
                String customDateString = format.format(calendar.getTime());
                return customDateString;
            }
            format = new SimpleDateFormat("MM/dd HH:mm", Locale.getDefault());

            String customDateString = format.format(calendar.getTime());
            return customDateString;
        }
        // 不是今年显示年-月-日
        format = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault());
        String customDateString = format.format(calendar.getTime());
        return customDateString;
    }

}
