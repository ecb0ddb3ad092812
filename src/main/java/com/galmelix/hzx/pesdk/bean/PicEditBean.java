/*
 * Holds the editing state of one picture: the original, enhanced and result file paths, a crop box
 * with rotation and flips, a ratio type, the filter type, id and strength, and a list of
 * EnhanceBean settings. It is Parcelable. writeToParcel and the Parcel constructor must list the
 * shared fields in the same order, and any field added to one must be added to the other at the
 * same place. resetClip returns only the crop-related fields to their reset values.
 */
package com.galmelix.hzx.pesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

/**
 * 模块：图片编辑
 * 类名：PicEditBean
 */
public class PicEditBean implements Parcelable {
    public PicEditBean() {
    }
    /**
     * 裁剪
     */
    private int originWidth = 0;
    private String originalPath;
    /** 增强图片*/
    private String enhancePath;
    private String resultPath;
    /**
     * -1 in a new bean. resetClip sets it to 1.
     */
    private int rateType = -1;
    /** 裁剪左右 */
    private int left;
    /**
     * A new bean starts at 0, while resetClip sets both flipX and flipY to 1.
     */
    private int flipX;
    /** 裁剪上下 */
    private int top;
    private int rotate;
    private int flipY;
    private int right;
    private int bottom;
    /**
     * This and showAllFilter are not written to the parcel.
     */
    private boolean showAllCrop = false;

    /**
     * 滤镜 增强类型
     */
    private int filterType = 2;
    private int filterId = 0;
    private int filterProgress = 100;
    private List<EnhanceBean> enhanceBeans;
    private boolean showAllFilter = false;


    public boolean isShowAllCrop() {
        return showAllCrop;
    }

    public void setShowAllCrop(boolean showAllCrop) {
        this.showAllCrop = showAllCrop;
    }

    /**
     * Reads showAllFilter. Its setter is setShowAllFilter, so the getter and setter names do not
     * match.
     */
    public boolean isShowAllEffect() {
        return showAllFilter;
    }

    public void setShowAllFilter(boolean showAllFilter) {
        this.showAllFilter = showAllFilter;
    }

    /**
     * Returns the stored list itself, so changes the caller makes to it change this bean.
     */
    public List<EnhanceBean> getEnhanceBeans() {
        return enhanceBeans;
    }

    public void setEnhanceBeans(List<EnhanceBean> enhanceBeans) {
        this.enhanceBeans = enhanceBeans;
    }

    public int getRateType() {
        return rateType;
    }

    public void setRateType(int rateType) {
        this.rateType = rateType;
    }

    public int getLeft() {
        return left;
    }

    public void setLeft(int left) {
        this.left = left;
    }

    public int getTop() {
        return top;
    }

    public void setTop(int top) {
        this.top = top;
    }

    public int getRotate() {
        return rotate;
    }

    public void setRotate(int rotate) {
        this.rotate = rotate;
    }

    public int getRight() {
        return right;
    }

    public void setRight(int right) {
        this.right = right;
    }

    public int getBottom() {
        return bottom;
    }

    public void setBottom(int bottom) {
        this.bottom = bottom;
    }

    public String getOriginalPath() {
        return originalPath;
    }

    public void setOriginalPath(String originalPath) {
        this.originalPath = originalPath;
    }

    public String getEnhancePath() {
        return enhancePath;
    }

    public void setEnhancePath(String enhancePath) {
        this.enhancePath = enhancePath;
    }

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public int getFilterType() {
        return filterType;
    }

    public void setFilterType(int filterType) {
        this.filterType = filterType;
    }

    public int getFilterId() {
        return filterId;
    }

    public void setFilterId(int filterId) {
        this.filterId = filterId;
    }

    public int getFilterProgress() {
        return filterProgress;
    }

    public void setFilterProgress(int filterProgress) {
        this.filterProgress = filterProgress;
    }

    public int getFlipX() {
        return flipX;
    }

    public void setFlipX(int flipX) {
        this.flipX = flipX;
    }

    public int getFlipY() {
        return flipY;
    }

    public void setFlipY(int flipY) {
        this.flipY = flipY;
    }

    /**
     * Resets edges, rotation, flips and ratio type. Paths, filter settings, originWidth and both
     * show-all flags keep their values.
     */
    public void resetClip() {
        left = 0;
        top = 0;
        rotate = 0;
        flipX = 1;
        flipY = 1;
        rateType = 1;
        right = 0;
        bottom = 0;
    }

    public int getOriginWidth() {
        return originWidth;
    }

    public void setOriginWidth(int originWidth) {
        this.originWidth = originWidth;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.originWidth);
        dest.writeString(this.originalPath);
        dest.writeString(this.enhancePath);
        dest.writeString(this.resultPath);
        dest.writeInt(this.rateType);
        dest.writeInt(this.top);
        dest.writeInt(this.left);
        dest.writeInt(this.right);
        dest.writeInt(this.bottom);
        dest.writeInt(this.rotate);
        dest.writeInt(this.flipX);
        dest.writeInt(this.flipY);
        dest.writeInt(this.filterType);
        dest.writeInt(this.filterId);
        dest.writeInt(this.filterProgress);
        // writeTypedList records a null list with a length of -1, and createTypedArrayList turns
        // that back into null.
        dest.writeTypedList(this.enhanceBeans);
    }

    /**
     * Because all the edges are ints, reading left before top would silently swap those two crop
     * values instead of failing.
     */
    protected PicEditBean(Parcel in) {
        this.originWidth = in.readInt();
        this.originalPath = in.readString();
        this.enhancePath = in.readString();
        this.resultPath = in.readString();
        this.rateType = in.readInt();
        this.top = in.readInt();
        this.left = in.readInt();
        this.right = in.readInt();
        this.bottom = in.readInt();
        this.rotate = in.readInt();
        this.flipX = in.readInt();
        this.flipY = in.readInt();
        this.filterType = in.readInt();
        this.filterId = in.readInt();
        this.filterProgress = in.readInt();
        this.enhanceBeans = in.createTypedArrayList(EnhanceBean.CREATOR);
    }

    /**
     * Rebuilds beans through the protected Parcel constructor.
     */
    public static final Parcelable.Creator<PicEditBean> CREATOR = new Parcelable.Creator<PicEditBean>() {
        @Override
        public PicEditBean createFromParcel(Parcel source) {
            return new PicEditBean(source);
        }

        @Override
        public PicEditBean[] newArray(int size) {
            return new PicEditBean[size];
        }
    };
}
