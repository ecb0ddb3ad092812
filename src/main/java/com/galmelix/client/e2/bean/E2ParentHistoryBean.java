/*
 * Holds one history entry for a device: an action time, an app name, a mac, a url with its
 * urlOriginal, and an image-error flag.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class E2ParentHistoryBean implements Serializable {

    public String actTime;
    public String appName;
    public String mac;
    public String url;
    public String urlOriginal;

    /**
     * 网络图片处理是否有异常
     */
    public boolean isErrorImg;

    @Override
    public String toString() {
        // Prints four fields; urlOriginal and isErrorImg are left out.
        return "E2ParentHistoryBean{" +
                "actTime='" + actTime + '\'' +
                ", appName='" + appName + '\'' +
                ", mac='" + mac + '\'' +
                ", url='" + url + '\'' +
                '}';
    }
}
