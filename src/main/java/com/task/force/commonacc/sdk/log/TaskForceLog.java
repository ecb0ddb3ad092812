/*
 * Abstract base for loggers built around a developer name. Each level method turns its call into a
 * number (verbose 0 up to error 4) and passes it on to the single abstract println that subclasses
 * implement. Static fields hold process-wide switches and a logger table shared by every subclass.
 */
package com.task.force.commonacc.sdk.log;

import java.util.HashMap;
import java.util.Map;

/**
 * A developer's logger. Levels run 0 to 5: verbose, debug, info, warn, error, assert.
 */
public abstract class TaskForceLog {
    public static boolean isDebugging = false;
    /**
     * The lowest level written to the log file.
     */
    public static int FILE_LOG_LEVEL = 2;

    /**
     * One table for all subclasses, keyed by string.
     */
    protected static final Map<String, TaskForceLog> sLoggerTable = new HashMap<>();

    protected String mDeveloperName;

    public TaskForceLog(String developerName) {
        mDeveloperName = developerName;
    }

    /**
     * Subclasses receive priority 0 to 4 from these helpers. tag is null from the one-argument
     * forms, and tr is null unless one is given or found.
     */
    public abstract void println(int priority, String tag, Object msg, Throwable tr);

    public void v(Object msg) {
        println(0, null, msg, null);
    }

    public void v(String tag, Object msg) {
        println(0, tag, msg, null);
    }

    public void d(Object msg) {
        println(1, null, msg, null);
    }

    public void d(String tag, Object msg) {
        println(1, tag, msg, null);
    }

    public void i(Object msg) {
        println(2, null, msg, null);
    }

    public void i(String tag, Object msg) {
        println(2, tag, msg, null);
    }

    public void w(Object msg) {
        println(3, null, msg, null);
    }

    public void w(String tag, Object msg) {
        println(3, tag, msg, null);
    }

    /**
     * A Throwable passed as the message is logged with its stack trace.
     */
    public void e(Object msg) {
        // A Throwable message is passed both as the message and as tr.
        println(4, null, msg, msg instanceof Throwable ? (Throwable) msg : null);
    }

    public void e(String tag, Object msg) {
        println(4, tag, msg, msg instanceof Throwable ? (Throwable) msg : null);
    }

    /**
     * Here the message is not inspected; only the given tr is passed.
     */
    public void e(String tag, Object msg, Throwable tr) {
        println(4, tag, msg, tr);
    }
}
