/*
 * Carries the top banner list for one mall section together with an isHideDivider display flag.
 * The list has no default and stays null until set.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * 顶部Banner实体类
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MallBannerBean extends BaseResponseModel {

    /**
     * Defaults to false. Bean naming exposes this field through the isHideDivider and
     * setHideDivider pair.
     */
    private boolean isHideDivider = false;

    private List<HomeLstBannerAppBean> lstBannerApp;

    public boolean isHideDivider() {
        return isHideDivider;
    }

    public void setHideDivider(boolean hideDivider) {
        isHideDivider = hideDivider;
    }

    public List<HomeLstBannerAppBean> getLstBannerApp() {
        return lstBannerApp;
    }

    public void setLstBannerApp(List<HomeLstBannerAppBean> lstBannerApp) {
        this.lstBannerApp = lstBannerApp;
    }
}
