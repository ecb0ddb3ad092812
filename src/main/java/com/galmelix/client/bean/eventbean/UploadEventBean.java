/*
 * Upload event with a progress value, a video path, a message and text, keyed by an int type fixed
 * at construction.
 */
package com.galmelix.client.bean.eventbean;

public class UploadEventBean {
    private int progress;
    private int type;
    private String videoPath;
    private String msg;
    private String text;

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public int getType() {
        return type;
    }

    public String getVideoPath() {
        return videoPath;
    }

    public void setVideoPath(String videoPath) {
        this.videoPath = videoPath;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    /**
     * The only way to set type; with no setter and no no-argument constructor, each instance keeps
     * the type it was built with.
     */
    public UploadEventBean(int type) {
        this.type = type;
    }
}
