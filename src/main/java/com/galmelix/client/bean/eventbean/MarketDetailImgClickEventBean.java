package com.galmelix.client.bean.eventbean;

/**
 * Posted when a detail image of a goods page is tapped; pos is the image's index in the goods'
 * other images, where the photo viewer opens.
 */
public class MarketDetailImgClickEventBean {
    private int pos;

    public int getPos() {
        return pos;
    }

    public void setPos(int pos) {
        this.pos = pos;
    }
}
