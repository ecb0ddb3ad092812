/*
 * Holds four filter parameters as plain mutable fields with getters and setters; no value is
 * checked, and unset fields read as 0.
 */
package com.galmelix.hzx.pesdk.ui.procedure.bean;

import com.galmelix.hzx.pesdk.core.base.PEBaseBean;

/**
 * 滤镜参数
 */

public class FilterArgument extends PEBaseBean {
    private float mixied;
    private float smoothing;
    /**
     * Stored as an int with no range check, and 0 when never set.
     */
    private int overlayId;
    private float overlayIntension;

    public float getMixied() {
        return mixied;
    }

    public void setMixied(float mixied) {
        this.mixied = mixied;
    }

    public float getSmoothing() {
        return smoothing;
    }

    public void setSmoothing(float smoothing) {
        this.smoothing = smoothing;
    }

    public int getOverlayId() {
        return overlayId;
    }

    public void setOverlayId(int overlayId) {
        this.overlayId = overlayId;
    }

    public float getOverlayIntension() {
        return overlayIntension;
    }

    public void setOverlayIntension(float overlayIntension) {
        this.overlayIntension = overlayIntension;
    }
}
