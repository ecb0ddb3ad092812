/*
 * Holds an id and a title from JSON together with a select boolean that defaults to false, so a
 * freshly parsed list starts with no entry selected unless the server sends select.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryWorkClassTypeBean implements Serializable {
    private String id;
    private String title;
    /**
     * Setting this on one entry does not clear it on any other, so keeping a single selection
     * across a list is up to the caller.
     */
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
