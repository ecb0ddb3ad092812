/*
 * Carries a status string, a list of ImageItem objects and an image path as one object, each read
 * and written through its own getter and setter with no checks, so any field left unset reads as
 * null.
 */
package com.galmelix.client.bean.eventbean;

import com.galmelix.client.bean.ImageItem;
import com.galmelix.client.thirdparty.base.CommonBaseBean;

import java.util.List;

public class CancleOrderEventBusBean extends CommonBaseBean {
    private String typeStatus;
    private List<ImageItem> mImageList;
    private String ImagePath;

    public String getTypeStatus() {
        return typeStatus;
    }

    public void setTypeStatus(String typeStatus) {
        this.typeStatus = typeStatus;
    }

    public List<ImageItem> getmImageList() {
        return mImageList;
    }

    public void setmImageList(List<ImageItem> mImageList) {
        this.mImageList = mImageList;
    }

    public String getImagePath() {
        return ImagePath;
    }

    public void setImagePath(String imagePath) {
        // Assigns the capitalized field ImagePath directly; the parameter name differs only in
        // case, so no this qualifier is needed.
        ImagePath = imagePath;
    }
}
