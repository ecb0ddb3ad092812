/*
 * Holds a list of child types, each an id and a title, as read from JSON by Jackson; unknown JSON
 * properties are skipped at both levels instead of failing the read.
 */
package com.galmelix.client.ui.market.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MarketChildTypeBean implements Serializable {
    /**
     * Null until set or read. Child is Serializable too, so a filled bean can go through Java
     * serialization when the list's own type allows it.
     */
    private List<Child> childTypeList;

    public List<Child> getChildTypeList() {
        return childTypeList;
    }

    public void setChildTypeList(List<Child> childTypeList) {
        this.childTypeList = childTypeList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class Child implements Serializable {
        private String id;
        private String title;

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
    }
}
