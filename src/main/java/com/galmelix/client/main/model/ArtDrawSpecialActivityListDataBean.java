/*
 * Response model grouping three lists: special-topic items and activity items, both nested types
 * of HomeDailySelectionDataBean, and draw-list items from HomeRecommendListDataBean. Unknown JSON
 * properties are ignored, and no list is initialised, so each getter returns null until its setter
 * runs.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(
        ignoreUnknown = true
)
public class ArtDrawSpecialActivityListDataBean extends BaseResponseModel {
    private List<HomeDailySelectionDataBean.HomeDailySelectionItemData> specialList;
    /**
     * Spelled drawlists with a lower-case l, and the getter and setter follow that spelling, so
     * the JSON key differs from the drawLists property of ArtisticAppreciationDataBean.
     */
    private List<HomeRecommendListDataBean.HomeRecommendItemData> drawlists;
    private List<HomeDailySelectionDataBean.HomeActivityItemData> activityList;

    public ArtDrawSpecialActivityListDataBean() {
    }

    public List<HomeDailySelectionDataBean.HomeDailySelectionItemData> getSpecialList() {
        return this.specialList;
    }

    public void setSpecialList(List<HomeDailySelectionDataBean.HomeDailySelectionItemData> specialList) {
        this.specialList = specialList;
    }

    public List<HomeRecommendListDataBean.HomeRecommendItemData> getDrawlists() {
        return this.drawlists;
    }

    public void setDrawlists(List<HomeRecommendListDataBean.HomeRecommendItemData> drawlists) {
        this.drawlists = drawlists;
    }

    public List<HomeDailySelectionDataBean.HomeActivityItemData> getActivityList() {
        return this.activityList;
    }

    public void setActivityList(List<HomeDailySelectionDataBean.HomeActivityItemData> activityList) {
        this.activityList = activityList;
    }

}
