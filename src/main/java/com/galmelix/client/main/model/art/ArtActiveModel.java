/*
 * Deserializes one activities section of a home channel, adding a title and a list to what
 * BaseMixResponseModel carries. The list's element type is the nested activity item of
 * HomeDailySelectionDataBean, so both models share one item shape.
 */
package com.galmelix.client.main.model.art;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseMixResponseModel;
import com.galmelix.client.main.model.HomeDailySelectionDataBean;

import java.util.List;

/**
 * The activities section of a home channel: its title and the activities (the first one is shown).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtActiveModel extends BaseMixResponseModel {
    private String title;
    /**
     * Null when the response has no such key and possibly empty otherwise; callers that show the
     * first item must check both before taking element 0.
     */
    private List<HomeDailySelectionDataBean.HomeActivityItemData> activityList;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public List<HomeDailySelectionDataBean.HomeActivityItemData> getActivityList() {
        return activityList;
    }

    public void setActivityList(List<HomeDailySelectionDataBean.HomeActivityItemData> activityList) {
        this.activityList = activityList;
    }
}
