/*
 * Holds a title, an image, a price, a seller, a user image, an art point value, a method name, a
 * drawlist id and the response header. Jackson fills them through setters whose names match the
 * JSON keys, skips unknown keys and leaves null wherever a key is missing.
 */
package com.galmelix.client.picturestory.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PicStoryPayInfoBean implements Serializable {
    /**
     * Art point and price come as strings, so compare or add them only after parsing. For example,
     * new BigDecimal("9.90") keeps both decimals, while a null value throws NullPointerException.
     */
    private String artPoint;
    private String drawlistId;
    private HeaderResponse header;
    private String image;
    private String method;
    private String price;
    private String seller;
    private String title;
    private String userImage;

    public String getArtPoint() {
        return artPoint;
    }

    public void setArtPoint(String artPoint) {
        this.artPoint = artPoint;
    }

    public String getDrawlistId() {
        return drawlistId;
    }

    public void setDrawlistId(String drawlistId) {
        this.drawlistId = drawlistId;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
