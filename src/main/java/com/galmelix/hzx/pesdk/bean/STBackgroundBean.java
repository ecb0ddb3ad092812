package com.galmelix.hzx.pesdk.bean;

/**
 * A background category of the template collage (table template_background_group): its tag name, the server thumbnail (bgPath), its local copy (imageUri) and its order; imageRes is the icon of the local blur entry.
 */
public class STBackgroundBean {
    private String tagName;
    private String imageUri;
    private String id;
    private String orderNo;
    private String bgPath;
    private int imageRes;

    public String getTagName() {
        return tagName;
    }

    public void setTagName(String tagName) {
        this.tagName = tagName;
    }

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getBgPath() {
        return bgPath;
    }

    public void setBgPath(String bgPath) {
        this.bgPath = bgPath;
    }

    public int getImageRes() {
        return imageRes;
    }

    public void setImageRes(int imageRes) {
        this.imageRes = imageRes;
    }
}
