/*
 * Page-visit tracking event holding the current and previous page, entry and exit times, entry
 * mode and a kill-or-quit code. It keeps its own aActionDate field and overrides the base
 * accessors to use it. The serialized residence time is computed from the two timestamps and is
 * not stored.
 */
package com.galmelix.trackingsdk.beans.track;

import com.alibaba.fastjson.annotation.JSONField;

@EventNameInterface("页面")
public class ActivityTrackingBean extends BaseTrackingBean {
    //页面
    private String aCurrentPage;
    //上级页面
    private String aPrePage;
    //上级页面名称
    private String aPrePageTitle;
    //入场时间
    private long aActionDate;
    //离场时间
    private long aRepartureTime;
    private String title;

    private String aEntryMode;

    public int getKillOrQuit() {
        return killOrQuit;
    }

    public void setKillOrQuit(int killOrQuit) {
        this.killOrQuit = killOrQuit;
    }

    /**
     * Stays -1 until setKillOrQuit is called.
     */
    private int killOrQuit = -1;

    public String getaPrePageTitle() {
        return aPrePageTitle;
    }

    public void setaPrePageTitle(String aPrePageTitle) {
        this.aPrePageTitle = aPrePageTitle;
    }

    public String getaPrePage() {
        return aPrePage;
    }

    public void setaPrePage(String aPrePage) {
        this.aPrePage = aPrePage;
    }

    public String getaCurrentPage() {
        return aCurrentPage;
    }

    public void setaCurrentPage(String aCurrentPage) {
        this.aCurrentPage = aCurrentPage;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Reads this class's own field. BaseTrackingBean.copy writes the base class's private
     * aActionDate, which this getter never sees, so the entry time must be set through
     * setaActionDate.
     */
    @Override
    public long getaActionDate() {
        return aActionDate;
    }

    @Override
    public void setaActionDate(long aActionDate) {
        this.aActionDate = aActionDate;
    }

    public long getaRepartureTime() {
        return aRepartureTime;
    }

    public void setaRepartureTime(long aRepartureTime) {
        this.aRepartureTime = aRepartureTime;
    }

    public String getaEntryMode() {
        return aEntryMode;
    }

    public void setaEntryMode(String aEntryMode) {
        this.aEntryMode = aEntryMode;
    }

    /**
     * Emitted under the JSON name aResidenceTime and computed as exit time minus entry time. For
     * example, entry 1000 and exit 4500 give 3500. If the exit time was never set it stays 0, and
     * the result is -aActionDate.
     */
    @JSONField(name = "aResidenceTime")
    public long getaResidenceTime() {
        return aRepartureTime - aActionDate;
    }
}
