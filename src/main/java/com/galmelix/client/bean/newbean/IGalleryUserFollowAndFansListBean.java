/*
 * Carries a user's follow list and fan list together with their counts, bound by Jackson with
 * unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryUserFollowAndFansListBean extends BaseResponseModel {

    /**
     * Both lists share one element type. Either list is null when its key is missing.
     */
    private List<IGalleryUserFollowAndFansBean> fansMemberList;
    private List<IGalleryUserFollowAndFansBean> focusMemberList;
    /**
     * The sizes arrive as their own keys and are not computed from the lists. They can differ from
     * the lists' size(), nothing here keeps the two in step, and an absent size reads as 0.
     */
    private int focusMemberSize;
    private int fansMemberSize;


    public List<IGalleryUserFollowAndFansBean> getFansMemberList() {
        return fansMemberList;
    }

    public void setFansMemberList(List<IGalleryUserFollowAndFansBean> fansMemberList) {
        this.fansMemberList = fansMemberList;
    }

    public List<IGalleryUserFollowAndFansBean> getFocusMemberList() {
        return focusMemberList;
    }

    public void setFocusMemberList(List<IGalleryUserFollowAndFansBean> focusMemberList) {
        this.focusMemberList = focusMemberList;
    }

    public int getFocusMemberSize() {
        return focusMemberSize;
    }

    public void setFocusMemberSize(int focusMemberSize) {
        this.focusMemberSize = focusMemberSize;
    }

    public int getFansMemberSize() {
        return fansMemberSize;
    }

    public void setFansMemberSize(int fansMemberSize) {
        this.fansMemberSize = fansMemberSize;
    }
}
