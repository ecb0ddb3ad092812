package com.galmelix.hzx.pesdk.bean;

/**
 * One picture slot of a poster: x, y, w and h are fractions of the poster's size, kept as the server sends them (strings).
 */
public class PosterPointBean {
    private String id;
    private String posterId;
    private String x;
    private String y;
    private String w;
    private String h;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getPosterId() {
        return posterId;
    }

    public void setPosterId(String posterId) {
        this.posterId = posterId;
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

    public String getW() {
        return w;
    }

    public void setW(String w) {
        this.w = w;
    }

    public String getH() {
        return h;
    }

    public void setH(String h) {
        this.h = h;
    }
}
