/*
 * Holds the mall home page response as six independent lists: two of banner beans, one of menu
 * icons, two of goods beans and one of point goods beans. Each list is filled from its own JSON
 * key. No list has a default value, so a key missing from the payload leaves its getter returning
 * null. Nothing in the class links the lists or checks them against each other.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstBannerAppBean;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.galmelix.client.ui.market.bean.MarketHomePointGoodsBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * Unknown JSON keys are skipped during deserialization instead of failing it, so the server may
 * send extra fields without breaking parsing.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeMallDataBean extends BaseResponseModel {

    private List<HomeLstBannerAppBean> lstBannerApp;//banner集合
    private List<HomeMallMenuBean> lstIcons;//menu集合
    /**
     * This list has the same element type as lstBannerApp. The two lists are told apart only by
     * their JSON key and setter.
     */
    private List<HomeLstBannerAppBean> lstBanner;//活动集合
    private List<MarketHomeGoodsBean> lstHotGoods;//热销商品集合

    private List<MarketHomeGoodsBean> lstNewestGoods;//最新商品集合

    private List<MarketHomePointGoodsBean> lstHotPointsGoods;//热销可兑换乐享点的商品集合

    /**
     * Like every getter here, this returns the stored list reference itself rather than a copy, so
     * a caller's edits change this bean.
     */
    public List<MarketHomePointGoodsBean> getLstHotPointsGoods() {
        return lstHotPointsGoods;
    }

    public void setLstHotPointsGoods(List<MarketHomePointGoodsBean> lstHotPointsGoods) {
        this.lstHotPointsGoods = lstHotPointsGoods;
    }

    public List<MarketHomeGoodsBean> getLstHotGoods() {
        return lstHotGoods;
    }

    public void setLstHotGoods(List<MarketHomeGoodsBean> lstHotGoods) {
        this.lstHotGoods = lstHotGoods;
    }

    public List<MarketHomeGoodsBean> getLstNewestGoods() {
        return lstNewestGoods;
    }

    public void setLstNewestGoods(List<MarketHomeGoodsBean> lstNewestGoods) {
        this.lstNewestGoods = lstNewestGoods;
    }

    public List<HomeLstBannerAppBean> getLstBannerApp() {
        return lstBannerApp;
    }

    public void setLstBannerApp(List<HomeLstBannerAppBean> lstBannerApp) {
        this.lstBannerApp = lstBannerApp;
    }

    public List<HomeMallMenuBean> getLstIcons() {
        return lstIcons;
    }

    public void setLstIcons(List<HomeMallMenuBean> lstIcons) {
        this.lstIcons = lstIcons;
    }

    public List<HomeLstBannerAppBean> getLstBanner() {
        return lstBanner;
    }

    public void setLstBanner(List<HomeLstBannerAppBean> lstBanner) {
        this.lstBanner = lstBanner;
    }
}
