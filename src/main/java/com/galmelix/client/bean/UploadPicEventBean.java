/*
 * Carries a list of UploadPicReadyBean items and the current Bitmap together in one object, each
 * read and replaced through its getter and setter.
 */
package com.galmelix.client.bean;

import android.graphics.Bitmap;

import java.io.Serializable;
import java.util.List;

public class UploadPicEventBean implements Serializable{

    /**
     * Package-private; code outside this package goes through the accessors.
     */
    List<UploadPicReadyBean> uploadPicReadyBeans;


    private Bitmap mCurrentBitmap;
    public Bitmap getmCurrentBitmap() {
        return mCurrentBitmap;
    }

    public void setmCurrentBitmap(Bitmap bitmap) {
        mCurrentBitmap = bitmap;
    }
    public List<UploadPicReadyBean> getUploadPicReadyBeans() {
        return uploadPicReadyBeans;
    }

    public void setUploadPicReadyBeans(List<UploadPicReadyBean> uploadPicReadyBeans) {
        this.uploadPicReadyBeans = uploadPicReadyBeans;
    }
}
