package com.galmelix.client.ui.points.bean;

/**
 * Heading row of a task section (daily or advanced tasks): the section's title and subtitle.
 */
public class CommonTaskTitleBean {
    private String title;
    private String subTitle;

    public CommonTaskTitleBean(String title, String subTitle) {
        this.title = title;
        this.subTitle = subTitle;
    }

    public String getTitle() {
        return title;
    }

    public String getSubTitle() {
        return subTitle;
    }
}
