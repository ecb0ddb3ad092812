/*
 * Response payload with a lastTimeDate string and a list of circle items; ActiveItemHolder uses it
 * as the typed body of the follow request but never reads it.
 */
package com.galmelix.client.ui.circle.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class IGalleryCircleListDataBean extends BaseResponseModel {
    /**
     * Kept as the raw string from the response; no parsing is done here.
     */
    private String lastTimeDate;
    private List<IGalleryCircleItemBean> circles;

    public String getLastTimeDate() {
        return lastTimeDate;
    }

    public void setLastTimeDate(String lastTimeDate) {
        this.lastTimeDate = lastTimeDate;
    }

    public List<IGalleryCircleItemBean> getCircles() {
        return circles;
    }

    public void setCircles(List<IGalleryCircleItemBean> circles) {
        this.circles = circles;
    }

}
