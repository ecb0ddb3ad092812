package com.galmelix.client.bean.newbean.oldpic;

/**
 * One row of the old-photo task centre: its icon, title and progress towards the server's limit.
 */
public class OldPicTaskBean {
    private String title;
    private int imageId;
    private int max;
    private int progress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getImageId() {
        return imageId;
    }

    public void setImageId(int imageId) {
        this.imageId = imageId;
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
