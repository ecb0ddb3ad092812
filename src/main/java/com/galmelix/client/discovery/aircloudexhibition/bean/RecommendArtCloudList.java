/*
 * Data classes for the recommended-exhibitions response, mapped by Jackson. The response wraps one
 * list of recommendations. Each recommendation has an id, a showImage, a numeric ifHaveVideo, two
 * separate lists of DescribeVideoBean, each holding only a videoId, and a list of VideoBean from
 * the main model package. Every class skips unknown JSON properties and is Serializable.
 */
package com.galmelix.client.discovery.aircloudexhibition.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.main.model.VideoBean;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendArtCloudList implements Serializable {
    /**
     * Null when the response omits the list.
     */
    private List<RecommendArtCloudListBean> recommendArtCloudList;

    public List<RecommendArtCloudListBean> getRecommendArtCloudList() {
        return recommendArtCloudList;
    }

    public void setRecommendArtCloudList(List<RecommendArtCloudListBean> recommendArtCloudList) {
        this.recommendArtCloudList = recommendArtCloudList;
    }

    /**
     * The annotation is repeated here because the outer class's annotation does not cover nested
     * types.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class RecommendArtCloudListBean implements Serializable {
        private String recommendId;
        private String showImage;
        /**
         * Read as a number and 0 when the JSON omits it. Only the value is kept here.
         */
        private int ifHaveVideo;
        /**
         * Same element type as describeVideos, but it is filled from its own JSON property and
         * kept as a separate list.
         */
        private List<DescribeVideoBean> describeVideosBefore;
        private List<DescribeVideoBean> describeVideos;
        /**
         * Element type VideoBean from the main model package, unlike the two DescribeVideoBean
         * lists above it.
         */
        private List<VideoBean> videosFormatted;

        public String getRecommendId() {
            return recommendId;
        }

        public void setRecommendId(String recommendId) {
            this.recommendId = recommendId;
        }

        public String getShowImage() {
            return showImage;
        }

        public void setShowImage(String showImage) {
            this.showImage = showImage;
        }

        public int getIfHaveVideo() {
            return ifHaveVideo;
        }

        public void setIfHaveVideo(int ifHaveVideo) {
            this.ifHaveVideo = ifHaveVideo;
        }

        public List<DescribeVideoBean> getDescribeVideosBefore() {
            return describeVideosBefore;
        }

        public void setDescribeVideosBefore(List<DescribeVideoBean> describeVideosBefore) {
            this.describeVideosBefore = describeVideosBefore;
        }

        public List<DescribeVideoBean> getDescribeVideos() {
            return describeVideos;
        }

        public void setDescribeVideos(List<DescribeVideoBean> describeVideos) {
            this.describeVideos = describeVideos;
        }

        public List<VideoBean> getVideosFormatted() {
            return videosFormatted;
        }

        public void setVideosFormatted(List<VideoBean> videosFormatted) {
            this.videosFormatted = videosFormatted;
        }
    }

    /**
     * Holds only a videoId. Any other property in these objects is dropped during parsing.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class DescribeVideoBean implements Serializable {
        private String videoId;

        public String getVideoId() {
            return videoId;
        }

        public void setVideoId(String videoId) {
            this.videoId = videoId;
        }
    }
}
