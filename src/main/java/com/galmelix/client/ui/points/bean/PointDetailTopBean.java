/*
 * Wraps a whole PointsDetail object as an item separate from the per-entry PointDetailItemBean; it
 * is given at construction and can be replaced.
 */
package com.galmelix.client.ui.points.bean;

import com.galmelix.client.bean.newbean.PointsDetail;

public class PointDetailTopBean {


    PointsDetail pointsDetail;

    public PointsDetail getPointsDetail() {
        return pointsDetail;
    }

    public void setPointsDetail(PointsDetail pointsDetail) {
        this.pointsDetail = pointsDetail;
    }

    public PointDetailTopBean(PointsDetail pointsDetail) {
        this.pointsDetail = pointsDetail;
    }
}
