/*
 * Upload state for a batch of images: the picked items, a progress number, a task id, the upload
 * bean and a finished flag, all read and written through plain accessors.
 */
package com.galmelix.client.bean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import com.galmelix.client.bean.newbean.IGalleryWorkUploadBean;
import java.io.Serializable;
import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class UploadPicReadyBean implements Serializable {
    private List<ImageItem> imageItems;
    private int progress;
    private long taskId;
    /**
     * Java serialization also writes this and the image list, so their runtime types must be
     * Serializable, or writeObject throws NotSerializableException.
     */
    private IGalleryWorkUploadBean iGalleryWorkUploadBean;
    private boolean finish;

    public List<ImageItem> getImageItems() {
        return imageItems;
    }

    public void setImageItems(List<ImageItem> imageItems) {
        this.imageItems = imageItems;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getTaskId() {
        return taskId;
    }

    public void setTaskId(long taskId) {
        this.taskId = taskId;
    }

    /**
     * The lowercase i after get gives Jackson the property name iGalleryWorkUploadBean.
     */
    public IGalleryWorkUploadBean getiGalleryWorkUploadBean() {
        return iGalleryWorkUploadBean;
    }

    public void setiGalleryWorkUploadBean(IGalleryWorkUploadBean iGalleryWorkUploadBean) {
        this.iGalleryWorkUploadBean = iGalleryWorkUploadBean;
    }

    public boolean isFinish() {
        return finish;
    }

    public void setFinish(boolean finish) {
        this.finish = finish;
    }
}
