package com.galmelix.client.bean.eventbean;

/**
 * A picture picked for stitching: the path (url) of its original image.
 */
public class StitchEventBusBean {
    private String path;

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }
}
