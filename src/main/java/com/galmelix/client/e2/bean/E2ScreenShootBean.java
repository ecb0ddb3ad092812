/*
 * Holds one screenshot record in private fields behind plain getters and setters: an int action
 * time, an app name, a mac id, a package name and a url. Nothing is validated, and each setter
 * stores its argument as given.
 */
package com.galmelix.client.e2.bean;

import java.io.Serializable;

public class E2ScreenShootBean implements Serializable {
    /**
     * actTime is an int here, while other beans in this package hold actTime as a String.
     */
    private int actTime;
    private String appName;
    private String macId;
    private String packageName;
    private String url;

    public int getActTime() {
        return actTime;
    }

    public void setActTime(int actTime) {
        this.actTime = actTime;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getMacId() {
        return macId;
    }

    public void setMacId(String macId) {
        this.macId = macId;
    }

    public String getPackageName() {
        return packageName;
    }

    public void setPackageName(String packageName) {
        this.packageName = packageName;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
