/*
 * Holds the home screen payload: banners, menu entries, one pop-up picture, a list of full-screen
 * pop pictures, a recommend block and the server's query time. Each field maps to the JSON key
 * with the same name and is null when that key is absent. The accessors only store and return.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryHomeDataBean extends BaseResponseModel {

    //banner信息
    private List<HomeLstBannerAppBean> lstBannerApp;

    /**
     * This maps to the lstMenuApp key, a list of HomeLstMenuAppBean entries.
     */
    private List<HomeLstMenuAppBean> lstMenuApp;

    //首页弹框
    private HomePopBean popPicture;

    /**
     * This list sits beside the single popPicture and comes from the popPictureFullList key. The
     * two are stored independently, so either one can be null.
     */
    private List<PopPictureFullBean> popPictureFullList;

    //服务器返回的时间
    private String queryTime;

    /**
     * A single HomeRecommendBean object, not a list, taken from the recommend key.
     */
    private HomeRecommendBean recommend;

    public List<PopPictureFullBean> getPopPictureFullList() {
        return popPictureFullList;
    }

    public void setPopPictureFullList(List<PopPictureFullBean> popPictureFullList) {
        this.popPictureFullList = popPictureFullList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public HomeRecommendBean getRecommend() {
        return recommend;
    }

    public void setRecommend(HomeRecommendBean recommend) {
        this.recommend = recommend;
    }

    public List<HomeLstBannerAppBean> getLstBannerApp() {
        return lstBannerApp;
    }

    public void setLstBannerApp(List<HomeLstBannerAppBean> lstBannerApp) {
        this.lstBannerApp = lstBannerApp;
    }

    public List<HomeLstMenuAppBean> getLstMenuApp() {
        return lstMenuApp;
    }

    public void setLstMenuApp(List<HomeLstMenuAppBean> lstMenuApp) {
        this.lstMenuApp = lstMenuApp;
    }

    public HomePopBean getPopPicture() {
        return popPicture;
    }

    public void setPopPicture(HomePopBean popPicture) {
        this.popPicture = popPicture;
    }
}
