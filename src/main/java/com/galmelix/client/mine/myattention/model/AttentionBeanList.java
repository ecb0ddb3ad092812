/*
 * Wraps a response holding six lists of AttentionBean for activities, members and circles, plus a
 * lastTimeDate string. No field has an explicit key, so Jackson matches JSON keys to the property
 * names given by the getters and setters. Keys it does not know are ignored.
 */
package com.galmelix.client.mine.myattention.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class AttentionBeanList extends BaseResponseModel{
    /**
     * A list whose key is absent from the JSON stays null, so callers should check it before
     * iterating.
     */
    private List<AttentionBean> recommendActivityList;
    private List<AttentionBean> focusActivityList;
    private List<AttentionBean> recMemberList;
    private List<AttentionBean> focusMemberList;
    private List<AttentionBean> circles;
    private List<AttentionBean> hotCircles;
    /**
     * Kept as the raw string from the response, since nothing here parses it.
     */
    private String lastTimeDate;

    public List<AttentionBean> getHotCircles() {
        return hotCircles;
    }

    public void setHotCircles(List<AttentionBean> hotCircles) {
        this.hotCircles = hotCircles;
    }

    public List<AttentionBean> getCircles() {
        return circles;
    }

    public void setCircles(List<AttentionBean> circles) {
        this.circles = circles;
    }

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }


    public List<AttentionBean> getRecommendActivityList() {
        return recommendActivityList;
    }

    /**
     * Jackson takes the property name from the setter, not from the parameter name, so this still
     * binds the "recommendActivityList" key.
     */
    public void setRecommendActivityList(List<AttentionBean> mGalleryList) {
        this.recommendActivityList = mGalleryList;
    }

    public List<AttentionBean> getFocusActivityList() {
        return focusActivityList;
    }

    public void setFocusActivityList(List<AttentionBean> focusActivityList) {
        this.focusActivityList = focusActivityList;
    }

    public List<AttentionBean> getRecMemberList() {
        return recMemberList;
    }

    public void setRecMemberList(List<AttentionBean> recMemberList) {
        this.recMemberList = recMemberList;
    }

    public List<AttentionBean> getFocusMemberList() {
        return focusMemberList;
    }

    public void setFocusMemberList(List<AttentionBean> focusMemberList) {
        this.focusMemberList = focusMemberList;
    }
}
