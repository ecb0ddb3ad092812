/*
 * Event for a session that only viewed the home page, holding a flag and a kill-or-quit code that
 * starts at 0, unlike the -1 used in the activity event.
 */
package com.galmelix.trackingsdk.beans.track;

@EventNameInterface("仅看主页")
public class JustIndexTrackingBean extends BaseTrackingBean {

    private boolean justIndexBean;

    private int killOrQuit;

    public boolean isJustIndexBean() {
        return justIndexBean;
    }

    public void setJustIndexBean(boolean justIndexBean) {
        this.justIndexBean = justIndexBean;
    }

    public int getKillOrQuit() {
        return killOrQuit;
    }

    public void setKillOrQuit(int killOrQuit) {
        this.killOrQuit = killOrQuit;
    }
}
