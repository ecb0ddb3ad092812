/*
 * Response model holding drawlistId beside the inherited base fields. Jackson skips unknown JSON
 * properties when filling it.
 */
package com.galmelix.client.response;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 收藏返回数据
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryAddDrawDataBean extends BaseResponseModel {
    private String drawlistId;
    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }
}
