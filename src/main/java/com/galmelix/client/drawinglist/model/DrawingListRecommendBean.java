/*
 * Holds one recommended drawing list bound by Jackson with unknown fields skipped. Every field is
 * text, including the browse count and the picture-book flag, so callers parse or compare strings
 * themselves.
 */
package com.galmelix.client.drawinglist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class DrawingListRecommendBean implements Serializable {
    /**
     * A count kept as text; it is null when absent, and converting it needs a numeric check first.
     */
    private String browseNum;
    private String id;
    /**
     * A flag kept as the sent string, not turned into a boolean.
     */
    private String ifPictureBook;
    private String image;
    private String title;
    /**
     * Stored as the raw string and null when absent.
     */
    private String video;

    public String getBrowseNum() {
        return browseNum;
    }

    public void setBrowseNum(String browseNum) {
        this.browseNum = browseNum;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIfPictureBook() {
        return ifPictureBook;
    }

    public void setIfPictureBook(String ifPictureBook) {
        this.ifPictureBook = ifPictureBook;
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

    public String getVideo() {
        return video;
    }

    public void setVideo(String video) {
        this.video = video;
    }
}
