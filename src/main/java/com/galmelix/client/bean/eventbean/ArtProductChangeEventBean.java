/*
 * Mutable holder of a show type string and two ints, direct and curPos, filled only through
 * setters. Nothing is set at construction, so unset ints read 0 and showType reads null.
 */
package com.galmelix.client.bean.eventbean;

public class ArtProductChangeEventBean {

    private String showType;
    private int direct;
    private int curPos;

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public int getDirect() {
        return direct;
    }

    public void setDirect(int direct) {
        this.direct = direct;
    }

    public int getCurPos() {
        return curPos;
    }

    public void setCurPos(int curPos) {
        this.curPos = curPos;
    }
}
