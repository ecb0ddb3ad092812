/*
 * Represents one chat message read from JSON, with text content, sender fields, imgSmall and goods
 * fields. All ten fields are strings kept as received: createAt is not parsed as a time and
 * goodsPrice is not parsed as a number. No logic ties type to which other fields are filled, so
 * callers reading goods fields must allow for null when those keys are absent.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryChatMsgBean implements Serializable {
    private String content;
    private String createAt;
    /**
     * goodsImage, goodsPrice and goodsTitle are set independently; one being present does not
     * imply the others are.
     */
    private String goodsImage;
    private String goodsPrice;
    private String goodsTitle;
    private String id;
    private String imgSmall;
    private String senderId;
    private String senderImg;
    /**
     * Free text here; nothing in this class limits it to a set of values.
     */
    private String type;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getGoodsImage() {
        return goodsImage;
    }

    public void setGoodsImage(String goodsImage) {
        this.goodsImage = goodsImage;
    }

    public String getGoodsPrice() {
        return goodsPrice;
    }

    public void setGoodsPrice(String goodsPrice) {
        this.goodsPrice = goodsPrice;
    }

    public String getGoodsTitle() {
        return goodsTitle;
    }

    public void setGoodsTitle(String goodsTitle) {
        this.goodsTitle = goodsTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImgSmall() {
        return imgSmall;
    }

    public void setImgSmall(String imgSmall) {
        this.imgSmall = imgSmall;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getSenderImg() {
        return senderImg;
    }

    public void setSenderImg(String senderImg) {
        this.senderImg = senderImg;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
