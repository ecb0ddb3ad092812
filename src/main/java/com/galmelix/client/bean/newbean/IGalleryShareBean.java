/*
 * Carries one item's texts, image and web addresses, prices, owner ids, a type number and a set of
 * boolean show flags. Jackson fills it through the setters, so JSON key names follow the accessor
 * names, not the field names, and unknown keys are skipped. Two accessors differ from their
 * fields: getIfOver turns the stored string into 0 or 1, and isPrivate/setPrivate expose aPrivate
 * as the property private. Missing string keys stay null, missing booleans stay false and a
 * missing type stays 0.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryShareBean implements Serializable {
    private String circleDesc;
    private String circleTitle;
    private String circleUserImg;
    private String content;
    private String deleteDesc;
    /**
     * The capital C is part of the accessor names, so Jackson maps the JSON key disCountPrice, not
     * discountPrice. Like originalPrice, it is a string that is never parsed here.
     */
    private String disCountPrice;
    private String downImageUrl;
    private String friendsCircleTitle;
    private String id;
    /**
     * Stored exactly as received and interpreted only by getIfOver, so Java serialization keeps
     * the raw text, not the 0/1 result.
     */
    private String ifOver;
    private String ifPicBook;
    private String imageCrop;
    private String imageEnhance;
    /**
     * The display, download and share image addresses are separate strings; none is derived from
     * another, so each must be set on its own.
     */
    private String imageUrl;
    private String originalPrice;
    private String plates;
    private String shareCallByType;
    /**
     * Read through getShowReport rather than an is-getter; Jackson accepts the get form for
     * booleans, so the JSON key is still showReport.
     */
    private boolean showReport;
    private String title;
    private String topicUserId;
    /**
     * An int, so a missing key or a JSON null leaves 0, and callers that branch on it cannot tell
     * an absent value from an explicit 0.
     */
    private int type;
    /**
     * Two user ids are held apart as strings, so comparing userId with topicUserId is left to the
     * caller and needs equals, not ==.
     */
    private String userId;
    private String userName;
    private String userType;
    private String webUrl;
    private String wxShareImg;
    /**
     * private is a Java keyword and cannot be the field name, so Jackson reaches this field
     * through isPrivate and setPrivate under the property name private.
     */
    private boolean aPrivate;
    /**
     * Each show flag is an independent boolean that is false when its key is absent; no flag
     * depends on another inside this class.
     */
    private boolean showAddAlbum;
    private boolean showCircle;
    private boolean showDelete;
    private boolean showDownload;
    private boolean showEditor;
    private boolean showFavorite;
    private boolean showFeedback;
    private boolean showFirstLine;
    private boolean showGlance;
    private boolean showMultipleChoice;
    private boolean showScoreFeedBack;
    private boolean showSecondLine;
    private String productOriginalDesc;
    private String productOriginalTitle;

    public String getCircleDesc() {
        return circleDesc;
    }

    public void setCircleDesc(String circleDesc) {
        this.circleDesc = circleDesc;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public void setCircleTitle(String circleTitle) {
        this.circleTitle = circleTitle;
    }

    public String getCircleUserImg() {
        return circleUserImg;
    }

    public void setCircleUserImg(String circleUserImg) {
        this.circleUserImg = circleUserImg;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDeleteDesc() {
        return deleteDesc;
    }

    public void setDeleteDesc(String deleteDesc) {
        this.deleteDesc = deleteDesc;
    }

    public String getDisCountPrice() {
        return disCountPrice;
    }

    public void setDisCountPrice(String disCountPrice) {
        this.disCountPrice = disCountPrice;
    }

    public String getDownImageUrl() {
        return downImageUrl;
    }

    public void setDownImageUrl(String downImageUrl) {
        this.downImageUrl = downImageUrl;
    }

    public String getFriendsCircleTitle() {
        return friendsCircleTitle;
    }

    public void setFriendsCircleTitle(String friendsCircleTitle) {
        this.friendsCircleTitle = friendsCircleTitle;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /** Set as the server's text ("1" for a 4K work), read as the number the large-picture viewer takes. */
    public int getIfOver() {
        // Exact, case-sensitive match: "1" gives 1, while null, "0", "2" or " 1" all give 0. A
        // null never throws, because equals is called on the literal.
        return "1".equals(ifOver) ? 1 : 0;
    }

    /**
     * Jackson deserializes through this String setter and serializes through the int getter.
     * Round-tripping "1" therefore writes back the number 1, and any other text comes back as 0.
     */
    public void setIfOver(String ifOver) {
        this.ifOver = ifOver;
    }

    public String getIfPicBook() {
        return ifPicBook;
    }

    public void setIfPicBook(String ifPicBook) {
        this.ifPicBook = ifPicBook;
    }

    public String getImageCrop() {
        return imageCrop;
    }

    public void setImageCrop(String imageCrop) {
        this.imageCrop = imageCrop;
    }

    public String getImageEnhance() {
        return imageEnhance;
    }

    public void setImageEnhance(String imageEnhance) {
        this.imageEnhance = imageEnhance;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getOriginalPrice() {
        return originalPrice;
    }

    public void setOriginalPrice(String originalPrice) {
        this.originalPrice = originalPrice;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public String getShareCallByType() {
        return shareCallByType;
    }

    public void setShareCallByType(String shareCallByType) {
        this.shareCallByType = shareCallByType;
    }

    public boolean getShowReport() {
        return showReport;
    }

    public void setShowReport(boolean showReport) {
        this.showReport = showReport;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getTopicUserId() {
        return topicUserId;
    }

    public void setTopicUserId(String topicUserId) {
        this.topicUserId = topicUserId;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getUserType() {
        return userType;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getWebUrl() {
        return webUrl;
    }

    public void setWebUrl(String webUrl) {
        this.webUrl = webUrl;
    }

    public String getWxShareImg() {
        return wxShareImg;
    }

    public void setWxShareImg(String wxShareImg) {
        this.wxShareImg = wxShareImg;
    }

    public boolean isPrivate() {
        return aPrivate;
    }

    public void setPrivate(boolean aPrivate) {
        this.aPrivate = aPrivate;
    }

    public boolean isShowAddAlbum() {
        return showAddAlbum;
    }

    public void setShowAddAlbum(boolean showAddAlbum) {
        this.showAddAlbum = showAddAlbum;
    }

    public boolean isShowCircle() {
        return showCircle;
    }

    public void setShowCircle(boolean showCircle) {
        this.showCircle = showCircle;
    }

    public boolean isShowDelete() {
        return showDelete;
    }

    public void setShowDelete(boolean showDelete) {
        this.showDelete = showDelete;
    }

    public boolean isShowDownload() {
        return showDownload;
    }

    public void setShowDownload(boolean showDownload) {
        this.showDownload = showDownload;
    }

    public boolean isShowEditor() {
        return showEditor;
    }

    public void setShowEditor(boolean showEditor) {
        this.showEditor = showEditor;
    }

    public boolean isShowFavorite() {
        return showFavorite;
    }

    public void setShowFavorite(boolean showFavorite) {
        this.showFavorite = showFavorite;
    }

    public boolean isShowFeedback() {
        return showFeedback;
    }

    public void setShowFeedback(boolean showFeedback) {
        this.showFeedback = showFeedback;
    }

    public boolean isShowFirstLine() {
        return showFirstLine;
    }

    public void setShowFirstLine(boolean showFirstLine) {
        this.showFirstLine = showFirstLine;
    }

    public boolean isShowGlance() {
        return showGlance;
    }

    public void setShowGlance(boolean showGlance) {
        this.showGlance = showGlance;
    }

    public boolean isShowMultipleChoice() {
        return showMultipleChoice;
    }

    public void setShowMultipleChoice(boolean showMultipleChoice) {
        this.showMultipleChoice = showMultipleChoice;
    }

    public boolean isShowScoreFeedBack() {
        return showScoreFeedBack;
    }

    public void setShowScoreFeedBack(boolean showScoreFeedBack) {
        this.showScoreFeedBack = showScoreFeedBack;
    }

    public boolean isShowSecondLine() {
        return showSecondLine;
    }

    public void setShowSecondLine(boolean showSecondLine) {
        this.showSecondLine = showSecondLine;
    }

    public String getProductOriginalDesc() {
        return productOriginalDesc;
    }

    public void setProductOriginalDesc(String productOriginalDesc) {
        this.productOriginalDesc = productOriginalDesc;
    }

    public String getProductOriginalTitle() {
        return productOriginalTitle;
    }

    public void setProductOriginalTitle(String productOriginalTitle) {
        this.productOriginalTitle = productOriginalTitle;
    }
}
