/*
 * Holds video playback state as seven boolean flags and a current position, each with its own
 * getter and setter. Every flag starts false and curPos starts at 0, so a fresh instance has all
 * flags off.
 */
package com.galmelix.client.bean.eventbean;

public class MarketVideoPlayEventBean {

    private boolean windowFlag;
    private boolean detachedFromWindow;
    private boolean attachedFromWindow;
    private boolean seekZero;
    private boolean pageChange;
    private boolean changeToVideo;
    private boolean play;
    private int curPos;

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }

    public boolean isWindowFlag() {
        return windowFlag;
    }

    public void setWindowFlag(boolean windowFlag) {
        this.windowFlag = windowFlag;
    }

    public boolean isDetachedFromWindow() {
        return detachedFromWindow;
    }

    public void setDetachedFromWindow(boolean detachedFromWindow) {
        this.detachedFromWindow = detachedFromWindow;
    }

    /**
     * attachedFromWindow is independent of detachedFromWindow; both can be true at once, since no
     * setter clears the other.
     */
    public boolean isAttachedFromWindow() {
        return attachedFromWindow;
    }

    public void setAttachedFromWindow(boolean attachedFromWindow) {
        this.attachedFromWindow = attachedFromWindow;
    }

    public boolean isSeekZero() {
        return seekZero;
    }

    public void setSeekZero(boolean seekZero) {
        this.seekZero = seekZero;
    }

    public boolean isPageChange() {
        return pageChange;
    }

    public void setPageChange(boolean pageChange) {
        this.pageChange = pageChange;
    }

    /**
     * The accessors for changeToVideo are spelled isChageToVideo and setChageToVideo, so a search
     * for the field name will miss them.
     */
    public boolean isChageToVideo() {
        return changeToVideo;
    }

    public void setChageToVideo(boolean chageToVideo) {
        this.changeToVideo = chageToVideo;
    }

    public boolean isPlay() {
        return play;
    }

    public void setPlay(boolean play) {
        this.play = play;
    }
}
