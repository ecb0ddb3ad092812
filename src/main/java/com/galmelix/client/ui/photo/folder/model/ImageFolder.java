/*
 * AlbumCollection sets the bucket id (also as dir), name, cover Uri and count from each cursor
 * row. The images list and isSelected keep their defaults, an empty list and false, until changed.
 */
package com.galmelix.client.ui.photo.folder.model;

import android.net.Uri;

import com.galmelix.client.bean.ImageItem;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * One album of the picture pickers: a media-store bucket (or the "all" row), its cover, its item
 * count and, once loaded, its images.
 */
public class ImageFolder implements Serializable {

    /**
     * This is fixed so that serialized folders stay readable after compatible changes to the
     * fields.
     */
    private static final long serialVersionUID = 1L;

    private String bucketId;

    private String dir;

    private String firstImagePath;

    private String name;

    private long count;

    /**
     * This is transient because android.net.Uri is Parcelable, not Serializable. After Java
     * deserialization it is null and must be set again.
     */
    private transient Uri mSnapUri;

    private boolean isSelected;

    /**
     * Public and mutable. It starts empty, and its items must be Serializable for a filled folder
     * to serialize.
     */
    public List<ImageItem> images = new ArrayList<>();

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getDir() {
        return dir;
    }

    public void setDir(String dir) {
        this.dir = dir;
    }

    public String getFirstImagePath() {
        return firstImagePath;
    }

    public void setFirstImagePath(String firstImagePath) {
        this.firstImagePath = firstImagePath;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getCount() {
        return count;
    }

    public void setCount(long count) {
        this.count = count;
    }

    public Uri getmSnapUri() {
        return mSnapUri;
    }

    public void setmSnapUri(Uri mSnapUri) {
        this.mSnapUri = mSnapUri;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }
}
