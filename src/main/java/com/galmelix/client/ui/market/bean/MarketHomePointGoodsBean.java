/*
 * Describes one points-goods tile of the market home list, read from JSON by Jackson: id, title,
 * image, the two point prices and a position, with no cash price fields.
 */
package com.galmelix.client.ui.market.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

/**
 * Unknown properties are skipped; absent ones leave the Strings null and position at 0.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketHomePointGoodsBean extends BaseResponseModel implements Serializable {
    private String id;
    private String image;
    /**
     * Both point prices stay as the text given; nothing here parses or compares them.
     */
    private String pointPrice;
    private String pointPriceDiscount;
    /**
     * Position is a plain int with no range check.
     */
    private int position;
    private String title;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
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

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
