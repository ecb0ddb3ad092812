package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 描述：首页圈子  推荐话题名称列表
 */

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCommunityBean extends BaseResponseModel {

    private String lastTopicTime;   //下次话题请求时间
    private String lastTimeDate;   //下次圈子请求时间

    /**
     * IGalleryCommunityGruopBean maps the JSON keys count, createAt, describe, id, img, name,
     * isFocus and url, so a nested circle object must use those keys.
     */
    private IGalleryCommunityGruopBean circle;

    private List<IGalleryHotCirclesBean> hotCircles;

    private List<IGalleryTopicsBean> topics;

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }

    public IGalleryCommunityGruopBean getCircle() {
        return circle;
    }

    public void setCircle(IGalleryCommunityGruopBean circle) {
        this.circle = circle;
    }

    public String getLastTopicTime() {
        return lastTopicTime;
    }

    public void setLastTopicTime(String lastTopicTime) {
        this.lastTopicTime = lastTopicTime;
    }

    public List<IGalleryHotCirclesBean> getHotCircles() {
        return hotCircles;
    }

    public void setHotCircles(List<IGalleryHotCirclesBean> hotCircles) {
        this.hotCircles = hotCircles;
    }

    public List<IGalleryTopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<IGalleryTopicsBean> topics) {
        this.topics = topics;
    }
}
