/*
 * Holds a server configuration reply on top of the BaseResponseModel fields: Jackson fills the
 * three string values through the setters, and callers read them back as raw strings.
 */
package com.galmelix.client.video.httpbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * Keys this class does not map are skipped instead of failing the parse.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class GetSConfigBean extends BaseResponseModel {
    //是否绑定S3仓库
    private String isBundingS3;
    //是否拉流开关
    private String videoPush;
    //商品图片配置
    private String goodsConfig;


    public String getIsBundingS3() {
        return isBundingS3;
    }

    public void setIsBundingS3(String isBundingS3) {
        this.isBundingS3 = isBundingS3;
    }

    public String getVideoPush() {
        return videoPush;
    }

    public void setVideoPush(String videoPush) {
        this.videoPush = videoPush;
    }

    public String getGoodsConfig() {
        return goodsConfig;
    }

    public void setGoodsConfig(String goodsConfig) {
        this.goodsConfig = goodsConfig;
    }
}
