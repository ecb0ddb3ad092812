package com.galmelix.client.ui.findSubUi.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;

import java.util.ArrayList;

/**
 * A banner row of a special (topic) page: its activities (view type 19) or related specials
 * (view type 22), one pager page each.
 */
public class SpecialDetailBannerListBean extends BaseResponseModel {
    private ArrayList<HomeLstBannerAppBean> activitys = new ArrayList<>();

    public ArrayList<HomeLstBannerAppBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(ArrayList<HomeLstBannerAppBean> activitys) {
        this.activitys = activitys;
    }
}
