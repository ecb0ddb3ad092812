/*
 * Theme with an id, a title and a selection flag, which Jackson binds from JSON and Android
 * flattens into a Parcel. The parcel constructor and writeToParcel must keep the same field order,
 * or values land in the wrong fields.
 */
package com.galmelix.client.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

/**
 * A work theme. Parcelable because the selected themes travel as a parcelable list extra
 * ("ThemeLists") into WorksUploadThemeActivity.
 */
@JsonIgnoreProperties(ignoreUnknown = true)
public class ThemeList implements Parcelable {
    public String id;
    public String title;
    /**
     * Kept private, but Jackson still binds it through isSelect and setSelect.
     */
    private boolean select;

    public ThemeList() {
    }

    protected ThemeList(Parcel in) {
        id = in.readString();
        title = in.readString();
        // Any nonzero byte reads as true, matching the 1 or 0 written in writeToParcel.
        select = in.readByte() != 0;
    }

    /**
     * Parcelable needs this to rebuild single instances and arrays when a list is unparcelled.
     */
    public static final Creator<ThemeList> CREATOR = new Creator<ThemeList>() {
        @Override
        public ThemeList createFromParcel(Parcel in) {
            return new ThemeList(in);
        }

        @Override
        public ThemeList[] newArray(int size) {
            return new ThemeList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(title);
        dest.writeByte((byte) (select ? 1 : 0));
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }
}
