/*
 * Plain serializable holder for one grid picture: a thumbnail URL, a full-size URL and a
 * placeholder resource id, each read and written through its own getter and setter with no checks.
 */
package com.galmelix.client.thirdparty.ninegrid;

import java.io.Serializable;

/**
 * One picture of a nine-grid: its thumbnail and full-size URLs, and the placeholder to show.
 */
public class ImageInfo implements Serializable {
    private String thumbnailUrl;
    private String bigImageUrl;
    /**
     * Stays 0 until set, because an int field starts at 0.
     */
    private int defaultImgResourceId;

    public String getThumbnailUrl() {
        return thumbnailUrl;
    }

    public void setThumbnailUrl(String thumbnailUrl) {
        this.thumbnailUrl = thumbnailUrl;
    }

    public String getBigImageUrl() {
        return bigImageUrl;
    }

    public void setBigImageUrl(String bigImageUrl) {
        this.bigImageUrl = bigImageUrl;
    }

    public int getDefaultImgResourceId() {
        return defaultImgResourceId;
    }

    public void setDefaultImgResourceId(int defaultImgResourceId) {
        this.defaultImgResourceId = defaultImgResourceId;
    }
}
