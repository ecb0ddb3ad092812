package com.galmelix.hzx.pesdk.bean;

/**
 * One edited picture handed back to the caller: the edited file, its snapshot, and the crop (x, y, width, height) in the original picture.
 */
public class PEResultBean {
    private String resultPath;
    private String snapPath;
    private int x;
    private int y;
    private int width;
    private int height;

    public String getResultPath() {
        return resultPath;
    }

    public void setResultPath(String resultPath) {
        this.resultPath = resultPath;
    }

    public String getSnapPath() {
        return snapPath;
    }

    public void setSnapPath(String snapPath) {
        this.snapPath = snapPath;
    }

    public int getX() {
        return x;
    }

    public void setX(int x) {
        this.x = x;
    }

    public int getY() {
        return y;
    }

    public void setY(int y) {
        this.y = y;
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
