/*
 * Holds one topic entry as Jackson reads it from a response: JSON keys without a matching field
 * are skipped instead of failing the parse. Being Serializable, instances can be written whole by
 * Java serialization.
 */
package com.galmelix.client.main.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;

/**
 * One topic of a topic list: its image, title and text.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class TopicListItemData implements Serializable {
    private String image;
    private String title;
    private String content;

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

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
