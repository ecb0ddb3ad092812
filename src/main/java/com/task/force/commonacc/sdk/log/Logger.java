/*
 * Provides one logger per fixed tag string. Each static accessor returns the TaskForceLogWrapper
 * that getLogger caches under that tag, so repeated calls share one instance and its message
 * buffer. The tag constants serve as the keys of the shared logger table.
 */
package com.task.force.commonacc.sdk.log;

public class Logger extends TaskForceLogWrapper {

    /**
     * Passes the tag up through TaskForceLogWrapper to TaskForceLog unchanged.
     */
    public Logger(String tag) { super(tag); }

    public static final String HT = "@DevAlpha@";
    public static final String ZZ = "@DevBravo@";

    public static final String LPY = "@DevCharlie@";


    public static final String HTTP = "@HTTP@";

    public static final String HZX = "@DevDelta@";
    public static final String YMM = "@DevEcho@";

    public static final String LHY = "@DevFoxtrot@";
    public static final String MHY = "@DevGolf@";

    public static final String LYJ = "@DevHotel@";
    public static final String NC = "@DevIndia@";

    public static final String BJH = "@DevJuliet@";
    public static final String GHB = "@DevKilo@";

    /**
     * The returned object is built by getLogger as a plain TaskForceLogWrapper, not a Logger. The
     * first call creates it and later calls reuse the table entry.
     */
    public static TaskForceLog HT() {
        return TaskForceLogWrapper.getLogger(Logger.HT);
    }

    public static TaskForceLog ZZ() {
        return TaskForceLogWrapper.getLogger(Logger.ZZ);
    }

    public static TaskForceLog HZX() {
        return TaskForceLogWrapper.getLogger(Logger.HZX);
    }
    public static TaskForceLog YMM() {
        return TaskForceLogWrapper.getLogger(Logger.YMM);
    }

    public static TaskForceLog LHY() {
        return TaskForceLogWrapper.getLogger(Logger.LHY);
    }
    public static TaskForceLog MHY() {
        return TaskForceLogWrapper.getLogger(Logger.MHY);
    }

    public static TaskForceLog LYJ() {
        return TaskForceLogWrapper.getLogger(Logger.LYJ);
    }
    public static TaskForceLog NC() {
        return TaskForceLogWrapper.getLogger(Logger.NC);
    }

    public static TaskForceLog BJH() {
        return TaskForceLogWrapper.getLogger(Logger.BJH);
    }
    public static TaskForceLog LPY() {
        return TaskForceLogWrapper.getLogger(Logger.LPY);
    }

    public static TaskForceLog HTTP() {
        return TaskForceLogWrapper.getLogger(Logger.HTTP);
    }
    public static TaskForceLog GHB() {
        return TaskForceLogWrapper.getLogger(Logger.GHB);
    }

}
