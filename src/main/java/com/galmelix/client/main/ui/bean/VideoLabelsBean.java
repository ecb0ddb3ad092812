/*
 * Reads a list of video labels, each an id and a title, with Jackson. Both the wrapper and the
 * nested label class skip unknown JSON keys and are Serializable, so the list can be written
 * whole.
 */
package com.galmelix.client.main.ui.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class VideoLabelsBean implements Serializable {
    /**
     * Null when the response has no such key, so callers must check before iterating.
     */
    private List<VideoLabelBean> videoLabels;

    public List<VideoLabelBean> getVideoLabels() {
        return videoLabels;
    }

    public void setVideoLabels(List<VideoLabelBean> videoLabels) {
        this.videoLabels = videoLabels;
    }

    /**
     * Static, so labels can be created and deserialized without an outer VideoLabelsBean instance.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class VideoLabelBean implements Serializable {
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
