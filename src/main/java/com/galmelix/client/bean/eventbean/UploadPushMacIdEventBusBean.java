/*
 * Adds an id, a macIds string, a show type and a push flag to CommonBaseBean.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.thirdparty.base.CommonBaseBean;

public class UploadPushMacIdEventBusBean extends CommonBaseBean {
    private String id;
    private String macIds;
    private String showType;
    /**
     * Defaults to false until setPush(true) is called.
     */
    private boolean push;

    public String getId() {
        return id;
    }

    public String getMacIds() {
        return macIds;
    }

    public void setMacIds(String macIds) {
        this.macIds = macIds;
    }

    public String getShowType() {
        return showType;
    }

    public boolean isPush() {
        return push;
    }

    public void setPush(boolean push) {
        this.push = push;
    }
}
