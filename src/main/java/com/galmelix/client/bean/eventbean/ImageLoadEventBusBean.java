/*
 * Collects image-drawing state: a show type, a flag, a type and an id as Strings, and ints for the
 * draw count, a parent index and the pages cached on either side. The fields sit in two groups
 * with their accessors, all plain getters and setters with no checks.
 */
package com.galmelix.client.bean.eventbean;

public class ImageLoadEventBusBean {
    private String showType;
    //星标藏书是否重绘第一张图
    private boolean drawFirst;
    //缓存的上一页
    private int preCachePage = -1;
    //缓存的下一页
    private int nextCachePage = -1;

    public boolean isDrawFirst() {
        return drawFirst;
    }

    public void setDrawFirst(boolean drawFirst) {
        this.drawFirst = drawFirst;
    }

    public int getPreCachePage() {
        return preCachePage;
    }

    public void setPreCachePage(int preCachePage) {
        this.preCachePage = preCachePage;
    }

    public int getNextCachePage() {
        return nextCachePage;
    }

    public void setNextCachePage(int nextCachePage) {
        this.nextCachePage = nextCachePage;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    private String flag;
    //绘制图片的数量
    private int drawImgPos;
    //后台轮播显示的父索引
    private int pPos;

    private String type;
    private String id;

    public String getFlag() {
        return flag;
    }

    public void setFlag(String flag) {
        this.flag = flag;
    }

    public int getDrawImgPos() {
        return drawImgPos;
    }

    public void setDrawImgPos(int drawImgPos) {
        this.drawImgPos = drawImgPos;
    }

    /**
     * The accessors for pPos keep its lowercase p, so they read getpPos and setpPos.
     */
    public int getpPos() {
        return pPos;
    }

    public void setpPos(int pPos) {
        this.pPos = pPos;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
