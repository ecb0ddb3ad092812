/*
 * Acts as a plain mutable holder for the top row of a goods detail page. Each value is set and
 * read through its own accessor, with no checks, defaults or derived values, so any formatting or
 * validation of prices, stock or the SKU choice lies with the code that fills and reads it.
 */
package com.galmelix.client.ui.market.bean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.bean.newbean.IGalleryGoodsSkuVo;

/**
 * Goods detail row 1 (view type 1): title, author, prices, stock, tags, the artwork the goods
 * come from (e*) and the chosen SKU and count.
 */
public class MarketGoodsDetailTopBean extends BaseResponseModel {
    private String title;
    private String oAuthor;
    private String seller;
    /**
     * Prices are kept as the text they were given and are never parsed here, so a malformed or
     * empty value passes through unchanged.
     */
    private String price;
    private String discountPrice;
    /**
     * This is an int rather than a boolean. It reads 0 until set, and no value is checked or
     * mapped in this class.
     */
    private int isPointsGoods;
    /**
     * The point prices sit beside the cash prices and are stored as text in the same way; nothing
     * here ties one pair to the other.
     */
    private String pointPrice;
    private String pointPriceDiscount;
    /**
     * Stock is text too, so any count comparison must parse it first.
     */
    private String storage;
    private String tags;
    private String ifProduct;
    private String eId;
    private String eImgUrl;
    private String eTitle;
    private String eTags;
    /**
     * The setter keeps the given reference, so later changes to that SKU object show through this
     * bean.
     */
    private IGalleryGoodsSkuVo skuGoods;
    private String skuTitle;
    /**
     * The selected SKU id is kept apart from skuGoods, and nothing here keeps the two in step;
     * update both when the choice changes.
     */
    private String selectSkuId;
    private String skuSubTitle;
    /**
     * The chosen count starts at 0 and is stored without bounds, so limits such as stock must be
     * enforced by the caller.
     */
    private int chooseNum;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    /**
     * Accessor names keep the fields' lower-case second letter as they stand (getoAuthor, geteId
     * and the like); rename a field and its accessors together.
     */
    public String getoAuthor() {
        return oAuthor;
    }

    public void setoAuthor(String oAuthor) {
        this.oAuthor = oAuthor;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public int getIsPointsGoods() {
        return isPointsGoods;
    }

    public void setIsPointsGoods(int isPointsGoods) {
        this.isPointsGoods = isPointsGoods;
    }

    public String getPointPrice() {
        return pointPrice;
    }

    public void setPointPrice(String pointPrice) {
        this.pointPrice = pointPrice;
    }

    public String getPointPriceDiscount() {
        return pointPriceDiscount;
    }

    public void setPointPriceDiscount(String pointPriceDiscount) {
        this.pointPriceDiscount = pointPriceDiscount;
    }

    public String getStorage() {
        return storage;
    }

    public void setStorage(String storage) {
        this.storage = storage;
    }

    public String getTags() {
        return tags;
    }

    public void setTags(String tags) {
        this.tags = tags;
    }

    public String getIfProduct() {
        return ifProduct;
    }

    public void setIfProduct(String ifProduct) {
        this.ifProduct = ifProduct;
    }

    public String geteId() {
        return eId;
    }

    public void seteId(String eId) {
        this.eId = eId;
    }

    public String geteImgUrl() {
        return eImgUrl;
    }

    public void seteImgUrl(String eImgUrl) {
        this.eImgUrl = eImgUrl;
    }

    public String geteTitle() {
        return eTitle;
    }

    public void seteTitle(String eTitle) {
        this.eTitle = eTitle;
    }

    public String geteTags() {
        return eTags;
    }

    public void seteTags(String eTags) {
        this.eTags = eTags;
    }

    public IGalleryGoodsSkuVo getSkuGoods() {
        return skuGoods;
    }

    public void setSkuGoods(IGalleryGoodsSkuVo skuGoods) {
        this.skuGoods = skuGoods;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getSelectSkuId() {
        return selectSkuId;
    }

    public void setSelectSkuId(String selectSkuId) {
        this.selectSkuId = selectSkuId;
    }

    public String getSkuSubTitle() {
        return skuSubTitle;
    }

    public void setSkuSubTitle(String skuSubTitle) {
        this.skuSubTitle = skuSubTitle;
    }

    public int getChooseNum() {
        return chooseNum;
    }

    public void setChooseNum(int chooseNum) {
        this.chooseNum = chooseNum;
    }
}
