/*
 * Holds one search response as a Jackson-bound model: a HeaderResponse plus a separate list for
 * each result category, each typed by its own bean. Binding fills only the lists whose keys appear
 * in the JSON and leaves the rest null. Keys it does not recognise are skipped. The class does no
 * work of its own. Callers read each category through its getter and must treat a null list as a
 * category that was not returned.
 */
package com.galmelix.client.bean.newbean;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.ui.circle.model.CircleActiveModel;
import com.galmelix.client.ui.market.bean.MarketHomeGoodsBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

/**
 * ignoreUnknown makes Jackson drop JSON keys that have no matching setter instead of failing. A
 * key renamed on the server side therefore shows up as a null list rather than an exception.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGallerySearchDataBean extends MvvmBaseModel {
    /**
     * Response header kept alongside the result lists; it stays null if the payload has no header
     * key.
     */
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * Each list below binds to the JSON key that matches its accessor name. An absent key leaves
     * the list null, not empty, so check for null before iterating or calling size().
     */
    private List<IGallerySearchArticalBean> lstSpecial;
    private List<ArtGalleryProductBean> lstProduct;
    private List<IGallerySearchUserBean> lstUser;
    private List<IGalleryTopicsBean> lstTopic;//话题
    private List<IGalleryCommunityGruopBean> lstCircle;


    private List<IGalleryArtistMemberBean> artists;//艺术家标签列表
    private List<MarketHomeGoodsBean> lstGood;//作品列表
    private List<DrawingListBean> lstDrawList;//图库列表
    private List<ArtGalleryBean> lstMuseum;//展览列表
    private List<CircleActiveModel> lstActivity;//活动列表
    /**
     * Still bound and still exposed through getLstArtist and setLstArtist, so a payload that
     * carries this key is read as usual; the deprecation mark on the field does not change
     * binding.
     */
    @Deprecated
    private List<IGalleryArtistMemberBean> lstArtist;//阿贝爱画首页搜索
    /**
     * Shares its element type with artists and lstArtist, but each of the three is filled only
     * from its own key, and none falls back to another when empty.
     */
    private List<IGalleryArtistMemberBean> lstMember;//博爱画首页搜索
    private List<MarketHomeGoodsBean> lstHotGoods;//热点词搜索商品列表
    private List<ArtistBean> heritagerList;//传承人

    /**
     * Getters return the stored list itself, not a copy. A caller that adds to or removes from the
     * result changes this model's contents.
     */
    public List<ArtGalleryProductBean> getLstProduct() {
        return lstProduct;
    }

    public void setLstProduct(List<ArtGalleryProductBean> lstProduct) {
        this.lstProduct = lstProduct;
    }

    public List<IGallerySearchUserBean> getLstUser() {
        return lstUser;
    }

    public void setLstUser(List<IGallerySearchUserBean> lstUser) {
        this.lstUser = lstUser;
    }

    public List<IGallerySearchArticalBean> getLstSpecial() {
        return lstSpecial;
    }

    public void setLstSpecial(List<IGallerySearchArticalBean> lstSpecial) {
        this.lstSpecial = lstSpecial;
    }

    public List<IGalleryTopicsBean> getLstTopic() {
        return lstTopic;
    }

    public void setLstTopic(List<IGalleryTopicsBean> lstTopic) {
        this.lstTopic = lstTopic;
    }

    public List<IGalleryCommunityGruopBean> getLstCircle() {
        return lstCircle;
    }

    public void setLstCircle(List<IGalleryCommunityGruopBean> lstCircle) {
        this.lstCircle = lstCircle;
    }

    public List<MarketHomeGoodsBean> getLstGood() {
        return lstGood;
    }

    public void setLstGood(List<MarketHomeGoodsBean> lstGood) {
        this.lstGood = lstGood;
    }

    public List<DrawingListBean> getLstDrawList() {
        return lstDrawList;
    }

    public void setLstDrawList(List<DrawingListBean> lstDrawList) {
        this.lstDrawList = lstDrawList;
    }

    public List<ArtGalleryBean> getLstMuseum() {
        return lstMuseum;
    }

    public void setLstMuseum(List<ArtGalleryBean> lstMuseum) {
        this.lstMuseum = lstMuseum;
    }

    public List<CircleActiveModel> getLstActivity() {
        return lstActivity;
    }

    public void setLstActivity(List<CircleActiveModel> lstActivity) {
        this.lstActivity = lstActivity;
    }

    public List<IGalleryArtistMemberBean> getLstArtist() {
        return lstArtist;
    }

    public void setLstArtist(List<IGalleryArtistMemberBean> lstArtist) {
        this.lstArtist = lstArtist;
    }

    public List<IGalleryArtistMemberBean> getArtists() {
        return artists;
    }

    public void setArtists(List<IGalleryArtistMemberBean> artists) {
        this.artists = artists;
    }

    public List<IGalleryArtistMemberBean> getLstMember() {
        return lstMember;
    }

    public void setLstMember(List<IGalleryArtistMemberBean> lstMember) {
        this.lstMember = lstMember;
    }

    public List<MarketHomeGoodsBean> getLstHotGoods() {
        return lstHotGoods;
    }

    public void setLstHotGoods(List<MarketHomeGoodsBean> lstHotGoods) {
        this.lstHotGoods = lstHotGoods;
    }

    /**
     * The only category typed as ArtistBean. Its key is heritagerList as written, without the lst
     * prefix the other lists use.
     */
    public List<ArtistBean> getHeritagerList() {
        return heritagerList;
    }

    public void setHeritagerList(List<ArtistBean> heritagerList) {
        this.heritagerList = heritagerList;
    }
}
