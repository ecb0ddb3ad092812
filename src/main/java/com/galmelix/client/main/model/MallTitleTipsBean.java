package com.galmelix.client.main.model;

import com.galmelix.client.base.response.BaseResponseModel;

/**
 * A section title row of the home mall: its text and whether it shows the "more" entry.
 */
public class MallTitleTipsBean extends BaseResponseModel {
    private String title;
    private boolean needMore;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public boolean isNeedMore() {
        return needMore;
    }

    public void setNeedMore(boolean needMore) {
        this.needMore = needMore;
    }
}
