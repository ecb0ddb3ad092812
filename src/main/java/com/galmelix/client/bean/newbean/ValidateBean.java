/*
 * Binds an integer enable value with a title and subtitle from JSON. Unknown keys are ignored and
 * absent strings stay null. An absent enable reads as 0, so 0 also covers the missing case.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class ValidateBean implements Serializable {
    private int enable;
    private String subtitle;
    private String title;

    public int getEnable() {
        return enable;
    }

    public void setEnable(int enable) {
        this.enable = enable;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public void setSubtitle(String subtitle) {
        this.subtitle = subtitle;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
