/*
 * Wraps a single entry of a PointsDetail list as its own item. The entry is given at construction
 * and can be replaced later through the setter.
 */
package com.galmelix.client.ui.points.bean;

import com.galmelix.client.bean.newbean.PointsDetail;

public class PointDetailItemBean {

    private PointsDetail.PointsDetailList pointsDetailList;

    public PointDetailItemBean(PointsDetail.PointsDetailList pointsDetailList) {
        this.pointsDetailList = pointsDetailList;
    }

    public PointsDetail.PointsDetailList getPointsDetailList() {
        return pointsDetailList;
    }

    public void setPointsDetailList(PointsDetail.PointsDetailList pointsDetailList) {
        this.pointsDetailList = pointsDetailList;
    }
}
