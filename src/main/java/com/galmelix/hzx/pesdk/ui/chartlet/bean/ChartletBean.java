/*
 * Plain data holder pairing a chartlet's drawable resource id with the name of the collection it
 * belongs to.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.bean;

import com.galmelix.hzx.pesdk.core.base.PEBaseBean;

/**
 * 贴图bean
 */
public class ChartletBean extends PEBaseBean {
    private String chartletCollectionName;
    /**
     * Drawable resource id that ChartletsAdapter passes to setBackgroundResource when binding a
     * row.
     */
    private int chartletPicId;

    public ChartletBean(String chartletCollectionName, int chartletPicId) {
        this.chartletCollectionName = chartletCollectionName;
        this.chartletPicId = chartletPicId;
    }

    public int getChartletPicId() {
        return chartletPicId;
    }

    public void setChartletPicId(int chartletPicId) {
        this.chartletPicId = chartletPicId;
    }

    public String getChartletCollectionName() {
        return chartletCollectionName;
    }

    public void setChartletCollectionName(String chartletCollectionName) {
        this.chartletCollectionName = chartletCollectionName;
    }
}
