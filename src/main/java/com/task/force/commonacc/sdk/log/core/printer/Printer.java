/*
 * One sink for finished log lines; LogCore calls println on each registered printer.
 */
package com.task.force.commonacc.sdk.log.core.printer;

public interface Printer {
    void println(int logLevel, String tag, String msg);
}
