/*
 * Fragment page-visit event holding page names, entry and exit times and a Duration timer. Like
 * the activity event, it shadows aActionDate with its own field. Its reported residence time comes
 * from the Duration object, not the stored field.
 */
package com.galmelix.trackingsdk.beans.track;

import com.alibaba.fastjson.annotation.JSONField;
import com.galmelix.trackingsdk.beans.Duration;

@EventNameInterface("Fragment页面")
public class FragmentTrackingBean extends BaseTrackingBean {
    //页面
    private String aCurrentPage;
    //上级页面
    private String aPrePage;
    //上级页面名称
    public String aPrePageTitle;
    //入场时间
    private long aActionDate;
    //离场时间
    private long aRepartureTime;
    //页面停留时间
    private long aResidenceTime;

    private String title;

    /**
     * Marked not to serialize.
     */
    @JSONField(serialize = false)
    public Duration duration = new Duration();

    public Duration getDuration() {
        return duration;
    }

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
     * Reads this class's own field rather than the base field that BaseTrackingBean.copy fills.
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

    /**
     * Returns the timer's value, so whatever setaResidenceTime stores has no effect on this
     * result.
     */
    public long getaResidenceTime() {
        return duration.getDuration();
    }

    public void setaResidenceTime(long aResidenceTime) {
        this.aResidenceTime = aResidenceTime;
    }
}
