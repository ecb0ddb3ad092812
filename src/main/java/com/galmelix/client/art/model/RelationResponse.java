/*
 * Holds a relation result read from JSON: the centre item's image, label and shown keyword, and
 * its children as RelationChildBean objects.
 */
package com.galmelix.client.art.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RelationResponse implements Serializable {
    /**
     * Has no initial value, so it stays null, not empty, when the JSON has no children; callers
     * must check it before iterating.
     */
    private List<RelationChildBean> children;
    private String img;
    private String label;
    private String showKeyWord;

    public List<RelationChildBean> getChildren() {
        return children;
    }

    public void setChildren(List<RelationChildBean> children) {
        this.children = children;
    }

    public String getImg() {
        return img;
    }

    public void setImg(String img) {
        this.img = img;
    }

    public String getLabel() {
        return label;
    }

    public void setLabel(String label) {
        this.label = label;
    }

    public String getShowKeyWord() {
        return showKeyWord;
    }

    public void setShowKeyWord(String showKeyWord) {
        this.showKeyWord = showKeyWord;
    }
}
