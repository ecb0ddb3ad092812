/*
 * Maps the JSON reply that lists the art posters into a bean: an integer status code, a message
 * text, and a data object wrapping a list of PosterBackgroundBean. The class has plain accessors
 * and does no checks, so any field missing from the reply is left null or 0.
 */
package com.galmelix.hzx.pesdk.response;

import java.util.List;
import com.galmelix.hzx.pesdk.bean.PosterBackgroundBean;

/**
 * Answer of ig-rs/artposter/artPosterContent: the posters with their picture slots (data.contentList).
 */
public class STPosterBackgroundResponse {
    private int code;
    private String message;
    private BackgroundList data;

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public BackgroundList getData() {
        return data;
    }

    public void setData(BackgroundList data) {
        this.data = data;
    }

    /**
     * The posters.
     */
    public static class BackgroundList {
        /**
         * Null when the data object has no contentList. The list keeps the order of the JSON
         * array.
         */
        private List<PosterBackgroundBean> contentList;

        public List<PosterBackgroundBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<PosterBackgroundBean> contentList) {
            this.contentList = contentList;
        }

    }
}
