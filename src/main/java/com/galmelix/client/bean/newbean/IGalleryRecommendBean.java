/*
 * Holds a recommend entry as three Strings: title, content and a current time. Each accessor
 * stores or returns the value unchanged.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;

public class IGalleryRecommendBean extends BaseResponseModel {

    private String recommendTitle;
    /**
     * The time is kept as the raw String given to the setter. Nothing here parses it or checks its
     * format.
     */
    private String currentTime;
    private String recommendContent;

    public String getRecommendTitle() {
        return recommendTitle;
    }

    public void setRecommendTitle(String recommendTitle) {
        this.recommendTitle = recommendTitle;
    }

    public String getCurrentTime() {
        return currentTime;
    }

    public void setCurrentTime(String currentTime) {
        this.currentTime = currentTime;
    }

    public String getRecommendContent() {
        return recommendContent;
    }

    public void setRecommendContent(String recommendContent) {
        this.recommendContent = recommendContent;
    }
}
