/*
 * Holds a list of labels bound by Jackson, each with an int id and its text, and skips unknown
 * JSON fields at both levels.
 */
package com.galmelix.client.discovery.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class FurnishingLabelBean implements Serializable {
    /**
     * Null when the response has no labelList.
     */
    private List<LabelListBean> labelList;

    public List<LabelListBean> getLabelList() {
        return labelList;
    }

    public void setLabelList(List<LabelListBean> labelList) {
        this.labelList = labelList;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LabelListBean implements Serializable {
        /**
         * A primitive int, so a missing id reads as 0 and cannot be told apart from a real 0.
         */
        private int id;
        private String label;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getLabel() {
            return label;
        }

        public void setLabel(String label) {
            this.label = label;
        }
    }
}
