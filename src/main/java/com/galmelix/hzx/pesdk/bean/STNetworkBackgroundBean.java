/*
 * A Serializable bean for a stitching background offered from the network. It holds the id, order,
 * tag, remote paths, a selection flag and extra fields used by the long-image screen.
 * STNetworkBackgroundHolder reads thumbNailRes before thumbnailPath. equals compares only id and
 * path, and hashCode combines those same two fields, so tag, thumbnails, sizing fields and
 * selection do not affect identity.
 */
package com.galmelix.hzx.pesdk.bean;

import java.io.Serializable;

/**
 * @Class: STNetworkBackgroundBean
 * @Description: 拼长网络背景bean
 */
public final class STNetworkBackgroundBean implements Serializable {
    //背景id
    private String id;
    private String orderNo;
    private String tagName;
    //背景大图地址
    private String path;
    //背景缩略图地址
    private String thumbnailPath;
    //尺寸拟合图地址
    private String sizingPath;
    //当前背景对应底片下是否被选中
    private boolean isSelect;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getThumbnailPath() {
        return thumbnailPath;
    }

    public void setThumbnailPath(String thumbnailPath) {
        this.thumbnailPath = thumbnailPath;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    // 拼长图所需字段
    private String imageRes;
    // 拼长图所需字段
    private String groupId;
    /**
     * This is the first thumbnail source the network background holder tries.
     */
    private String thumbNailRes;
    private String sizingRes;

    public String getImageRes() {
        return imageRes;
    }

    public void setImageRes(String imageRes) {
        this.imageRes = imageRes;
    }

    public String getGroupId() {
        return groupId;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public String getThumbNailRes() {
        return thumbNailRes;
    }

    public void setThumbNailRes(String thumbNailRes) {
        this.thumbNailRes = thumbNailRes;
    }

    public String getSizingPath() {
        return sizingPath;
    }

    public void setSizingPath(String sizingPath) {
        this.sizingPath = sizingPath;
    }

    public String getSizingRes() {
        return sizingRes;
    }

    public void setSizingRes(String sizingRes) {
        this.sizingRes = sizingRes;
    }

    /**
     * 模块：拼长图
     * 方法：equals
     * 描述：判断两个实体类对象相等
     */
    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        // The class is final, so this matches only this exact type.
        if (object instanceof STNetworkBackgroundBean) {
            STNetworkBackgroundBean bean = (STNetworkBackgroundBean) object;
            // For example, two beans with id "5" and the same path are equal even if one is
            // selected and the other is not.
            if (id.equals(bean.id) &&
                    path.equals(bean.path)) {
                return true;
            } else {
                return false;
            }
        }

        return false;
    }

    @Override
    public int hashCode() {
        // Uses the same two fields as equals, with null counting as 0. For example, id "a" (hash
        // 97) and a null path give 31 × 97 + 0 = 3007.
        return 31 * (id == null ? 0 : id.hashCode()) + (path == null ? 0 : path.hashCode());
    }
}
