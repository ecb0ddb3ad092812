/*
 * Carries the data for one share action and implements Parcelable so it can be written to a Parcel
 * and rebuilt from it. writeToParcel writes the seven fields in a fixed order. The Parcel
 * constructor, reached through CREATOR, reads them back in that same order, so the two sequences
 * must change together.
 */
package com.galmelix.client.bean.newbean;

import android.os.Parcel;
import android.os.Parcelable;

public class IGalleryThirdShareBean implements Parcelable {
    private int typeFrom;
    public int getTypeFrom() {
        return typeFrom;
    }

    public void setTypeFrom(int typeFrom) {
        this.typeFrom = typeFrom;
    }
    private String shareId;

    public String getShareId() {
        return shareId;
    }

    public void setShareId(String shareId) {
        this.shareId = shareId;
    }
    private int shareType;

    public int getShareType() {
        return shareType;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
    private String title;
    private String image;
    private String content;
    private String shareUrl;

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Returns 0 because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The order is int, String, int, then four Strings; if the reader took title before
        // shareType, every field after it would be misaligned.
        parcel.writeInt(this.typeFrom);
        parcel.writeString(this.shareId);
        parcel.writeInt(this.shareType);
        parcel.writeString(this.title);
        parcel.writeString(this.image);
        parcel.writeString(this.content);
        parcel.writeString(this.shareUrl);
    }

    public IGalleryThirdShareBean() {

    }

    /**
     * Reads the fields in exactly the order writeToParcel wrote them; a null String round-trips as
     * null.
     */
    protected IGalleryThirdShareBean(Parcel in) {
        this.typeFrom = in.readInt();
        this.shareId = in.readString();
        this.shareType = in.readInt();
        this.title = in.readString();
        this.image = in.readString();
        this.content = in.readString();
        this.shareUrl = in.readString();
    }

    /**
     * Android finds the Creator through this public static field named CREATOR; newArray only
     * allocates an array of nulls of the given size.
     */
    public static final Parcelable.Creator<IGalleryThirdShareBean> CREATOR = new Parcelable.Creator<IGalleryThirdShareBean>() {
        @Override
        public IGalleryThirdShareBean createFromParcel(Parcel source) {
            return new IGalleryThirdShareBean(source);
        }

        @Override
        public IGalleryThirdShareBean[] newArray(int size) {
            return new IGalleryThirdShareBean[size];
        }
    };
}
