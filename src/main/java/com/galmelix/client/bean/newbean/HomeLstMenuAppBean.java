/*
 * Maps one menu entry from JSON: four strings and an integer type, with unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeLstMenuAppBean implements Serializable {
    private String image;
    private String linkId;
    private String menu;
    private String title;
    /**
     * A primitive int, so a missing key leaves 0 and callers cannot tell an absent value from an
     * explicit 0. A value Jackson cannot read as an integer makes the mapping fail rather than
     * fall back.
     */
    private int type;

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getLinkId() {
        return linkId;
    }

    public void setLinkId(String linkId) {
        this.linkId = linkId;
    }

    public String getMenu() {
        return menu;
    }

    public void setMenu(String menu) {
        this.menu = menu;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
