/*
 * A static hub for log lines. init swaps in a configuration and a printer array. log drops lines
 * below the configured level, fills in the default tag, prefixes the source position and hands the
 * line to each printer. Before init the default configuration (level 0, tag "TaskForce") and an
 * empty printer array make log print nothing.
 */
package com.task.force.commonacc.sdk.log.core;

import android.text.TextUtils;

import com.task.force.commonacc.sdk.log.core.printer.Printer;

/**
 * Hands each message at or above the configured level to every printer.
 */
public class LogCore {
    private static LogConfiguration sConfiguration = new LogConfiguration.Builder().build();
    private static Printer[] sPrinters = new Printer[0];

    public static void init(LogConfiguration configuration, Printer[] printers) {
        sConfiguration = configuration;
        // A null array becomes empty, so the loop below runs zero times. Null elements are skipped
        // one by one.
        sPrinters = printers == null ? new Printer[0] : printers;
    }

    public static int getLogMode() {
        return sConfiguration.mode;
    }

    public static void log(int logLevel, String tag, String fileName, String methodName, int lineNumber, String msg) {
        if (logLevel < sConfiguration.logLevel) {
            return;
        }
        String realTag = TextUtils.isEmpty(tag) ? sConfiguration.tag : tag;
        // For example: "(MainActivity.java:42) onCreate started".
        String line = "(" + fileName + ":" + lineNumber + ") " + methodName + " " + msg;
        for (Printer printer : sPrinters) {
            if (printer != null) {
                printer.println(logLevel, realTag, line);
            }
        }
    }
}
