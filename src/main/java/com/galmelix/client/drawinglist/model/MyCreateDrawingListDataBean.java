/*
 * Holds a list of drawing-list item records together with a separately supplied size string. Each
 * item carries several text fields and a local selection flag. Unknown JSON fields are ignored at
 * both levels, so extra server fields do not break parsing.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.model.MvvmBaseModel;
import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.ArrayList;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyCreateDrawingListDataBean extends MvvmBaseModel {

    /**
     * Kept as a String and set independently of drawlist, so nothing here keeps it equal to the
     * list's element count.
     */
    private String drawlistSize;

    public String getDrawlistSize() {
        return drawlistSize;
    }

    public void setDrawlistSize(String drawlistSize) {
        this.drawlistSize = drawlistSize;
    }

    public List<MyCreateDrawingSheetItemData> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(List<MyCreateDrawingSheetItemData> drawlist) {
        this.drawlist = drawlist;
    }

    /**
     * Starts as an empty ArrayList, so getDrawlist returns an empty list rather than null when the
     * payload omits the field. A setter call or a JSON value of null still replaces it with null.
     */
    private List<MyCreateDrawingSheetItemData> drawlist=new ArrayList<>();

    @JsonIgnoreProperties(ignoreUnknown = true)
   public static class MyCreateDrawingSheetItemData extends BaseResponseModel {
        private String drawlistId;
        private String title;
        private String content;
        private String image;
        private String secrecy;
        private String productNum;
        private String flag;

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

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSecrecy() {
            return secrecy;
        }

        public void setSecrecy(String secrecy) {
            this.secrecy = secrecy;
        }

        public String getProductNum() {
            return productNum;
        }

        public void setProductNum(String productNum) {
            this.productNum = productNum;
        }

        public boolean isSelected() {
            return isSelected;
        }

        public void setSelected(boolean selected) {
            isSelected = selected;
        }

        /**
         * Client-side selection state, false on each new item. Jackson treats it as the property
         * "selected" through isSelected and setSelected, so a payload field of that name would
         * also set it.
         */
        private boolean isSelected=false;

        public String getFlag() {
            return flag;
        }

        public void setFlag(String flag) {
            this.flag = flag;
        }
    }
}
