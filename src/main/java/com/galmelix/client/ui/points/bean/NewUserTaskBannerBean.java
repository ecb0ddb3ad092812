/*
 * Holds the banner entries for the new-user task section; the list is null until setBannerAppBeans
 * is called.
 */
package com.galmelix.client.ui.points.bean;

import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;

import java.util.List;

public class NewUserTaskBannerBean {
    private List<HomeLstBannerAppBean> bannerAppBeans;
    public void setBannerAppBeans(List<HomeLstBannerAppBean> bannerAppBeans) {
        this.bannerAppBeans = bannerAppBeans;
    }

    public List<HomeLstBannerAppBean> getBannerAppBeans() {
        return bannerAppBeans;
    }

}
