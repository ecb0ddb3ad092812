/*
 * Models an answer whose works come in three lists: lstWork and appendList are flat, and groupList
 * is split into dated groups that each hold their own works. Every level skips unknown keys, and a
 * list whose key is missing stays null rather than empty. Both nested classes are static, so
 * Jackson can create them without an outer instance.
 */
package com.galmelix.client.recommendhis.service.model;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.base.model.MvvmBaseModel;
import com.task.force.commonacc.sdk.http.HeaderResponse;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendHisBean extends MvvmBaseModel implements Serializable {
    /**
     * Uses the same LstWorkBean type as lstWork, so code written for one list's items works for
     * the other's.
     */
    private List<LstWorkBean> appendList;
    private List<LsGroupBean> groupList;
    private HeaderResponse header;
    private List<LstWorkBean> lstWork;

    public List<LstWorkBean> getAppendList() {
        return appendList;
    }

    public void setAppendList(List<LstWorkBean> appendList) {
        this.appendList = appendList;
    }

    public List<LsGroupBean> getGroupList() {
        return groupList;
    }

    public void setGroupList(List<LsGroupBean> groupList) {
        this.groupList = groupList;
    }

    public HeaderResponse getHeader() {
        return header;
    }

    public void setHeader(HeaderResponse header) {
        this.header = header;
    }

    public List<LstWorkBean> getLstWork() {
        return lstWork;
    }

    public void setLstWork(List<LstWorkBean> lstWork) {
        this.lstWork = lstWork;
    }

    /**
     * One dated group, with date, dayOfWeek and title matching the fields of RecmomendDateBean, so
     * a group's header can be copied into one field by field.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LsGroupBean implements Serializable {
        private String date;
        private String dayOfWeek;
        /**
         * Null when the group has no list key; an empty JSON array gives an empty list instead.
         */
        private List<LstWorkBean> list;
        private String title;

        public String getDate() {
            return date;
        }

        public void setDate(String date) {
            this.date = date;
        }

        public String getDayOfWeek() {
            return dayOfWeek;
        }

        public void setDayOfWeek(String dayOfWeek) {
            this.dayOfWeek = dayOfWeek;
        }

        public List<LstWorkBean> getList() {
            return list;
        }

        public void setList(List<LstWorkBean> list) {
            this.list = list;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }

    /**
     * One work, with every field, flags and sizes included, kept as a string.
     */
    @JsonIgnoreProperties(ignoreUnknown = true)
    public static class LstWorkBean implements Serializable {
        private String id;
        /**
         * The flags ifAI and ifAudio are strings, so test them as constant.equals(field), which
         * yields false rather than throwing when a key is missing.
         */
        private String ifAI;
        private String ifAudio;
        private String image;
        /**
         * Height and width are strings, so parse both to get a ratio: "600" and "400" give 600 /
         * 400f = 1.5. A null, empty or non-numeric value makes Integer.parseInt throw
         * NumberFormatException, and a width of "0" yields Infinity.
         */
        private String imageHeight;
        private String imageWidth;
        private String plates;
        private String title;

        public String getId() {
            return id;
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getIfAI() {
            return ifAI;
        }

        public void setIfAI(String ifAI) {
            this.ifAI = ifAI;
        }

        public String getIfAudio() {
            return ifAudio;
        }

        public void setIfAudio(String ifAudio) {
            this.ifAudio = ifAudio;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getImageHeight() {
            return imageHeight;
        }

        public void setImageHeight(String imageHeight) {
            this.imageHeight = imageHeight;
        }

        public String getImageWidth() {
            return imageWidth;
        }

        public void setImageWidth(String imageWidth) {
            this.imageWidth = imageWidth;
        }

        public String getPlates() {
            return plates;
        }

        public void setPlates(String plates) {
            this.plates = plates;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }
    }
}
