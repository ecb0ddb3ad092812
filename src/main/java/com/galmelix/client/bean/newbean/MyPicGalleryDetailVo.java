/*
 * Response model holding the ArtGalleryProductBean entries of one atlas detail together with
 * queryTime, both read by Jackson with unknown keys ignored.
 */
package com.galmelix.client.bean.newbean;

import com.galmelix.client.base.response.BaseResponseModel;
import com.fasterxml.jackson.annotation.JsonIgnoreProperties;

import java.util.List;

@JsonIgnoreProperties(ignoreUnknown = true)
public class MyPicGalleryDetailVo extends BaseResponseModel {

    private List<ArtGalleryProductBean> atlasDetailList;
    /**
     * Kept as the raw string from the response; nothing here parses it into a time type.
     */
    private String queryTime;

    public List<ArtGalleryProductBean> getAtlasDetailList() {
        return atlasDetailList;
    }

    public void setAtlasDetailList(List<ArtGalleryProductBean> atlasDetailList) {
        this.atlasDetailList = atlasDetailList;
    }

    public String getQueryTime() {
        return queryTime;
    }

    public void setQueryTime(String queryTime) {
        this.queryTime = queryTime;
    }
}
