/*
 * Holds a video's cover image url, its video url and a view type, read from JSON by Jackson with
 * unknown properties skipped.
 */
package com.galmelix.client.ui.market.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketVideoBean extends BaseResponseModel implements Serializable {
    private String videoCoverUrl;
    private String videoUrl;
    /**
     * This is a plain int that reads 0 when absent from the JSON; nothing here checks or
     * interprets its value.
     */
    private int viewType;

    public String getVideoCoverUrl() {
        return videoCoverUrl;
    }

    public void setVideoCoverUrl(String videoCoverUrl) {
        this.videoCoverUrl = videoCoverUrl;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
