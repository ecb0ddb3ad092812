/*
 * Holds only a header title read from JSON, ignoring other properties; it is Serializable, so it
 * can be passed between screens.
 */
package com.galmelix.client.base.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MvvmHeaderXmlBean implements Serializable {
    private String title;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
