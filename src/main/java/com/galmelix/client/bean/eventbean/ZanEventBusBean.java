package com.galmelix.client.bean.eventbean;

/**
 * A like changed on a work or album: its type and id, whether it is now liked (zan) and whether
 * it came from a double tap.
 */
public class ZanEventBusBean {
    private String type;
    private String id;
    private boolean zan;
    private boolean doubleClick;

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

    public boolean isZan() {
        return zan;
    }

    public void setZan(boolean zan) {
        this.zan = zan;
    }

    public boolean isDoubleClick() {
        return doubleClick;
    }

    public void setDoubleClick(boolean doubleClick) {
        this.doubleClick = doubleClick;
    }
}
