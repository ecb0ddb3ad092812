package com.galmelix.trackingsdk.beans.track;

/**
 * A finished share: the shared item's id and type, and the platform it went to.
 */
@EventNameInterface("分享")
public class ShareTrackingBean extends BaseTrackingBean {
    private String pid;
    private String type;
    private String platform;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }
}
