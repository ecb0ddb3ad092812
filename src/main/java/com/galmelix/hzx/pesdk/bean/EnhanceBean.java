/*
 * A Parcelable holder for one enhancement setting: an enhancement type code and a filter strength
 * in percent. writeToParcel and the Parcel constructor must keep the same field order, enhanceType
 * then filterProgress, because a Parcel is read back by position.
 */
package com.galmelix.hzx.pesdk.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class EnhanceBean implements Parcelable {
    /** 增强类型 */
    private int enhanceType;
    /** 滤镜数值 单位百分比 */
    private int filterProgress;

    public int getEnhanceType() {
        return enhanceType;
    }

    public void setEnhanceType(int enhanceType) {
        this.enhanceType = enhanceType;
    }

    public int getFilterProgress() {
        return filterProgress;
    }

    public void setFilterProgress(int filterProgress) {
        this.filterProgress = filterProgress;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(this.enhanceType);
        dest.writeInt(this.filterProgress);
    }

    public EnhanceBean() {
    }

    /**
     * Both fields are ints, so reading them in the wrong order would not fail. It would silently
     * swap type and strength.
     */
    protected EnhanceBean(Parcel in) {
        this.enhanceType = in.readInt();
        this.filterProgress = in.readInt();
    }

    /**
     * This is used by PicEditBean's createTypedArrayList to rebuild its list of enhancement
     * settings.
     */
    public static final Parcelable.Creator<EnhanceBean> CREATOR = new Parcelable.Creator<EnhanceBean>() {
        @Override
        public EnhanceBean createFromParcel(Parcel source) {
            return new EnhanceBean(source);
        }

        @Override
        public EnhanceBean[] newArray(int size) {
            return new EnhanceBean[size];
        }
    };
}
