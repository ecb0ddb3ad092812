/*
 * Holds one banner entry read from JSON: an id, image and title plus jumpId, jumpTitle, linkId,
 * linkType, urlType and urlValue. All values are strings stored unchanged, with no parsing or
 * cross-field checks, and Jackson skips unknown keys.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeLstBannerAppBean implements Serializable {
    private String id;
    private String image;
    /**
     * jumpId and jumpTitle are set independently, so either can be null while the other holds a
     * value.
     */
    private String jumpId;
    private String jumpTitle;
    /**
     * linkId/linkType and urlType/urlValue sit side by side as pairs, but nothing here keeps a
     * pair consistent; a caller reading one must allow for the other being null when its key is
     * absent.
     */
    private String linkId;
    private String linkType;
    private String title;
    private String urlType;
    private String urlValue;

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

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getLinkType() {
        return linkType;
    }

    public void setLinkType(String linkType) {
        this.linkType = linkType;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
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
