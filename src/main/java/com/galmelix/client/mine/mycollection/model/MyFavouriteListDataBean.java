/*
 * Holds a JSON answer made of a header object and a list of items, each with an id, an image, a
 * stock value and three counters. Jackson fills it through the setters and skips unknown keys at
 * both levels. Any key missing from the JSON leaves its field null.
 */
package com.galmelix.client.mine.mycollection.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyFavouriteListDataBean implements Serializable {
    /**
     * Null, not empty, when the answer has no dataList key, so check it before iterating.
     */
    private List<FavouriteBean> dataList;
    private HeaderResponse header;

    public List<FavouriteBean> getDataList() {
        return dataList;
    }

    public void setDataList(List<FavouriteBean> dataList) {
        this.dataList = dataList;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class FavouriteBean implements Serializable {
        /**
         * The three counters and stock arrive as strings, so arithmetic needs parsing first:
         * Integer.parseInt("12") + 1 gives 13, and a null or non-numeric value makes it throw
         * NumberFormatException.
         */
        private String browseNum;
        private String collectNum;
        private String commentNum;
        private String id;
        private String image;
        private String stock;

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

        public String getStock() {
            return stock;
        }

        public void setStock(String stock) {
            this.stock = stock;
        }
    }
}
