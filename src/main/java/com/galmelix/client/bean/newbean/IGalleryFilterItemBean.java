/*
 * Maps one filter group from JSON: id, title, type and parentId strings, a select flag, and
 * lstSubClass, a list of IGalleryFilterFragmentBean entries. Unknown keys are skipped at both
 * levels.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFilterItemBean implements Serializable {
    private String id;
    /**
     * Null when the key is missing; the getter returns the stored list, so edits through it change
     * this item.
     */
    private List<IGalleryFilterFragmentBean> lstSubClass;
    private String title;
    private String type;
    private String parentId;
    private boolean select;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<IGalleryFilterFragmentBean> getLstSubClass() {
        return lstSubClass;
    }

    public void setLstSubClass(List<IGalleryFilterFragmentBean> lstSubClass) {
        this.lstSubClass = lstSubClass;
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

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    /**
     * Uses a get name rather than is; Jackson accepts either for a boolean, so the property is
     * still select.
     */
    public boolean getSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
