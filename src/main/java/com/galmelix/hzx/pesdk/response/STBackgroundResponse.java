/*
 * Maps the JSON reply that lists the collage background categories into a bean: an integer status
 * code, a message text, and a data object wrapping a list of STBackgroundBean. The class has plain
 * accessors and does no checks, so any field missing from the reply stays null or 0.
 */
package com.galmelix.hzx.pesdk.response;

import java.util.List;
import com.galmelix.hzx.pesdk.bean.STBackgroundBean;

/**
 * Answer of ig-rs/artfilter/getBGCatagory: the background categories of the template collage (data.categoryList).
 */
public class STBackgroundResponse {
    private int code;
    private String message;
    private CategoryListBean data;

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

    public CategoryListBean getData() {
        return data;
    }

    public void setData(CategoryListBean data) {
        this.data = data;
    }

    /**
     * The background categories.
     */
    public static class CategoryListBean {
        /**
         * Null when the data object has no categoryList. The list keeps the order of the JSON
         * array.
         */
        private List<STBackgroundBean> categoryList;

        public List<STBackgroundBean> getCategoryList() {
            return categoryList;
        }

        public void setCategoryList(List<STBackgroundBean> categoryList) {
            this.categoryList = categoryList;
        }

    }
}
