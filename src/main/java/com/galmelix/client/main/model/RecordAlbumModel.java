/*
 * Models a record album page: a flat appendList of album items and an albumGroupList of named
 * groups, each holding its own groupList of items. All three lists start empty, so absent keys
 * still yield empty lists. setIsAllDataShowHeader writes the header flag across the groups. The
 * item getters for id and image, and the group getters for groupName and description, pass through
 * CommonUtils.getDataNotNull, while the other getters return fields as stored.
 */
package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.galmelix.client.util.CommonUtils;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.io.Serializable;
import java.util.ArrayList;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecordAlbumModel extends BaseResponseModel {

    /**
     * This list and albumGroupList start empty, so setIsAllDataShowHeader and callers see empty
     * lists, not null, when the keys are absent.
     */
    private ArrayList<RecordAlbumGroupItemData> appendList = new ArrayList<>();
    private ArrayList<RecordAlbumGroupListBean> albumGroupList = new ArrayList<>();

    public ArrayList<RecordAlbumGroupItemData> getAppendList() {
        return appendList;
    }

    public void setAppendList(ArrayList<RecordAlbumGroupItemData> appendList) {
        this.appendList = appendList;
    }

    public ArrayList<RecordAlbumGroupListBean> getAlbumGroupList() {
        return albumGroupList;
    }

    public void setAlbumGroupList(ArrayList<RecordAlbumGroupListBean> albumGroupList) {
        this.albumGroupList = albumGroupList;
    }

    //sets the header flag on every group except the last one
    public void setIsAllDataShowHeader(boolean isShow) {
        // Returns early on a null or empty list, so the loop bound below is never computed on a
        // missing list.
        if (getAlbumGroupList() == null || getAlbumGroupList().size() <= 0) return;
        // Worked example: with three groups, size() - 1 is 2, so i takes the values 0 and 1. The
        // group at index 2 keeps whatever isShowHeader it already had, which is false by default.
        // With one group, the loop does not run at all.
        for (int i = 0; i < getAlbumGroupList().size() - 1; i++) {
            albumGroupList.get(i).setShowHeader(isShow);
        }
    }

    /**
     * A single album item. The id and image getters never return the raw field, but cteateDate and
     * originalImage are returned as stored.
     */
    public static class RecordAlbumGroupItemData implements Serializable {

        private String id;//专集id
        private String image;//专集封面
        /**
         * The timestamp is kept as a String, so any date math needs parsing by the caller.
         */
        private String cteateDate;//创建时间 时间戳
        /**
         * A freshly constructed item has state 0, so it carries the first listed code until
         * setState changes it.
         */
        private int state = 0;//0，专集最后一条数据,1 正常专集 列表数据, 2 正常专集 append 数据,3 完结 append数据
        private String originalImage;//精绘图片

        public int getState() {
            return state;
        }

        public void setState(int state) {
            this.state = state;
        }

        public String getId() {
            return CommonUtils.getDataNotNull(id);
        }

        public void setId(String id) {
            this.id = id;
        }

        public String getImage() {
            return CommonUtils.getDataNotNull(image);
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getCteateDate() {
            return cteateDate;
        }

        public void setCteateDate(String cteateDate) {
            this.cteateDate = cteateDate;
        }

        public String getOriginalImage() {
            return originalImage;
        }

        public void setOriginalImage(String originalImage) {
            this.originalImage = originalImage;
        }
    }

    /**
     * A named group of album items. Its isAppend and isShowHeader flags both start false and
     * change only through their setters or setIsAllDataShowHeader.
     */
    public static class RecordAlbumGroupListBean implements Serializable {

        private String groupName;//专集名称
        /**
         * The list starts empty, so a group built without the key iterates as zero items rather
         * than throwing.
         */
        private ArrayList<RecordAlbumGroupItemData> groupList = new ArrayList<>();//专集列表
        private String description;
        private boolean isAppend = false;
        /**
         * Set in bulk by setIsAllDataShowHeader, which never touches the last group in the list.
         */
        private boolean isShowHeader = false;

        public String getGroupName() {
            return CommonUtils.getDataNotNull(groupName);
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public ArrayList<RecordAlbumGroupItemData> getGroupList() {
            return groupList;
        }

        public void setGroupList(ArrayList<RecordAlbumGroupItemData> groupList) {
            this.groupList = groupList;
        }

        public String getDescription() {
            return CommonUtils.getDataNotNull(description);
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public boolean isAppend() {
            return isAppend;
        }

        public void setAppend(boolean append) {
            isAppend = append;
        }

        public boolean isShowHeader() {
            return isShowHeader;
        }

        public void setShowHeader(boolean showHeader) {
            isShowHeader = showHeader;
        }
    }
}
