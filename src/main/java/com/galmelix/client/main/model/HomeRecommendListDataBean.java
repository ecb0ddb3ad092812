/*
 * Models a recommendation list response as a drawlist of album-style entries. Each entry is itself
 * a BaseResponseModel carrying a user id, text fields, a browse count and several flag strings.
 * Only the image getter passes its value through CommonUtils.getDataNotNull. All other getters
 * return their fields exactly as deserialized.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class HomeRecommendListDataBean extends BaseResponseModel {

    /**
     * The list starts empty, so a response without the drawlist key still gives callers an empty
     * list rather than null.
     */
    private List<HomeRecommendItemData> drawlist = new ArrayList<>();

    public List<HomeRecommendItemData> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(List<HomeRecommendItemData> drawlist) {
        this.drawlist = drawlist;
    }


    /**
     * Each entry extends BaseResponseModel, so it carries whatever that base class declares in
     * addition to the fields below.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class HomeRecommendItemData extends BaseResponseModel{

        /**
         * This is a long primitive, so getuId returns 0 when the key is missing.
         */
        private long uId;//用户id
        private String title;//封面标题
        private String image;//专集封面
        private String content;//专集描述
        /**
         * This is an int primitive, so a missing count reads as 0 rather than null.
         */
        private int browseNum;//浏览次数
        private String video;//专集视频
        private String productNum;//作品集数
        private String drawlistId;//作品专集id
        /**
         * Like ifAudio and ifPictureBook, this flag is a String, so the flag codes are compared as
         * text.
         */
        private String ifHaveVideo;
        private String ifAudio;//是否是音频 1 是
        private String ifPictureBook;//是否讲绘本 1 是

        public String getIfPictureBook() {
            return ifPictureBook;
        }

        public void setIfPictureBook(String ifPictureBook) {
            this.ifPictureBook = ifPictureBook;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
        }

        public String getIfHaveVideo() {
            return ifHaveVideo;
        }

        public void setIfHaveVideo(String ifHaveVideo) {
            this.ifHaveVideo = ifHaveVideo;
        }

        public String getDrawlistId() {
            return drawlistId;
        }

        public void setDrawlistId(String drawlistId) {
            this.drawlistId = drawlistId;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public long getuId() {
            return uId;
        }

        public void setuId(long uId) {
            this.uId = uId;
        }

        /**
         * This is the only getter in the class that routes through CommonUtils.getDataNotNull.
         * Title, content, video, productNum, drawlistId and the flag getters all return the raw
         * field.
         */
        public String getImage() {
            return CommonUtils.getDataNotNull(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public int getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(int browseNum) {
            this.browseNum = browseNum;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public String getVideo() {
            return video;
        }

        public void setVideo(String video) {
            this.video = video;
        }
    }
}
