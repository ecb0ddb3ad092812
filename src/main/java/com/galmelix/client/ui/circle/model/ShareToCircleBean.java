/*
 * Holds one shared post as parsed from JSON: its author, text, images, prices and content flags,
 * exposed through getter/setter pairs only. Every field, both lists included, has no initializer
 * and stays null when its key is missing. Counts, prices and flags all arrive as strings, so any
 * arithmetic or comparison is left to the caller after parsing.
 */
package com.galmelix.client.ui.circle.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ShareToCircleBean extends BaseResponseModel implements Serializable {
    /**
     * Large and small image URLs are separate lists and are not kept the same length here.
     */
    private List<String> bigPicUrls;
    /**
     * View count as text, parsed by whoever needs a number.
     */
    private String browserNums;
    private String desc;
    /**
     * Both prices are strings, so "9.90" and "9.9" compare unequal unless the caller parses them.
     */
    private String discountPrice;
    /**
     * These three flags are strings, not booleans, and their values are not checked here.
     */
    private String ifAI;
    private String ifAudio;
    private String ifPictureBook;
    private String image;
    private String price;
    private String shareId;
    private String shareType;
    private List<String> smallPicUrls;
    private String title;
    /**
     * Jackson maps the key "userAvater" through getUserAvater and setUserAvater, so the spelling
     * must stay as it is for the field to bind. It is separate from userImage.
     */
    private String userAvater;
    private String userId;
    private String userNick;
    private String userType;
    private String userImage;

    public List<String> getBigPicUrls() {
        return bigPicUrls;
    }

    public void setBigPicUrls(List<String> bigPicUrls) {
        this.bigPicUrls = bigPicUrls;
    }

    public String getBrowserNums() {
        return browserNums;
    }

    public void setBrowserNums(String browserNums) {
        this.browserNums = browserNums;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public String getDiscountPrice() {
        return discountPrice;
    }

    public void setDiscountPrice(String discountPrice) {
        this.discountPrice = discountPrice;
    }

    public String getIfAI() {
        return ifAI;
    }

    public void setIfAI(String ifAI) {
        this.ifAI = ifAI;
    }

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public String getIfPictureBook() {
        return ifPictureBook;
    }

    public void setIfPictureBook(String ifPictureBook) {
        this.ifPictureBook = ifPictureBook;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }

    public String getShareType() {
        return shareType;
    }

    public void setShareType(String shareType) {
        this.shareType = shareType;
    }

    public List<String> getSmallPicUrls() {
        return smallPicUrls;
    }

    public void setSmallPicUrls(List<String> smallPicUrls) {
        this.smallPicUrls = smallPicUrls;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getUserAvater() {
        return userAvater;
    }

    public void setUserAvater(String userAvater) {
        this.userAvater = userAvater;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getUserImage() {
        return userImage;
    }

    public void setUserImage(String userImage) {
        this.userImage = userImage;
    }
}
