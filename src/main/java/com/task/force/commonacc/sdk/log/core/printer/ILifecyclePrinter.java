package com.task.force.commonacc.sdk.log.core.printer;

/**
 * A printer holding a resource: initIfNeed opens it, close releases it.
 */
public interface ILifecyclePrinter extends Printer {
    void initIfNeed();

    void close();
}
