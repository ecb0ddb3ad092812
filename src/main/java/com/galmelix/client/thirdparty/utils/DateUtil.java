/*
 * Converts between date text and Date or milliseconds with SimpleDateFormat in the default locale,
 * and compares two dates by calendar day. Each call builds its own formatter, so no formatter is
 * shared between threads.
 */
package com.galmelix.client.thirdparty.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class DateUtil {

    /**
     * The date text in the pattern as milliseconds; 0 when it does not parse.
     */
    public static long dateStrTomillisecond(String dateStr, String pattern) {
        // A null text gives 0, the same as text that does not parse.
        if (dateStr == null) {
            return 0;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(dateStr).getTime();
        } catch (ParseException e) {
            return 0;
        }
    }

    /**
     * Today as "yyyy-MM-dd".
     */
    public static String getNowDateShort() {
        return dateToString(new Date(), "yyyy-MM-dd");
    }

    public static String dateToString(Date date, String pattern) {
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    /**
     * Same day means the same YEAR and DAY_OF_YEAR in the default calendar, so 31 Dec and 1 Jan
     * differ in both.
     */
    public static boolean isSameDay(Date a, Date b) {
        Calendar ca = Calendar.getInstance();
        ca.setTime(a);
        Calendar cb = Calendar.getInstance();
        cb.setTime(b);
        return ca.get(Calendar.YEAR) == cb.get(Calendar.YEAR)
                && ca.get(Calendar.DAY_OF_YEAR) == cb.get(Calendar.DAY_OF_YEAR);
    }
}
