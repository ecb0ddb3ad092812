/*
 * Holds one circle activity as parsed from JSON by Jackson: plain getter/setter pairs over string
 * fields. It is Serializable so it can be passed in Intent or Bundle extras.
 */
package com.galmelix.client.ui.circle.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.response.BaseResponseModel;
import java.io.Serializable;

/**
 * Unknown JSON keys are skipped instead of failing the parse. The property names come from the
 * accessors, so renaming a getter changes the key that binds.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class CircleActiveModel extends BaseResponseModel implements Serializable {
    /**
     * Kept as text, so comparing it needs the server's literal values.
     */
    private String attentionState;
    private String description;
    private String id;
    private String image;
    private String linkUrl;
    private String title;
    private String type;

    public String getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(String attentionState) {
        this.attentionState = attentionState;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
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

    public String getLinkUrl() {
        return linkUrl;
    }

    public void setLinkUrl(String linkUrl) {
        this.linkUrl = linkUrl;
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
}
