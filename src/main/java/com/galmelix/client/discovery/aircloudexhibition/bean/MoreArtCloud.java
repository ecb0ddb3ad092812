/*
 * Data classes for the more-exhibitions response, mapped by Jackson. The response has a list of
 * labels, each with an id and a title, and a list of exhibitions, each with an id, a title,
 * showImage and viewType. All three classes skip unknown JSON properties and are Serializable.
 * Lists the response omits stay null, and an omitted viewType stays 0.
 */
package com.galmelix.client.discovery.aircloudexhibition.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MoreArtCloud implements Serializable {
    private List<LabelsBean> labels;
    /**
     * Null when the response has no moreList, and MoreAdapter.setData must not receive null.
     */
    private List<MoreListBean> moreList;

    public List<LabelsBean> getLabels() {
        return labels;
    }

    public void setLabels(List<LabelsBean> labels) {
        this.labels = labels;
    }

    public List<MoreListBean> getMoreList() {
        return moreList;
    }

    public void setMoreList(List<MoreListBean> moreList) {
        this.moreList = moreList;
    }

    /**
     * The annotation is repeated on each nested class because the outer class's annotation does
     * not cover its nested types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LabelsBean implements Serializable {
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

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class MoreListBean implements Serializable {
        private String id;
        private String title;
        private String showImage;
        /**
         * A viewType of 1 equals MoreAdapter.FOOTTER, so such a bean shows as the no-more row. The
         * default 0 shows as an exhibition.
         */
        private int viewType;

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

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        public int getViewType() {
            return viewType;
        }

        public void setViewType(int viewType) {
            this.viewType = viewType;
        }
    }
}
