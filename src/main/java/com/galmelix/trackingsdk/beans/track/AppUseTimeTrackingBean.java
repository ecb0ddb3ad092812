/*
 * Single-session duration event that adds one stored residence time, whatever the caller sets, to
 * the common fields.
 */
package com.galmelix.trackingsdk.beans.track;

@EventNameInterface("单次时长")
public class AppUseTimeTrackingBean extends BaseTrackingBean {

    private long aResidenceTime;

    public long getaResidenceTime() {
        return aResidenceTime;
    }

    public void setaResidenceTime(long aResidenceTime) {
        this.aResidenceTime = aResidenceTime;
    }
}
