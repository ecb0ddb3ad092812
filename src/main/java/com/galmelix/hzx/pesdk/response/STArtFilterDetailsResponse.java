/*
 * Maps the JSON reply that lists art filters into a bean: an integer status code, a message text,
 * and a data object wrapping the list of ArtFilterBean. The class has plain accessors and does no
 * checks, so any field missing from the reply is left null or 0.
 */
package com.galmelix.hzx.pesdk.response;

import java.util.List;
import com.galmelix.hzx.pesdk.ui.procedure.bean.ArtFilterBean;

/**
 * Answer of ig-rs/artfilter/artFilterIcon: the server's art filters (code, message, data.contentList).
 */
public class STArtFilterDetailsResponse {
    private int code;
    private String message;
    private ContentListBean data;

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

    public ContentListBean getData() {
        return data;
    }

    public void setData(ContentListBean data) {
        this.data = data;
    }

    /**
     * The art filters on offer.
     */
    public static class ContentListBean {
        /**
         * Null when the data object has no contentList, so it is not guaranteed to be an empty
         * list.
         */
        private List<ArtFilterBean> contentList;

        public List<ArtFilterBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<ArtFilterBean> contentList) {
            this.contentList = contentList;
        }

    }
}
