/*
 * Holds one circle list item parsed from JSON. Unlike the other models it has no base class, and
 * it is Serializable for Intent extras.
 */
package com.galmelix.client.ui.circle.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCircleItemBean implements Serializable {
    private String content;
    private String id;
    private String image;
    private String title;
    /**
     * Primitive, so it is false whenever the JSON has no value for it.
     */
    private boolean focus;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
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

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isFocus() {
        return focus;
    }

    public void setFocus(boolean focus) {
        this.focus = focus;
    }
}
