/*
 * Carries one pop-up picture entry bound by Jackson, with all nine values held as strings. Numbers
 * the server sends, such as autoSkipTime, arrive as their text. Keys without a matching field are
 * skipped, and absent keys leave their field null.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class PopPictureFullBean implements Serializable {
    /**
     * Kept as text, so the caller parses it before any timing use and must handle a null or
     * non-numeric value there.
     */
    private String autoSkipTime;
    private String content;
    private String filePath;
    private String id;
    private String image;
    private String jumpId;
    private String jumpTitle;
    /**
     * urlType and urlValue are stored as received; nothing in this class checks that they fit
     * together.
     */
    private String urlType;
    private String urlValue;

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

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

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
}
