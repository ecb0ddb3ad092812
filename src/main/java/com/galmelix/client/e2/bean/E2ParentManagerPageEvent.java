/*
 * Event object with two int constants, 1 and 2, plus an active time, an app name, a url, an int
 * parentType and a show flag that starts false.
 */
package com.galmelix.client.e2.bean;

public class E2ParentManagerPageEvent {
    public static final int SCREENT_SHOOT_CONSTANT = 1;
    public static final int PARENT_SWITCH_CONSTANT = 2;


    public String activeTime;
    public String appName;
    public String url;
    public int parentType;
    public boolean isShow = false;


    @Override
    public String toString() {
        // Prints only activeTime, appName and url; parentType and isShow are omitted.
        return "E2ParentScreenShootEvent{" +
                "activeTime='" + activeTime + '\'' +
                ", appName='" + appName + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
