package com.galmelix.codelesstracker.beans;

/**
 * What a clicked view shows: its id name, its class and its text (or content description).
 */
public class ViewInfo {
    private String viewId;
    private String viewType;
    private String viewContent;

    public String getViewId() {
        return viewId;
    }

    public void setViewId(String viewId) {
        this.viewId = viewId;
    }

    public String getViewType() {
        return viewType;
    }

    public void setViewType(String viewType) {
        this.viewType = viewType;
    }

    public String getViewContent() {
        return viewContent;
    }

    public void setViewContent(String viewContent) {
        this.viewContent = viewContent;
    }
}
