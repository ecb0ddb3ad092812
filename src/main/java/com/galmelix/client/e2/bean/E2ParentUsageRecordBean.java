/*
 * Holds one usage record for a device: an app name, a date, an icon, a percentage kept as a
 * string, and a long time value.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class E2ParentUsageRecordBean implements Serializable {

    public String appName;
    public String date;
    public String icon;
    public String mac;
    public String percentage;
    public long time;

    @Override
    public String toString() {
        // Prints every field, quoting the strings, while time prints bare as a number.
        return "E2ParentUsageRecordBean{" +
                "appName='" + appName + '\'' +
                ", date='" + date + '\'' +
                ", icon='" + icon + '\'' +
                ", mac='" + mac + '\'' +
                ", percentage='" + percentage + '\'' +
                ", time=" + time +
                '}';
    }
}
