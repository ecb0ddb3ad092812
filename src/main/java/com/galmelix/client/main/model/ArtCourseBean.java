/*
 * Jackson-bound course record holding an id, a cover image, memberImage and memberNike, a share
 * URL, a title and video fields (source, description, duration, name). It has no logic: each
 * property is a private field with a plain getter and setter, so a value set is read back
 * unchanged. Unlike the sibling video bean it extends BaseModel instead of implementing
 * Serializable itself, and it adds title and videoDuration.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.BaseModel;

/**
 * ignoreUnknown = true lets Jackson drop response keys with no matching property instead of
 * failing the whole bind.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ArtCourseBean extends BaseModel {
    private String id;
    private String image;
    private String memberImage;
    private String memberNike;
    private String shareUrl;
    private String title;
    private String video;
    private String videoDesc;
    /**
     * Kept as raw text with no parsing or unit conversion, so callers must convert it before doing
     * any time arithmetic.
     */
    private String videoDuration;
    private String videoName;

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

    public String getMemberImage() {
        return memberImage;
    }

    public void setMemberImage(String memberImage) {
        this.memberImage = memberImage;
    }

    public String getMemberNike() {
        return memberNike;
    }

    public void setMemberNike(String memberNike) {
        this.memberNike = memberNike;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }

    public String getVideoDesc() {
        return videoDesc;
    }

    public void setVideoDesc(String videoDesc) {
        this.videoDesc = videoDesc;
    }

    public String getVideoDuration() {
        return videoDuration;
    }

    public void setVideoDuration(String videoDuration) {
        this.videoDuration = videoDuration;
    }

    public String getVideoName() {
        return videoName;
    }

    public void setVideoName(String videoName) {
        this.videoName = videoName;
    }
}
