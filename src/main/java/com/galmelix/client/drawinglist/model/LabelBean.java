/*
 * Holds a label bound by Jackson, with id, label text and labelId all stored as strings and
 * unknown fields skipped.
 */
package com.galmelix.client.drawinglist.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class LabelBean implements Serializable {
    private String id;
    private String label;
    /**
     * Stored independently of id; nothing in this bean ties the two together.
     */
    private String labelId;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getLabelId() {
        return labelId;
    }

    public void setLabelId(String labelId) {
        this.labelId = labelId;
    }
}
