/*
 * Response model for the art detail screen; videoList holds the works as DrawingProductDataBean
 * items and is filled by Jackson from the JSON property videoList, with other properties ignored.
 */
package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * desc   : 艺术详情页面的数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoDetailsListDataBean extends BaseResponseModel {

    private List<DrawingProductDataBean> videoList;

    public List<DrawingProductDataBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<DrawingProductDataBean> videoList) {
        this.videoList = videoList;
    }
}
