package com.galmelix.client.mine.mycollection.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFavouriteListDataBean implements Serializable {
    private List<FavouriteBean> dataList;
    private String header;

    public List<FavouriteBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FavouriteBean> dataList) {
        this.dataList = dataList;
    }

    public String getHeader() {
        return header;
    }

    public void setHeader(String header) {
        this.header = header;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FavouriteBean implements Serializable {
        private String browseNum;
        private String collectNum;
        private String commentNum;
        private String id;
        private String image;

        public String getBrowseNum() {
            return browseNum;
        }

        public void setBrowseNum(String browseNum) {
            this.browseNum = browseNum;
        }

        public String getCollectNum() {
            return collectNum;
        }

        public void setCollectNum(String collectNum) {
            this.collectNum = collectNum;
        }

        public String getCommentNum() {
            return commentNum;
        }

        public void setCommentNum(String commentNum) {
            this.commentNum = commentNum;
        }

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }
    }
}
