/*
 * Jackson-bound record for one recommended item: its content, image, labels, author fields
 * (userName, userImage, userType, uId), engagement counts and flags, a relation triple, and the
 * products it contains as HomeRecommendProductModel entries. It has no logic; each property is a
 * private field with a plain getter and setter. Counts, price and yes/no flags arrive and stay as
 * strings, so callers must parse or compare text themselves. It extends MvvmBaseModel and also
 * implements Serializable.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.drawinglist.model.LabelBean;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

/**
 * Unknown keys are skipped, so new server fields do not break binding of this record.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeRecommendDrawModel extends MvvmBaseModel implements Serializable {
    private String attentionState;
    private String audio;
    /**
     * collectNum, commentNum, loveNum, pushNum and shareNum are strings. To count a new like,
     * parse, add and store back: "12" becomes 13, then "13". Integer.parseInt throws on null or
     * empty text.
     */
    private String collectNum;
    private String commentNum;
    private String content;
    private String flag;
    /**
     * Response header kept on the record next to the item fields.
     */
    private HeaderResponse header;
    private String id;
    /**
     * ifAudio, ifCollected and ifLove are strings that are null when absent; calling equals on the
     * expected constant, not on the field, avoids a NullPointerException.
     */
    private String ifAudio;
    private String ifCollected;
    private String ifLove;
    private String image;
    /**
     * Null when the labels key is missing, so check before iterating.
     */
    private List<LabelBean> labels;
    private String loveNum;
    /**
     * Price stays as sent; no decimal or currency handling happens here.
     */
    private String price;
    /**
     * Jackson builds one HomeRecommendProductModel per JSON array element; null when the key is
     * absent.
     */
    private List<HomeRecommendProductModel> productList;
    private String pushNum;
    /**
     * relationId, relationTitle and relationType are three independent strings; nothing here keeps
     * them in step.
     */
    private String relationId;
    private String relationTitle;
    private String relationType;
    /**
     * Raw string; no interpretation is applied here.
     */
    private String secrecy;
    private String shareNum;
    private String shareUrl;
    private String title;
    private String userImage;
    private String userName;
    private String userType;
    /**
     * The accessors getuId and setuId make Jackson bind the JSON key "uId"; renaming them to
     * getUId or setUId would change the derived name to "uid" and stop this field from binding.
     */
    private String uId;

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getCollectNum() {
        return collectNum;
    }

    public void setCollectNum(String collectNum) {
        this.collectNum = collectNum;
    }

    public String getCommentNum() {
        return commentNum;
    }

    public void setCommentNum(String commentNum) {
        this.commentNum = commentNum;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfAudio() {
        return ifAudio;
    }

    public void setIfAudio(String ifAudio) {
        this.ifAudio = ifAudio;
    }

    public String getIfCollected() {
        return ifCollected;
    }

    public void setIfCollected(String ifCollected) {
        this.ifCollected = ifCollected;
    }

    public String getIfLove() {
        return ifLove;
    }

    public void setIfLove(String ifLove) {
        this.ifLove = ifLove;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public List<LabelBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelBean> labels) {
        this.labels = labels;
    }

    public String getLoveNum() {
        return loveNum;
    }

    public void setLoveNum(String loveNum) {
        this.loveNum = loveNum;
    }

    public String getPrice() {
        return price;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public List<HomeRecommendProductModel> getProductList() {
        return productList;
    }

    public void setProductList(List<HomeRecommendProductModel> productList) {
        this.productList = productList;
    }

    public String getPushNum() {
        return pushNum;
    }

    public void setPushNum(String pushNum) {
        this.pushNum = pushNum;
    }

    public String getRelationId() {
        return relationId;
    }

    public void setRelationId(String relationId) {
        this.relationId = relationId;
    }

    public String getRelationTitle() {
        return relationTitle;
    }

    public void setRelationTitle(String relationTitle) {
        this.relationTitle = relationTitle;
    }

    public String getRelationType() {
        return relationType;
    }

    public void setRelationType(String relationType) {
        this.relationType = relationType;
    }

    public String getSecrecy() {
        return secrecy;
    }

    public void setSecrecy(String secrecy) {
        this.secrecy = secrecy;
    }

    public String getShareNum() {
        return shareNum;
    }

    public void setShareNum(String shareNum) {
        this.shareNum = shareNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    /**
     * The lowercase u after get is what keeps the property name "uId".
     */
    public String getuId() {
        return uId;
    }

    public void setuId(String uId) {
        this.uId = uId;
    }
}
