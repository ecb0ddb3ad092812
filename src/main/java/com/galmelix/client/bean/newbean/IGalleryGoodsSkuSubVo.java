/*
 * Describes one entry of an IGalleryGoodsSkuVo list: its id, title, stock, per-person limit and
 * money and points prices as strings, plus a list of images. Jackson fills it through the setters
 * and drops unknown keys, and no value is parsed or validated here.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryGoodsSkuSubVo implements Serializable {
    private String discountPrice;
    private String id;
    /**
     * Stored and returned by reference with no copy, so editing the returned list changes this
     * object; it is null when the key is absent and empty when the server sends an empty array.
     */
    private List<String> images;
    /**
     * The limit and stock are strings, so checking a buy count against them needs parsing first,
     * and a missing key leaves null, not zero.
     */
    private String limitPerPerson;
    private String pointsPrice;
    private String pointsPriceDiscount;
    private String price;
    private String stock;
    private String title;

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImages() {
        return images;
    }

    public void setImages(List<String> images) {
        this.images = images;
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

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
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

    public String getLimitPerPerson() {
        return limitPerPerson;
    }

    public void setLimitPerPerson(String limitPerPerson) {
        this.limitPerPerson = limitPerPerson;
    }
}
