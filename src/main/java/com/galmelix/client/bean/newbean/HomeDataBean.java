package com.galmelix.client.bean.newbean;

import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import com.galmelix.client.base.response.BaseResponseModel;

import java.util.ArrayList;

public class HomeDataBean extends BaseResponseModel {

    private AdapterDataTypeValues type;

    /**
     * The fields carry an m prefix but the accessors drop it; for example, mFocusBeans is read by
     * getFocusBeans.
     */
    private ArrayList<HomeLstBannerAppBean> mFocusBeans;
    private ArrayList<HomeLstMenuAppBean> mBlockBeans;
    private IGalleryRecommendBean mRecommendBean;
    private HomeLstRecommendDetailBean mContentBean;

    public AdapterDataTypeValues getType() {
        return type;
    }

    public void setType(AdapterDataTypeValues type) {
        this.type = type;
    }

    public ArrayList<HomeLstBannerAppBean> getFocusBeans() {
        return mFocusBeans;
    }

    public void setFocusBeans(ArrayList<HomeLstBannerAppBean> mFocusBeans) {
        this.mFocusBeans = mFocusBeans;
    }

    public ArrayList<HomeLstMenuAppBean> getBlockBeans() {
        return mBlockBeans;
    }

    public void setBlockBeans(ArrayList<HomeLstMenuAppBean> mBlockBeans) {
        this.mBlockBeans = mBlockBeans;
    }

    public IGalleryRecommendBean getRecommendBean() {
        return mRecommendBean;
    }

    public void setRecommendBean(IGalleryRecommendBean mRecommendBean) {
        this.mRecommendBean = mRecommendBean;
    }

    public HomeLstRecommendDetailBean getContentBean() {
        return mContentBean;
    }

    public void setContentBean(HomeLstRecommendDetailBean mContentBean) {
        this.mContentBean = mContentBean;
    }
}
