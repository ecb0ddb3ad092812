package com.galmelix.hzx.pesdk.ui.procedure.bean;

/**
 * One art filter the server offers: its id, its name, the address of its icon and its place in the list.
 */
public class ArtFilterBean {
    private String id;
    private String iconName;
    private String path;
    private String orderNo;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getIconName() {
        return iconName;
    }

    public void setIconName(String iconName) {
        this.iconName = iconName;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }
}
