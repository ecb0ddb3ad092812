/*
 * Holds a response made of a list of picture entries plus the response header, bound by Jackson
 * with unknown fields skipped at both levels. Each entry keeps its image address and its size as
 * strings. Any layout that scales the image has to parse imageWidth and imageHeight itself and
 * cope with values that are absent or not numeric.
 */
package com.galmelix.client.discovery.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class GifBean implements Serializable {
    /**
     * Null when the JSON has no dataList.
     */
    private List<DataListBean> dataList;
    private HeaderResponse header;

    public List<DataListBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<DataListBean> dataList) {
        this.dataList = dataList;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DataListBean implements Serializable {
        private String id;
        /**
         * ifAI and ifAudio are text flags, kept as sent and compared as strings.
         */
        private String ifAI;
        private String ifAudio;
        private String image;
        /**
         * Height and width are strings; Integer.parseInt throws NumberFormatException on null or
         * "", so check them before parsing.
         */
        private String imageHeight;
        private String imageWidth;
        private String plates;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIfAI() {
            return ifAI;
        }

        public void setIfAI(String ifAI) {
            this.ifAI = ifAI;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        public String getPlates() {
            return plates;
        }

        public void setPlates(String plates) {
            this.plates = plates;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
