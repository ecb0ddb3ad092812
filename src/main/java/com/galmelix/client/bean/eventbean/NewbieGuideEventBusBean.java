/*
 * Adds a tab index to CommonBaseBean, an int that defaults to 0.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class NewbieGuideEventBusBean extends CommonBaseBean {
    private int tab;

    public int getTab() {
        return tab;
    }

    public void setTab(int tab) {
        this.tab = tab;
    }
}
