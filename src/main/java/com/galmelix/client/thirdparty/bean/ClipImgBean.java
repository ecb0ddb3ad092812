/*
 * Carries image data as plain text and int fields whose setters store values with no checks: unset
 * strings stay null, num and process start at 0 and needRefresh at false. Being Serializable with
 * no transient field, a whole instance can be put into a Bundle or Intent extra.
 */
package com.galmelix.client.thirdparty.bean;

import java.io.Serializable;

/**
 * A picked or cropped image: its file (path, tempUrl for the cropped copy, url), size and crop
 * origin in pixels (as text), plates "1" landscape / "2" portrait, and the upload's num and
 * process.
 */
public class ClipImgBean implements Serializable {
    private String path;
    private String tempUrl;
    private String url;
    /**
     * Width and height are text, not numbers, so any arithmetic on them needs parsing by the
     * caller, which must also handle null or empty values.
     */
    private String width;
    private String height;
    private String x;
    private String y;
    private String plates;
    /**
     * num and process take any int; nothing here limits their range.
     */
    private int num;
    private int process;
    private String albumPath;
    private boolean needRefresh;

    public String getAlbumPath() {
        return albumPath;
    }

    public void setAlbumPath(String albumPath) {
        this.albumPath = albumPath;
    }

    public boolean isNeedRefresh() {
        return needRefresh;
    }

    public void setNeedRefresh(boolean needRefresh) {
        this.needRefresh = needRefresh;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getTempUrl() {
        return tempUrl;
    }

    public void setTempUrl(String tempUrl) {
        this.tempUrl = tempUrl;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getWidth() {
        return width;
    }

    public void setWidth(String width) {
        this.width = width;
    }

    public String getHeight() {
        return height;
    }

    public void setHeight(String height) {
        this.height = height;
    }

    public String getX() {
        return x;
    }

    public void setX(String x) {
        this.x = x;
    }

    public String getY() {
        return y;
    }

    public void setY(String y) {
        this.y = y;
    }

    public String getPlates() {
        return plates;
    }

    public void setPlates(String plates) {
        this.plates = plates;
    }

    public int getNum() {
        return num;
    }

    public void setNum(int num) {
        this.num = num;
    }

    public int getProcess() {
        return process;
    }

    public void setProcess(int process) {
        this.process = process;
    }
}
