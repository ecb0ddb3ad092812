package com.task.force.commonacc.sdk.log.core.printer.file.naming;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * One log file a day, named by its date: "yyyy-MM-dd".
 */
public class DateFileNameGenerator {
    public String generateFileName(int logLevel, long timestamp) {
        return new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date(timestamp));
    }
}
