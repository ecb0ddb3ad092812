/*
 * Models a video list response: a HeaderResponse, a goodsConfig string, a videoPush string and a
 * list of VideoBean entries. No field has a default value, so each stays null until the payload or
 * a setter fills it.
 */
package com.galmelix.client.main.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.fasterxml.jackson.annotation.JsonProperty;

import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyVideoListBean extends MvvmBaseModel {
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    private String goodsConfig;

    /**
     * The annotation binds the private field to the videoList key explicitly. Because the key
     * equals the getter's property name, both routes map to the same JSON field.
     */
    @JsonProperty("videoList")
    private ArrayList<VideoBean> videoList;

    public String getGoodsConfig() {
        return goodsConfig;
    }

    public void setGoodsConfig(String goodsConfig) {
        this.goodsConfig = goodsConfig;
    }

    public ArrayList<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(ArrayList<VideoBean> videoList) {
        this.videoList = videoList;
    }

    private String videoPush;

    public String getVideoPush() {
        return videoPush;
    }

    public void setVideoPush(String videoPush) {
        this.videoPush = videoPush;
    }

}
