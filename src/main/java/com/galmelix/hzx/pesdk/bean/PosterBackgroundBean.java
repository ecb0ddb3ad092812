/*
 * Describes one poster background: id, order number, tag, pixel size, type, remote image
 * addresses, local copies, a list of anchor points and a selection flag. equals and hashCode
 * identify a background by its large, thumbnail and sizing image paths plus its point list. Id,
 * tag, size, type, local paths and selection are ignored. So two entries that differ only in
 * isSelect or id count as equal, which matters for list lookups such as contains or indexOf.
 */
package com.galmelix.hzx.pesdk.bean;

import java.util.List;

public final class PosterBackgroundBean {
    //背景id
    private String id;
    //排序号
    private String orderNo;
    //背景标签名字
    private String tagName;
    //背景图的宽度
    private float width;
    //背景图的高度
    private float height;
    //背景图类型
    private String type;
    //背景大图地址
    private String path = "";
    //背景缩略图地址
    private String thumbnailPath = "";
    //尺寸拟合图地址
    private String sizingPath = "";
    //关联的系统底片点的坐标集合列表
    private List<PosterPointBean> pointList;
    //当前背景对应底片下是否被选中
    private boolean isSelect;
    //缩略图本地储存路径
    private String thumbNativePath;
    //展示背景图本地路径
    private String displayNativePath;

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

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public float getWidth() {
        return width;
    }

    public void setWidth(float width) {
        this.width = width;
    }

    public float getHeight() {
        return height;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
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

    public String getSizingPath() {
        return sizingPath;
    }

    public void setSizingPath(String sizingPath) {
        this.sizingPath = sizingPath;
    }

    public List<PosterPointBean> getPointList() {
        return pointList;
    }

    public void setPointList(List<PosterPointBean> pointList) {
        this.pointList = pointList;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getThumbNativePath() {
        return thumbNativePath;
    }

    public void setThumbNativePath(String thumbNativePath) {
        this.thumbNativePath = thumbNativePath;
    }

    public String getDisplayNativePath() {
        return displayNativePath;
    }

    public void setDisplayNativePath(String displayNativePath) {
        this.displayNativePath = displayNativePath;
    }

    @Override
    public boolean equals(Object object) {
        if (object == null) {
            return false;
        }

        // The class is final, so instanceof here matches only this exact type.
        if (object instanceof PosterBackgroundBean) {
            PosterBackgroundBean bean = (PosterBackgroundBean) object;
            // For example, two beans with the same three paths and point lists of equal length and
            // equal elements in the same order are equal, even if their ids differ.
            if (path.equals(bean.path) &&
                    thumbnailPath.equals(bean.thumbnailPath) &&
                    sizingPath.equals(bean.sizingPath) &&
                    isPointListSame(bean)) {
                return true;
            } else {
                return false;
            }

        }

        return false;
    }

    @Override
    public int hashCode() {
        // A null field adds 0. The multiplier 31 mixes the fields in order.
        int result = path != null ? path.hashCode() : 0;
        result = 31 * result + (thumbnailPath != null ? thumbnailPath.hashCode() : 0);
        result = 31 * result + (sizingPath != null ? sizingPath.hashCode() : 0);
        // Only the list size is hashed, not the points. Equal beans always have equal-sized lists,
        // so the hash stays consistent with equals without relying on PosterPointBean's hashCode.
        result = 31 * result + (pointList != null ? pointList.size() : 0);
        return result;
    }

    /**
     * 判断点位List集合是否一样
     */
    private boolean isPointListSame(PosterBackgroundBean bean) {
        if (pointList == null && bean.pointList == null) {
            return true;
        }

        if (pointList != null && bean.pointList != null) {
            int size = pointList.size();
            int beanSize = bean.pointList.size();
            if (size == beanSize) {
                List<PosterPointBean> pointBeanList = bean.pointList;
                for (int i = 0; i < beanSize; i++) {
                    PosterPointBean pointBean = pointList.get(i);
                    PosterPointBean temp = pointBeanList.get(i);
                    // Element equality is decided by PosterPointBean.equals.
                    if (!pointBean.equals(temp)) {
                        return false;
                    }
                }

                return true;
            } else {
                return false;
            }
        }

        return false;
    }
}
