/*
 * Bundles artists, product entries, one special item, one video and draw lists into a single
 * response, skipping unknown JSON properties.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.HomeLstRecommendDetailBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;

/**
 * 艺术频道  艺术鉴赏对象
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtisticAppreciationDataBean extends BaseResponseModel {

    /**
     * The three lists start as empty ArrayLists, so a response without those keys still gives an
     * empty list; special and video have no default and stay null when absent.
     */
    private ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists=new ArrayList<>();
    private ArrayList<HomeLstRecommendDetailBean> products=new ArrayList<>();
    private HomeDailySelectionDataBean.HomeDailySelectionItemData special;
    private VideoModel video;
    /**
     * The property here is drawLists with a capital L, and Jackson matches names case-sensitively
     * by default, so this key is not the drawlists key of ArtDrawSpecialActivityListDataBean.
     */
    private ArrayList<HomeRecommendListDataBean.HomeRecommendItemData> drawLists=new ArrayList<>();

    public ArrayList<HomeArtistListDataBean.HomeArtListItemData> getArtists() {
        return artists;
    }

    public void setArtists(ArrayList<HomeArtistListDataBean.HomeArtListItemData> artists) {
        this.artists = artists;
    }

    public VideoModel getVideo() {
        return video;
    }

    public void setVideo(VideoModel video) {
        this.video = video;
    }

    public ArrayList<HomeLstRecommendDetailBean> getProducts() {
        return products;
    }

    /**
     * Each setter stores the given list as it is, so passing null replaces the empty default.
     */
    public void setProducts(ArrayList<HomeLstRecommendDetailBean> products) {
        this.products = products;
    }

    public HomeDailySelectionDataBean.HomeDailySelectionItemData getSpecial() {
        return special;
    }

    public void setSpecial(HomeDailySelectionDataBean.HomeDailySelectionItemData special) {
        this.special = special;
    }

    public ArrayList<HomeRecommendListDataBean.HomeRecommendItemData> getDrawLists() {
        return drawLists;
    }

    public void setDrawLists(ArrayList<HomeRecommendListDataBean.HomeRecommendItemData> drawLists) {
        this.drawLists = drawLists;
    }
}
