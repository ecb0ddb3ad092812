/*
 * Describes one filter option mapped from JSON: filterId, filterName, filterTitle, filterUrl,
 * parentId and typeId strings, a select flag, and a type held as AdapterDataTypeValues. Unknown
 * keys are skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.adapter.newadapter.AdapterDataTypeValues;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFilterBean implements Serializable {
    private String filterId;
    private String filterName;
    private String filterTitle;
    private String filterUrl;
    /**
     * parentId and typeId are plain strings; no lookup or validation happens here.
     */
    private String parentId;
    /**
     * Typed as AdapterDataTypeValues rather than a string, so Jackson must be able to build that
     * type from the JSON value. A value it cannot convert makes the whole mapping fail.
     */
    private AdapterDataTypeValues type;
    private String typeId;
    /**
     * Starts false and is read through isSelect; as a mutable field it can also record a selection
     * made after mapping.
     */
    private boolean select;

    public String getFilterId() {
        return filterId;
    }

    public void setFilterId(String filterId) {
        this.filterId = filterId;
    }

    public String getFilterName() {
        return filterName;
    }

    public void setFilterName(String filterName) {
        this.filterName = filterName;
    }

    public String getFilterTitle() {
        return filterTitle;
    }

    public void setFilterTitle(String filterTitle) {
        this.filterTitle = filterTitle;
    }

    public String getFilterUrl() {
        return filterUrl;
    }

    public void setFilterUrl(String filterUrl) {
        this.filterUrl = filterUrl;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) {
        this.parentId = parentId;
    }

    public AdapterDataTypeValues getType() {
        return type;
    }

    public void setType(AdapterDataTypeValues type) {
        this.type = type;
    }

    public String getTypeId() {
        return typeId;
    }

    public void setTypeId(String typeId) {
        this.typeId = typeId;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
