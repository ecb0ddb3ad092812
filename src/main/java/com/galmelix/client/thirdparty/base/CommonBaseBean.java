/*
 * Serializable bean holding an int view type that defaults to 0 and a string tag that defaults to
 * null, exposed through plain getters and setters with no checks.
 */
package com.galmelix.client.thirdparty.base;

import java.io.Serializable;

public class CommonBaseBean implements Serializable {

    private int viewType = 0;
    private String baseTag;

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
