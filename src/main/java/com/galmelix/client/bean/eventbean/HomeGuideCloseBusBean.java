/*
 * Carries a single close flag, false unless setClose(true) is called.
 */
package com.galmelix.client.bean.eventbean;

public class HomeGuideCloseBusBean {
    private boolean close;

    public boolean isClose() {
        return close;
    }

    public void setClose(boolean close) {
        this.close = close;
    }
}
