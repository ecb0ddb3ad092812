/*
 * Pairs the background currently chosen for a base picture with that picture's list of anchor
 * points. It is a plain holder with no logic, and the two values are set and read independently.
 */
package com.galmelix.hzx.pesdk.bean;

import java.util.List;

public class PosterDatabaseBean {

    /**
     * 当前底片选中的背景
     */
    private PosterBackgroundBean posterBackgroundBean;
    /**
     * 系统底片点的坐标集合列表
     */
    private List<PosterPointBean> pointList;

    public PosterBackgroundBean getPosterBackgroundBean() {
        return posterBackgroundBean;
    }

    public void setPosterBackgroundBean(PosterBackgroundBean posterBackgroundBean) {
        this.posterBackgroundBean = posterBackgroundBean;
    }

    public List<PosterPointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<PosterPointBean> pointList) {
        this.pointList = pointList;
    }
}
