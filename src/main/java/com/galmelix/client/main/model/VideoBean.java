/*
 * Carries one video entry read by Jackson, holding ids, image and video addresses, texts and a few
 * counters, on top of what BaseResponseModel carries. The class has no logic: the select flag and
 * selectNum are plain fields that callers set and read, and nothing here keeps them consistent
 * with each other.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;

/**
 * Unknown JSON keys are ignored, so extra server fields do not make the parse fail; keys missing
 * from the JSON leave fields at Java defaults (null, 0, false).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoBean extends BaseResponseModel {
    private String id;
    private String image;
    private String memberImage;
    private String memberNike;
    /**
     * Read as an int, unlike the String plates of VideoDetailModel; a missing key leaves it 0.
     */
    private int plates;
    private int selectNum;
    private String shareUrl;
    private String video;
    private String videoDesc;
    /**
     * Kept as the text the server sends; nothing here parses it into a number of seconds or
     * milliseconds.
     */
    private String videoDuration;
    private String videoName;
    /**
     * An int with no range check; a response without this key yields 0.
     */
    private int viewType;
    /**
     * Only ever set by callers through setSelect; the JSON reader fills it only if the response
     * carries a matching key.
     */
    private boolean select;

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

    public int getPlates() {
        return plates;
    }

    public void setPlates(int plates) {
        this.plates = plates;
    }

    public int getSelectNum() {
        return selectNum;
    }

    public void setSelectNum(int selectNum) {
        this.selectNum = selectNum;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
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

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
