/*
 * Holds one topic entry as Jackson reads it: author and circle fields, text, cover and image
 * lists, counters, like and collection state, likers, comments, and optional nested product,
 * share-to-topic and video objects. It extends BaseResponseModel, so the reply's shared fields sit
 * on the same object, and every value passes through plain setters and getters with unknown keys
 * skipped. The counters mix types, because zanNums is an int and commentNums is a string, so
 * updating counts locally needs different handling for each.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.ui.circle.model.ShareToCircleBean;
import com.galmelix.client.ui.comment.model.IGalleryCommentBean;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryTopicsBean extends BaseResponseModel implements Serializable {
    private String circleId;
    private String circleName;
    /**
     * A string, unlike zanNums, so adding one locally means parsing, adding and writing back text,
     * for example "12" becoming "13".
     */
    private String commentNums;
    private String content;
    private String coverUrl;
    private String createAt;
    private String id;
    /**
     * The two image lists are kept separately, and nothing here keeps their lengths or order in
     * step, so index i in imgs matches index i in imgsBig only if the server sends them that way.
     */
    private List<String> imgs;
    private List<String> imgsBig;
    /**
     * Both flags are strings, and Jackson maps getIsCollection and getIsZan to the keys
     * isCollection and isZan, so toggling them locally means setting the text value the server
     * uses.
     */
    private String isCollection;
    private String isZan;
    /**
     * UserBean has no import, so it resolves within this package. The list is stored by reference,
     * so editing the returned list changes this object.
     */
    private ArrayList<UserBean> likeUsers;
    private List<IGalleryCommentBean> lstComments;
    /**
     * Each nested object is null when its key is absent, so product, shareToTopic and video need a
     * null check before use.
     */
    private IGalleryProductBean product;
    /**
     * For Java serialization, every non-null nested value, including UserBean,
     * IGalleryCommentBean, ShareToCircleBean and IGalleryVideoBean instances, must itself be
     * Serializable, or writing throws NotSerializableException.
     */
    private ShareToCircleBean shareToTopic;
    private String url;
    private String userId;
    private String userImg;
    private String userNick;
    private String userType;
    private IGalleryVideoBean video;
    /**
     * An int that defaults to 0 when the key is missing, so it can be adjusted with
     * setZanNums(getZanNums() + 1), for example 4 to 5; isZan has to be changed separately.
     */
    private int zanNums;

    public String getCircleId() {
        return circleId;
    }

    public void setCircleId(String circleId) {
        this.circleId = circleId;
    }

    public String getCircleName() {
        return circleName;
    }

    public void setCircleName(String circleName) {
        this.circleName = circleName;
    }

    public String getCommentNums() {
        return commentNums;
    }

    public void setCommentNums(String commentNums) {
        this.commentNums = commentNums;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public void setCoverUrl(String coverUrl) {
        this.coverUrl = coverUrl;
    }

    public String getCreateAt() {
        return createAt;
    }

    public void setCreateAt(String createAt) {
        this.createAt = createAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<String> getImgs() {
        return imgs;
    }

    public void setImgs(List<String> imgs) {
        this.imgs = imgs;
    }

    public List<String> getImgsBig() {
        return imgsBig;
    }

    public void setImgsBig(List<String> imgsBig) {
        this.imgsBig = imgsBig;
    }

    public String getIsCollection() {
        return isCollection;
    }

    public void setIsCollection(String isCollection) {
        this.isCollection = isCollection;
    }

    public String getIsZan() {
        return isZan;
    }

    public void setIsZan(String isZan) {
        this.isZan = isZan;
    }

    public ArrayList<UserBean> getLikeUsers() {
        return likeUsers;
    }

    public void setLikeUsers(ArrayList<UserBean> likeUsers) {
        this.likeUsers = likeUsers;
    }

    public List<IGalleryCommentBean> getLstComments() {
        return lstComments;
    }

    public void setLstComments(List<IGalleryCommentBean> lstComments) {
        this.lstComments = lstComments;
    }

    public IGalleryProductBean getProduct() {
        return product;
    }

    public void setProduct(IGalleryProductBean product) {
        this.product = product;
    }

    public ShareToCircleBean getShareToTopic() {
        return shareToTopic;
    }

    public void setShareToTopic(ShareToCircleBean shareToTopic) {
        this.shareToTopic = shareToTopic;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserImg() {
        return userImg;
    }

    public void setUserImg(String userImg) {
        this.userImg = userImg;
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

    public IGalleryVideoBean getVideo() {
        return video;
    }

    public void setVideo(IGalleryVideoBean video) {
        this.video = video;
    }

    public int getZanNums() {
        return zanNums;
    }

    public void setZanNums(int zanNums) {
        this.zanNums = zanNums;
    }
}
