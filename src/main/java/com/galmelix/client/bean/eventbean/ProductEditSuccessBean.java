package com.galmelix.client.bean.eventbean;

/**
 * Posted after an own private work was edited: its id with the new title and description.
 */
public class ProductEditSuccessBean {
    private String pId;
    private String title;
    private String content;

    public String getpId() {
        return pId;
    }

    public void setpId(String pId) {
        this.pId = pId;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
