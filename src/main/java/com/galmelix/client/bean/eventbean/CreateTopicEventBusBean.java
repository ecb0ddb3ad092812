/*
 * Bundles a list of image items, one image path, a width and height held as text, a size count and
 * a type status string, with no behaviour beyond accessors.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.bean.ImageItem;
import java.util.List;

public class CreateTopicEventBusBean {
    /**
     * Width and height are Strings, so any arithmetic on them needs parsing first, and either can
     * be null when unset.
     */
    private String height;
    private List<ImageItem> imageList;
    private String imagePath;
    /**
     * Defaults to 0 when never set; nothing here keeps it in step with the size of imageList.
     */
    private int size;
    private String typeStatus;
    private String width;

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public List<ImageItem> getImageList() {
        return imageList;
    }

    public void setImageList(List<ImageItem> imageList) {
        this.imageList = imageList;
    }

    public String getImagePath() {
        return imagePath;
    }

    public void setImagePath(String imagePath) {
        this.imagePath = imagePath;
    }

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }
}
