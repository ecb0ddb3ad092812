/*
 * Maps one filter fragment from JSON: id, parentId and title strings, a select flag and an int
 * limitNum, with unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFilterFragmentBean implements Serializable {
    private String id;
    private String parentId;
    private String title;
    /**
     * false until set by JSON or by setSelect.
     */
    private boolean select;
    /**
     * Primitive int: 0 when absent, so a zero cannot be told apart from a missing key. The setter
     * accepts any int, negatives included.
     */
    private int limitNum;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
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

    public int getLimitNum() {
        return limitNum;
    }

    public void setLimitNum(int limitNum) {
        this.limitNum = limitNum;
    }
}
