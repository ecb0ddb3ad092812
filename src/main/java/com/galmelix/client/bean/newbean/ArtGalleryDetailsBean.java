/*
 * Jackson model for the gallery-detail response. It extends MvvmBaseModel and carries its own
 * HeaderResponse header. The body holds the gallery's id, title, introduction, background image,
 * follow flag, fan and read counts, share link, product count, product list and a queryTime
 * string. All counts are kept as strings exactly as received, except the follow flag, which is an
 * int. Unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.task.force.commonacc.sdk.http.HeaderResponse;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtGalleryDetailsBean extends MvvmBaseModel {
    /**
     * Response header from the shared SDK, held beside the body fields; it is null if the response
     * has no "header" key.
     */
    private HeaderResponse header;

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }


    private String museumId; //美术馆ID
    private String museumTitle; //美术馆名称
    private String museumContent; //美术馆介绍
    private String museumImage; //美术馆背景图
    /**
     * Each entry is an ArtGalleryProductBean; the list is null, not empty, when the key is absent,
     * so iterate only after a null check.
     */
    private List<ArtGalleryProductBean> museumProductList;
    /**
     * Primitive int, so a missing key reads as 0.
     */
    private int museumIfAttention; //是否关注当前美术馆
    private String museumFansCount; //美术馆粉丝数量
    private String shareUrl; //美术馆分享链接
    /**
     * A String here, while ArtGalleryBean holds a count of the same name as an int, so the two
     * cannot be copied across without conversion.
     */
    private String museumProductNum; //美术馆产品数量

    /**
     * Stored as text; nothing in this class parses or sums it.
     */
    private String museumCount; //总阅读展览馆次数

    /**
     * Opaque string passed through unchanged; this class neither sets nor interprets it.
     */
    private String queryTime;

    public String getMuseumId() {
        return museumId;
    }

    public void setMuseumId(String museumId) {
        this.museumId = museumId;
    }

    public String getMuseumTitle() {
        return museumTitle;
    }

    public void setMuseumTitle(String museumTitle) {
        this.museumTitle = museumTitle;
    }

    public String getMuseumImage() {
        return museumImage;
    }

    public void setMuseumImage(String museumImage) {
        this.museumImage = museumImage;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }

    public List<ArtGalleryProductBean> getMuseumProductList() {
        return museumProductList;
    }

    public void setMuseumProductList(List<ArtGalleryProductBean> museumProductList) {
        this.museumProductList = museumProductList;
    }

    public int getMuseumIfAttention() {
        return museumIfAttention;
    }

    public void setMuseumIfAttention(int museumIfAttention) {
        this.museumIfAttention = museumIfAttention;
    }

    public String getMuseumContent() {
        return museumContent;
    }

    public void setMuseumContent(String museumContent) {
        this.museumContent = museumContent;
    }

    public String getMuseumFansCount() {
        return museumFansCount;
    }

    public void setMuseumFansCount(String museumFansCount) {
        this.museumFansCount = museumFansCount;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getMuseumProductNum() {
        return museumProductNum;
    }

    public void setMuseumProductNum(String museumProductNum) {
        this.museumProductNum = museumProductNum;
    }

    public String getMuseumCount() {
        return museumCount;
    }

    public void setMuseumCount(String museumCount) {
        this.museumCount = museumCount;
    }
}
