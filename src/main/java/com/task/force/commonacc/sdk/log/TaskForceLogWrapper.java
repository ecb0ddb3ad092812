/*
 * Formats log messages with the calling code's location and sends them to one of two back ends
 * chosen by LogCore.getLogMode(). println normalises its input, then printLog finds the caller's
 * stack frame and builds the line in a shared buffer.
 */
package com.task.force.commonacc.sdk.log;

import android.util.Log;

import com.task.force.commonacc.sdk.log.core.LogCore;
import com.task.force.commonacc.sdk.utils.CommonUtils;

public class TaskForceLogWrapper extends TaskForceLog {
    /**
     * This buffer is reused for every message of this instance and is locked while in use, so
     * concurrent threads do not mix their text.
     */
    private StringBuilder sb = new StringBuilder();

    public TaskForceLogWrapper(String tag) {
        super(tag);
    }

    /**
     * Creates and stores an instance on first use of a tag. The cast requires every table entry to
     * be a TaskForceLogWrapper.
     */
    protected static TaskForceLogWrapper getLogger(String tag) {
        TaskForceLogWrapper logger = (TaskForceLogWrapper) sLoggerTable.get(tag);
        if(logger == null) {
            logger = new TaskForceLogWrapper(tag);
            sLoggerTable.put(tag, logger);
        }
        return logger;
    }

    @Override
    public void println(int priority, String tag, Object msg, Throwable tr) {
        // A null or empty message becomes "", and an empty tag becomes "TaskForce". A throwable's
        // stack trace follows the text on a new line.
        final String logMsg = (msg == null || CommonUtils.isEmpty(msg.toString())) ? "" : msg.toString();
        tag = (CommonUtils.isEmpty(tag)) ? "TaskForce" : tag;
        printLog(priority, tag, (tr != null) ? (logMsg + '\n' + Log.getStackTraceString(tr)) : logMsg);
    }

    private void printLog(final int logMode, final String tag, final String logMsg) {
        final StackTraceElement stackTraces[] = Thread.currentThread().getStackTrace();
        if (stackTraces == null) return;
        // 只输出第一个不属于日志类的调用位置
        for(StackTraceElement element: stackTraces) {
            // Skips native frames, Thread's own getStackTrace and any class whose name contains
            // TaskForceLog, so the first frame kept is the logger's caller.
            if(element.isNativeMethod() ||
                    element.getClassName().equals(Thread.class.getName()) ||
                    element.getClassName().contains("TaskForceLog")) { //日志打印的方法不管
                continue;
            }
            synchronized (sb) {
            sb.setLength(0);
            // Mode 1 writes the location into the text, as in name[ main: Foo.java:42 run
            // ]-msg：hi, and sends it through TempleLogCore. Mode 2 passes file, method and line to
            // LogCore separately. Other modes print nothing.
            if (LogCore.getLogMode() == 1) {
                sb.append(mDeveloperName);
                sb.append("[ ");
                sb.append(Thread.currentThread().getName());
                sb.append(": ");
                sb.append(element.getFileName());
                sb.append(":");
                sb.append(element.getLineNumber());
                sb.append(" ");
                sb.append(element.getMethodName());
                sb.append(" ]");
                sb.append("-");
                sb.append("msg：");
                sb.append(logMsg);
                TempleLogCore.log(tag, sb.toString(), logMode);
            } else if (LogCore.getLogMode() == 2) {
                sb.append(mDeveloperName);
                sb.append("[ ");
                sb.append(Thread.currentThread().getName());
                sb.append(" ] : ");
                sb.append(logMsg);
                LogCore.log(logMode, tag, element.getFileName(), element.getMethodName(), element.getLineNumber(), sb.toString());
            }
            }
            // Only the first caller frame is used, so each call logs at most one line.
            break;
        }
    }
}
