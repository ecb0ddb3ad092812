/*
 * Result of pushing a set of works. AlbumPushActivity.push opens the payment screen when
 * unPurchasedId is non-empty and otherwise treats the push as done.
 */
package com.galmelix.client.mine.mypush.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * 作品合集推送结果
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MultiPicModel extends BaseResponseModel {

    private String unPurchasedId;//为空：推送成功；非空：需要去支付

    public String getUnPurchasedId() {
        return unPurchasedId;
    }

    public void setUnPurchasedId(String unPurchasedId) {
        this.unPurchasedId = unPurchasedId;
    }
}
