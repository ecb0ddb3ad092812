/*
 * Aggregates everything one special or album page needs into a single response. That means the
 * special itself, its members, goods, drawing lists, products, comments, and two lists of
 * HomeLstBannerAppBean entries for activities and related specials. Each field maps to the JSON
 * key of the same name, and a key the response lacks leaves its field null. No method here
 * combines or checks these lists.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.drawinglist.model.DrawingListBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialGoodsItemXmlBean;
import com.galmelix.client.ui.findSubUi.xmlbean.SpecialUserItemXmlBean;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFindSpecialDataBean extends BaseResponseModel {

    private List<SpecialUserItemXmlBean>members;

    private List<SpecialGoodsItemXmlBean>goods;

    private List<DrawingListBean> drawlists;

    /**
     * This is the same type that IGalleryFindSpecialListBean returns in its list, so a list entry
     * and the detail header share one model.
     */
    private IGalleryFindSpecial special;

    private List<IGalleryFindSpecialProductBean> products;

    private List<IGalleryCommentBean> comments;

    //专辑活动
    private List<HomeLstBannerAppBean> activitys;

    //相关专辑
    private List<HomeLstBannerAppBean> relateSpecialList;
    /**
     * Each getter returns the stored list itself rather than a copy, so a caller that adds or
     * removes items edits this bean's state. A null comes back when the key was absent.
     */
    public List<SpecialUserItemXmlBean> getMembers() {
        return members;
    }

    public void setMembers(List<SpecialUserItemXmlBean> members) {
        this.members = members;
    }

    public List<SpecialGoodsItemXmlBean> getGoods() {
        return goods;
    }

    public void setGoods(List<SpecialGoodsItemXmlBean> goods) {
        this.goods = goods;
    }

    public List<DrawingListBean> getDrawlists() {
        return drawlists;
    }

    public void setDrawlists(List<DrawingListBean> drawlists) {
        this.drawlists = drawlists;
    }

    public IGalleryFindSpecial getSpecial() {
        return special;
    }

    public void setSpecial(IGalleryFindSpecial special) {
        this.special = special;
    }

    public List<IGalleryFindSpecialProductBean> getProducts() {
        return products;
    }

    public void setProducts(List<IGalleryFindSpecialProductBean> products) {
        this.products = products;
    }

    public List<IGalleryCommentBean> getComments() {
        return comments;
    }

    public void setComments(List<IGalleryCommentBean> comments) {
        this.comments = comments;
    }

    /**
     * activitys and relateSpecialList reuse the banner model from
     * IGalleryHomeDataBean.lstBannerApp, so the same item binding can render both.
     */
    public List<HomeLstBannerAppBean> getActivitys() {
        return activitys;
    }

    public void setActivitys(List<HomeLstBannerAppBean> activitys) {
        this.activitys = activitys;
    }

    public List<HomeLstBannerAppBean> getRelateSpecialList() {
        return relateSpecialList;
    }

    public void setRelateSpecialList(List<HomeLstBannerAppBean> relateSpecialList) {
        this.relateSpecialList = relateSpecialList;
    }
}
