package com.galmelix.hzx.pesdk.bean;

/**
 * A background of the free collage (table free_background_details): the server's picture, its thumbnail and display copies, the thumbnail's local path, and its type (1 aspect, 2 blur, 3 from the server). bitmap (the resource id of a local entry's icon) and select are screen state.
 */
public class FreeBackgroundBean {
    private String id;
    private String name;
    private String url;
    private String thumbUrl;
    private String thumbPath;
    private String displayUrl;
    private int type;
    private boolean select;
    private int bitmap;

    public FreeBackgroundBean() {
    }

    public FreeBackgroundBean(int bitmap) {
        this.bitmap = bitmap;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public void setThumbUrl(String thumbUrl) {
        this.thumbUrl = thumbUrl;
    }

    public String getThumbPath() {
        return thumbPath;
    }

    public void setThumbPath(String thumbPath) {
        this.thumbPath = thumbPath;
    }

    public String getDisplayUrl() {
        return displayUrl;
    }

    public void setDisplayUrl(String displayUrl) {
        this.displayUrl = displayUrl;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isSelect() {
        return select;
    }

    public void setSelect(boolean select) {
        this.select = select;
    }

    public int getBitmap() {
        return bitmap;
    }

    public void setBitmap(int bitmap) {
        this.bitmap = bitmap;
    }
}
