package com.galmelix.client.ui.market.bean;

import com.galmelix.client.base.response.BaseResponseModel;

/**
 * One page of the goods detail carousel: an image, or a video's cover with its video url.
 */
public class MarketGoodsDetailTopImgsItemModel extends BaseResponseModel {
    private String url;
    private String videoUrl;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }
}
