/*
 * Holds one message entry that Jackson maps from JSON, with unknown keys skipped. Every value,
 * including isRead, is a String kept as sent, so no field is parsed or converted here.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MySysMsglistBean implements Serializable {
    private String content;
    private String createdAt;
    private String id;
    private String img;
    /**
     * A String, not a boolean, so callers compare its text. A missing key leaves null, and calling
     * a method on that null throws NullPointerException.
     */
    private String isRead;
    private String listId;
    private String title;
    private String type;
    private String vType;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getIsRead() {
        return isRead;
    }

    public void setIsRead(String isRead) {
        this.isRead = isRead;
    }

    public String getListId() {
        return listId;
    }

    public void setListId(String listId) {
        this.listId = listId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * The lower-case v after get keeps the property name vType, which is a separate key from type.
     * Neither value is derived from the other.
     */
    public String getvType() {
        return vType;
    }

    public void setvType(String vType) {
        this.vType = vType;
    }
}
