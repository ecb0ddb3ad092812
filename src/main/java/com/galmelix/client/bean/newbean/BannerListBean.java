/*
 * Jackson response wrapper holding HomeLstBannerAppBean entries under "bannerList"; a missing key
 * leaves the list null.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class BannerListBean extends BaseResponseModel {
    /**
     * Package-private field; Jackson reaches it through the public getter and setter.
     */
    List<HomeLstBannerAppBean> bannerList;

    public List<HomeLstBannerAppBean> getBannerList() {
        return bannerList;
    }

    public void setBannerList(List<HomeLstBannerAppBean> bannerList) {
        this.bannerList = bannerList;
    }
}
