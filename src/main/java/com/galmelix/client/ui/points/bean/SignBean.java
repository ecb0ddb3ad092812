/*
 * Pairs the points-home data with a shopOpen int that starts at 0 until set. It is a different
 * class from the pointshome SignBean that CheckDayBean holds.
 */
package com.galmelix.client.ui.points.bean;

import com.galmelix.client.bean.newbean.pointshome.PointsHomeBean;

public class SignBean {

    private PointsHomeBean pointsHomeBean;
    private int shopOpen=0;

    public int getShopOpen() {
        return shopOpen;
    }

    public void setShopOpen(int shopOpen) {
        this.shopOpen = shopOpen;
    }

    public SignBean(PointsHomeBean pointsHomeBean) {
        this.pointsHomeBean = pointsHomeBean;
    }

    public PointsHomeBean getPointsHomeBean() {
        return pointsHomeBean;
    }

    public void setPointsHomeBean(PointsHomeBean pointsHomeBean) {
        this.pointsHomeBean = pointsHomeBean;
    }
}
