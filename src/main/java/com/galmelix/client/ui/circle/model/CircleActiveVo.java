/*
 * Response payload holding the activity list that ActiveItemHolder rows display; Jackson skips
 * unknown JSON fields instead of failing.
 */
package com.galmelix.client.ui.circle.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class CircleActiveVo extends BaseResponseModel {
    /**
     * Stays null when the JSON has no activityList field.
     */
    private ArrayList<CircleActiveModel> activityList;

    public ArrayList<CircleActiveModel> getActivityList() {
        return activityList;
    }

    public void setActivityList(ArrayList<CircleActiveModel> activityList) {
        this.activityList = activityList;
    }
}
