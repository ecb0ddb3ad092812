/*
 * Turns the level into a letter by its index in "VDIWEA", so 3 gives "W". A level outside 0 to 5,
 * such as 9, is printed as its number. A new date format is made per call, so threads share no
 * SimpleDateFormat, and Locale.US keeps the digits ASCII.
 */
package com.task.force.commonacc.sdk.log.core.flattener;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One line a message: "yyyy-MM-dd HH:mm:ss.SSS L/tag: message".
 */
public class ClassicFlattener {
    private static final String LEVELS = "VDIWEA";

    public CharSequence flatten(long timeMillis, int logLevel, String tag, String message) {
        String level = logLevel >= 0 && logLevel < LEVELS.length() ? String.valueOf(LEVELS.charAt(logLevel)) : String.valueOf(logLevel);
        return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSS", Locale.US).format(new Date(timeMillis))
                + " " + level + "/" + tag + ": " + message;
    }
}
