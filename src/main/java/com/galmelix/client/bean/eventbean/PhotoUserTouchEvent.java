package com.galmelix.client.bean.eventbean;

/**
 * Touch on a work's image, posted to the detail page: type "1" finger down or moving, "2" finger
 * up, "3" a pinch (enlarge tells its direction); showType names the page kind it came from.
 */
public class PhotoUserTouchEvent {
    private String type;
    private String showType;
    private boolean enlarge;

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getShowType() {
        return showType;
    }

    public void setShowType(String showType) {
        this.showType = showType;
    }

    public boolean isEnlarge() {
        return enlarge;
    }

    public void setEnlarge(boolean enlarge) {
        this.enlarge = enlarge;
    }
}
