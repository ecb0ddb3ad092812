/*
 * Names a target with a tag string, such as one of the six constants, plus two boolean flags that
 * both default to false.
 */
package com.galmelix.client.bean.eventbean;

public class GoIndexEvent {
    public static final String HOME = "HOME";
    public static final String CIRCLE = "CIRCLE";
    public static final String COMMUNITY = "COMMUNITY";
    public static final String MINE = "MINE";
    public static final String REFESH = "REFESH";
    public static final String PARENT = "PARENT";

    public String tag;
    public boolean changeE2Device = false;
    public boolean fullRefresh = false; // 是否对mainactivity进行全面刷新（包括title和tabbar）

    public GoIndexEvent() {
    }

    public GoIndexEvent(String tag) {
        this.tag = tag;
    }

    /**
     * toString prints tag and changeE2Device but not fullRefresh, so logged output will not show
     * that flag.
     */
    @Override
    public String toString() {
        return "GoIndexEvent{" +
                "tag='" + tag + '\'' +
                ", changeE2Device=" + changeE2Device +
                '}';
    }
}
