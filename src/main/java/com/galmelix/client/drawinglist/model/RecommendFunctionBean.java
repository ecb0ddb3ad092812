/*
 * Response body holding the DrawingListRecommendBean entries that SoundPreviewPresenter passes to
 * the view after a similar-list request; unknown JSON fields are skipped.
 */
package com.galmelix.client.drawinglist.model;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class RecommendFunctionBean extends BaseResponseModel {

    private List<DrawingListRecommendBean> drawlist;

    public List<DrawingListRecommendBean> getDrawlist() {
        return drawlist;
    }

    public void setDrawlist(List<DrawingListRecommendBean> drawlist) {
        this.drawlist = drawlist;
    }

    @Override
    public String toString() {
        // Prints the list through List.toString, so each element appears via its own toString and
        // a null list prints as null.
        return "RecommendFunctionBean{" +
                "drawlist=" + drawlist +
                '}';
    }
}
