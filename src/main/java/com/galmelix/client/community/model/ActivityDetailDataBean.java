/*
 * Holds one activity's detail as read from JSON: its response header, display text, organizer
 * figures, links and media lists. Every value is kept as a String, counts included. A few getters
 * pass the raw value through CommonUtils.getDataNotNull, while the rest return the field as set.
 * The list fields start as empty ArrayLists, so reading one gives null only after a setter stores
 * null. ExhibitionHeaderViewNew reads the bean in setData to fill the header, build the share data
 * and wire the sign-up link.
 */
package com.galmelix.client.community.model;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.main.model.DrawingProductDataBean;
import com.galmelix.client.main.model.VideoBean;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

/**
 * Unknown JSON properties are ignored during Jackson deserialization, so extra fields in a
 * response do not make parsing fail.
 */
@JsonIgnoreProperties(ignoreUnknown=true)
public class ActivityDetailDataBean extends MvvmBaseModel {
    /**
     * Response header of the call this bean came from, kept apart from the activity fields below.
     */
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    /**
     * The header view uses this both as the share id and as the activity id passed to audio
     * playback.
     */
    private String id;
    /**
     * This is the preferred banner image: the header view shows it when it is non-empty and falls
     * back to image otherwise, while sharing always uses image.
     */
    private String subImage;
    private String image;
    private String title;
    private String description;
    /**
     * Shown unchanged as the header's date text, so any formatting must already be applied.
     */
    private String createdTime;
    private String orgNike; //发起机构
    private String address;
    private String startTime;
    private String endTime;
    private String linkUrl;//活动图文链接
    private String focused;//是否关注机构
    private String orgImage;
    /**
     * The header view parses this with Integer.parseInt after an empty check, so a non-numeric or
     * out-of-int-range value throws there.
     */
    private String readNum;//浏览量
    private String orgId;
    /**
     * These counts are plain strings; the header view substitutes "0" when one is empty.
     */
    private String worksNum;//画作数量
    private String fansNum;//粉丝数
    private String productsNum;//作品数量
    private String userType;
    private String orgType;
    private String h5Url;
    /**
     * Only "1" is tested when sharing: getShareBean picks the expo share type and texts for "1",
     * and the match ones for anything else, null included.
     */
    private String type;//1、画展活动；2、游戏活动；
    /**
     * The header view appends the encoded uid directly onto this URL and then adds "&mToken=" with
     * the encoded token. No separator is added before the uid, so the stored URL has to end where
     * the uid value belongs.
     */
    private String applicationUrl;//活动申请地址
    /**
     * When this is non-empty, the header shows the sign-up button with this text and makes both
     * the button and the banner image open applicationUrl.
     */
    private String linkBtnName;//活动申请显示文字
    private String shareDesc;

    private String videoTitle;
    /**
     * The product and video lists start as empty ArrayLists, so their getters return null only
     * after a setter is given null.
     */
    private List<DrawingProductDataBean> productList = new ArrayList<>();
    private List<VideoBean> activityVideoList = new ArrayList<>();
    private List<VideoBean> videoList = new ArrayList<>();
    private String shareImage;
    /**
     * Paired with activityVideoBeforeList. The header shows this title only when both the title
     * and the list are non-empty. When msg is "true", it hides the description WebView if either
     * one is present.
     */
    private String videoTitleBefore;
    private List<VideoBean> activityVideoBeforeList = new ArrayList<>();
    /**
     * A non-empty value makes the header show its audio button and start playing this URL at once.
     */
    private String audio;
    /**
     * The header shows this as its second title only when it is non-empty.
     */
    private String subTitle;

    public String getShareImage() {
        return shareImage;
    }

    public String getVideoTitle() {
        return videoTitle;
    }

    public void setVideoTitle(String videoTitle) {
        this.videoTitle = videoTitle;
    }

    public List<VideoBean> getActivityVideoList() {
        return activityVideoList;
    }

    /**
     * Stores the caller's list itself, so later changes the caller makes to that list show through
     * the getter.
     */
    public void setActivityVideoList(List<VideoBean> activityVideoList) {
        this.activityVideoList = activityVideoList;
    }

    public List<VideoBean> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<VideoBean> videoList) {
        this.videoList = videoList;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubImage() {
        return subImage;
    }

    public void setSubImage(String subImage) {
        this.subImage = subImage;
    }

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

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getCreatedTime() {
        return createdTime;
    }

    public void setCreatedTime(String createdTime) {
        this.createdTime = createdTime;
    }

    public String getOrgNike() {
        return orgNike;
    }

    public void setOrgNike(String orgNike) {
        this.orgNike = orgNike;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * linkUrl, readNum, userType, applicationUrl and linkBtnName are the only getters routed
     * through CommonUtils.getDataNotNull; every other getter returns the field as stored.
     */
    public String getLinkUrl() {
        return CommonUtils.getDataNotNull(linkUrl);
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
    }

    public String getFocused() {
        return focused;
    }

    public void setFocused(String focused) {
        this.focused = focused;
    }

    public String getOrgImage() {
        return orgImage;
    }

    public void setOrgImage(String orgImage) {
        this.orgImage = orgImage;
    }

    public String getReadNum() {
        return CommonUtils.getDataNotNull(readNum);
    }

    public void setReadNum(String readNum) {
        this.readNum = readNum;
    }

    public String getOrgId() {
        return orgId;
    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    public String getWorksNum() {
        return worksNum;
    }

    public void setWorksNum(String worksNum) {
        this.worksNum = worksNum;
    }

    public String getFansNum() {
        return fansNum;
    }

    public void setFansNum(String fansNum) {
        this.fansNum = fansNum;
    }

    public String getProductsNum() {
        return productsNum;
    }

    public void setProductsNum(String productsNum) {
        this.productsNum = productsNum;
    }

    public List<DrawingProductDataBean> getProductList() {
        return productList;
    }

    public void setProductList(List<DrawingProductDataBean> productList) {
        this.productList = productList;
    }

    public String getUserType() {
        return CommonUtils.getDataNotNull(userType);
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }

    public String getOrgType() {
        return orgType;
    }

    public void setOrgType(String orgType) {
        this.orgType = orgType;
    }

    public String getH5Url() {
        return h5Url;
    }

    public void setH5Url(String h5Url) {
        this.h5Url = h5Url;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getApplicationUrl() {
        return CommonUtils.getDataNotNull(applicationUrl);
    }

    public void setApplicationUrl(String applicationUrl) {
        this.applicationUrl = applicationUrl;
    }

    public String getLinkBtnName() {
        return CommonUtils.getDataNotNull(linkBtnName);
    }

    public void setLinkBtnName(String linkBtnName) {
        this.linkBtnName = linkBtnName;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getVideoTitleBefore() {
        return videoTitleBefore;
    }

    public void setVideoTitleBefore(String videoTitleBefore) {
        this.videoTitleBefore = videoTitleBefore;
    }

    public List<VideoBean> getActivityVideoBeforeList() {
        return activityVideoBeforeList;
    }

    public void setActivityVideoBeforeList(List<VideoBean> activityVideoBeforeList) {
        this.activityVideoBeforeList = activityVideoBeforeList;
    }

    public String getAudio() {
        return audio;
    }

    public void setAudio(String audio) {
        this.audio = audio;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }
}
