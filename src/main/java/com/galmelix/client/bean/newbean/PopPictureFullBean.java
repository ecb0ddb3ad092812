package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * Full-screen launch ad of the home payload (popPictureFullList). The image is downloaded ahead to
 * filePath for the next start; autoSkipTime is the countdown in seconds ("0" or empty: none).
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class PopPictureFullBean implements Serializable {
    private String id;
    private String image;
    private String filePath;
    private String autoSkipTime;
    private String content;
    private String urlType;
    private String urlValue;
    private String jumpId;
    private String jumpTitle;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getAutoSkipTime() {
        return autoSkipTime;
    }

    public void setAutoSkipTime(String autoSkipTime) {
        this.autoSkipTime = autoSkipTime;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getUrlType() {
        return urlType;
    }

    public void setUrlType(String urlType) {
        this.urlType = urlType;
    }

    public String getUrlValue() {
        return urlValue;
    }

    public void setUrlValue(String urlValue) {
        this.urlValue = urlValue;
    }

    public String getJumpId() {
        return jumpId;
    }

    public void setJumpId(String jumpId) {
        this.jumpId = jumpId;
    }

    public String getJumpTitle() {
        return jumpTitle;
    }

    public void setJumpTitle(String jumpTitle) {
        this.jumpTitle = jumpTitle;
    }
}
