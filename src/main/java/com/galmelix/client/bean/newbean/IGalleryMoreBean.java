/*
 * Holds a section header made of a main title, a "more" title and a flag for whether the more
 * entry shows.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class IGalleryMoreBean extends BaseResponseModel {
    /**
     * The isShowMore()/setShowMore pair gives this flag the bean property name showMore. It
     * defaults to false.
     */
    private boolean isShowMore;
    private String mainTitle;
    private String moreTitle;

    public boolean isShowMore() {
        return isShowMore;
    }

    public void setShowMore(boolean showMore) {
        isShowMore = showMore;
    }

    public String getMainTitle() {
        return mainTitle;
    }

    public void setMainTitle(String mainTitle) {
        this.mainTitle = mainTitle;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }
}
