/*
 * A serializable base bean holding an optional string tag and an integer view type that starts at
 * 0, both exposed through plain getters and setters.
 */
package com.galmelix.hzx.pesdk.core.base;

import java.io.Serializable;

/**
 * function：PEBaseBean
 */
public class PEBaseBean implements Serializable {
    private String baseTag;
    private int viewType = 0;

    public String getBaseTag() {
        return baseTag;
    }

    public void setBaseTag(String baseTag) {
        this.baseTag = baseTag;
    }

    public int getViewType() {
        return viewType;
    }

    public void setViewType(int viewType) {
        this.viewType = viewType;
    }
}
