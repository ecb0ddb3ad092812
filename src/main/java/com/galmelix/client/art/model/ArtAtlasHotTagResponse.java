/*
 * Response model that adds a list of ArtAtlasBallBean items and one ArtAtlasBottomInfoBean of
 * statistics to what BaseResponseModel carries; both stay null until their setters run.
 */
package com.galmelix.client.art.model;

import com.galmelix.client.base.response.BaseResponseModel;

import java.util.List;

public class ArtAtlasHotTagResponse extends BaseResponseModel {

    private List<ArtAtlasBallBean> hotSearch;
    private ArtAtlasBottomInfoBean statistics;

    public List<ArtAtlasBallBean> getHotSearch() {
        return hotSearch;
    }

    public void setHotSearch(List<ArtAtlasBallBean> hotSearch) {
        this.hotSearch = hotSearch;
    }

    public ArtAtlasBottomInfoBean getStatistics() {
        return statistics;
    }

    public void setStatistics(ArtAtlasBottomInfoBean statistics) {
        this.statistics = statistics;
    }
}
