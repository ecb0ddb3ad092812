/*
 * Launch-source event built with an open-mode code; EventName defines 1 for the app icon, 2 for an
 * H5 call and 3 for a notification.
 */
package com.galmelix.trackingsdk.beans.track;

@EventNameInterface("打开方式")
public class LaunchTrackingBean extends BaseTrackingBean {

    public LaunchTrackingBean(int launchMode) {
        this.launchMode = launchMode;
    }
    //打开方式
    private int launchMode;

    public int getLaunchMode() {
        return launchMode;
    }

    public void setLaunchMode(int launchMode) {
        this.launchMode = launchMode;
    }

}
