package com.galmelix.client.ui.photo.model;

/**
 * What SelectPictureNewCropActivity's size check found for a picked picture: type "alert" with the
 * message to show in picPath, or "jumpByApp" with the picture's path, request code and size.
 */
public class PicMesureModel {

    private String type;
    private String picPath;
    private int code;
    private int width;
    private int height;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getPicPath() {
        return picPath;
    }

    public void setPicPath(String picPath) {
        this.picPath = picPath;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
