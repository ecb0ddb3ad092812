/*
 * Holds a six-string record from JSON: content, shareDesc, specialId, specialTitle,
 * specialSubTitle and specialUrl. Every field is stored as received with no parsing or checking,
 * and unknown keys are ignored.
 */
package com.galmelix.client.bean.newbean;

import com.fasterxml.jackson.annotation.JsonIgnoreProperties;
import java.io.Serializable;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryFindSpecial implements Serializable {
    /**
     * Raw text; whatever markup or formatting it carries is passed through untouched.
     */
    private String content;
    private String shareDesc;
    private String specialId;
    private String specialSubTitle;
    private String specialTitle;
    /**
     * Kept as text; nothing here checks that it is well-formed, so callers opening it must handle
     * bad or null values.
     */
    private String specialUrl;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getShareDesc() {
        return shareDesc;
    }

    public void setShareDesc(String shareDesc) {
        this.shareDesc = shareDesc;
    }

    public String getSpecialId() {
        return specialId;
    }

    public void setSpecialId(String specialId) {
        this.specialId = specialId;
    }

    public String getSpecialSubTitle() {
        return specialSubTitle;
    }

    public void setSpecialSubTitle(String specialSubTitle) {
        this.specialSubTitle = specialSubTitle;
    }

    public String getSpecialTitle() {
        return specialTitle;
    }

    public void setSpecialTitle(String specialTitle) {
        this.specialTitle = specialTitle;
    }

    public String getSpecialUrl() {
        return specialUrl;
    }

    public void setSpecialUrl(String specialUrl) {
        this.specialUrl = specialUrl;
    }
}
