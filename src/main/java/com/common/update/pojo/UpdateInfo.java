package com.common.update.pojo;

import com.galmelix.client.bean.newbean.AppUpdate;

import java.io.Serializable;

/**
 * A new version of the app as the update dialog shows it: where the package is, its name,
 * version and change log, whether it must be installed, how often it is offered (pattern 2: once
 * a day) and whether the user asked for the check (manual).
 */
public class UpdateInfo implements Serializable {

    /** "1" when there is a new version. */
    private String hasNew;
    private String apkUrl;
    private String appName;
    private String versionCode;
    private String versionName;
    private String changeLog;
    private String updateTips;
    private boolean forceUpgrade;
    private boolean manual;
    private int pattern;
    private String backgroundImage;
    private String buttonBackgroundImage;

    public UpdateInfo() {
    }

    /**
     * The version the server offers: its download address, title, version, content, force flag
     * ("1") and pattern.
     */
    public UpdateInfo(AppUpdate update) {
        hasNew = "1";
        apkUrl = update.getUrl();
        appName = update.getTitle();
        versionCode = update.getVersion();
        versionName = update.getVersion();
        changeLog = update.getContent();
        updateTips = update.getTitle();
        forceUpgrade = "1".equals(update.getForce());
        backgroundImage = update.getBackgroundImage();
        buttonBackgroundImage = update.getButtonBackgroundImage();
        try {
            pattern = update.getPattern() == null ? 0 : Integer.parseInt(update.getPattern().trim());
        } catch (NumberFormatException e) {
            pattern = 0;
        }
    }

    public String getHasNew() {
        return hasNew;
    }

    public void setHasNew(String hasNew) {
        this.hasNew = hasNew;
    }

    public String getApkUrl() {
        return apkUrl;
    }

    public void setApkUrl(String apkUrl) {
        this.apkUrl = apkUrl;
    }

    public String getAppName() {
        return appName;
    }

    public void setAppName(String appName) {
        this.appName = appName;
    }

    public String getVersionCode() {
        return versionCode;
    }

    public void setVersionCode(String versionCode) {
        this.versionCode = versionCode;
    }

    public String getVersionName() {
        return versionName;
    }

    public void setVersionName(String versionName) {
        this.versionName = versionName;
    }

    public String getChangeLog() {
        return changeLog;
    }

    public void setChangeLog(String changeLog) {
        this.changeLog = changeLog;
    }

    public String getUpdateTips() {
        return updateTips;
    }

    public void setUpdateTips(String updateTips) {
        this.updateTips = updateTips;
    }

    public boolean isForceUpgrade() {
        return forceUpgrade;
    }

    public void setForceUpgrade(boolean forceUpgrade) {
        this.forceUpgrade = forceUpgrade;
    }

    public boolean isManual() {
        return manual;
    }

    public void setManual(boolean manual) {
        this.manual = manual;
    }

    public int getPattern() {
        return pattern;
    }

    public String getBackgroundImage() {
        return backgroundImage;
    }

    public String getButtonBackgroundImage() {
        return buttonBackgroundImage;
    }
}
