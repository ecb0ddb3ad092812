/*
 * Plain data holder for one chartlet collection: a name, plus the drawable resource id of its
 * preview picture.
 */
package com.galmelix.hzx.pesdk.ui.chartlet.bean;

import com.galmelix.hzx.pesdk.core.base.PEBaseBean;

/**
 * 贴图集合bean
 */
public class ChartletCollectionBean extends PEBaseBean {
    private String chartletCollectionName;
    /**
     * ChartletCollectionsAdapter hands this id straight to setBackgroundResource, so it must name
     * a drawable resource rather than a file or URL.
     */
    private int chartletCollectionMicroPicId;

    public ChartletCollectionBean(String chartletCollectionName, int chartletCollectionMicroPicId) {
        this.chartletCollectionName = chartletCollectionName;
        this.chartletCollectionMicroPicId = chartletCollectionMicroPicId;
    }

    public String getChartletCollectionName() {
        return chartletCollectionName;
    }

    public void setChartletCollectionName(String chartletCollectionName) {
        this.chartletCollectionName = chartletCollectionName;
    }

    public int getChartletCollectionMicroPicId() {
        return chartletCollectionMicroPicId;
    }

    public void setChartletCollectionMicroPicId(int chartletCollectionMicroPicId) {
        this.chartletCollectionMicroPicId = chartletCollectionMicroPicId;
    }
}
