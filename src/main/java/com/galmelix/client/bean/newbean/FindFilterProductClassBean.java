/*
 * A filter class with an id, a title, an int type and a list of FindFilterProductSubClassBean
 * children, bound from JSON with unknown keys skipped.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FindFilterProductClassBean implements Serializable {
    private String id;
    /**
     * Null when the key is missing; each array element becomes one sub-class bean.
     */
    private List<FindFilterProductSubClassBean> lstSubClass;
    private String title;
    /**
     * Defaults to 0 when the key is absent.
     */
    private int type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public List<FindFilterProductSubClassBean> getLstSubClass() {
        return lstSubClass;
    }

    public void setLstSubClass(List<FindFilterProductSubClassBean> lstSubClass) {
        this.lstSubClass = lstSubClass;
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
