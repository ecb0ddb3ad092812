/*
 * Carries one order-confirmation payload as fifteen string fields. Jackson fills them through the
 * setters and reads them back through the getters, and it skips unknown JSON keys instead of
 * failing the parse. Nothing is computed or checked here: prices, points, the count and the
 * address arrive and leave as text, and any key the server omits leaves its field null. Every
 * field is a String, so a whole instance can go through Java serialization.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

/**
 * The order confirmation of a market goods purchase (getGoodsPayInfo): the goods, the price of the
 * chosen SKU in money and in points, the count, and the delivery address already on the order.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryGoodsPaymentOrderBean implements Serializable {
    private String image;
    private String title;
    private String seller;
    /**
     * Money amounts stay as the exact text received, so "9.90" and "9.9" are different strings;
     * parse them before comparing or adding.
     */
    private String price;
    private String discountPrice;
    /**
     * The points amounts are separate strings beside the money amounts, and nothing in this class
     * ties a points price to a money price.
     */
    private String pointsPrice;
    private String pointsPriceDiscount;
    /**
     * Nothing here checks this id against any list of SKUs; it is stored as given.
     */
    private String skuSubId;
    private String skuTitle;
    /**
     * The count is text, so a caller that multiplies it by a price must parse both, and
     * non-numeric or missing values reach that caller unchanged.
     */
    private String buyNum;
    /**
     * A flag kept as a string, not a boolean, so callers compare its text value rather than true
     * or false.
     */
    private String ifUsePoints;
    /**
     * The setters are independent, so setting addressId alone leaves consignee, phone and detail
     * as they were; change all four together.
     */
    private String addressId;
    private String consignee;
    private String phone;
    private String detail;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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

    public String getPointsPrice() {
        return pointsPrice;
    }

    public void setPointsPrice(String pointsPrice) {
        this.pointsPrice = pointsPrice;
    }

    public String getPointsPriceDiscount() {
        return pointsPriceDiscount;
    }

    public void setPointsPriceDiscount(String pointsPriceDiscount) {
        this.pointsPriceDiscount = pointsPriceDiscount;
    }

    public String getSkuSubId() {
        return skuSubId;
    }

    public void setSkuSubId(String skuSubId) {
        this.skuSubId = skuSubId;
    }

    public String getSkuTitle() {
        return skuTitle;
    }

    public void setSkuTitle(String skuTitle) {
        this.skuTitle = skuTitle;
    }

    public String getBuyNum() {
        return buyNum;
    }

    public void setBuyNum(String buyNum) {
        this.buyNum = buyNum;
    }

    public String getIfUsePoints() {
        return ifUsePoints;
    }

    public void setIfUsePoints(String ifUsePoints) {
        this.ifUsePoints = ifUsePoints;
    }

    public String getAddressId() {
        return addressId;
    }

    public void setAddressId(String addressId) {
        this.addressId = addressId;
    }

    public String getConsignee() {
        return consignee;
    }

    public void setConsignee(String consignee) {
        this.consignee = consignee;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDetail() {
        return detail;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }
}
