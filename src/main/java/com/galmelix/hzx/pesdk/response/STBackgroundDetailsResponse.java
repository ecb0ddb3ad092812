/*
 * Maps the JSON reply that lists the backgrounds of one category into a bean: an integer status
 * code, a message text, and a data object wrapping a list of STNetworkBackgroundBean. Both
 * background endpoints share this shape. There are no checks, so fields missing from the reply
 * stay null or 0.
 */
package com.galmelix.hzx.pesdk.response;

import java.util.List;
import com.galmelix.hzx.pesdk.bean.STNetworkBackgroundBean;

/**
 * Answer of ig-rs/artfilter/getBGContent and ig-rs/jigsawback/jigsawbgContent: the backgrounds of one category (data.contentList).
 */
public class STBackgroundDetailsResponse {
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
     * The backgrounds.
     */
    public static class ContentListBean {
        /**
         * Null when the reply's data object has no contentList, and empty when the server sent an
         * empty array.
         */
        private List<STNetworkBackgroundBean> contentList;

        public List<STNetworkBackgroundBean> getContentList() {
            return contentList;
        }

        public void setContentList(List<STNetworkBackgroundBean> contentList) {
            this.contentList = contentList;
        }

    }
}
