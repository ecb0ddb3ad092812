/*
 * Holds one user entry with id, image and nike strings plus an int attentionState, filled by
 * Jackson through the setters with unknown keys skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryUserFollowAndFansBean implements Serializable {
    /**
     * An int rather than a string, so a missing key or a JSON null reads as 0 and cannot be told
     * apart from an explicit 0.
     */
    private int attentionState;
    private String id;
    private String image;
    private String nike;

    public int getAttentionState() {
        return attentionState;
    }

    public void setAttentionState(int attentionState) {
        this.attentionState = attentionState;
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

    public String getNike() {
        return nike;
    }

    public void setNike(String nike) {
        this.nike = nike;
    }
}
