package com.galmelix.client.ui.market.bean;

import com.galmelix.client.base.response.BaseResponseModel;

/**
 * Goods detail image row (view type 4); orginalPos is the index in the goods' other images.
 */
public class MarketGoodsDetailImgBean extends BaseResponseModel {
    private String url;
    private int orginalPos;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public int getOrginalPos() {
        return orginalPos;
    }

    public void setOrginalPos(int orginalPos) {
        this.orginalPos = orginalPos;
    }
}
