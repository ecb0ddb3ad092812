/*
 * Maps a JSON object whose reports array becomes an ArrayList of the nested
 * IGalleryTopicReportItemData, each holding a typeId string and a typeName string. Jackson fills
 * both levels and skips unknown keys.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryTopicReportItemListBean implements Serializable {
    /**
     * Declared as ArrayList, so Jackson builds one directly and callers get index access and
     * mutation on the stored instance; it is null if reports is missing.
     */
    private ArrayList<IGalleryTopicReportItemData> reports;

    public ArrayList<IGalleryTopicReportItemData> getReports() {
        return reports;
    }

    public void setReports(ArrayList<IGalleryTopicReportItemData> reports) {
        this.reports = reports;
    }

    /**
     * Static, so Jackson can create each list element without an outer instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class IGalleryTopicReportItemData implements Serializable {
        private String typeId;
        private String typeName;

        public String getTypeId() {
            return typeId;
        }

        public void setTypeId(String typeId) {
            this.typeId = typeId;
        }

        public String getTypeName() {
            return typeName;
        }

        public void setTypeName(String typeName) {
            this.typeName = typeName;
        }
    }
}
