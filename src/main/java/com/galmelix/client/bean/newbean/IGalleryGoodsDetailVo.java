/*
 * Holds the full detail of one goods item read from JSON: text and id fields, several price
 * variants, image lists, two MarketVideoBean entries, a nested IGalleryGoodsSkuVo and a works id,
 * image and title. Jackson fills it and skips unknown keys. The bean does no computing, so every
 * price, stock and status value stays the string received and is interpreted by callers. Java
 * serialization also needs the nested MarketVideoBean and IGalleryGoodsSkuVo objects to be
 * serializable; otherwise writing this object fails at runtime.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.ui.market.bean.MarketVideoBean;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryGoodsDetailVo implements Serializable {
    /**
     * allowRefund, ifProduct and ifUpload are flags kept as strings. Any check on them is a string
     * comparison in the caller, and an absent key leaves null rather than false.
     */
    private String allowRefund;
    private String auditReason;
    private String author;
    private String content;
    /**
     * detailVideoInfo and mainVideoInfo are separate objects of one type; either is null when its
     * key is missing, so each needs its own null check.
     */
    private MarketVideoBean detailVideoInfo;
    /**
     * discountPrice, price, pointPrice and pointPriceDiscount are four independent strings, none
     * computed from another. As text, 10.5 and 10.50 compare unequal, so numeric comparison needs
     * parsing first.
     */
    private String discountPrice;
    private String gclass;
    /**
     * gclass and gclassChild are two plain strings; this class does not check that the child
     * belongs to the class.
     */
    private String gclassChild;
    private String goodsId;
    /**
     * A nested object that Jackson maps from its own JSON object, null when absent. skuSubId is a
     * separate string field and is not read from goodsSku here.
     */
    private IGalleryGoodsSkuVo goodsSku;
    private String goodsType;
    private String ifProduct;
    private String ifUpload;
    /**
     * Primitive int, so a missing key yields 0 exactly like an explicit 0. The getter name
     * getIsPointsGoods keeps the Jackson property as isPointsGoods, matching the field.
     */
    private int isPointsGoods;
    /**
     * mainImage and otherImages are null, not empty, when their keys are absent; the getters
     * return the stored lists, so edits through them change this object.
     */
    private List<String> mainImage;
    private MarketVideoBean mainVideoInfo;
    private List<String> otherImages;
    private String pointPrice;
    private String pointPriceDiscount;
    private String price;
    private String seller;
    private String sellerId;
    private String size;
    private String skuSubId;
    private String status;
    /**
     * Text like the prices; no check keeps it numeric or non-negative.
     */
    private String stock;
    private String title;
    private String url;
    /**
     * worksId, worksImage and worksTitle form a second id, image and title set beside goodsId,
     * title and mainImage; nothing here keeps the two sets consistent.
     */
    private String worksId;
    private String worksImage;
    private String worksTitle;
    private String years;

    public String getAllowRefund() {
        return allowRefund;
    }

    public void setAllowRefund(String allowRefund) {
        this.allowRefund = allowRefund;
    }

    public String getAuditReason() {
        return auditReason;
    }

    public void setAuditReason(String auditReason) {
        this.auditReason = auditReason;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public MarketVideoBean getDetailVideoInfo() {
        return detailVideoInfo;
    }

    public void setDetailVideoInfo(MarketVideoBean detailVideoInfo) {
        this.detailVideoInfo = detailVideoInfo;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getGclass() {
        return gclass;
    }

    public void setGclass(String gclass) {
        this.gclass = gclass;
    }

    public String getGclassChild() {
        return gclassChild;
    }

    public void setGclassChild(String gclassChild) {
        this.gclassChild = gclassChild;
    }

    public String getGoodsId() {
        return goodsId;
    }

    public void setGoodsId(String goodsId) {
        this.goodsId = goodsId;
    }

    public IGalleryGoodsSkuVo getGoodsSku() {
        return goodsSku;
    }

    public void setGoodsSku(IGalleryGoodsSkuVo goodsSku) {
        this.goodsSku = goodsSku;
    }

    public String getGoodsType() {
        return goodsType;
    }

    public void setGoodsType(String goodsType) {
        this.goodsType = goodsType;
    }

    public String getIfProduct() {
        return ifProduct;
    }

    public void setIfProduct(String ifProduct) {
        this.ifProduct = ifProduct;
    }

    public String getIfUpload() {
        return ifUpload;
    }

    public void setIfUpload(String ifUpload) {
        this.ifUpload = ifUpload;
    }

    public int getIsPointsGoods() {
        return isPointsGoods;
    }

    public void setIsPointsGoods(int isPointsGoods) {
        this.isPointsGoods = isPointsGoods;
    }

    public List<String> getMainImage() {
        return mainImage;
    }

    public void setMainImage(List<String> mainImage) {
        this.mainImage = mainImage;
    }

    public MarketVideoBean getMainVideoInfo() {
        return mainVideoInfo;
    }

    public void setMainVideoInfo(MarketVideoBean mainVideoInfo) {
        this.mainVideoInfo = mainVideoInfo;
    }

    public List<String> getOtherImages() {
        return otherImages;
    }

    public void setOtherImages(List<String> otherImages) {
        this.otherImages = otherImages;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getSeller() {
        return seller;
    }

    public void setSeller(String seller) {
        this.seller = seller;
    }

    public String getSellerId() {
        return sellerId;
    }

    public void setSellerId(String sellerId) {
        this.sellerId = sellerId;
    }

    public String getSize() {
        return size;
    }

    public void setSize(String size) {
        this.size = size;
    }

    public String getSkuSubId() {
        return skuSubId;
    }

    public void setSkuSubId(String skuSubId) {
        this.skuSubId = skuSubId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStock() {
        return stock;
    }

    public void setStock(String stock) {
        this.stock = stock;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWorksId() {
        return worksId;
    }

    public void setWorksId(String worksId) {
        this.worksId = worksId;
    }

    public String getWorksImage() {
        return worksImage;
    }

    public void setWorksImage(String worksImage) {
        this.worksImage = worksImage;
    }

    public String getWorksTitle() {
        return worksTitle;
    }

    public void setWorksTitle(String worksTitle) {
        this.worksTitle = worksTitle;
    }

    public String getYears() {
        return years;
    }

    public void setYears(String years) {
        this.years = years;
    }
}
