package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCommunityTopicDetailsBean extends BaseResponseModel {

    private String commentTime;   //请求评论时间

    private String lastTimeDate;   //请求时间

    /**
     * This has the same type as the elements of topics, so the single entry and the list entries
     * can go through the same handling code.
     */
    private IGalleryTopicsBean topic;

    private List<IGalleryTopicsBean> topics;

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }

    public String getCommentTime() {
        return commentTime;
    }

    public void setCommentTime(String commentTime) {
        this.commentTime = commentTime;
    }

    public IGalleryTopicsBean getTopic() {
        return topic;
    }

    public void setTopic(IGalleryTopicsBean topic) {
        this.topic = topic;
    }

    public List<IGalleryTopicsBean> getTopics() {
        return topics;
    }

    public void setTopics(List<IGalleryTopicsBean> topics) {
        this.topics = topics;
    }

}
