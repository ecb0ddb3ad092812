/*
 * Holds a device snapshot: the active app and its time, an online flag, long-valued online,
 * offline, shut and last-online times, a url and a share-screen switch. Fields are public, and
 * only toString adds code.
 */
package com.galmelix.client.e2.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Jackson ignores unknown JSON properties here rather than failing deserialization.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class E2ParentManagerHomeBean implements Serializable {

    public String actTime;
    public String appId;
    public String appName;
    public int isOnline;
    public String mac;
    public long offlineTime;
    public long onlineTime;
    public long shutTime;
    public String url;
    public long lastOnlineTime;
    public int shareScreenSwitch;

    @Override
    public String toString() {
        // Prints every field in declaration order, quoting the string ones and leaving numbers
        // bare.
        return "E2ParentManagerHomeBean{" +
                "actTime='" + actTime + '\'' +
                ", appId='" + appId + '\'' +
                ", appName='" + appName + '\'' +
                ", isOnline=" + isOnline +
                ", mac='" + mac + '\'' +
                ", offlineTime=" + offlineTime +
                ", onlineTime=" + onlineTime +
                ", shutTime=" + shutTime +
                ", url='" + url + '\'' +
                ", lastOnlineTime=" + lastOnlineTime +
                ", shareScreenSwitch=" + shareScreenSwitch +
                '}';
    }
}
